/*
 * Shows a paged, pull-to-refresh list of users found by searching with a keyword from the
 * launching intent, and opens an order-manager screen for a tapped user. setupView reads the
 * keyword, installs an empty adapter and starts the first load. A header refresh reloads from the
 * first page and a footer refresh asks for the next one. The page field holds the number of the
 * next page to request: a successful refresh sets it to 2 and each successful footer load
 * increments it, so a failed load leaves it unchanged. Every result set goes through showResults,
 * which clears the list on refresh and appends otherwise.
 */
package com.beltetia.client.activity.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.CrmopUser;
import com.beltetia.client.ordermanager.OrderManagerNavigator;
import com.beltetia.client.ordermanager.OrderUserConverter;
import com.beltetia.client.task.SearchUserFromCrmopTask;
import com.beltetia.client.util.ClickChecker;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import collection.CollectionUtils;

import org.json.JSONObject;

public class SearchMarketListActivity extends AdminBaseActivity {

    /**
     * A page that returns fewer rows than this is treated as the last one, which turns footer
     * loading off.
     */
    private static final int PAGE_SIZE = 15;
    private static final int FIRST_PAGE = 1;

    @Bind(R.id.lv_profile)
    SwipeMenuListView mLvProfile;

    private MarketUserAdapter adapter;

    private int page = FIRST_PAGE;

    private String keyWord = "";

    @Override
    protected void setupView() {
        ButterKnife.bind(this);
        loadKeyWord();
        super.setupView();

        adapter = new MarketUserAdapter(this, new ArrayList<CrmopUser>());
        mLvProfile.setAdapter(adapter);

        loadData(true);
    }

    private void loadKeyWord() {
        keyWord = getIntent().getStringExtra("keyWord");
        // An absent or empty keyword closes the screen, but finish only schedules closing, so the
        // rest of setupView still runs.
        if (TextUtils.isEmpty(keyWord)) {
            finish();
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mLvProfile.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadData(true);
            }
        });
        mLvProfile.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadData(false);
            }
        });

        mLvProfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ClickChecker decides whether this tap is acted on at all.
                if (ClickChecker.canClick(SearchMarketListActivity.this)) {
                    JSONObject obj = OrderUserConverter.toJson(adapter.getItem((int) id));
                    OrderManagerNavigator.start((Context) SearchMarketListActivity.this, 4, obj.toString(),
                            OrderUserConverter.getExtraParam(), (Map) null);
                }
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        // A refresh always asks for the first page and a footer load asks for page; both ask for
        // PAGE_SIZE rows.
        new SearchUserFromCrmopTask(this, isRefresh, keyWord, 22, isRefresh ? FIRST_PAGE : page, PAGE_SIZE) {
            @Override
            protected void onSucceed(Object result) {
                onResultsLoaded((List<CrmopUser>) result);
            }

            protected void onResultsLoaded(List<CrmopUser> results) {
                super.onSucceed(results);
                if (isRefresh) {
                    // The first page has just been shown, so the next footer load must ask for
                    // page 2.
                    page = 2;
                    mLvProfile.finishHeaderRefresh();
                } else {
                    page++;
                    mLvProfile.hideFooter();
                }
                // Footer loading stays on only when this page was full: 15 results enable it,
                // while 9 results or an empty or null list disable it.
                mLvProfile.setRefreshFooterEnable(!CollectionUtils.isEmpty(results) && results.size() >= PAGE_SIZE);
                showResults(isRefresh, results);
            }

            @Override
            protected void onError() {
                super.onError();
                // The page counter is not touched on failure, so the next footer load asks for the
                // same page again; only the refresh indicator is stopped.
                if (isRefresh) {
                    mLvProfile.finishHeaderRefresh();
                } else {
                    mLvProfile.hideFooter();
                }
            }
        };
    }

    private void showResults(boolean isRefresh, List<CrmopUser> orders) {
        if (isRefresh) {
            adapter.clearData();
        }

        if (!CollectionUtils.isEmpty(orders)) {
            adapter.addData(orders);
        }

        // The empty text is set only when the adapter holds nothing and no empty view is already
        // showing.
        if (adapter.getData().size() == 0 && (mLvProfile.getEmptyView() == null || !mLvProfile.getEmptyView().isShown())) {
            mLvProfile.setEmpty(this.getString(R.string.not_available));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.search_market_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.market_list;
    }
}
