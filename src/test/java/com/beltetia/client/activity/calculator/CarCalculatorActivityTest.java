/*
 * Opens the truck-loan calculator under a signed-in backend rule that serves the fee table. Each
 * test waits for the served insurance rate to appear, types price, term and down payment, then
 * taps start to fill the result list. The checks cover the rates chosen for the 20 % tier, the
 * equal-installment payment with the served rate and with a typed one, refusal of a third decimal,
 * and the equal-principal monthly rows when the calculator is opened from the service tools. text
 * and type work on the activity field, which each test sets first.
 */
package com.beltetia.client.activity.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltetia.client.activity.main.ServiceToolsActivity;
import com.beltetia.client.activity.parkinglot.ParkingLotScreensTest;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedInBackend;
import testsupport.Sight;

/** The truck-loan calculator, opened from the service tools, with the fee table that the backend replacement serves. */
@RunWith(RobolectricTestRunner.class)
public class CarCalculatorActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");
    /**
     * Null until a test builds the calculator; text and type dereference it.
     */
    CarCalculatorActivity activity;

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void type(int id, String s) {
        ((EditText) activity.findViewById(id)).setText(s);
    }

    @Test
    public void equalInstallmentsUseTheServedRatesForDownPaymentAndPeriod() throws Exception {
        activity = Robolectric.buildActivity(CarCalculatorActivity.class).setup().get();
        // Polls up to 500 × 10 ms, about 5 s, idling the main looper so the served fee table can
        // land; the insurance field stays empty until it does.
        for (int i = 0; i < 500 && text(R.id.edit_insurance).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("8.00", text(R.id.edit_insurance)); // the served insurance rate, not the built-in 9

        type(R.id.edit_price_total, "300000");
        type(R.id.edit_loan_mouth, "36");
        type(R.id.edit_down_payment, "20"); // the 20 % tier: margin 12 %, commission 2.5 %, 36 months at 12 %
        assertEquals("12.00", text(R.id.edit_margin_ratio));
        assertEquals("2.50", text(R.id.edit_guarantee_ratio));
        assertEquals("12.00", text(R.id.edit_rate));

        Sight.tap(activity.findViewById(R.id.btn_start));
        ListView list = activity.findViewById(R.id.lv_list);
        ListAdapter rows = list.getAdapter();
        // Twelve result rows; row 10 is the monthly payment 240,000 × 0.01 / (1 − 1.01^−36) ≈
        // 7,971.43, where 240,000 is 300,000 less 20 % down.
        assertEquals(12, rows.getCount());
        // Idling runs the posted scroll before Sight.seen checks the last row.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Sight.seen(list.getChildAt(11))); // the form scrolls down to the last result
        assertEquals("2,500.00", ((CarCalculatorActivity.CalculatorItem) rows.getItem(7)).getContent()); // investigation, 36 months
        assertEquals("1,800.00", ((CarCalculatorActivity.CalculatorItem) rows.getItem(8)).getContent()); // GPS, 36 months
        // 240,000 financed at 1 % a month over 36 months
        assertEquals("7,971.43", ((CarCalculatorActivity.CalculatorItem) rows.getItem(10)).getContent());
    }

    /** Opens the calculator with the served fee table, for 300,000 over 36 months at 20 % down. */
    void openFor300000() throws Exception {
        activity = Robolectric.buildActivity(CarCalculatorActivity.class).setup().get();
        for (int i = 0; i < 500 && text(R.id.edit_insurance).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        type(R.id.edit_price_total, "300000");
        type(R.id.edit_loan_mouth, "36");
        type(R.id.edit_down_payment, "20");
    }

    @Test
    public void theTypedRateIsTheOneUsed() throws Exception {
        openFor300000();
        // Typed after the down payment, so it replaces the tier's 12 %. At 0.005 a month, 240,000
        // × 0.005 / (1 − 1.005^−36) ≈ 7,301.26.
        type(R.id.edit_rate, "6");
        Sight.tap(activity.findViewById(R.id.btn_start));
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lv_list)).getAdapter();
        // 240,000 financed at the typed 6 % a year (0.5 % a month) over 36 months
        assertEquals("7,301.26", ((CarCalculatorActivity.CalculatorItem) rows.getItem(10)).getContent());
    }

    @Test
    public void aPastedThirdDecimalIsRefused() throws Exception {
        openFor300000();
        type(R.id.edit_rate, "6");
        // The second setText must be refused and leave the earlier "6", so two decimals is the
        // most the rate field keeps.
        type(R.id.edit_rate, "6.125");
        assertEquals("6", text(R.id.edit_rate));
    }

    @Test
    public void equalPrincipalListsEachMonthsPaymentFromTheServiceTools() throws Exception {
        ServiceToolsActivity tools = Robolectric.buildActivity(ServiceToolsActivity.class).setup().get();
        // The shared helper taps the tool whose text is the calculator title; the started intent
        // is then captured to build the calculator.
        ParkingLotScreensTest.tap(tools, tools.getString(R.string.calculator_title));
        activity = Robolectric.buildActivity(CarCalculatorActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && text(R.id.edit_insurance).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Spinner loanType = activity.findViewById(R.id.sp_loan_type);
        // The listener is called directly with position 1, because the spinner's popup is not
        // driven here.
        loanType.getOnItemSelectedListener().onItemSelected(loanType, null, 1, 1); // equal principal
        type(R.id.edit_price_total, "300000");
        type(R.id.edit_loan_mouth, "36");
        type(R.id.edit_down_payment, "20");

        activity.findViewById(R.id.btn_start).performClick();
        ListAdapter rows = ((ListView) activity.findViewById(R.id.lv_list)).getAdapter();
        // With 36 monthly rows at the end of the list, count − 35 is the second month.
        CarCalculatorActivity.CalculatorItem second = (CarCalculatorActivity.CalculatorItem) rows.getItem(rows.getCount() - 35);
        // 240,000 financed: 6,666.67 of principal a month, plus 1 % on what is still owed
        assertEquals(activity.getString(R.string.calculator_permonth, 2), second.getTitle());
        // Month 2 is 240,000 / 36 = 6,666.67 of principal plus 1 % of the 233,333.33 still owed
        // (2,333.33), giving 9,000.00.
        assertEquals("9,000.00", second.getContent());
    }
}
