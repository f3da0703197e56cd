/*
 * Adds a seller through AddMerchantTask, then opens the market screen, whose pager holds one list
 * per tab. The test waits until both lists have rows, switches tabs with the radio button, and
 * opens a store from a row. On the store page it waits for the full description and taps the edit
 * button below it. A second test builds the screen with no seller added and looks for the
 * not-available text. Every wait uses the polling helper at the end.
 */
package com.beltetia.client.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltetia.client.activity.market.bean.MerChantBean;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import merchanttask.AddMerchantTask;
import testsupport.SignedInBackend;
import testsupport.Sight;

/**
 * The merchant list: the "nearby" and "mine" tabs list the market's sellers from the backend (the one just
 * added on both); the tab buttons move the pager, and a row opens that store's details from the backend, whose page
 * scrolls to its edit button past a long description. A tab with no sellers says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void listsSellersByTabAndOpensStore() throws Exception {
        // A one-element array carries the new id out of the anonymous callback.
        final long[] sellerId = {0};
        HashMap<String, Object> seller = new HashMap<>();
        seller.put("title", "鲜果店");
        seller.put("mobile", "13900000005");
        seller.put("address", "中山路1号");
        // Forty lines in total: thirty-nine ending in a newline plus one final line.
        String description = "水果\n".repeat(39) + "水果"; // longer than the phone screen
        seller.put("sellerDesp", description);
        new AddMerchantTask(null) {
            @Override
            protected void onSucceed(Object result) {
                sellerId[0] = (Long) result;
            }
        }.execute(seller);
        waitFor(() -> sellerId[0] > 0);

        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ViewPager pager = market.findViewById(R.id.market_view_pager);
        // Each pager page is a group whose first child is its list. Page 0 is the nearby tab and
        // page 1 is the mine tab.
        ListView nearby = (ListView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        ListView mine = (ListView) ((ViewGroup) pager.getChildAt(1)).getChildAt(0);
        // The two tabs load from the backend separately, so the wait covers both.
        waitFor(() -> rows(nearby) > 0 && rows(mine) > 0);
        // List positions count header views first, so the first seller sits at the header count.
        assertEquals("鲜果店", ((MerChantBean) nearby.getItemAtPosition(nearby.getHeaderViewsCount())).title);

        market.findViewById(R.id.btn_mine).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) market.findViewById(R.id.btn_mine)).isChecked());

        int row = mine.getHeaderViewsCount();
        // Clicks the first data row, passing that row's adapter item id.
        mine.performItemClick(null, row, mine.getItemIdAtPosition(row));
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), open.getComponent().getClassName());
        // The store id travels as an int extra. The default of -1 makes a missing extra fail the
        // comparison with the long id.
        assertEquals(sellerId[0], open.getIntExtra(StoreDetailActivity.INTENT_STORE, -1));

        StoreDetailActivity store = Robolectric.buildActivity(StoreDetailActivity.class, open).setup().get();
        TextView shown = store.findViewById(R.id.store_detail_description);
        // The full forty-line description must be shown before the tap below it.
        waitFor(() -> description.equals(shown.getText().toString()));
        assertEquals("中山路1号", ((TextView) store.findViewById(R.id.store_detail_address)).getText().toString());
        Sight.tap(store.findViewById(R.id.store_detail_modify)); // below the description: the page scrolls
        assertEquals(EditMerchantActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTabSaysSo() throws Exception {
        MarketActivity market = Robolectric.buildActivity(MarketActivity.class).setup().get();
        ArrayList<View> empty = new ArrayList<>();
        waitFor(() -> {
            // Each round fills the list afresh from the whole decor view. The wait ends once some
            // view with the not-available text exists and the first one is visible.
            market.getWindow().getDecorView().findViewsWithText(empty, market.getString(R.string.not_available), View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty() && Sight.seen(empty.get(0));
        });
    }

    /**
     * Counts data rows only. The cast assumes the list wraps its adapter for header views, and the
     * wrapped adapter's count leaves the headers out.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Polls the condition up to 500 times, 10 ms apart, draining the main looper each time. It
     * finally asserts the condition, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
