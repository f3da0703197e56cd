/*
 * Builds a pager page in code: a FrameLayout wrapping a SwipeMenuListView whose SellerAdapter is
 * filled by SellerListTask. The constructor wires pull-down, pull-up and row-click listeners, then
 * starts the first load. load(true) asks for page 1 and, on success, clears the rows before adding
 * the reply. load(false) asks for the page counter and appends. Only success callbacks move the
 * counter, so a failed pull-up retries the same page next time.
 */
package com.beltetia.client.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetia.client.activity.market.bean.MerChantBean;
import com.beltetia.client.task.CrmopBaseTask;
import com.google.gson.reflect.TypeToken;
import com.lorvonix.app_crm.R;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.model.AddressComponent;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import collection.CollectionUtils;
import listadapter.ListAdapterBase;
import location.LocationCache;

/**
 * One tab of MarketActivity: the market's merchants (sellers), 15 a page. The "nearby" tab
 * (MarketActivity.STATUS_NEARBY) sends the last cached location so the nearest come first; the
 * "mine" tab (STATUS_MINE) lists those the signed-in user added. The first page loads when the
 * page is made; pull down reloads, pull up appends the next page. A row opens the store's details.
 * The page holds the list, and its empty text when the list is empty.
 */
public class MarketPageFragment {

    /**
     * Also the test for more pages: a reply shorter than this turns pull-up off.
     */
    private static final int PAGE_SIZE = 15;

    private final Activity activity;
    private final int status;
    private final FrameLayout view;
    private final SwipeMenuListView listView;
    private final SellerAdapter adapter;
    /**
     * Next page for pull-up; 1 at first and reset to 2 by each successful refresh.
     */
    private int page = 1;

    public MarketPageFragment(Activity activity, int status) {
        this.activity = activity;
        this.status = status;
        listView = new SwipeMenuListView(activity);
        view = new FrameLayout(activity);
        view.addView(listView);
        adapter = new SellerAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                load(true);
            }
        });
        listView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                load(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The seller's id goes as an int extra, with its title and its address text, or
                // null when it has no address.
                MerChantBean seller = adapter.getItem((int) id);
                Intent intent = new Intent(MarketPageFragment.this.activity, StoreDetailActivity.class);
                intent.putExtra(StoreDetailActivity.INTENT_STORE, (int) seller.id);
                intent.putExtra(StoreDetailActivity.INTENT_TITLE, seller.title);
                intent.putExtra(StoreDetailActivity.INTENT_ADDRESS, seller.address == null ? null : seller.address.addr);
                MarketPageFragment.this.activity.startActivity(intent);
            }
        });
        // Loads page 1 at once, so making the page already starts a network request.
        load(true);
    }

    public View getView() {
        return view;
    }

    private void load(final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("status", status);
        // A refresh always asks for page 1. Otherwise the counter is used, e.g. a refresh sets it
        // to 2, then two pull-ups request pages 2 and 3 and leave it at 4.
        params.put("pn", isRefresh ? 1 : page);
        params.put("ps", PAGE_SIZE);
        AddressComponent location = LocationCache.getCachedLocation();
        // Coordinates go only for the nearby tab, and only when a location is cached; otherwise
        // the request is sent without them.
        if (status == MarketActivity.STATUS_NEARBY && location != null) {
            params.put("lng", location.getLongitude());
            params.put("lat", location.getLatitude());
        }
        new SellerListTask(activity) {
            @Override
            protected void onSucceed(Object result) {
                List<MerChantBean> sellers = (List<MerChantBean>) result;
                if (isRefresh) {
                    // Set to 2 because page 1 has just arrived; the old rows are cleared before
                    // the new ones are added.
                    page = 2;
                    adapter.clearData();
                    listView.finishHeaderRefresh();
                } else {
                    // A pull-up advances the counter even when its page came back empty.
                    page++;
                    listView.hideFooter();
                }
                if (!CollectionUtils.isEmpty(sellers)) {
                    adapter.addData(sellers);
                }
                // Pull-up stays on only after a full page, e.g. 15 sellers keep it on and 9 turn
                // it off.
                listView.setRefreshFooterEnable(!CollectionUtils.isEmpty(sellers) && sellers.size() >= PAGE_SIZE);
                // The empty text is set only when no rows at all remain.
                if (adapter.getCount() == 0) {
                    listView.setEmpty(activity.getString(R.string.not_available));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError() {
                // On failure only the spinner is ended; the rows and the page counter are kept.
                if (isRefresh) {
                    listView.finishHeaderRefresh();
                } else {
                    listView.hideFooter();
                }
            }
        }.execute(new MapTaskRequest(params));
    }

    /** The sellers of one tab's page: "status" (0 nearby, 1 mine), "pn", "ps", and "lng"/"lat" when known. */
    private static class SellerListTask extends CrmopBaseTask<List<MerChantBean>> {

        SellerListTask(Activity activity) {
            super(activity);
        }

        @Override
        public String getRemoteServiceAPIUrl() {
            return "/mobile/seller/list";
        }

        @Override
        public Type getResultType() {
            // The TypeToken keeps the element type so Gson builds MerChantBean objects, not maps.
            return new TypeToken<List<MerChantBean>>() {
            }.getType();
        }

        @Override
        protected boolean isShowProgressDialog() {
            return false;
        }
    }

    /** A seller a row: its name, and its address. */
    private static class SellerAdapter extends ListAdapterBase<MerChantBean> {

        SellerAdapter(Activity activity) {
            // Starts with its own empty list; rows arrive only through addData in load.
            super(activity, new ArrayList<MerChantBean>());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.belta_two_line_item, null);
            }
            MerChantBean seller = getItem(position);
            ((TextView) convertView.findViewById(R.id.belta_item_title)).setText(seller.title);
            ((TextView) convertView.findViewById(R.id.belta_item_detail)).setText(seller.address == null ? "" : seller.address.addr);
            return convertView;
        }
    }
}
