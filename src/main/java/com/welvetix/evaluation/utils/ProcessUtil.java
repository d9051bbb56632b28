/*
 * Sets a result gauge from a score. Two images are chosen in three bands, and both are slid along
 * the progress bar to the score's position once the bar has been laid out.
 */
package com.welvetix.evaluation.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welvetix.evaluation.R;

public class ProcessUtil {
    /**
     * Any exception, such as a view missing from view, is logged and leaves the gauge partly set.
     */
    public static void oncreatProgessBar(View view, int progress) {
        try {
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            ImageView imButton = view.findViewById(R.id.im_button);
            ImageView imTop = view.findViewById(R.id.im_top);
            // Bands: below 50, from 50 to 69, and 70 or above. For example, 65 picks the middle
            // pair of images.
            if (progress < 50) {
                imTop.setBackgroundResource(R.drawable.sorry);
                imButton.setBackgroundResource(R.drawable.sorry_btm);
            } else if (progress < 70) {
                imTop.setBackgroundResource(R.drawable.normar);
                imButton.setBackgroundResource(R.drawable.normar_btm);
            } else {
                imTop.setBackgroundResource(R.drawable.shape_smile_1);
                imButton.setBackgroundResource(R.drawable.shape_smile_bt_1);
            }
            progressBar.setProgress(progress);
            // The listener is never removed, so it repositions the images on every global layout
            // pass.
            progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Posting defers the width read until after the layout pass, when getWidth has
                    // a real value.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            int progressBarwidth = progressBar.getWidth();
                            if (0 == progressBarwidth) {
                                progressBarwidth = 1;
                            }
                            // The offset is progress over max, times the width. For example, 60 /
                            // 100 × 500 px = 300 px.
                            float translateX = (float) (progress * 1.0 / progressBar.getMax() * progressBarwidth);
                            imTop.setTranslationX(translateX);
                            imButton.setTranslationX(translateX);
                        }
                    });
                }
            });
        } catch (Exception ex) {

            Log.e("ContentValues", "oncreatProgessBar: ", ex);

        }
    }
}
