/*
 * Wraps Glide requests that load an image from a URL string, a resource id or a Uri into an
 * ImageView. The still-image loaders decode to a bitmap, center-crop, cache the source data on
 * disk and skip the fade-in, and they differ only in placeholder. The GIF loaders omit asBitmap
 * and centerCrop, so the image is neither forced to a still bitmap nor cropped.
 */
package com.welvetix.evaluation.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welvetix.evaluation.R;

public class GlideUtils {
    /**
     * 验证码请求图片
     */
    public static void loadVerifyCodeImg(Context context, String url, ImageView iv){
        // Shows the button_copy_8 placeholder while the code image loads, unlike LoadImage, which
        // shows the error drawable.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.button_copy_8)
                .dontAnimate()
                .into(iv);
    }
    /**
     * 验证码请求图片
     */
    public static void loadVerifyCodeImg(Context context,int id, ImageView iv){
        Glide.with(context)
                .load(id)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.button_copy_8)
                .dontAnimate()
                .into(iv);
    }

    /**
     * 加载图片
     */
    public static void LoadImage(Context context, String url, ImageView iv) {
        // DiskCacheStrategy.SOURCE stores the downloaded original, so a later request for the same
        // url can reuse it even when the target size differs.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.error)
                .dontAnimate()
                .into(iv);
    }

    /**
     * 加载图片
     */
    public static void LoadImage(Context context, int resId, ImageView iv) {
        // Only this overload checks context; a null context returns without touching the view,
        // while the other methods pass it straight to Glide.with.
        if (context==null)
            return;
        Glide.with(context)
                .load(resId)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.error)
                .dontAnimate()
                .into(iv);
    }
    /**
     * 加载图片
     */
    public static void LoadImage(Context context, Uri url, ImageView iv) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.error)
                .dontAnimate()
                .into(iv);
    }
    /**
     * 加载gif图片
     */
    public static void LoadGifImage(Context context, int resId, ImageView iv) {

        // Without asBitmap the animated decode is kept, so the GIF frames can play; the
        // placeholder shows until the image is ready.
        Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.error)
                .into(iv);
    }

    /**
     * 加载gif图片
     */
    public static void LoadGifImage(Context context, Uri url, ImageView iv) {

        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.error)
                .into(iv);
    }
}
