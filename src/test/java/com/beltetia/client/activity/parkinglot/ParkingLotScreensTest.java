/*
 * Tests the parking-lot screens against the signed-in backend rule, covering the main tiles, the
 * lot, owner and manager lists, lot info with its photo, the owner's account and adding a manager.
 * Screens are built from the intents a previous screen queued, so each test follows the user's
 * path without launching anything. The tap, rows and await helpers are shared with other tests.
 * The await helper's loop runs the main looper and sleeps so that backend answers reach the
 * screens.
 */
package com.beltetia.client.activity.parkinglot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.beltetia.client.bean.parkinglot.ParkingListInfo;
import com.beltetia.client.bean.parkinglot.ParkingLotManager;
import com.beltetia.client.bean.parkinglot.ParkingLotOwner;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import testsupport.Gallery;
import testsupport.SignedInBackend;
import testsupport.Sight;

/** The parking-lot screens against the backend replacement: the main tiles, lists, the lot (with a photo) and its facilities, its owner's account and a manager. */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotScreensTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void mainOpensTheLotListWhereADisabledLotIsDeleted() throws Exception {
        ParkingLotMainActivity main = Robolectric.buildActivity(ParkingLotMainActivity.class).setup().get();
        // The tile is found by its visible label; its started intent then builds the lot list.
        tap(main, "停车场管理");
        ParkingSearchListActivity list = Robolectric.buildActivity(ParkingSearchListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        await(() -> rows(view).getCount() == 2);
        assertEquals("北一环停车场", ((ParkingListInfo) rows(view).getItem(1)).parkingName);

        // The long-press handler is called directly for row 1, and the confirm dialog's positive
        // button does the delete.
        view.getOnItemLongClickListener().onItemLongClick(view, null, 1, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same list drops to one row in place, before any reload.
        await(() -> rows(view).getCount() == 1);
        // A fresh list with seach_type "2" must show only the remaining lot.
        ParkingSearchListActivity again = Robolectric.buildActivity(ParkingSearchListActivity.class,
                new Intent().putExtra("seach_type", "2")).setup().get();
        ListView left = (ListView) again.findViewById(R.id.lv_data);
        await(() -> rows(left).getCount() == 1);
        assertEquals("仙林货车停车场", ((ParkingListInfo) rows(left).getItem(0)).parkingName);
    }

    @Test
    public void searchConditionListsTheMatchingOwners() throws Exception {
        // businessType "1" makes the search list owners; searching by contact name must return the
        // owner's user name.
        ParkingSearchConditionActivity condition = Robolectric.buildActivity(ParkingSearchConditionActivity.class,
                new Intent().putExtra("businessType", "1")).setup().get();
        ((EditText) condition.findViewById(R.id.et_search_condition)).setText("周九");
        condition.findViewById(R.id.btn_searchButton).performClick();
        ParkingSearchListActivity list = Robolectric.buildActivity(ParkingSearchListActivity.class,
                shadowOf(condition).getNextStartedActivity()).setup().get();
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        await(() -> rows(view).getCount() == 1);
        assertEquals("zhoujiu", ((ParkingLotOwner) rows(view).getItem(0)).getUserName());
    }

    @Test
    public void lotInfoLoadsAndSavesTheLot() throws Exception {
        ParkingLotInfoActivity info = openLot();
        EditText amount = (EditText) info.findViewById(R.id.et_amount);
        // The amount field shows 120 only once the lot has loaded; filling it earlier would be
        // overwritten.
        await(() -> "120".equals(amount.getText().toString()));
        assertEquals("仙林货车停车场", ((EditText) info.findViewById(R.id.et_parking_name)).getText().toString());
        amount.setText("150");
        Gallery.pick(info, info.findViewById(R.id.img_parking_homepage));
        // The count is taken after the pick, so the one extra stored file must come from the
        // submit.
        int files = backend.server.store.files.size();
        info.findViewById(R.id.rb_yes_oil).performClick(); // the lot has no gas station yet
        Sight.tap(info.findViewById(R.id.btn_submit));
        await(info::isFinishing);
        assertEquals(files + 1, backend.server.store.files.size()); // the lot's front photo
        ParkingLotInfoActivity again = openLot();
        EditText saved = (EditText) again.findViewById(R.id.et_amount);
        await(() -> "150".equals(saved.getText().toString()));
        // The reopened lot must keep the gas-station choice made before submit.
        assertEquals(R.id.rb_yes_oil, ((RadioGroup) again.findViewById(R.id.rg_oil_station)).getCheckedRadioButtonId());
    }

    @Test
    public void accountLoadsAndSavesTheOwner() throws Exception {
        ParkingLotAccountActivity account = openAccount();
        EditText company = (EditText) account.findViewById(R.id.et_companyName);
        // Any text in the company field means the owner has loaded.
        await(() -> company.getText().length() > 0);
        assertEquals("周九", ((EditText) account.findViewById(R.id.et_contactor)).getText().toString());
        company.setText("仙林停车集团");
        Sight.tap(account.findViewById(R.id.btn_submit));
        await(account::isFinishing);
        EditText saved = (EditText) openAccount().findViewById(R.id.et_companyName);
        await(() -> "仙林停车集团".equals(saved.getText().toString()));
    }

    @Test
    public void managerIsAddedToTheChosenLot() throws Exception {
        ParkingLotManagerActivity manager = Robolectric.buildActivity(ParkingLotManagerActivity.class).setup().get();
        manager.findViewById(R.id.btn_choose).performClick();
        // The chooser starts the search list for a result; the test builds that list from the
        // intent and passes its result back by hand below.
        Intent search = shadowOf(manager).getNextStartedActivityForResult().intent;
        ParkingSearchListActivity list = Robolectric.buildActivity(ParkingSearchListActivity.class, search).setup().get();
        ListView view = (ListView) list.findViewById(R.id.lv_data);
        await(() -> rows(view).getCount() == 2);
        // Row 0 is the lot the manager is attached to, checked below as park id 1.
        view.performItemClick(null, 0, 0);
        shadowOf(manager).receiveResult(search, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("仙林货车停车场", ((EditText) manager.findViewById(R.id.et_parking_name)).getText().toString());
        ((EditText) manager.findViewById(R.id.et_username)).setText("xianlin02");
        ((EditText) manager.findViewById(R.id.et_contact)).setText("王二");
        ((EditText) manager.findViewById(R.id.et_phone)).setText("13900000032");
        ((EditText) manager.findViewById(R.id.et_password)).setText("secret8");
        manager.findViewById(R.id.btn_submit).performClick();
        await(manager::isFinishing);
        // seach_type "3" lists managers; the new one follows the seeded manager as row 1.
        ParkingSearchListActivity managers = Robolectric.buildActivity(ParkingSearchListActivity.class,
                new Intent().putExtra("seach_type", "3")).setup().get();
        ListView rows = (ListView) managers.findViewById(R.id.lv_data);
        await(() -> rows(rows).getCount() == 2);
        ParkingLotManager added = (ParkingLotManager) rows(rows).getItem(1);
        assertEquals("xianlin02", added.getUserName());
        assertEquals(1L, added.getParkId());
    }

    private static ParkingLotInfoActivity openLot() {
        return Robolectric.buildActivity(ParkingLotInfoActivity.class,
                new Intent().putExtra("id", 1L).putExtra("isModify", true)).setup().get();
    }

    private static ParkingLotAccountActivity openAccount() {
        return Robolectric.buildActivity(ParkingLotAccountActivity.class,
                new Intent().putExtra("userId", 9201L).putExtra("isModify", true)).setup().get();
    }

    /** Taps the row that shows the label, as a user finds it. */
    public static void tap(Activity screen, String label) {
        // findViewsWithText searches the whole window, and a TextView matches when its text
        // contains the label, ignoring case.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The first match is used; with no match get(0) throws IndexOutOfBoundsException.
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
    }

    static ListAdapter rows(ListView view) {
        ListAdapter a = view.getAdapter();
        // Header or footer views wrap the adapter; unwrapping keeps item positions and counts to
        // the data rows.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each pass, so a condition already true returns at once;
        // otherwise each pass runs queued main-looper work and sleeps 10 ms, up to 500 times.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A condition still false after the last pass fails the test here.
        assertTrue(done.getAsBoolean());
    }
}
