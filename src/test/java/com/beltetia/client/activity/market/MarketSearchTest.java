/*
 * Taps the search button twice on the market search screen. The first tap, with an empty keyword,
 * must only toast. The second, after a keyword is typed, must start the result list. The test then
 * builds that list from the started intent and polls until the backend's answer fills it.
 */
package com.beltetia.client.activity.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beltetia.client.bean.CrmopUser;
import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedInBackend;
import toast2.ToastHub;

/**
 * The market search: an empty keyword is refused with a hint; a keyword opens the result list,
 * which shows the merchants the backend finds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketSearchTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void searchesMerchantsByKeyword() throws Exception {
        MarketSearchActivity search = Robolectric.buildActivity(MarketSearchActivity.class).setup().get();
        // With the keyword field empty, the button only shows the hint toast, so no activity is
        // started.
        search.findViewById(R.id.searchButton).performClick();
        assertEquals(search.getString(R.string.inputSearchCriteria),
                ToastHub.getMainController().currentToast.textView.getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.userNameEditText)).setText("13900000002");
        // A non-empty keyword makes the same button start the result list. The intent it starts is
        // used below to build that screen.
        search.findViewById(R.id.searchButton).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchMarketListActivity.class.getName(), open.getComponent().getClassName());

        SearchMarketListActivity list = Robolectric.buildActivity(SearchMarketListActivity.class, open).setup().get();
        ListView view = list.findViewById(R.id.lv_profile);
        // The list may or may not wrap its adapter for header views. Either way, rows reads the
        // data adapter, so header rows are not counted.
        ListAdapter rows = view.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter() : view.getAdapter();
        // Polls for up to about five seconds until the adapter has rows. Exactly one match is
        // expected, and its realName is checked.
        for (int i = 0; i < 500 && rows.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows.getCount());
        assertEquals("李四", ((CrmopUser) rows.getItem(0)).realName);
    }
}
