/*
 * Lets an admin look up one enterprise account by username and open an order or package screen for
 * it. A search from the bar or a pull-down refresh runs search, which sends the keyword through a
 * CompanyAdminTask and lists the at most one company returned. Tapping that row stores it in
 * selectedCompany and, by businessType, starts the order flow. When a combo picker returns with
 * request code 17, onActivityResult uses the same selectedCompany to open the GPS, order or ETC
 * screen whose code list holds the combo.
 */
package com.beltetia.client.enterprise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.swipemenulistview.OnHeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.enterprise_users.EnterpriseEtcVehicleListActivity;
import com.beltetia.client.activity.enterprise_users.EnterpriseGpsVehicleListActivity;
import com.beltetia.client.enterprise.bean.CompanyAdminBean;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.searchdriverorconsignor.SearchBar;
import com.beltetia.client.searchdriverorconsignor.SearchListener;
import com.lorvonix.app_crm.R;

import combocode.EnterpriseComboCodes;
import companytask.CompanyAdminTask;
import com.solnorix.utils.date.DateTimeUtil;
import errorlog.ExceptionLogger;
import listadapter.ListAdapterBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchEnterpriseListActivity extends AdminBaseActivity implements SearchListener {

    /**
     * Last keyword sent to the server; buildSearchParams reads it, and doClear resets it to null.
     */
    private String searchKeyword;
    private SearchBar searchBar;
    private SwipeMenuListView swipeListView;
    private EnterpriseListAdapter adapter;
    /**
     * Company from the last tapped row; it must be set before a combo result arrives, since
     * onActivityResult passes it on.
     */
    private CompanyAdminBean selectedCompany;
    /**
     * These three lists are filled in setupView and matched against the combo_code the picker
     * returns.
     */
    private final List<String> orderComboCodes = new ArrayList<>();
    private final List<String> gpsComboCodes = new ArrayList<>();
    private final List<String> etcComboCodes = new ArrayList<>();
    /**
     * 1 or 2 chooses what a row tap does; any other value makes a tap do nothing.
     */
    private int businessType;

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        // The extra is a string, so a missing value (parseInt of null) or text such as "abc"
        // throws and falls back to 1, while "2" gives 2. It is read from getIntent(), not from the
        // intent argument.
        try {
            businessType = Integer.parseInt(getIntent().getStringExtra("businessType"));
        } catch (Exception e) {
            businessType = 1;
            e.printStackTrace();
            ExceptionLogger.report(e);
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.enterprise_search_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.enterprise_user_list;
    }

    @Override
    protected void setupView() {
        super.setupView();

        searchBar = (SearchBar) findViewById(R.id.sv_search_view);
        swipeListView = (SwipeMenuListView) findViewById(R.id.lv_list_view);
        searchBar.setSearchListener(this);
        // A search yields at most one company, so there is nothing to load from the footer.
        swipeListView.setRefreshFooterEnable(false);
        adapter = new EnterpriseListAdapter(this, new ArrayList<CompanyAdminBean>());
        swipeListView.setAdapter(adapter);
        gpsComboCodes.addAll(EnterpriseComboCodes.gpsComboCodes());
        orderComboCodes.addAll(EnterpriseComboCodes.orderComboCodes());
        etcComboCodes.addAll(EnterpriseComboCodes.etcComboCodes());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent for code that reads it later.
        setIntent(intent);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        swipeListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A pull-down refresh repeats the search with the text the bar holds now, which
                // may differ from searchKeyword.
                search(searchBar.getSearchText());
            }
        });

        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is cast to an int and used as the adapter index. The company is kept
                // for the combo result in onActivityResult.
                selectedCompany = adapter.getItem((int) id);
                if (businessType == 1) {
                    JSONObject json = CompanyOrderJson.toJson(selectedCompany);
                    // Type 1 opens the order flow with the default combo id, and type 2 below
                    // opens it with no combo. Both pass the company as JSON text and the value 2.
                    OrderLauncher.startWithCombo(SearchEnterpriseListActivity.this, 2, json.toString(), CompanyOrderJson.defaultComboId(), null);
                } else if (businessType == 2) {
                    JSONObject json = CompanyOrderJson.toJson(selectedCompany);
                    OrderLauncher.start(SearchEnterpriseListActivity.this, 2, json.toString());
                }
            }
        });
    }

    @Override
    public void doSearch(String searchText) {
        search(searchText);
    }

    /**
     * Shared by the search bar and the refresh header. Empty or null text only shows a toast and
     * closes the header so the refresh indicator does not stay open.
     */
    private void search(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            showToast(getString(R.string.input_search_null));
            swipeListView.hideHeader();
            return;
        }
        // Must be stored before buildSearchParams runs, since that method reads the field rather
        // than a parameter.
        searchKeyword = searchText;
        loadCompany(buildSearchParams());
    }

    private void loadCompany(HashMap<String, Object> params) {
        CompanyAdminTask task = new CompanyAdminTask(this) {
            @Override
            protected void onSucceed(Object result) {
                // The result is cast straight to CompanyAdminBean and handed to onCompanyLoaded.
                onCompanyLoaded((CompanyAdminBean) result);
            }

            // Replaces the list content with the single company found, if any
            protected void onCompanyLoaded(CompanyAdminBean response) {
                // Runs the base task's success handling with the bean before the list is touched.
                super.onSucceed(response);

                adapter.clearData();
                // Notifying here matters when the response is null: nothing is added, and the list
                // must still show as empty.
                adapter.notifyDataSetChanged();
                if (response != null) {
                    ArrayList<CompanyAdminBean> list = new ArrayList<>();
                    list.add(response);
                    adapter.addData(list);
                }
                // The header is closed on both success and error so a pull-down refresh always
                // ends.
                swipeListView.hideHeader();
            }

            @Override
            protected void onError() {
                super.onError();
                swipeListView.hideHeader();
            }
        };

        MapTaskRequest request = new MapTaskRequest(params);
        task.execute(request);
    }

    private HashMap<String, Object> buildSearchParams() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", searchKeyword);
        return map;
    }

    @Override
    public void doClear() {
        // Only forgets the keyword; the rows already shown stay.
        searchKeyword = null;
    }

    /**
     * Shows each company's username, register time and mobile number in a search_company_item row.
     */
    static class EnterpriseListAdapter extends ListAdapterBase<CompanyAdminBean> {

        public EnterpriseListAdapter(Context context, ArrayList<CompanyAdminBean> items) {
            super(context, items);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and bound once; recycled rows reuse the holder stored in their
            // tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.search_company_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CompanyAdminBean bean = mItems.get(i);
            holder.mTvUsername.setText(bean.getUsername());
            holder.mTvCreateDate.setText(DateTimeUtil.format(bean.getRegisterTime(), "yyyy-MM-dd HH:mm"));
            holder.mTvPhone.setText(bean.getMobile());
            return convertView;
        }

        static class ViewHolder {
            @Bind(R.id.tv_username)
            TextView mTvUsername;
            @Bind(R.id.tv_create_date)
            TextView mTvCreateDate;
            @Bind(R.id.tv_phone)
            TextView mTvPhone;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any request code other than 17 are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 17:
                    // A combo was picked: open the page that matches its kind
                    try {
                        String comboDetail = data.getStringExtra("combo_detail");
                        JSONObject json = new JSONObject(comboDetail);
                        String comboCode = json.getString("combo_code");
                        long comboId = json.getLong("combo_id");
                        String comboType = json.getString("comboTypeCode");
                        // Checked in the order GPS, order, ETC, so a code in more than one list
                        // goes to the first match; a code in none opens nothing.
                        if (gpsComboCodes.contains(comboCode)) {
                            Intent i = new Intent(this, EnterpriseGpsVehicleListActivity.class);
                            i.putExtra("combo_id", comboId);
                            i.putExtra("combo_type", comboType);
                            // The GPS screen also gets the combo type. The ETC screen below gets
                            // only the id and the company, under a different key.
                            i.putExtra("customer_info", selectedCompany);
                            startActivity(i);
                        } else if (orderComboCodes.contains(comboCode)) {
                            OrderLauncher.startWithCombo(this, 2, CompanyOrderJson.toJson(selectedCompany).toString(), comboId, null);
                        } else if (etcComboCodes.contains(comboCode)) {
                            Intent intent = new Intent(this, EnterpriseEtcVehicleListActivity.class);
                            intent.putExtra("combo_id", comboId);
                            intent.putExtra("userProfile", selectedCompany);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed combo_detail is only printed, so no screen
                        // opens.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public String getAlias() {
        return getString(R.string.pv_search_enterprise);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_package_product_module);
    }
}
