package com.lorvonix.lib.camera;

import android.content.Context;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A camera preview: setCamera picks the camera, startPreview opens it and shows its picture here
 * (once the surface exists), takePhoto shoots a JPEG for the callback. The preview and the photo
 * keep the camera's own orientation, so getCameraRect maps a rectangle of this view onto the
 * photo by scale. Failures after the start go to the OopsListener; the camera is let go when the
 * view leaves the window.
 */
@SuppressWarnings("deprecation")
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private CameraObj cameraObj;
    private Camera camera;
    private PhotoTask photoTask = new PhotoTask.Builder().build();
    private OopsListener oopsListener;
    private boolean surfaceReady;
    private boolean previewWanted;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCamera(CameraObj cameraObj) {
        this.cameraObj = cameraObj;
    }

    public void setPhotoTask(PhotoTask photoTask) {
        this.photoTask = photoTask;
    }

    public void setOopsListener(OopsListener oopsListener) {
        this.oopsListener = oopsListener;
    }

    /** Opens the camera (an error if it cannot be opened) and shows its picture. */
    public void startPreview() {
        if (camera == null) {
            camera = cameraObj.open();
            Camera.Parameters p = camera.getParameters();
            p.setJpegQuality(photoTask.getJpegQuality());
            camera.setParameters(p);
        }
        previewWanted = true;
        if (surfaceReady) {
            showPreview();
        }
    }

    private void showPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            oops(e);
        }
    }

    public void stopPreview() {
        previewWanted = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void autoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // a camera without focus control keeps its fixed focus
        }
    }

    public void takePhoto(final PhotoCallback callback) {
        if (camera == null) {
            oops(new IllegalStateException("camera not started"));
            return;
        }
        try {
            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {
                    callback.onPhotoTaken(photoTask);
                }
            }, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    callback.onPhotoReady(photoTask, data);
                }
            });
        } catch (RuntimeException e) {
            oops(e);
        }
    }

    /** viewRect (in this view's coordinates) as the same part of the photo, into out. */
    public void getCameraRect(RectF viewRect, RectF out) {
        Camera.Size size = camera.getParameters().getPictureSize();
        float sx = (float) size.width / Math.max(1, getWidth());
        float sy = (float) size.height / Math.max(1, getHeight());
        out.set(viewRect.left * sx, viewRect.top * sy, viewRect.right * sx, viewRect.bottom * sy);
        out.intersect(0, 0, size.width, size.height);
    }

    private void oops(Throwable e) {
        if (oopsListener != null) {
            oopsListener.oops(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null && previewWanted) {
            showPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
