/*
 * Shows a company customer's vehicles in a paged swipe list, with rows of customer details above
 * it. setupView binds the views and reads the intent extras; when a customer is present, it builds
 * the list task for the first page and adds the info rows. The task's success callback advances
 * the page counter and passes the vehicles to showVehicles, which fills the adapter. The footer
 * pull asks for the next page. Tapping a row's buy action launches an order carrying the customer
 * and the plate. The title button opens the add-vehicle screen for the "GPSY" package type.
 */
package com.beltetia.client.activity.enterprise_users;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.feederuser.FeederVehicle;
import com.beltetia.client.enterprise.bean.CompanyAdminBean;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.view.KeyValueTextView;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import collection.CollectionUtils;
import vehicle.VehicleListTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseGpsVehicleListActivity extends AdminBaseActivity
        implements VehicleListAdapter2.BuyGpsListener {

    /**
     * Page number for the next request. It starts at 1 and is only incremented, in the load
     * success handler.
     */
    private int page = 1;

    /**
     * Package id from the intent, -1 when the extra is absent. It is forwarded to the add-vehicle
     * screen and to OrderLauncher.
     */
    private long comboId = -1;

    /**
     * Package type from the intent. It is handed to the adapter and decides whether the title's
     * right button is shown.
     */
    private String comboType;

    /**
     * Customer from the intent. When it is null, readIntentExtras loads no vehicles and adds no
     * info rows.
     */
    private CompanyAdminBean customerInfo;
    private VehicleListAdapter2 vehicleAdapter;

    @Bind(R.id.ll_customer_info)
    LinearLayout mLlCustomerInfo;
    @Bind(R.id.swipemenu_listview)
    SwipeMenuListView mSwipemenuListview;


    @Override
    protected int getContentViewLayout() {
        return R.layout.enterprise_vehicle_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.enterprise_user;
    }

    @Override
    protected void setupView() {
        // Views are bound before readIntentExtras, which adds rows to mLlCustomerInfo and so needs
        // that field set.
        ButterKnife.bind(this);
        super.setupView();

        readIntentExtras();

        // The adapter starts with an empty list; rows are added only through showVehicles.
        vehicleAdapter = new VehicleListAdapter2(this, new ArrayList<FeederVehicle>(), this, comboType);
        mSwipemenuListview.setAdapter(vehicleAdapter);
        // Header pull refresh is turned off, so new data comes only from the footer pull.
        mSwipemenuListview.setHeaderRefreshEnalbe(false);

        // Only the "GPSY" type keeps the right button, labelled for adding a GPS vehicle; every
        // other type, including null, hides it.
        if ("GPSY".equals(comboType)) {
            mTitleBarWidget.setRightBtnText(getString(R.string.add_gps_vehicle));
        } else {
            mTitleBarWidget.setRightBtnVisibility(View.GONE);
        }

    }

    private void readIntentExtras() {
        comboId = getIntent().getLongExtra("combo_id", -1);
        comboType = getIntent().getStringExtra("combo_type");
        customerInfo = (CompanyAdminBean) getIntent().getSerializableExtra("customer_info");
        if (customerInfo != null) {
            loadVehicles(true, customerInfo.getUserId());
            showCustomerInfo();
        }

    }

    /**
     * For a company customer, this adds an email row and a contact row holding the legal person.
     * Otherwise it adds one contact row holding the real name. In both cases it then appends a
     * phone-number row.
     */
    private void showCustomerInfo() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) getResources().getDimension(R.dimen.dimen_5), (int) getResources()
                .getDimension(R.dimen.dimen_5), (int) getResources().getDimension(R.dimen.dimen_5), (int) getResources()
                .getDimension(R.dimen.dimen_5));
        CompanyAdminBean.CompanyEntity company = customerInfo.company;
        if (company != null) {
            KeyValueTextView textView = new KeyValueTextView(this);
            textView.setKeyDecsText(getString(R.string.company_email));
            textView.setValueText(company.email);

            KeyValueTextView view = new KeyValueTextView(this);
            view.setKeyDecsText(getString(R.string.hcb_store_contact));
            view.setValueText(company.legalPerson);

            mLlCustomerInfo.addView(textView);
            mLlCustomerInfo.addView(view);
        } else {
            KeyValueTextView textView = new KeyValueTextView(this);
            textView.setKeyDecsText(getString(R.string.hcb_store_contact));
            textView.setValueText(customerInfo.realname);
            mLlCustomerInfo.addView(textView);
        }
        KeyValueTextView textView = new KeyValueTextView(this);
        textView.setKeyDecsText(getString(R.string.phone_number));
        textView.setValueText(customerInfo.getMobile());
        mLlCustomerInfo.addView(textView);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mSwipemenuListview.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // refresh is false here, so showVehicles appends the next page instead of clearing
                // the list.
                loadVehicles(false, customerInfo.getUserId());
            }
        });
    }

    private void loadVehicles(boolean refresh, Long userId) {
        // The task is built with the current page and a page size of 10. The refresh flag passed
        // here is read back in the success handler.
        new VehicleListTask(this, userId, page, 10, refresh) {
            @Override
            protected void onSucceed(Object result) {
                handleVehicles((List<FeederVehicle>) result);
            }

            protected void handleVehicles(List<FeederVehicle> vehicles) {
                super.onSucceed(vehicles);
                // The footer padding is reset on success and on error alike.
                mSwipemenuListview.resetFooterPadding();
                page++;
                // refresh flag held by the task
                showVehicles(isRefresh, vehicles);
            }

            @Override
            protected void onError() {
                super.onError();
                mSwipemenuListview.resetFooterPadding();
            }
        };
    }

    @Override
    public void onRightBtnClick(View btn_right) {
        super.onRightBtnClick(btn_right);
        // The add screen receives the same package id and customer that this screen was opened
        // with.
        Intent intent = new Intent(this, EnterPriseAddGpsVehicleActivity.class);
        intent.putExtra("combo_id", comboId);
        intent.putExtra("customer_info", customerInfo);
        startActivity(intent);
    }

    @Override
    public void buyGps(int position) {
        // The order data starts from the customer's JSON, and the tapped vehicle's plate number
        // and plate color are added to it.
        JSONObject addtionInfo = CompanyOrderJson.toJson(customerInfo);
        FeederVehicle item = vehicleAdapter.getItem(position);
        try {
            addtionInfo.put("vehicleNumber", item.plateNumber);
            addtionInfo.put("vehiclePlateType", item.plateNumberColor);
        } catch (JSONException e) {
            // A JSONException is only logged, and the order is still launched with whatever keys
            // were added before it.
            e.printStackTrace();
        }

        HashMap<String, Object> extraData = new HashMap<>();

        // The plate values are also sent as a separate map, next to the JSON string.
        extraData.put("plateNumberColor", item.plateNumberColor);
        extraData.put("plateNumber", item.plateNumber);

        OrderLauncher.launch(this, 2, addtionInfo.toString(), comboId, extraData);
    }

    /**
     * On refresh, the adapter is cleared before the new rows are added. A null page, or one
     * shorter than the 10 requested, turns off footer paging. For example, 23 vehicles arrive as
     * pages of 10, 10 and 3, and the third page disables the footer. If the adapter is still empty
     * afterwards, the not-available text is shown.
     */
    private void showVehicles(boolean refresh, List<FeederVehicle> vehicles) {
        if (refresh) {
            vehicleAdapter.clearData();
        }
        if (!CollectionUtils.isEmpty(vehicles)) {
            vehicleAdapter.addData(vehicles);
        }
        if (vehicles == null || vehicles.size() < 10) {
            mSwipemenuListview.setRefreshFooterEnable(false);
        }
        if (vehicleAdapter.getCount() <= 0) {
            mSwipemenuListview.setEmpty(getString(R.string.not_available));
        }

    }

}
