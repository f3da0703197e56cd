/*
 * Builds ChooseCalledLocalActivity from an intent carrying a MobileCollection and works its list
 * and call button, reading the started dial intent and the toast through Robolectric shadows. The
 * first test checks empty numbers are left out and the picked row is dialled; the second checks
 * that with no numbers the call button only shows an error toast.
 */
package com.beltetia.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.beltetia.client.bean.workbench.MobileCollection;
import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The local caller list skips empty numbers, and the call button dials the row that was picked. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCalledLocalActivityTest {

    @Test
    public void dialsThePickedNumberSkippingEmptyOnes() {
        MobileCollection numbers = new MobileCollection();
        numbers.setMobile("13800000001");
        // The empty second mobile is what the row count below leaves out.
        numbers.setMobile1("");
        numbers.setMobile2("13800000002");
        numbers.setPhone("0571-8888888");
        Intent start = new Intent().putExtra(ChooseCalledLocalActivity.EXTRA_KEY_CALL_REQUEST, numbers);
        ChooseCalledLocalActivity activity =
                Robolectric.buildActivity(ChooseCalledLocalActivity.class, start).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Four numbers with one empty give three rows: mobile, mobile2 and phone.
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is mobile2 because the empty entry was skipped; no row view is needed for the
        // click.
        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.callButton).performClick();

        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getData().toString());
        // The screen finishes once the dial intent is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCustomerWithoutNumbersIsToldSoWhenCallIsTapped() {
        // A MobileCollection with nothing set yields no rows.
        Intent start = new Intent().putExtra(ChooseCalledLocalActivity.EXTRA_KEY_CALL_REQUEST, new MobileCollection());
        ChooseCalledLocalActivity activity =
                Robolectric.buildActivity(ChooseCalledLocalActivity.class, start).setup().get();

        activity.findViewById(R.id.callButton).performClick();

        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.get_customer_mobile_error), ShadowToast.getTextOfLatestToast());
        // The screen stays open so another attempt can be made.
        assertFalse(activity.isFinishing());
    }
}
