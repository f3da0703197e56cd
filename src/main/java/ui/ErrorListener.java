package ui;

/**
 * Told by the camera view when the camera cannot be used, or when recording lacks the audio
 * permission.
 */
public interface ErrorListener {
    void onError();

    void onAudioPermissionDenied();
}
