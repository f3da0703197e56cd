/*
 * Drives the plate scanner activity under Robolectric along two paths: a reply from the result
 * screen passed to onActivityResult, and a camera permission granted only after the preview
 * surface exists. The first test sets the static listener before building the activity. It then
 * checks that the listener is cleared once the plate is delivered, so later tests start with no
 * listener left over. The second test registers a back-facing camera with ShadowCamera before
 * setup, so the scanner has a camera to open once the grant arrives.
 */
package com.lorvonix.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import com.lorvonix.lib.permission.PermissionRequestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The plate scanner: a plate confirmed on the result screen goes to the waiting listener once, and the scanner closes. */
@RunWith(RobolectricTestRunner.class)
public class PlateRecogPreviewActivityTest {

    @Test
    public void confirmedPlateReachesTheListenerAndCloses() {
        // A one-slot array lets the lambda store the delivered plate, because a local captured by
        // a lambda must be effectively final.
        String[] got = new String[1];
        PlateRecogPreviewActivity.plateRecogResultListener = plate -> got[0] = plate;
        PlateRecogPreviewActivity scanner = Robolectric.buildActivity(PlateRecogPreviewActivity.class).setup().get();
        scanner.lastResult = "沪A12345"; // what the recogniser read last (its native library is absent here)

        // A cancelled reply on the same request code must not deliver the plate; only RESULT_OK
        // should reach the listener.
        scanner.onActivityResult(PlateRecogPreviewActivity.RESQUEST_SET_RESULT, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
        scanner.onActivityResult(PlateRecogPreviewActivity.RESQUEST_SET_RESULT, Activity.RESULT_OK, null);
        assertEquals("沪A12345", got[0]);
        assertTrue(scanner.isFinishing());
        assertNull(PlateRecogPreviewActivity.plateRecogResultListener);

        // A fresh scanner is needed because the first one is already finishing; here the back
        // button alone must close it.
        PlateRecogPreviewActivity left = Robolectric.buildActivity(PlateRecogPreviewActivity.class).setup().get();
        testsupport.Sight.tap(left.backButton);
        assertTrue(left.isFinishing());
    }

    @Test
    public void cameraAllowedAfterTheSurfaceIsUpStillPreviews() {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 becomes a back-facing camera, so the scanner has one to open once permission
        // is granted.
        ShadowCamera.addCameraInfo(0, back);
        PlateRecogPreviewActivity scanner = Robolectric.buildActivity(PlateRecogPreviewActivity.class).setup().get();
        scanner.surfaceCallback.surfaceCreated(scanner.surfaceHolder); // the camera is asked for first

        // The permission screen is built from the intent the scanner just started, so its result
        // handling runs as the user's answer to that request.
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // the user allows it
        system.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Idling the main looper runs whatever the grant posted back to the scanner before the
        // camera state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(scanner.camera).isPreviewing());
        assertEquals(scanner.surfaceHolder, shadowOf(scanner.camera).getPreviewDisplay());
    }
}
