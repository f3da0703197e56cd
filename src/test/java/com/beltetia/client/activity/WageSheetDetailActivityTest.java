/*
 * Signs in a fixed session, opens the wage sheet screen and checks the month button and the web
 * view's last URL, which carries the session id, token and month. It then picks December 2023 in
 * the date dialog and checks both again. The After hook clears the shared session store.
 */
package com.beltetia.client.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.Button;

import com.lorvonix.app_crm.R;
import com.solnorix.login.model.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

/** The wage sheet opens on last month's sheet for the session, and another month picked reloads it. */
@RunWith(RobolectricTestRunner.class)
public class WageSheetDetailActivityTest {

    @After
    public void signOut() {
        // The session store is a singleton, so clearing it keeps this sign-in out of tests that
        // run later.
        auth.SessionStore.getInstance().session = null;
    }

    @Test
    public void loadsLastMonthThenThePickedMonth() {
        Session session = new Session();
        session.id = 42;
        session.token = "tok";
        auth.SessionStore.getInstance().session = session;
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Calendar months count from 0, hence the +1; add handles the year, so running in January
        // gives the previous year's "YYYY-12".
        String lastMonth = String.format(Locale.US, "%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);

        WageSheetDetailActivity activity = Robolectric.buildActivity(WageSheetDetailActivity.class).setup().get();
        Button month = activity.findViewById(R.id.btnPadHistory);
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(lastMonth, month.getText().toString());
        String sheet = "https://static.portal.example/crm/wage/sheet.html?sid=42&st=tok&paySalaryDate="; // on the static host
        assertEquals(sheet + lastMonth, shadowOf(web).getLastLoadedUrl());

        month.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The day is set to 1, but only year and month reach the button and the URL, as "2023-12".
        picker.updateDate(2023, Calendar.DECEMBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the button text
        // and URL are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2023-12", month.getText().toString());
        assertEquals(sheet + "2023-12", shadowOf(web).getLastLoadedUrl());
    }
}
