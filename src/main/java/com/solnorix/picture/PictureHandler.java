package com.solnorix.picture;

import android.content.Intent;
import android.net.Uri;

/**
 * Takes part in picking a picture: starts the crop screen PictureHelper asks for, supplies the
 * crop and compress settings, and hears the outcome.
 */
public interface PictureHandler {

    /** The settings for cropping and compressing the picture. */
    SelectPictureParams getCropParams();

    /** Start this intent for a result with this request code (the crop screen). */
    void handleIntent(Intent intent, int requestCode);

    void onCancel();

    void onPhotoCropped(Uri uri, String cropPath);

    void onCompressed(Uri uri, String compressedPath);

    void onFailed(String message);
}
