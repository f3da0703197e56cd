/*
 * Sets the remittance account activity up fully and checks its title bar. The title view is found
 * through the library module's R class, while the back arrow uses the app's own R id. Clicking the
 * visible back arrow must put the activity into the finishing state.
 */
package com.beltetia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.beltetia.client.activity.remittance_account.RemittanceAccountActivity;
import com.lorvonix.app_crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The remittance account screen opens with its title, and its back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class RemittanceAccountActivityTest {

    @Test
    public void showsTitleAndBackCloses() {
        ActivityController<RemittanceAccountActivity> controller =
                Robolectric.buildActivity(RemittanceAccountActivity.class).setup();
        RemittanceAccountActivity activity = controller.get();
        // The title id lives in com.lorvonix.lib.rn.R rather than the app's R, so the lookup has
        // to use that class.
        TextView title = (TextView) activity.findViewById(com.lorvonix.lib.rn.R.id.title);
        assertEquals(activity.getString(R.string.remittance_account1), title.getText().toString());
        View back = activity.findViewById(R.id.backImageView);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
