// Stand-in for Umeng Share's UMImage: an image to share, from a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String name;

    public UMImage(Context context, int resId) {
        name = context.getResources().getResourceEntryName(resId);
    }

    @Override
    public String toString() {
        return name;
    }
}
