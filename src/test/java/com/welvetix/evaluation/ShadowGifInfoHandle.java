package com.welvetix.evaluation;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Test-only: the native decoder of android-gif-drawable, which Robolectric can't load. A GIF resource is decoded
 * with BitmapFactory and every frame drawn is its first one; other data is refused as the native decoder refuses it,
 * so GifImageView falls back to a plain image. Registered in robolectric.properties, with
 * instrumentedPackages=pl.droidsonroids.gif.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private Bitmap frame;

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try (InputStream in = afd.createInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
        }
        byte[] gif = data.toByteArray();
        if (gif.length < 6 || !new String(gif, 0, 3, "US-ASCII").equals("GIF")
                || (frame = BitmapFactory.decodeByteArray(gif, 0, gif.length)) == null) {
            throw new IOException("not a GIF");
        }
    }

    @Implementation
    protected int getWidth() {
        return frame.getWidth();
    }

    @Implementation
    protected int getHeight() {
        return frame.getHeight();
    }

    @Implementation
    protected long renderFrame(Bitmap buffer) {
        new Canvas(buffer).drawBitmap(frame, 0, 0, null);
        return -1;
    }
}
