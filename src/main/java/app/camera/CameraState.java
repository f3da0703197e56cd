/*
 * Defines the camera events that CameraStateMachine and its states all implement. This lets the
 * machine forward any call unchanged to whichever state is current, and each state decides how to
 * react.
 */
package app.camera;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.camerakit.CameraKit;

public interface CameraState {

    void tapFocus(SurfaceHolder surfaceHolder, float previewRatio);

    void updateSurface(Surface surface, float ratio);

    void cancel();

    void capture();

    void confirm();

    void onZoom(float percent, int zoomValue);

    void setOutputPath(String path);

    void setFocusArea(float x, float y, CameraKit.FocusArea focusAreaRegion);

    void lockExposure(boolean isTrigger, long delayTime);

    void stop();

    void previewTouch(SurfaceHolder holder, float proportion);

    void longPressFocus(SurfaceHolder cureentHolder, float proportion);
}
