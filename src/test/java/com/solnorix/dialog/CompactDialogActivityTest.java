/*
 * Starts the activity-hosted dialog, through actionStart or a hand-built intent carrying
 * CompactDialogParams, then builds the activity from that intent. Clicks travel from the activity
 * to the DialogResultListener registered with DialogEventBus. The tests therefore check both the
 * listener's callbacks and what the bus still holds. Two tests cover edge cases: no params at all,
 * and params holding a live View being written to a parcel.
 */
package com.solnorix.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solnorix.dialog.compact.CompactDialogParams;
import com.solnorix.dialog.compact.DialogActivity;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.DialogEventBus;
import app.dialog2.DialogResultListener;
import app.ui.dialog.DialogListener;
import dialog3.DialogRes;

/** The dialog shown as its own activity: it shows title and text, and a button press reaches the caller's listener. */
@RunWith(RobolectricTestRunner.class)
public class CompactDialogActivityTest {

    @Test
    public void showsTheParamsAndReportsTheRightButton() {
        Application app = RuntimeEnvironment.getApplication();
        // Collects callback names in order, so the first delivered event can be checked.
        final List<String> calls = new ArrayList<>();
        DialogListener listener = new DialogListener() {
            @Override public void onShow() { calls.add("show"); }
            @Override public void onCancel() { calls.add("cancel"); }
            @Override public void onDismiss() { calls.add("dismiss"); }
            @Override public void onLeftClick() { calls.add("left"); }
            @Override public void onCenterClick() { calls.add("center"); }
            @Override public void onRightClick() { calls.add("right"); }
            @Override public void onSingleClick() { calls.add("single"); }
        };
        // With two button labels, "Later" and "Install", the assertions below show "Install" on
        // the right button.
        DialogParams params = new DialogParams("Update", "A new version is ready", DialogLevel.IMPORTANT, "Later", "Install");
        DialogActivity.actionStart(app, new CompactDialogParams(params, 2, "d1"), new DialogResultListener(listener));

        Intent started = shadowOf(app).getNextStartedActivity();
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, started).setup().get();
        assertEquals("Update", ((TextView) activity.findViewById(DialogRes.Id.dialog_tv_title)).getText().toString());
        assertEquals("A new version is ready",
                ((TextView) activity.findViewById(DialogRes.Id.dialog_tv_content)).getText().toString());

        // The right slot is a container; the pressable Button is its child, under the shared
        // dialog_btn id.
        Button right = activity.findViewById(DialogRes.Id.dialog_btn_right).findViewById(DialogRes.Id.dialog_btn);
        assertEquals("Install", right.getText().toString());
        right.performClick();
        assertTrue(activity.isFinishing());
        // Only the first entry is checked, so a dismiss callback after the right click would not
        // fail the test.
        assertEquals("right", calls.get(0));
    }

    @Test
    public void aClickReachesOnlyTheListenerOfItsOwnDialog() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        DialogParams params = new DialogParams("更新", "有新版本", DialogLevel.ALERT, "确定");
        DialogResultListener waiting = new DialogResultListener(new DialogListener() {
            @Override public void onShow() { }
            @Override public void onCancel() { }
            @Override public void onDismiss() { calls.add("dismiss"); }
            @Override public void onLeftClick() { }
            @Override public void onCenterClick() { }
            @Override public void onRightClick() { }
            @Override public void onSingleClick() { calls.add("single"); }
        });
        // Both dialogs share the same params but get the ids d5 and d6, each with its own listener
        // on the bus.
        DialogActivity.actionStart(app, new CompactDialogParams(params, 1, "d5"), waiting);
        // This result listener wraps no inner listener; the click on d6 must still take it off the
        // bus.
        DialogResultListener clicked = new DialogResultListener(null);
        DialogActivity.actionStart(app, new CompactDialogParams(params, 1, "d6"), clicked);

        // The intent taken here belongs to d6, as the next assertion confirms.
        DialogActivity top = Robolectric.buildActivity(DialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("d6", top.dialogId);
        top.findViewById(DialogRes.Id.dialog_btn).performClick();
        // A click on d6 must not reach d5's listener: no single or dismiss call is recorded. In
        // addition, d5's listener stays registered while d6's is gone.
        assertTrue(calls.toString(), calls.isEmpty());
        assertTrue(DialogEventBus.getInstance().listeners.contains(waiting));
        assertFalse(DialogEventBus.getInstance().listeners.contains(clicked));
    }

    @Test
    public void withoutParamsShowsItsSingleButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.EXT_DIALOG_PARAMS, new CompactDialogParams(null, 1, "d2"));
        DialogActivity activity = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        // Null DialogParams must not break setup: a Button is still found under dialog_btn.
        assertTrue(activity.findViewById(DialogRes.Id.dialog_btn) instanceof Button);
    }

    @Test
    public void destroyedWithoutFinishLeavesTheBus() {
        DialogParams params = new DialogParams("更新", "有新版本", DialogLevel.ALERT, "确定");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.EXT_DIALOG_PARAMS, new CompactDialogParams(params, 1, "d3"));
        ActivityController<DialogActivity> controller = Robolectric.buildActivity(DialogActivity.class, intent).setup();
        DialogActivity activity = controller.get();
        // Destroy is reached without finish; the activity's own bus listener must be unregistered
        // anyway.
        controller.pause().stop().destroy(); // as on a rotation
        assertFalse(DialogEventBus.getInstance().listeners.contains(activity.eventListener));
    }

    @Test
    public void paramsWithACustomViewGoIntoTheStartIntent() {
        DialogParams params = new DialogParams("更新", null, DialogLevel.ALERT, "确定")
                .setCustomContentView(new View(RuntimeEnvironment.getApplication()));
        Intent intent = new Intent().putExtra(DialogActivity.EXT_DIALOG_PARAMS, new CompactDialogParams(params, 1, "d4"));
        Parcel parcel = Parcel.obtain();
        // The test passes if params holding a View can be written into the intent's parcel without
        // throwing and yield data.
        intent.writeToParcel(parcel, 0); // as Android sends the start intent on
        assertTrue(parcel.dataSize() > 0);
        parcel.recycle();
    }
}
