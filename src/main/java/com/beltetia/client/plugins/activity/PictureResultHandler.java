/*
 * Finishes the picture flow: after the adapter logs a compressed or cropped picture, the uri goes
 * to onPictureSuccess.
 */
package com.beltetia.client.plugins.activity;

import android.net.Uri;

public class PictureResultHandler extends PictureBridgeActivity.PictureHandlerAdapter {

    private final PictureBridgeActivity activity;

    public PictureResultHandler(PictureBridgeActivity activity) {
        // Binds this instance, a subclass of an inner class, to the given activity as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onCompressed(Uri uri, String compressedPath) {
        super.onCompressed(uri, compressedPath);
        activity.onPictureSuccess(uri);
    }

    @Override
    public void onPhotoCropped(Uri uri, String cropPath) {
        super.onPhotoCropped(uri, cropPath);
        activity.onPictureSuccess(uri);
    }
}
