/*
 * Opens CaptureVehicleLicenseActivity with a cache file URI and 640 as the buildIntent arguments.
 * With no camera registered, the screen finishes at once. After a back-facing camera is added at
 * id 0 and the CAMERA permission is granted, it stays open, opens camera 0, and finishes when its
 * cancel button is clicked.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaptureVehicleLicenseActivityTest {

    private CaptureVehicleLicenseActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(CaptureVehicleLicenseActivity.class, CaptureVehicleLicenseActivity.buildIntent(
                app, Uri.fromFile(new File(app.getCacheDir(), "license.jpg")), 640)).setup().get();
    }

    @Test
    public void opensTheBackCameraAndClosesWithoutOne() {
        // ShadowCamera lists no cameras until one is added, so this first open ends straight away.
        assertTrue(open().isFinishing());

        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureVehicleLicenseActivity activity = open();
        assertFalse(activity.isFinishing());
        // The only camera is the back-facing one at id 0, and that is the one opened.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.btnCancel.performClick();
        assertTrue(activity.isFinishing());
    }
}
