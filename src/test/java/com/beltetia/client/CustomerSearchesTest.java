/*
 * Exercises the merchant client's search screens under Robolectric, with the SignedInBackend rule
 * providing a signed-in session and the answers. Each test builds its activity with the intent
 * extras that screen reads, types into the search field and clicks the search button. It then
 * polls with await, which sleeps and drains the main looper until the adapter or dialog reaches
 * the expected state. Lists count a header and a footer around the matches, so one match gives
 * three items, with the match at position 1. Later steps reuse earlier results, such as the found
 * company that is passed on to the vehicle screens.
 */
package com.beltetia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.client.activity.consignor_service.NewSearchConsignorActivity;
import com.beltetia.client.activity.driver_service.SearchDriverListActivity;
import com.beltetia.client.activity.enterprise_users.EnterPriseAddGpsVehicleActivity;
import com.beltetia.client.activity.enterprise_users.EnterpriseGpsVehicleListActivity;
import com.beltetia.client.adapter.SearchConsignorAdapter;
import com.beltetia.client.bean.consignor_services.ConsignorBean;
import com.beltetia.client.bean.uc_new_driver.NewDriverInfo;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.enterprise.activity.SearchEnterpriseListActivity;
import com.beltetia.client.enterprise.bean.CompanyAdminBean;
import com.lorvonix.app_crm.R;
import com.solnorix.widget.titlebar.WLQQTitleBarWidget;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import dialog.BaseDialog;
import testsupport.SignedInBackend;
import testsupport.Sight;

/** The customer searches of the merchant client (drivers, consignors, enterprises) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchesTest {

    /**
     * JUnit runs this rule around every test, so each screen starts signed in.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    /**
     * Polls up to 500 times, sleeping 10 ms and then idling the main looper so answers posted from
     * other threads get delivered; after about five seconds the final assert fails without a
     * message.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The text of the app's latest toast (the main toast controller's). */
    private static String toastText() {
        // Reads the text view inside the controller's current toast, which gives the message shown
        // most recently through that controller.
        return toast2.ToastHub.getMainController().currentToast.textView.getText().toString();
    }

    /**
     * All the search screens here share the et_search and tv_search ids, so one helper serves them
     * all.
     */
    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void driverWithUnfinishedLoanCheckGetsAWarningFirst() throws Exception {
        SearchDriverListActivity activity = Robolectric.buildActivity(SearchDriverListActivity.class,
                new Intent().putExtra("business_type", "1")).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list_view);
        search(activity, "王五");
        await(() -> list.getAdapter().getCount() == 3); // header, the driver, footer
        // Position 1 is the driver row, just past the header at 0.
        list.performItemClick(null, 1, 0);
        // The warning appears asynchronously, so the test polls for it instead of checking once.
        await(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog().isShowing());
        BaseDialog warning = (BaseDialog) ShadowDialog.getLatestDialog();
        warning.rightButton.performClick(); // cancel: no order
        assertTrue(!warning.isShowing());
    }

    @Test
    public void aDriverSearchWhileThePreviousOneLoadsShowsTheNewMatches() throws Exception {
        SearchDriverListActivity activity = Robolectric.buildActivity(SearchDriverListActivity.class,
                new Intent().putExtra("business_type", "1")).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list_view);
        search(activity, "王五");
        search(activity, "赵六"); // before the first answer
        // Waits for a single match carrying the second query's name.
        await(() -> list.getAdapter().getCount() == 3
                && "赵六".equals(((NewDriverInfo) list.getAdapter().getItem(1)).getRealname()));
        // Waits 100 ms more and idles again, so a late answer to the first query has had time to
        // replace the list if it were going to.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must still show the second query's match after that extra wait.
        assertEquals("赵六", ((NewDriverInfo) list.getAdapter().getItem(1)).getRealname());
    }

    @Test
    public void consignorSearchListsTheMatches() throws Exception {
        NewSearchConsignorActivity activity = Robolectric.buildActivity(NewSearchConsignorActivity.class,
                new Intent().putExtra("business_type", "10")).setup().get();
        final ListView list = activity.findViewById(R.id.lv_list_view);
        // An empty query is refused at once with a toast, without waiting on any search request.
        search(activity, "");
        assertEquals(activity.getString(R.string.input_search_null), toastText());
        search(activity, "孙");
        await(() -> list.getAdapter().getCount() == 3);
        // Item 1 is the match, and its mobile number is the one the backend supplies for this
        // query.
        assertEquals("13900000005", ((ConsignorBean) list.getAdapter().getItem(1)).mobile);
        // Tapping the title bar's left container must finish the activity.
        Sight.tap(((WLQQTitleBarWidget) activity.findViewById(R.id.title_bar)).simpleTitleBar.leftContainer);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConsignorRowNamesTheSouthChinaDomain() {
        NewSearchConsignorActivity activity = Robolectric.buildActivity(NewSearchConsignorActivity.class,
                new Intent().putExtra("business_type", "10")).setup().get();
        ConsignorBean consignor = new ConsignorBean();
        // Looks up the domain code by its name; the row must turn that code back into its display
        // label.
        consignor.domainId = Domain.getCodeByName("huanan");
        // Builds the row straight from the adapter with a one-item list, so no search request is
        // involved.
        View row = new SearchConsignorAdapter(activity, new ArrayList<>(Collections.singletonList(consignor)))
                .getView(0, null, (ListView) activity.findViewById(R.id.lv_list_view));
        assertEquals("华南", ((TextView) row.findViewById(R.id.tv_domain)).getText().toString());
    }

    @Test
    public void enterpriseFoundThenItsGpsVehiclesAndABoundPlateIsRefused() throws Exception {
        SearchEnterpriseListActivity search = Robolectric.buildActivity(SearchEnterpriseListActivity.class,
                new Intent().putExtra("businessType", "1")).setup().get();
        final ListView found = search.findViewById(R.id.lv_list_view);
        search(search, "hengda");
        await(() -> found.getAdapter().getCount() == 3);
        CompanyAdminBean company = (CompanyAdminBean) found.getAdapter().getItem(1);
        assertEquals("恒达物流有限公司", company.company.name);

        // The found company goes to both vehicle screens as the customer_info extra, together with
        // combo_id 7.
        Intent withCustomer = new Intent().putExtra("customer_info", company).putExtra("combo_id", 7L);
        EnterpriseGpsVehicleListActivity vehicles = Robolectric.buildActivity(EnterpriseGpsVehicleListActivity.class,
                withCustomer).setup().get();
        final ListView rows = vehicles.findViewById(R.id.swipemenu_listview);
        // The vehicle list loads by itself when the screen is set up, with no search typed.
        await(() -> rows.getAdapter().getCount() == 4);

        EnterPriseAddGpsVehicleActivity add = Robolectric.buildActivity(EnterPriseAddGpsVehicleActivity.class,
                withCustomer).setup().get();
        add.findViewById(R.id.btn_submit).performClick(); // the form's own check: no plate yet
        assertEquals(add.getString(R.string.truckNUmNull), toastText());
        // The picker screen is never run; the test hands its result, position 1, straight back to
        // the form.
        add.findViewById(R.id.rl_plate_type).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("position", 1));
        final EditText plate = add.findViewById(R.id.et_plate_number);
        // This plate is already bound, so once the form checks it the field must show the
        // vehicle_has_bind error.
        plate.setText("苏A10002");
        await(() -> plate.getError() != null);
        assertEquals(add.getString(R.string.vehicle_has_bind), plate.getError().toString());
    }
}
