/*
 * Routes camera events to a current state object and lets the states switch it. The constructor
 * builds one idle, one picture and one video state, each holding this machine, and starts in idle.
 * Every interface call is then forwarded unchanged to currentState. States move the machine
 * through setCurrentState and reach each other and the shared CaptureView through the getters. So
 * the current state decides both what an event does and which state handles the next one.
 */
package app.camera;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.camera2.CaptureView;
import app.camerakit.CameraKit;

public class CameraStateMachine implements CameraState {

    /**
     * Set in the constructor and changed only through setCurrentState; every forwarded call
     * dereferences it, so it must not be null.
     */
    public CameraState currentState;
    public Context context;

    public CameraState pictureState;
    public CameraState videoState;
    public CameraState idleState;

    /**
     * Shared with the states, which set progress and rotation on it through getCameraController.
     */
    public CaptureView cameraController;

    public CameraStateMachine(Context context, CaptureView cameraController, CameraKit.CameraOption secondKitCameraOption) {
        this.context = context;
        idleState = new IdleState(this);
        pictureState = new BorrowPictureState(this);
        videoState = new BorrowVideoState(this);
        // Starting in idle means that events arriving before any switch are handled by the idle
        // state.
        currentState = idleState;
        this.cameraController = cameraController;
    }

    @Override
    public void tapFocus(SurfaceHolder surfaceHolder, float proportion) {
        currentState.tapFocus(surfaceHolder, proportion);
    }

    @Override
    public void updateSurface(Surface surface, float ratio) {
        currentState.updateSurface(surface, ratio);
    }

    @Override
    public void cancel() {
        currentState.cancel();
    }

    @Override
    public void capture() {
        currentState.capture();
    }

    @Override
    public void confirm() {
        currentState.confirm();
    }

    @Override
    public void onZoom(float percent, int zoomValue) {
        currentState.onZoom(percent, zoomValue);
    }

    @Override
    public void setOutputPath(String path) {
        currentState.setOutputPath(path);
    }

    @Override
    public void setFocusArea(float x, float y, CameraKit.FocusArea focusAreaRegion) {
        currentState.setFocusArea(x, y, focusAreaRegion);
    }

    /**
     * 锁定自动曝光
     */
    @Override
    public void lockExposure(boolean isTrigger, long delayTime) {
        currentState.lockExposure(isTrigger, delayTime);
    }

    @Override
    public void previewTouch(SurfaceHolder holder, float proportion) {
        currentState.previewTouch(holder, proportion);
    }

    @Override
    public void longPressFocus(SurfaceHolder cureentHolder, float proportion) {
        currentState.longPressFocus(cureentHolder, proportion);
    }


    @Override
    public void stop() {
        currentState.stop();
    }


    public CameraState getPictureState() {
        return this.pictureState;
    }

    public CameraState getVideoState() {
        return this.videoState;
    }

    public Context getContext() {
        return this.context;
    }


    public CameraState getIdleState() {
        return this.idleState;
    }



    public CameraState getCurrentState() {
        return currentState;
    }

    public CaptureView getCameraController() {
        return this.cameraController;
    }

    /**
     * No check is made here, so whatever CameraState is passed, including null or one not built
     * here, receives the next forwarded event.
     */
    public void setCurrentState(CameraState cameraState) {
        this.currentState = cameraState;
    }

}
