/*
 * Base screen for searching drivers or consignors: a SearchBar above a swipe-menu list with an
 * empty-state text. setupView binds views, then calls the subclass's initAdapter and initListeners
 * in that order, so subclass code can rely on the fields being set. The activity is the bar's
 * SearchListener; subclasses override doSearch and doClear, and switch between the list and the
 * empty state with showList and showEmpty.
 */
package com.beltetia.client.searchdriverorconsignor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

public abstract class BaseSearchDriverConsignorActivity extends AdminBaseActivity implements SearchListener {

    protected SearchBar searchBar = null;
    protected SwipeMenuListView listView = null;
    protected TextView emptyView = null;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_base_search_driver_consignor;
    }

    @Override
    protected void setupView() {
        super.setupView();
        bindViews();
        initAdapter();
        initListeners();
    }

    protected void bindViews() {
        this.searchBar = (SearchBar) findViewById(R.id.sv_search_view);
        searchBar.setSearchListener(this);
        this.listView = (SwipeMenuListView) findViewById(R.id.lv_list_view);
        this.emptyView = (TextView) findViewById(R.id.tv_no_data);
        bindEmptyViewClick();
    }

    protected void bindEmptyViewClick() {
        // The retry click is attached only if the empty view is visible at bind time; showEmpty
        // does not attach one later.
        if(emptyView != null && emptyView.getVisibility() == View.VISIBLE){
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retries with the trimmed text from getSearchText.
                    doSearch(searchBar.getSearchText());
                }
            });
        }
    }

    protected abstract void initAdapter();

    protected abstract void initListeners();

    @Override
    public void doSearch(String key) {
        LogUtil.d(getClass().getName(), "doSearch");
    }

    @Override
    public void doClear() {
        LogUtil.d(getClass().getName(), "doClear");
    }

    /**
     * Both show methods need bindViews to have run, since they dereference listView and emptyView.
     */
    protected void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    protected void showEmpty(String errorMsg) {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // A null or empty message falls back to the no_data string.
        if(!TextUtils.isEmpty(errorMsg)){
            emptyView.setText(errorMsg);
        } else {
            emptyView.setText(getString(R.string.no_data));
        }
    }

}
