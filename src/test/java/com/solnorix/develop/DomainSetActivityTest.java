/*
 * Runs the developer domain screen in the test environment, types an address into its catch-all
 * row and saves it. It then switches to production and checks that the screen does not stay open.
 */
package com.solnorix.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;

import db.DomainConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Developer domain screen: saves an override outside production, closes at once in production. */
@RunWith(RobolectricTestRunner.class)
public class DomainSetActivityTest {

    @After
    public void restore() {
        // The environment is process-wide static state; resetting it to production keeps the test
        // setting from reaching other tests.
        AppEnvironment.setEnvironment(AppEnvironment.Environment.PRODUCTION);
    }

    @Test
    public void savesTypedDomainAndRefusesInProduction() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppEnvironment.setEnvironment(AppEnvironment.Environment.TEST);
        DomainSetActivity activity = Robolectric.buildActivity(DomainSetActivity.class).setup().get();

        LinearLayout rows = activity.domainList;
        // The catch-all row is expected to be the last child of the list, as the assertion below
        // confirms by its label.
        LinearLayout last = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        String type = ((TextView) last.findViewById(R.id.domain_type_text)).getText().toString();
        assertEquals(activity.getString(R.string.all_domain), type);
        ((EditText) last.findViewById(R.id.new_domain_edit)).setText("  http://localhost:8080 ");
        activity.modifyButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("http://localhost:8080", DomainConfigManager.getInstance().getDomain(type));

        AppEnvironment.setEnvironment(AppEnvironment.Environment.PRODUCTION);
        assertTrue(Robolectric.buildActivity(DomainSetActivity.class).setup().get().isFinishing());
    }
}
