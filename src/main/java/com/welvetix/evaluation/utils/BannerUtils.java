/*
 * Fits a banner to screen width at one-third height, loads the URLs via GlideImageLoader, and
 * starts it with auto-play off.
 */
package com.welvetix.evaluation.utils;

import android.content.Context;
import android.widget.LinearLayout;

import com.youth.banner.Banner;

import java.util.List;

public class BannerUtils {

    public static void startBanner(Context context,
                                   Banner banner, List<String> mImageUrls) {
        int w = UIUtils.getScreenWidth(context);
        // Integer w / 3 runs first, so w = 1000 gives 333, and 333 + 0.5 is cast back to 333.
        int h = (int) (w / 3 + 0.5f);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(w, h);
        banner.setLayoutParams(linearParams);
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(false);
        banner.setImages(mImageUrls);
        banner.start();
    }
}
