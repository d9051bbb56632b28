/*
 * Sets Glide's disk and memory cache sizes and its bitmap decode format when Glide builds its
 * instance.
 */
package com.welvetix.evaluation.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.welvetix.evaluation.MyApplication;

import java.io.File;

public class SimpleGlideModule implements GlideModule {
    /**
     * The cast applies to maxMemory before the division. A 256 MB heap gives 32 MB for the memory
     * cache.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 8;
    /**
     * 25 × 1024 × 1024 × 4 = 104,857,600 bytes, which is 100 MiB.
     */
    private static final int DISK_CACHE_SIZE = 25 * 1024 * 1024 * 4;
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // A subdirectory of the app cache directory, so the system may clear it.
        File cacheDir = new File(MyApplication.getContext().getCacheDir(), "ztsc");
        builder.setDiskCache(() -> DiskLruCacheWrapper.get(cacheDir, DISK_CACHE_SIZE));
        builder.setMemoryCache(new LruResourceCache(MAX_MEMORY_CACHE_SIZE));
        // ARGB_8888 uses four bytes per pixel.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
