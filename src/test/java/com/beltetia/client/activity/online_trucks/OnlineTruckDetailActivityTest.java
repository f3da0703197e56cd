/*
 * Exercises the online truck details screen against a signed-in backend rule. Each test builds the
 * screen from an intent carrying an OnlineTruck that has only a user id and a plate set, then
 * polls the main looper until the backend's answer has arrived. The call test retries the call
 * button until a call screen is started and checks the three numbers it carries. The
 * unknown-driver test waits for the first toast, then checks that the call button adds one more
 * toast and starts nothing.
 */
package com.beltetia.client.activity.online_trucks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.beltetia.client.bean.workbench.MobileCollection;
import com.beltetia.telephony.ChooseCalledLocalActivity;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.SignedInBackend;

/** An online truck's details: the driver's numbers (all of them) come from the backend, and the call button offers them. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTruckDetailActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    /**
     * Only the user id and the plate are filled in, so the driver's numbers can reach the call
     * screen only through the screen's own backend lookup for that id.
     */
    private OnlineTruckDetailActivity open(long userId) {
        OnlineTruck truck = new OnlineTruck();
        truck.setUserId(userId);
        truck.setPlateNumber("苏A12345");
        return Robolectric.buildActivity(OnlineTruckDetailActivity.class,
                new Intent().putExtra("onlinetruck", truck)).setup().get();
    }

    @Test
    public void callOffersTheDriversNumbersFromTheBackend() throws Exception {
        OnlineTruckDetailActivity activity = open(9003);
        assertEquals("苏A12345", ((TextView) activity.findViewById(R.id.tv_plate_number)).getText().toString());
        Intent call = null;
        // The numbers arrive asynchronously, so each pass sleeps 10 ms, runs the queued
        // main-thread work and taps again. After 500 passes, about five seconds, call is still
        // null and the assertions below fail.
        for (int i = 0; i < 500 && call == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.btn_call).performClick();
            call = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(ChooseCalledLocalActivity.class.getName(), call.getComponent().getClassName());
        MobileCollection numbers = (MobileCollection) call.getSerializableExtra(ChooseCalledLocalActivity.EXTRA_KEY_CALL_REQUEST);
        assertEquals("13900000003", numbers.getMobile());
        assertEquals("13900000033", numbers.getMobile1());
        assertEquals("0551-66660003", numbers.getPhone());
    }

    @Test
    public void unknownDriverLeavesCallWithAMessage() throws Exception {
        // User id 1 is an id the backend rule has no driver for, so the lookup ends in the toast
        // awaited below.
        OnlineTruckDetailActivity activity = open(1);
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // The toast count is taken before the tap, so the next assertion shows that the tap itself
        // raised a toast, even if its text matches the earlier one.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_call).performClick(); // no numbers: the screen's own message, no call screen
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
