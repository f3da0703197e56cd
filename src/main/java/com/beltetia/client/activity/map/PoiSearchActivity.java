/*
 * Searches AMap points of interest by keyword within a city code passed in by start, and returns
 * the chosen place to the caller as a PoiResult under POI_RESULT. Each typed or submitted keyword
 * starts a new paged search, and a footer refresh loads the next page. Replies to superseded
 * queries are dropped by comparing them against the query field. Choosing a search result or a
 * history entry saves it to the front of a history list kept in PoiHistoryStore and trimmed to six
 * entries, then finishes the screen.
 */
package com.beltetia.client.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.helper.ResultChecker;
import com.beltetia.client.searchdriverorconsignor.SearchBar;
import com.beltetia.client.searchdriverorconsignor.SearchListener;
import com.beltetia.client.searchdriverorconsignor.TextChangeListener;
import com.solnorix.widget.WrapHeightGridView;
import com.lorvonix.app_crm.R;

import adapter.CommonAdapter;

import listener.ItemClickListener;

import listener.OnWLClickListener;

import text.StringJoiner;

import collection.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索高德POI界面
 */
public class PoiSearchActivity extends AdminBaseActivity {
    public static final String POI_RESULT = "poi_result";

    /**
     * Intent extra key for the city code; parseIntentExtrasData replaces the empty default with
     * null when the extra is missing.
     */
    private static final String CITY_CODE = "city_code";

    private String cityCode = "";

    /**
     * Next page to request: reset to 0 for a new search and set to one past the page of each
     * successful reply.
     */
    private int pageNum = 0;

    private TextView backView;

    private SearchBar searchBar;

    private SwipeMenuListView listView;

    private LinearLayout historyLayout;

    private TextView cleanHistoryView;

    private WrapHeightGridView historyGrid;

    private TextView emptyView;

    private RelativeLayout searchResultLayout;

    private SearchResultAdapter searchAdapter;

    /**
     * The most recent query; each search replaces it, and a reply is applied only if its own query
     * is still this one.
     */
    private PoiSearch.Query query;

    /**
     * Keyword of the current search, reused by footer refresh to fetch later pages of the same
     * results.
     */
    private String keyword;

