/*
 * Drives the camera screen through its camera view's listener and capture controls instead of a
 * real camera, and reads the result code and "path" extra that the activity sets before it
 * finishes.
 */
package com.lorvonix.capture.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.lorvonix.capture.cameralibrary.CaptureLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The camera screen saves a taken photo and hands its path back as an image result; a video path comes back at once. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void photoIsSavedAndItsPathReturned() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8x8 green bitmap stands in as the taken photo, so the saved file has real content.
        photo.eraseColor(Color.GREEN);
        camera.jCameraView.mJCameraListener.onCaptureSuccess(photo);
        // The photo is saved asynchronously, so the loop idles the main looper and sleeps, up to
        // 250 × 20 ms = 5 s, until the activity starts finishing.
        for (int i = 0; i < 250 && !camera.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.RESULT_CODE_IMAGE, shadowOf(camera).getResultCode());
        // The returned path must name a file that exists and is not empty.
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("path")).length() > 0);

        CameraActivity video = Robolectric.buildActivity(CameraActivity.class).setup().get();
        video.jCameraView.mJCameraListener.onRecordSuccess("/sdcard/JCamera/video_1.mp4", null);
        // No waiting is needed for video: the result code and path are set as soon as
        // onRecordSuccess returns.
        assertEquals(CameraActivity.RESULT_CODE_VIDEO, shadowOf(video).getResultCode());
        assertEquals("/sdcard/JCamera/video_1.mp4", shadowOf(video).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void liftingTheFingerEndsTheRecording() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class).putExtra("CAMERA_TYPE", 259);
        // The CAMERA_TYPE extra of 259 is what this screen is built with before recording is
        // tried.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        CaptureLayout controls = camera.jCameraView.mCaptureLayout;

        controls.mCaptureButton.performLongClick(); // a long press starts recording
        assertTrue(controls.mRecording);
        // An ACTION_UP at event time 2000 ms and position (10, 10) lifts the finger, which ends
        // the recording.
        controls.mCaptureButton.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(controls.mRecording);
    }
}
