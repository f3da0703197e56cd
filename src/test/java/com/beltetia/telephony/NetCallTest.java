/*
 * Follows PhoneCallHelper.call from a bare host activity. With no "DefaultCaller" preference it
 * starts the caller setting screen; with one it starts ChooseCalledActivity, whose call button
 * sends the call to the replacement backend of the SignedInBackend rule. The outcome appears as a
 * toast with a custom view, so the test pumps the main looper until a toast exists and reads its
 * text view. The second test also reads the calls the backend recorded, to check which number was
 * dialled.
 */
package com.beltetia.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beltetia.client.bean.Phone;
import com.beltetia.client.util.PreferenceUtil;
import com.lorvonix.app_crm.R;
import com.solnorix.widget.titlebar.WLQQTitleBarWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.SignedInBackend;
import testsupport.Sight;

/**
 * A network call to a customer: choose one of the numbers, the call service connects it to the saved caller; a call
 * booked under its source (an online truck's driver) reaches the number of the index chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCallTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CALL_HOST");

    @Test
    public void callsTheChosenNumberOfTheCustomerFromTheSavedCaller() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Phone> phones = new ArrayList<>();
        // The third Phone argument matches the index the comments below refer to: 0 for the
        // mobile, 1 for the landline.
        phones.add(new Phone("13900000002", Phone.Type.MOBILE, 0));
        phones.add(new Phone("025-66660002", Phone.Type.TEL, 1));

        // No preference is saved yet, so this call leads to the setting screen instead of the
        // chooser.
        PhoneCallHelper.call(9002, 1, phones, host, null); // no caller saved yet: the caller setting opens
        Intent setting = shadowOf(host).getNextStartedActivity();
        assertEquals(DefaultCallerSettingActivity.class.getName(), setting.getComponent().getClassName());
        DefaultCallerSettingActivity callers = Robolectric.buildActivity(DefaultCallerSettingActivity.class, setting).setup().get();
        // Tapping the title bar's back arrow must close the setting screen.
        Sight.tap(((WLQQTitleBarWidget) callers.findViewById(R.id.title_bar)).simpleTitleBar.leftContainer); // its back arrow
        assertTrue(callers.isFinishing());

        // With a caller saved, the same call now starts the chooser.
        PreferenceUtil.putString("DefaultCaller", "13800000123");
        PhoneCallHelper.call(9002, 1, phones, host, null);
        Intent choose = shadowOf(host).getNextStartedActivity();
        ChooseCalledActivity chooser = Robolectric.buildActivity(ChooseCalledActivity.class, choose).setup().get();
        assertEquals("13800000123", ((TextView) chooser.findViewById(R.id.caller)).getText().toString());

        // No row is picked, so the first number is used.
        chooser.findViewById(R.id.callButton).performClick(); // the first number, the mobile
        // Up to 500 rounds of 10 ms, ending as soon as any toast is shown.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast uses a custom view, so its text is read from that view's text id rather than
        // from the shadow's toast text.
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(com.lorvonix.lib.rn.R.id.text);
        // The name comes from the backend and the number is the saved caller.
        assertEquals("正在接通李四，请留意 13800000123 的来电", shown.getText().toString());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void callsAnOnlineTrucksDriverOnTheChosenNumberUnderItsSource() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceUtil.putString("DefaultCaller", "13800000123");
        ArrayList<Phone> phones = new ArrayList<>();
        // The number is masked; the call must still reach the full number, as checked at the end.
        phones.add(new Phone("1390****033", Phone.Type.MOBILE_1, 1)); // the driver's second mobile

        // The fifth argument is the source the call is booked under.
        PhoneCallHelper.call(9003, 1, phones, host, "AP_ONLINE_VEHICLE_ETU"); // as the online truck's detail screen does
        ChooseCalledActivity chooser = Robolectric.buildActivity(ChooseCalledActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        chooser.findViewById(R.id.callButton).performClick();
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView shown = ShadowToast.getLatestToast().getView().findViewById(com.lorvonix.lib.rn.R.id.text);
        assertEquals("正在接通王五，请留意 13800000123 的来电", shown.getText().toString());
        // Reads the backend's "beltetia" field and its "calls" list by reflection and takes the
        // first call placed; the cast is unchecked.
        Map<String, Object> placed = ((List<Map<String, Object>>) ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "beltetia"), "calls")).get(0);
        // The backend resolves index 1 to the unmasked number.
        assertEquals("13900000033", placed.get("to")); // the driver's number of index 1, which the call booked
    }
}