    public static void start(Activity activity, String cityCode, int requestCode) {
        Intent intent = new Intent(activity, PoiSearchActivity.class);
        intent.putExtra(CITY_CODE, cityCode);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void parseIntentExtrasData(final Intent intent) {
        super.parseIntentExtrasData(intent);

        cityCode = intent.getStringExtra(CITY_CODE);
    }

    @Override
    protected void setupView() {
        super.setupView();

        backView = (TextView) findViewById(R.id.tv_back);
        searchBar = (SearchBar) findViewById(R.id.search_view);

        listView = (SwipeMenuListView) findViewById(R.id.swipemenu_listview);

        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        cleanHistoryView = (TextView) findViewById(R.id.tv_clean_history);
        historyGrid = (WrapHeightGridView) findViewById(R.id.gridview);

        emptyView = (TextView) findViewById(R.id.tv_no_data);

        searchResultLayout = (RelativeLayout) findViewById(R.id.rl_search_result);

        // Starts empty; doPoiSearch replaces its contents for a new search and appends to them for
        // a further page.
        searchAdapter = new SearchResultAdapter(this, new ArrayList<PoiItem>());

        listView.setAdapter(searchAdapter);
        listView.setEmptyView(emptyView);
        listView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                doPoiSearch(false);
            }
        });

        List<PoiResult> list = PoiHistoryStore.getHistory();
        // With no saved history the panel is hidden; otherwise its grid lists the stored entries.
        if (CollectionUtils.isEmpty(list)) {
            historyLayout.setVisibility(View.GONE);
        }
        else {
            historyGrid.setAdapter(new HistoryAdapter(this, list));
        }
    }

    @Override
    protected void registerListeners() {
        // Relies on setupView having already found the views used here.
        super.registerListeners();

        backView.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                finish();
            }
        });

        cleanHistoryView.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                // Clearing saves an empty list and hides the panel.
                PoiHistoryStore.setHistory(new ArrayList<PoiResult>());
                historyLayout.setVisibility(View.GONE);
            }
        });

        historyGrid.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onWLItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                PoiResult result = (PoiResult) parent.getAdapter().getItem(position);
                // The tapped history entry is saved again, so it moves to the front.
                saveHistory(result);
                finishWithResult(result);
            }
        });

        searchBar.setSearchListener(new SearchListener() {
            @Override
            public void doSearch(String value) {
                search(value);
            }

            @Override
            public void doClear() {
                // Clearing the bar switches from the results panel back to the history panel.
                historyLayout.setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
            }
        });

        // Both a submitted keyword and every text change go through search, so each change starts
        // a new query and earlier replies are discarded.
        searchBar.setTextChangeSearchListener(new TextChangeListener() {
            @Override
            public void onTextChanged(String keyword) {
                search(keyword);
            }
        });

        // Only footer refresh for more pages is used; pull-down refresh is turned off.
        listView.setHeaderRefreshEnalbe(false);
        listView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onWLItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one because a row sits before the data at position 0:
                // tapping the first result arrives as position 1 and reads index 0.
                PoiItem item = searchAdapter.getData().get(position - 1);
                PoiResult result = new PoiResult();
                result.title = item.getTitle();
                result.longitude = item.getLatLonPoint().getLongitude();
                result.latitude = item.getLatLonPoint().getLatitude();

                saveHistory(result);
                finishWithResult(result);
            }
        });
    }


    /**
     * Returns the PoiResult under POI_RESULT with RESULT_OK; AddressChoiceActivity reads it back
     * in onActivityResult.
     */
    private void finishWithResult(PoiResult result) {
        Intent intent = new Intent();
        intent.putExtra(POI_RESULT, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void search(String keyword) {
        // An empty keyword starts nothing and leaves both panels as they are.
        if (!TextUtils.isEmpty(keyword)) {
            historyLayout.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);

            this.keyword = keyword;
            doPoiSearch(true);
        }
    }

    private void saveHistory(PoiResult result) {
        if (result == null) {
            return;
        }

        List<PoiResult> list = PoiHistoryStore.getHistory();
        Iterator<PoiResult> iterator = list.iterator();
        while (iterator.hasNext()) {
            PoiResult temp = iterator.next();
            // Entries equal to the new one are removed first, so a repeated choice moves to the
            // front instead of appearing twice.
            if (result.equals(temp)) {
                iterator.remove();
            }
        }
        list.add(0, result);

        // Only index 6 is removed: with six saved entries and a new place, the list reaches seven
        // after the insert and the oldest is dropped, while choosing a place that is already saved
        // leaves the size unchanged.
        if (list.size() > 6) {
            list.remove(6);
        }

        PoiHistoryStore.setHistory(list);
    }

    private void doPoiSearch(final boolean isNewSearch) {
        // Each call builds a fresh query with an empty category, so a footer refresh also
        // supersedes any earlier query still in flight.
        query = new PoiSearch.Query(keyword, "", cityCode);
        // Pages hold 20 results: the first search requests page 0 and sets pageNum to 1 on
        // success, then the next footer refresh requests page 1 and sets it to 2.
        query.setPageSize(20);

        if (isNewSearch) {
            pageNum = 0;
        }

        query.setPageNum(pageNum);

        // Captured so the listener can tell by identity whether query has since been replaced.
        final PoiSearch.Query currentQuery = query;
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int rCode) {
                // Replies to a query that a later search has superseded are ignored.
                if (currentQuery != query) {
                    return;
                }

                historyLayout.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);

                if (ResultChecker.isSuccess(result, rCode)) {
                    // pageNum follows the page the reply says it answered, not the value used when
                    // the query was sent.
                    pageNum = result.getQuery().getPageNum();
                    pageNum++;

                    if (isNewSearch) {
                        searchAdapter.replaceAll(result.getPois());
                    }
                    else {
                        searchAdapter.addAll(result.getPois());
                    }
                }
                else {
                    // A failed reply hides the footer and leaves pageNum unchanged.
                    listView.hideFooter();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_search_address;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    private class HistoryAdapter extends CommonAdapter<PoiResult> {
        public HistoryAdapter(Context context, List<PoiResult> data) {
            super(context, R.layout.item_customer_history, data);
        }

        @Override
        public View getItemView(int position, View convertView, CommonAdapter<PoiResult>.ViewHolder holder) {

            TextView nameView = (TextView) holder.findView(R.id.tv_name);

            // History rows show only the stored title.
            nameView.setText(mData.get(position).title);

            return convertView;
        }
    }

    private class SearchResultAdapter extends CommonAdapter<PoiItem> {

        public SearchResultAdapter(Context context, List<PoiItem> data) {
            super(context, R.layout.item_search_address, data);
        }

        @Override
        public View getItemView(int position, View convertView, CommonAdapter<PoiItem>.ViewHolder holder) {
            PoiItem item = getData().get(position);

            TextView nameView = (TextView) holder.findView(R.id.tv_address_name);
            TextView addressView = (TextView) holder.findView(R.id.tv_address);

            // The address line joins province, city and snippet through StringJoiner, and the
            // title goes into the name view.
            String address = StringJoiner.join(
                    item.getProvinceName(),
                    item.getCityName(),
                    item.getSnippet());

            addressView.setText(address);
            nameView.setText(item.getTitle());

            return convertView;
        }
    }
}
