/*
 * Prepares avatar capture: createNewFile makes a fresh empty JPEG file in an avatar folder on
 * external storage and publishes it in file_photo, and cropImageUri builds a system crop intent
 * for a square crop of a given uri, scaled to the requested size and written to the output uri.
 */
package com.welvetix.evaluation.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * The current avatar photo: the camera, then the crop screen write here.
     */
    public static File file_photo;

    public static void createNewFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "avatar");
        // Creates the folder when needed; when it already exists this does nothing.
        dir.mkdirs();
        // The millisecond timestamp gives each capture a new name, so a new photo does not
        // overwrite an earlier one.
        file_photo = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            file_photo.createNewFile();
        } catch (IOException e) {
            // On failure file_photo still points at the new path, only without the file created.
            e.printStackTrace();
        }
    }

    public static Intent cropImageUri(Uri uri, int outputX, int outputY, boolean returnData, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Equal aspect values fix the crop box to a square.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", returnData);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
}
