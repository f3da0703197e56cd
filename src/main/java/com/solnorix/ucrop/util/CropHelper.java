package com.solnorix.ucrop.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.solnorix.utils.AppContext;

import java.io.File;

/**
 * Builds the intents of a take-and-crop from its CropParams, and keeps what the crop in progress
 * needs: the image view to show the result in and the crop outputs in the cache folder.
 */
public class CropHelper {

    /** The view that shows the cropped picture, set by the intent that asked for it. */
    public static ImageView imageView;

    private static File currentOutput;
    private static File oldOutput;

    /**
     * A camera intent that writes the photo to params.uri.
     */
    public static Intent buildCameraIntent(CropParams params) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
        return intent;
    }

    public static Intent buildCameraIntent(Activity activity, CropParams params, ImageView view) {
        imageView = view;
        return buildCameraIntent(params);
    }

    public static Intent buildGalleryIntent(Activity activity, CropParams params, ImageView view) {
        imageView = view;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** Folder of the crop outputs. */
    public static String getMyCacheFolder() {
        return new File(AppContext.getContext().getCacheDir(), "crop").getAbsolutePath();
    }

    /** A new file in the cache folder for the next crop's result. */
    public static Uri generateOutputUri(CropParams params) {
        File dir = new File(getMyCacheFolder());
        dir.mkdirs();
        oldOutput = currentOutput;
        currentOutput = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(currentOutput);
    }

    /** Deletes the crop output that the latest one replaces. */
    public static void deleteOldPicture() {
        if (oldOutput != null && !oldOutput.equals(currentOutput)) {
            oldOutput.delete();
        }
        oldOutput = null;
    }

    /** Forgets the crop in progress. */
    public static void reset() {
        imageView = null;
    }
}
