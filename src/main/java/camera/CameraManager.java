package camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scanner's camera, one for the process: init once, open on the preview surface, start the
 * preview, then hand single preview frames to the decoder; close releases it.
 */
public final class CameraManager {
    private static CameraManager instance;

    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static synchronized CameraManager get() {
        return instance;
    }

    /** Opens the back camera (once) and shows its preview on the holder's surface. */
    public synchronized void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void close() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to handler as message what (arg1 width, arg2 height, obj the NV21 bytes). */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /** The luminance (Y plane) of a whole NV21 preview frame. */
    public static PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
