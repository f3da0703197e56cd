/*
 * Builds a WLQQTitleBarWidget in an activity and checks its title text and left-button callback.
 * It also checks the no-network hint, which appears after a connectivity broadcast reports no
 * active network. A second test checks that setTitlePadding changes the title view's padding and
 * leaves the right button's padding as it was.
 */
package com.solnorix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.lorvonix.app_crm.R;
import com.solnorix.widget.titlebar.BaseTitleBarWidget;
import com.solnorix.widget.titlebar.WLQQTitleBarWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's title bar: title text, the left button's click, and the no-network hint below it. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarWidgetTest {

    @Test
    public void showsTitleForwardsBackClickAndHintsWhenOffline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WLQQTitleBarWidget bar = new WLQQTitleBarWidget(activity);
        // Turned on before the bar joins the activity; the offline check below relies on the bar
        // reacting to the connectivity broadcast.
        bar.setCanRegisterNetworkReceiver(true);
        activity.setContentView(bar);

        bar.setTitleText("Orders");
        assertEquals("Orders", bar.simpleTitleBar.titleView.getText().toString());

        final View[] clicked = new View[1];
        bar.setOnBtnClickListener(new BaseTitleBarWidget.OnBtnClickListener() {
            @Override public void onLeftBtnClick(View btnView) { clicked[0] = btnView; }
            @Override public void onRightBtnClick(View btnView) { }
        });
        // The left button's container view, which must be the view passed to onLeftBtnClick.
        View left = bar.findViewById(R.id.left_btn_container);
        left.performClick();
        assertSame(left, clicked[0]);

        // While a network is active the hint stays GONE.
        assertEquals(View.GONE, bar.networkHint.getVisibility());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; the broadcast below makes the bar check again.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery runs on the main looper, so it is idled before the hint is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.networkHint.getVisibility());
    }

    @Test
    public void titlePaddingGoesToTheTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WLQQTitleBarWidget bar = new WLQQTitleBarWidget(activity);
        // Recorded first, to prove that setTitlePadding does not touch the right button.
        int rightBtnLeft = bar.simpleTitleBar.rightBtn.getPaddingLeft();

        // Left and right paddings of 12 must land on the title view; the right button must keep
        // its own.
        bar.setTitlePadding(12, 0, 12, 0);

        assertEquals(12, bar.simpleTitleBar.titleView.getPaddingLeft());
        assertEquals(rightBtnLeft, bar.simpleTitleBar.rightBtn.getPaddingLeft());
    }
}
