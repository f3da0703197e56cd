/*
 * Tracks whether the scan SurfaceView's surface exists, and opens the camera on it the first time
 * it is created.
 */
package ui.scanner;

import android.util.Log;
import android.view.SurfaceHolder;

// SurfaceView回调
public class ScannerSurfaceCallback implements SurfaceHolder.Callback {
    public final InnerScanner mScanner;

    public ScannerSurfaceCallback(InnerScanner scanner) {
        this.mScanner = scanner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(InnerScanner.TAG, "surfaceCreated");
        // The readiness check prevents a second camera open if surfaceCreated arrives while the
        // flag is already set.
        if (!mScanner.isSurfaceReady()) {
            mScanner.setSurfaceReady(true);
            mScanner.initCameraOnSurface(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(InnerScanner.TAG, "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(InnerScanner.TAG, "surfaceDestroyed");
        // Clearing the flag lets a later surfaceCreated open the camera again.
        mScanner.setSurfaceReady(false);
    }
}
