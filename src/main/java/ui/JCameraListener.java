package ui;

import android.graphics.Bitmap;

/**
 * Told by the camera view of a taken photo, or of a recorded video (its file and first frame).
 */
public interface JCameraListener {
    void onCaptureSuccess(Bitmap bitmap);

    void onRecordSuccess(String filePath, Bitmap firstFrame);
}
