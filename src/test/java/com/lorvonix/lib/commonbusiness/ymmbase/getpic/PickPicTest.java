/*
 * Drives PickPic through its PickPicActivity under Robolectric and collects what the receiver is
 * told. A pick call starts the screen, and the test builds that screen from the started intent. It
 * then answers the screen's own album or camera request and waits for the callbacks to land in
 * got. The tests cover copying an album file, cancelling a capture, a capture that survives
 * recreation, a content URI read off the main thread, and the write grant on the camera intent.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.getpic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorvonix.lib.commonbusiness.ymmbase.util.UiTools;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickPicTest {
    /**
     * Callbacks in arrival order: for data, the from code first and then each file; for a cancel,
     * the string "cancel". Tests read indexes 0 and 1, and awaitEnd stops once this is non-empty,
     * so it must be cleared before a second pick in the same test.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void forgetRootsOfEarlierTests() throws Exception {
        // Without this, roots registered by an earlier test in the same JVM would still be in
        // place here.
        testsupport.FileProviderRoots.forget();
    }

    /**
     * Returns the created PickPicActivity so the test can feed it results as if it were the live
     * screen; the receiver appends to got.
     */
    private PickPicActivity pick(int from) {
        Application app = RuntimeEnvironment.getApplication();
        new PickPic(new IPicDataReceiver() {
            @Override
            public void onDataReceived(int f, List<? extends File> files) {
                got.add(f);
                got.addAll(files);
            }

            @Override
            public void onCanceled() {
                got.add("cancel");
            }
        }).pick(app, new PickParam.Builder().setFrom(from).createPickParam());
        // PickPic starts the screen through the application, and Robolectric only records that
        // start, so the activity has to be built by hand from this exact intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PickPicActivity.class, started).create().get();
    }

    /** Lets the copy thread end and the main thread hand on its result. */
    private void awaitEnd() throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. Each round idles the main looper so a
        // result posted from the copy thread is delivered, and the loop ends as soon as got has
        // anything.
        for (int i = 0; i < 500 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void albumPickCopiesTheFileAndCancelEndsThePick() throws Exception {
        File src = File.createTempFile("album", ".jpg");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        PickPicActivity activity = pick(PickParam.FROM_ALBUM);
        // The album request is read back and answered with RESULT_OK and a file URI for src, as a
        // gallery would answer it.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        awaitEnd();
        assertEquals(PickParam.FROM_ALBUM, got.get(0));
        // The delivered file has src's bytes, so the content was copied rather than lost.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(((File) got.get(1)).toPath()));
        assertTrue(activity.isFinishing());

        // Cleared so that the cancel from the second pick lands at index 0.
        got.clear();
        PickPicActivity camera = pick(PickParam.FROM_CAMERA);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // No awaitEnd follows, so a cancelled capture must reach onCanceled synchronously within
        // receiveResult.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", got.get(0));
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedStillArrives() throws Exception {
        PickPicActivity first = pick(PickParam.FROM_CAMERA);
        Intent capture = shadowOf(first).getNextStartedActivityForResult().intent;
        Bundle state = new Bundle();
        // Saving and rebuilding from the bundle reproduces a screen that is recreated while the
        // camera app is in front.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(first, state);
        PickPicActivity again = Robolectric.buildActivity(PickPicActivity.class, first.getIntent()).create(state).get();
        // The photo is written where the EXTRA_OUTPUT URI points, under its last path segment in
        // the cache directory. The result intent is null, so the rebuilt screen can only find this
        // file through its saved state.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
        Files.write(shot.toPath(), new byte[]{4, 5});
        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, null);
        awaitEnd();
        assertEquals(PickParam.FROM_CAMERA, got.get(0));
        assertEquals(shot, got.get(1));
    }

    @Test
    public void aLargeAlbumFileIsCopiedOffTheMainThread() throws Exception {
        Uri video = Uri.parse("content://album.test/video.mp4");
        Thread[] copiedOn = new Thread[1];
        // The supplier notes the thread that opens the stream, which is later compared with the
        // main looper's thread.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(video, () -> {
            copiedOn[0] = Thread.currentThread();
            return new ByteArrayInputStream(new byte[]{7, 8});
        });
        PickPicActivity activity = pick(PickParam.FROM_ALBUM);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(video));
        awaitEnd();
        assertNotSame(Looper.getMainLooper().getThread(), copiedOn[0]);
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(((File) got.get(1)).toPath()));
    }

    @Test
    public void theCameraIntentGivesTheCameraAContentUri() {
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        // The path is a plain file path, yet the extra must come out as a content URI with
        // FLAG_GRANT_WRITE_URI_PERMISSION set, so that the camera app is allowed to write there.
        Intent camera = UiTools.getCameraIntent(shot.getPath());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }
}
