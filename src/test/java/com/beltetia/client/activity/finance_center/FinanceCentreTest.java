/*
 * Before each test, signs in a minimal session carrying the backend rule's user id, and clears it
 * afterwards. One test opens the bonus list on a fixed screen size, waits through the shared await
 * and rows helpers for two rows and today's total, then switches to last month. The other opens
 * the loan quota list and checks the second, failed application's status text and visible summary.
 */
package com.beltetia.client.activity.finance_center;

import static com.beltetia.client.activity.park_in.OpenedParksTest.await;
import static com.beltetia.client.activity.park_in.OpenedParksTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltetia.client.bean.finance_center.MyBonus;
import com.lorvonix.app_crm.R;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.SignedInBackend;
import testsupport.Sight;

/** The finance centre of the signed-in user: today's bonus by business type (then last month's), and today's loan quota applications. */
@RunWith(RobolectricTestRunner.class)
public class FinanceCentreTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Before
    public void signIn() {
        Session session = new Session();
        session.user = new SimpleProfile();
        // Copies the rule's user id, so the screens ask for the same user the backend replacement
        // signed in.
        session.user.id = backend.session.userId;
        auth.SessionStore.getInstance().session = session; // as login leaves it (saving needs the native key)
    }

    @After
    public void signOut() {
        // Clears the singleton so this sign-in does not reach later tests.
        auth.SessionStore.getInstance().session = null;
    }

    /**
     * The qualifiers fix a 360 × 720 dp xhdpi screen for this test only.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void bonusListShowsTodaysIncomeByType() throws Exception {
        MyBonusListActivity bonus = Robolectric.buildActivity(MyBonusListActivity.class).setup().get();
        // The shared await repeats the condition until it holds, letting the served rows arrive.
        await(() -> rows(bonus.mSlvData).getCount() == 2);
        assertEquals("200.50", bonus.mTvMonthTotalIncome.getText().toString());
        assertEquals("商户入驻", ((MyBonus) rows(bonus.mSlvData).getItem(1)).getBusinessType());

        Sight.tap(bonus.findViewById(R.id.rb_last_mouth));
        // The total changes to 60.00 only once the last month's reply has loaded.
        await(() -> "60.00".equals(bonus.mTvMonthTotalIncome.getText().toString()));
        assertFalse(((RadioButton) bonus.findViewById(R.id.rb_day)).isChecked()); // one range checked at a time
    }

    @Test
    public void loanQuotaListShowsTodaysApplicationsAndWhyOneFailed() throws Exception {
        MyLoanerQuotaListActivity quotas = Robolectric.buildActivity(MyLoanerQuotaListActivity.class).setup().get();
        ListAdapter rows = rows(quotas.mSlvData);
        await(() -> rows.getCount() == 2);
        // A null convertView makes the adapter inflate a fresh row, so no list layout is needed to
        // read it.
        View failed = rows.getView(1, null, quotas.mSlvData);
        assertEquals("未通过", ((TextView) failed.findViewById(R.id.tv_loaner_status)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_loan_status_summary).getVisibility());
    }
}
