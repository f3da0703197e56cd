/*
 * A bare Robolectric activity acts as the web page. MultiPicSelector starts the select screen from
 * it, and the test builds that screen itself from the recorded intent. Results are then fed back
 * with receiveResult or a direct onActivityResult call. Events reach the test through an Observer2
 * made by recorder, with each test passing the event type it listens on. The picked files are read
 * off the main thread, so awaitEvent alternates sleeping and idling the main looper until an event
 * is recorded.
 */
package selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.lorvonix.capture.selector.PictureSelectActivity;
import com.lorvonix.capture.selector.SelectPickParam;
import com.lorvonix.capture.selector.manager.SelectType;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import capture.result.Idle;
import capture.result.SyncEvent;
import capture.result.UploadSuccess;
import observer.Observer2;

/**
 * A web page's album pick without upload: MultiPicSelector opens the picture select screen, which opens the
 * system picker for images; the picked files come back to the observer as UploadSuccess with their uris.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPicSelectorTest {

    @Test
    public void albumPickReachesTheObserver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        SelectPickParam.Builder builder = new SelectPickParam.Builder();
        builder.albumSelectMaxNum = 3;
        builder.bizType = "web";
        // With upload skipped, the UploadSuccess event is expected to carry the picked uris
        // themselves.
        builder.ignoreUpload = true;
        // With one gallery source, the picker is expected to open as soon as the screen is set up.
        // The cancel test below gives two sources and gets a choice dialog instead.
        builder.selectTypes = Collections.singletonList(SelectType.GALLERY_IMAGE);
        SelectPickParam param = builder.build();
        final List<SyncEvent> events = new ArrayList<>();
        Observer2 observer = recorder(2, events);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();

        new MultiPicSelector(web, param, observer).start();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // select screen from that intent.
        Intent select = shadowOf(web).getNextStartedActivity();
        assertEquals(PictureSelectActivity.class.getName(), select.getComponent().getClassName());
        ActivityController<PictureSelectActivity> controller =
                Robolectric.buildActivity(PictureSelectActivity.class, select).setup();
        // Setting up the select screen is expected to start the system picker for a result at
        // once.
        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // A real file in the cache dir gives a file uri with a path on disk. The video case below
        // has none.
        File photo = new File(app.getCacheDir(), "p1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Uri uri = Uri.fromFile(photo);
        // Delivers the uri as the picker's OK result to the same screen that asked for it.
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // Without this wait, the size check below would run before the reading thread's event is
        // handed to the recorder.
        awaitEvent(events);

        assertEquals(1, events.size());
        assertEquals(Collections.singletonList(uri), ((UploadSuccess) events.get(0)).uris);
        // After handing on its result, the screen finishes itself.
        assertTrue(controller.get().isFinishing());

        // a picked video that has no file path is copied, and not on the main thread
        events.clear();
        // No file lies behind this content uri. Robolectric's content resolver serves its bytes
        // from the supplier below, which also records the thread that opened the stream.
        Uri video = Uri.parse("content://album.test/video.mp4");
        Thread[] copiedOn = new Thread[1];
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(video, () -> {
            copiedOn[0] = Thread.currentThread();
            return new ByteArrayInputStream(new byte[]{7, 8});
        });
        // A new screen from the same intent, since the first one has finished.
        controller = Robolectric.buildActivity(PictureSelectActivity.class, select).setup();
        picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video));
        awaitEvent(events);
        assertEquals(Collections.singletonList(video), ((UploadSuccess) events.get(0)).uris);
        // The copy must have run on some thread other than the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), copiedOn[0]);
    }

    /** Lets the thread that reads the picked files end and the main thread hand on its event. */
    private static void awaitEvent(List<SyncEvent> events) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds. The caller's assertions then
        // fail on the empty list.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            // Runs what the reading thread posted to the main looper, which is how the event
            // reaches the recorder.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cancelledSourceDialogAnswersIdle() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        SelectPickParam.Builder builder = new SelectPickParam.Builder();
        builder.bizType = "web";
        // Two sources make the screen ask which one to use before any picker opens.
        builder.selectTypes = Arrays.asList(SelectType.CAMERA_IMAGE, SelectType.GALLERY_IMAGE);
        final List<SyncEvent> events = new ArrayList<>();
        Observer2 observer = recorder(4, events);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();

        new MultiPicSelector(web, builder.build(), observer).start();
        ActivityController<PictureSelectActivity> controller =
                Robolectric.buildActivity(PictureSelectActivity.class, shadowOf(web).getNextStartedActivity()).setup();
        assertTrue(controller.get().mSelectDialog.isShowing());
        controller.get().mSelectDialog.cancel(); // back or a tap outside the dialog
        // Runs the cancel handling posted to the main looper before the events are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof Idle);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aCameraPhotoGoesToTheCropWithAWritableOutput() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        testsupport.FileProviderRoots.forget();
        SelectPickParam.Builder builder = new SelectPickParam.Builder();
        builder.bizType = "web";
        // edit turns on the crop step that the camera photo below is expected to reach.
        builder.edit = true;
        builder.selectTypes = Collections.singletonList(SelectType.GALLERY_IMAGE);
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new MultiPicSelector(web, builder.build(), recorder(3, new ArrayList<>())).start();
        PictureSelectActivity screen = Robolectric.buildActivity(PictureSelectActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        // Takes the album request off Robolectric's list, so the next started-for-result intent
        // read below is the crop.
        shadowOf(screen).getNextStartedActivityForResult(); // the album, left open
        File photo = new File(app.getCacheDir(), "shot.jpg");
        photo.createNewFile();
        // Calls the screen's result handler directly with the camera request code, result code 101
        // and the photo's path as the "path" extra.
        screen.onActivityResult(PictureSelectActivity.PICK_FROM_CAMERA, 101, new Intent().putExtra("path", photo.getPath()));

        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop output must be a content uri, repeated as the clip data's first item, with
        // write permission granted so the crop activity can write to it.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    /** An observer listening for the given event type that adds each event it is told of to events. */
    private static Observer2 recorder(int eventType, List<SyncEvent> events) {
        return new Observer2() {
            @Override
            public int getListenerEventType() {
                return eventType;
            }

            @Override
            public void update(int type, SyncEvent event) {
                events.add(event);
            }
        };
    }
}
