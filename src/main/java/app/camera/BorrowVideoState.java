/*
 * Handles camera events while the machine is in its video state, mirroring the picture state but
 * passing 2 instead of 1 to the controller. Tap focus asks CameraKit to focus and returns the
 * machine to idle. Confirm sets the controller progress to 2 and returns to idle. Zoom only logs
 * and the other events are ignored.
 */
package app.camera;

import android.view.Surface;
import android.view.SurfaceHolder;

import app.camerakit.CameraKit;
import app.device2.Logger2;

public class BorrowVideoState implements CameraState {

    public final String stateName = "BorrowVideoState";
    public CameraStateMachine machine;

    public BorrowVideoState(CameraStateMachine machine) {
        this.machine = machine;
    }

    @Override
    public void tapFocus(final SurfaceHolder surfaceHolder, float proportion) {
        CameraKit.getInstance().focus(surfaceHolder, proportion);
        machine.setCurrentState(machine.getIdleState());
    }

    @Override
    public void updateSurface(Surface surface, float ratio) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void capture() {

    }

    @Override
    public void confirm() {
        machine.getCameraController().setProgress(2);
        machine.setCurrentState(machine.getIdleState());
    }

    @Override
    public void onZoom(float percent, int zoomValue) {
        Logger2.infoTag("BorrowVideoState", "zoom");
    }

    @Override
    public void setOutputPath(String path) {

    }

    @Override
    public void setFocusArea(float x, float y, CameraKit.FocusArea focusAreaRegion) {

    }

    @Override
    public void lockExposure(boolean isTrigger, long delayTime) {

    }

    @Override
    public void stop() {

    }


    @Override
    public void previewTouch(SurfaceHolder holder, float proportion) {

    }

    @Override
    public void longPressFocus(SurfaceHolder currentHolder, float proportion) {
        // Unlike tap focus, a long press here makes no CameraKit focus call; it only sets the
        // rotation to 2 and returns the machine to idle.
        machine.getCameraController().setRotation(2);
        machine.setCurrentState(machine.getIdleState());
    }
}
