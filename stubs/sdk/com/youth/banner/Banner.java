// Stand-in for youth Banner (the library isn't served by any registry): a ViewPager of the given images, each shown
// through the image loader; style 1 draws a dot per page, auto play turns the page every three seconds.
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int style;
    private ImageLoader loader;
    private boolean autoPlay = true;
    private List<?> images = new ArrayList<>();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // From the last page this scrolls back across every page to the first, whereas youth
            // Banner loops on seamlessly.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, 3000);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    /**
     * Only style 1 draws an indicator in this stub, as dots. youth Banner also draws number and
     * title indicators for its other styles, and this stub draws nothing for them.
     */
    public void setBannerStyle(int style) {
        this.style = style;
    }

    public void setImageLoader(ImageLoader loader) {
        this.loader = loader;
    }

    public void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loader.displayImage(getContext(), images.get(position), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        removeCallbacks(next);
        if (autoPlay && images.size() > 1) {
            postDelayed(next, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (style == 1 && images.size() > 1) {
            float r = getHeight() / 40f + 2, gap = r * 3, x = (getWidth() - gap * (images.size() - 1)) / 2;
            for (int i = 0; i < images.size(); i++) {
                dot.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(x + gap * i, getHeight() - r * 3, r, dot);
            }
        }
    }
}
