package com.lorvonix.lib.camera;

/** Follows one shot: the shutter moment, then the JPEG bytes. */
public interface PhotoCallback {
    void onPhotoReady(PhotoTask task, byte[] data);

    void onPhotoTaken(PhotoTask task);
}
