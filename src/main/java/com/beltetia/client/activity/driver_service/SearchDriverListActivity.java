/*
 * Shows a searchable, paged list of drivers and opens an order screen for a driver when one is
 * tapped. A search builds a keyword params map, hands it to a DriverListManager and restarts
 * paging. The manager runs the requests and notifies the observer set up in setupView, which
 * copies the manager's whole item list into the adapter and allows footer loading only while the
 * manager is idle. Header and footer pulls call refresh and loadNextPage on that same manager. The
 * business_type extra decides what a tap does: type 1 may first run a loaner check, and type 2
 * opens the order directly.
 */
package com.beltetia.client.activity.driver_service;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.Notifier;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.driver_service.manager.AbsListManager;
import com.beltetia.client.activity.driver_service.manager.DriverListManager;
import com.beltetia.client.bean.blank_note.LoanerInfo;
import com.beltetia.client.bean.uc_new_driver.NewDriverInfo;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.searchdriverorconsignor.SearchBar;
import com.beltetia.client.searchdriverorconsignor.SearchListener;
import com.lorvonix.app_crm.R;

import dialog.BaseDialog;
import dialog.DialogHelper;

import dialoglistener.DialogButtonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import toast.ToastHelper;

import loaner.LoanerInfoTask;

/**
 * 司机列表activity.
 */
