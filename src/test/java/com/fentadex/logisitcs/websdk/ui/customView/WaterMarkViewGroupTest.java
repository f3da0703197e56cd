/*
 * Signs a user in through LoginSession, brings up a plain activity holding one button, and finds
 * the watermark view in the decor view by its id to check its text and width. It then sends a
 * down/up pair at the button's centre through the decor view, to show the watermark does not
 * consume touches. Signing out after each test keeps the stored user from reaching other tests.
 */
package com.fentadex.logisitcs.websdk.ui.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.User;

import java.util.ArrayList;
import java.util.List;

import login.api.LoginSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start lays a watermark of the date and the signed-in user's id over each screen; the screen below still takes touches. */
@RunWith(RobolectricTestRunner.class)
public class WaterMarkViewGroupTest {

    @After
    public void signOut() {
        LoginSession.clearSession();
    }

    @Test
    public void signedInUsersScreensCarryTheirIdAndStayUsable() {
        User user = new User();
        user.id = 1001;
        LoginSession.saveUser(user);
        List<String> clicks = new ArrayList<>();
        // Content is set after create but before start, resume and visible, so the button is
        // already in place when the screen becomes visible.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity screen = controller.get();
        Button button = new Button(screen);
        button.setOnClickListener(v -> clicks.add("clicked"));
        screen.setContentView(button);
        controller.start().resume().visible();
        // Runs work posted to the main thread during the lifecycle steps, so sizes and views are
        // settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = screen.getWindow().getDecorView();
        WaterMarkViewGroup mark = decor.findViewById(R.id.water_mark);
        // The pattern requires exactly six digits, a hyphen and the id 1001. The text is passed as
        // the failure message so a mismatch shows the actual value.
        assertTrue(mark.content, mark.content.matches("\\d{6}-1001"));
        assertEquals(decor.getWidth(), mark.getWidth()); // over the whole screen

        int[] at = new int[2];
        button.getLocationInWindow(at);
        // Window coordinates of the button's centre. For example, a button at (0, 100) sized 200
        // by 50 gives (100, 125).
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching at the decor view sends the touch through the whole tree, watermark
        // included, rather than straight to the button.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click listener runs from a message posted on the up event, so the looper is idled
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[clicked]", clicks.toString());
    }
}
