/*
 * Searches consignors by keyword and opens an order flow for a tapped result. The business type is
 * read from the launching intent as a string and parsed to an int. A search sends the keyword in a
 * map to a background task, and its success callback refills the list adapter and sets the empty
 * and footer states. Tapping a row takes the bean from the adapter and hands it to the order
 * launcher in a form chosen by the business type.
 */
package com.beltetia.client.activity.consignor_service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solnorix.httptask.task.MapTaskRequest;
import com.beltetia.client.adapter.SearchConsignorAdapter;
import com.beltetia.client.bean.consignor_services.ConsignorBean;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.searchdriverorconsignor.BaseSearchDriverConsignorActivity;
import com.lorvonix.app_crm.R;

import errorlog.ExceptionLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchConsignorActivity extends BaseSearchDriverConsignorActivity {


    private SearchConsignorAdapter adapter;
    /**
     * Stays 0 when the extra is missing or not a number, and 0 matches no case in
     * openConsignorDetail, so taps then open nothing.
     */
    private int businessType = 0;

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        // A null or non-numeric extra makes parseInt throw NumberFormatException, which is caught
        // here and reported, leaving businessType at its default.
        try {
            String type = getIntent().getStringExtra("business_type");
            businessType = Integer.parseInt(type);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionLogger.report(e);
        }
    }

    @Override
    protected void initAdapter() {
        searchBar.setInputHint(getString(R.string.hint_search_visit));
    }

    @Override
    protected void initListeners() {
        // The adapter starts empty and is filled only through replaceData after a search, and both
        // header and footer refresh are turned off.
        adapter = new SearchConsignorAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setRefreshFooterEnable(false);
        listView.setHeaderRefreshEnalbe(false);

    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is looked up by the row id cast to int, not by position, and a null
                // result is ignored.
                ConsignorBean item = adapter.getItem((int)id);
                if (item != null) {
                    openConsignorDetail(item);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls read the newest extras.
        setIntent(intent);
    }

    private void openConsignorDetail(ConsignorBean item) {
        switch (businessType) {
            case 9:
                // Both cases serialize the consignor through CompanyOrderJson; type 9 also passes
                // default params and a null map, while type 10 uses the shorter overload.
                OrderLauncher.launch((Context) this, 1, CompanyOrderJson.fromConsignor(item).toString()
                        , CompanyOrderJson.defaultParams(), (Map)null);
                break;
            case 10:
                OrderLauncher.launch(this, 1, CompanyOrderJson.fromConsignor(item).toString());
                break;
            default:
                break;
        }
    }

    /**
     * 按关键字搜索货主
     */
    @Override
    public void doSearch(String searchText) {
        // Null or empty text shows a toast and sends no request.
        if (TextUtils.isEmpty(searchText)) {
            showToast(getString(R.string.input_search_null));
            return;
        }
        searchConsignors(searchText);
    }

    private void searchConsignors(final String searchText) {
        Map<String, Object> searchMap = new HashMap<>();
        searchMap.put("keyword", searchText);
        new searchtask.SearchConsignorTask<List<ConsignorBean>>(this) {

            @Override
            protected void onSucceed(List<ConsignorBean> list) {
                super.onSucceed(list);
                listView.finishHeaderRefresh();
                adapter.replaceData(list);

                // The empty message is set only when no results came back and no empty view is
                // already on screen.
                if(adapter.getCount() == 0 && (listView.getEmptyView() == null || !listView.getEmptyView().isShown())){
                    listView.setEmpty(getString(R.string.not_available));
                }
                // A null list or fewer than 15 results, for example 14, keeps the load-more footer
                // off.
                if (list == null || list.size() < 15) {
                    listView.setRefreshFooterEnable(false);
                }

            }
        }.execute(new MapTaskRequest(searchMap));
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.search_consignor;
    }

    @Override
    public String getAlias() {
        return getString(R.string.pv_search_consignor);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_package_product_module);
    }
}