public class SearchDriverListActivity extends AdminBaseActivity implements
        SearchListener {

    private SwipeMenuListView listView;

    private DriverListAdapter adapter;
    private DriverListManager listManager;
    /**
     * Parsed from the business_type extra. Only 1 and 2 select a tap behaviour in
     * handleDriverSelected; any other value, including 0 after a parse failure, makes taps do
     * nothing.
     */
    private int businessType;
    protected Notifier.Observer listener;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_driver_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.driver_search;
    }

    @Override
    protected void parseIntentExtrasData(Intent data) {
        super.parseIntentExtrasData(data);
        String tempBusinessType = getIntent().getStringExtra("business_type");
        try {
            // A missing extra reaches parseInt as null, which also throws NumberFormatException,
            // so a missing value and a non-numeric value both end up as 0.
            businessType = Integer.parseInt(tempBusinessType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            businessType = 0;
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        SearchBar searchBar = (SearchBar) findViewById(R.id.sv_search_view);
        // The adapter starts empty, and rows arrive only through the manager observer below.
        adapter = new DriverListAdapter(this, new ArrayList<NewDriverInfo>());
        listView = (SwipeMenuListView) findViewById(R.id.lv_list_view);
        listView.setAdapter(adapter);

        listManager = new DriverListManager();

        searchBar.setSearchListener(this);
        searchBar.setInputHint(getString(R.string.hint_phone_number));
        listener = new Notifier.Observer() {
            @Override
            public void onChanged(Object data) {
                // Both branches replace the whole adapter content because the manager keeps the
                // accumulated list. After a load-more of page 2, for example, its items already
                // hold pages 1 and 2.
                if (listManager.getAction() == AbsListManager.Action.REFRESH) {
                    adapter.removeAll();
                    adapter.addAll(listManager.getItems());
                    listView.setRefreshFooterEnable(listManager.isIdle());
                    listView.finishHeaderRefresh();
                } else if (listManager.getAction() == AbsListManager.Action.LOAD_MORE) {
                    adapter.removeAll();
                    adapter.addAll(listManager.getItems());
                    // Only the load-more branch hides the footer; the refresh branch closes the
                    // header instead.
                    listView.hideFooter();
                    listView.setRefreshFooterEnable(listManager.isIdle());
                }
                // This runs for every notification, cancel and error ones included. The footer is
                // therefore enabled only in IDLE, and after ERROR or ALL_LOADED only a header
                // refresh can load again.
                listView.setRefreshFooterEnable(listManager.isIdle());
            }
        };
        // Registered once here; the manager calls it on every later state change.
        listManager.addObserver(listener);
    }


    @Override
    protected void registerListeners() {
        super.registerListeners();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewDriverInfo newDriverInfo = adapter.getItem((int) id);
                handleDriverSelected(newDriverInfo);
            }
        });
        listView.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // The manager ignores this unless it is IDLE, so repeated footer pulls during a
                // load start no second request.
                listManager.loadNextPage(SearchDriverListActivity.this);
            }
        });
        listView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // Pulling the header restarts at the first page and replaces the list; the manager
                // drops the pull while a page is loading.
                listManager.refresh(SearchDriverListActivity.this);
            }
        });
    }

    private void handleDriverSelected(NewDriverInfo newDriverInfo) {
        if (businessType == 1) {
            selectDriver(newDriverInfo);
        } else if (2 == businessType) {
            startOrderDetail(newDriverInfo);
        }
    }

    @Override
    public void doSearch(String enteredText) {
        // Empty input is ignored and the current results stay on screen. Each search replaces the
        // previous params map and restarts from the first page, also while a page is loading.
        if (!TextUtils.isEmpty(enteredText)) {
            HashMap<String, Object> queryParams = buildSearchParams(enteredText);
            listManager.setParams(queryParams);
            listManager.reset();
            listManager.refresh(this);
        }
    }

    @Override
    public void doClear() {
        // Clearing the bar only logs. The list and the manager's stored params stay as they were,
        // so the next header refresh still uses the last keyword.
        LogUtil.debug("doClear");
    }

    @NonNull
    private HashMap<String, Object> buildSearchParams(@NonNull String enteredText) {
        final HashMap<String, Object> queryParams = new HashMap<>();
        // Only the keyword is set here; the manager writes the page size and page number keys into
        // this same map on every load.
        queryParams.put("keyword", enteredText);
        return queryParams;
    }

    private void selectDriver(NewDriverInfo selectedDriver) {
        if (selectedDriver != null) {
            // Remote config decides whether the loaner check runs. A missing key falls back to
            // "true", and only the exact lowercase string "true" enables the check, so "TRUE" or
            // "1" go straight to the order screen.
            String enableCheckBlank = AppOnlineConfig.getInstance()
                    .getString("check_blank", "true");
            if (Boolean.TRUE.toString().equals(enableCheckBlank)) {
                queryLoanerInfo(selectedDriver);
            } else {
                startOrderActivity(selectedDriver);
            }
        } else {
            ToastHelper.getInstance().showToast(R.string.choose_user_null);
        }
    }

    private void queryLoanerInfo(final NewDriverInfo driver) {
        Map<String, Object> parameterMap = new HashMap<>();
        // The uid joins the domain code and the driver id with an underscore, so code C and id 42
        // give "C_42".
        parameterMap.put("uid", String.format("%s_%s", Domain.WLQQ.getCode(), driver.getId()));

        LoanerInfoTask requestTask = new LoanerInfoTask(this) {
            protected void onSucceed(Object data) {
                // The cast assumes the task reports a LoanerInfo on success.
                LoanerInfo loanerInfo = (LoanerInfo) data;
                handleLoanerInfo(loanerInfo);
            }

            protected void handleLoanerInfo(LoanerInfo loanerInfo) {
                super.onSucceed(loanerInfo);
                String loanerStatus = loanerInfo.getStatus();
                // Only the verification_data_uncompleted status shows the warning; any other
                // status, null included, opens the order screen.
                if (!LoanerInfo.LoanerStatus.verification_data_uncompleted.toString().equals(loanerStatus)) {
                    startOrderActivity(driver);
                } else {
                    showVerificationFailDialog(driver);
                }
            }

            @Override
            protected void onError() {
                super.onError();
                // A failed lookup shows the same warning as incomplete data, so the user can still
                // choose to continue.
                showVerificationFailDialog(driver);
            }

            @Override
            public boolean isSilent() {
                return true;
            }
        };
        requestTask.execute(new MapTaskRequest(parameterMap));
    }

    private void showVerificationFailDialog(final NewDriverInfo driver) {
        DialogParams params = new DialogParams(getString(R.string.prompt),
                                               Html.fromHtml(getResources().getString(R.string.loaner_verification_info_fail)),
                                               DialogLevel.IMPORTANT,
                                               getString(R.string.continue_to_next),
                                               getString(com.solnorix.map.R.string.cancel));
        // The left button opens the order anyway and then dismisses; the right button only closes
        // the dialog, and the driver is not used.
        DialogHelper.create(this, params, new DialogButtonListener() {

            @Override
            public void onRightBtnClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onLeftBtnClick(BaseDialog dialog, View view) {
                startOrderActivity(driver);
                dialog.dismiss();
            }

        }).show();
    }

    private void startOrderActivity(NewDriverInfo driver) {
        // Unlike startOrderDetail, this overload also passes the default order params and a null
        // map; both build the order JSON from the driver.
        OrderLauncher.launch((Context) this, 0, CompanyOrderJson.create(driver).toString(),
                             CompanyOrderJson.getDefaultParam(), (Map) null);
    }

    private void startOrderDetail(NewDriverInfo driver) {
        OrderLauncher.launch(this, 0, CompanyOrderJson.create(driver).toString());
    }

}
