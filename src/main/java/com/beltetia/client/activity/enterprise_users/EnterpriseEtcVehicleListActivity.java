/*
 * Lists a company customer's vehicles ten at a time and lets each row start a combo purchase order
 * for that vehicle. Extras supply the customer and combo id. When a customer is present, the first
 * page is loaded and contact rows are added. Paging is footer-driven, using the id of the last
 * vehicle received as the cursor for the next request. `buyCombo`, called back by the adapter,
 * converts the row's ETC plate type into the code used in the order and launches it.
 */
package com.beltetia.client.activity.enterprise_users;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.enterprise.bean.CompanyAdminBean;
import com.beltetia.client.enterprise.bean.CompanyVehicle;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.ordermanager.TruckLicensePlateAdapter;
import com.beltetia.client.view.KeyValueTextView;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vehicletask.VehicleListTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseEtcVehicleListActivity extends AdminBaseActivity implements VehicleListAdapter.OnBuyComboListener {

    @Bind(R.id.ll_customer_info)
    LinearLayout mLlCustomerInfo;
    @Bind(R.id.swipemenu_listview)
    SwipeMenuListView mSwipemenuListview;

    private CompanyAdminBean customer;
    VehicleListAdapter adapter;
    /**
     * Id of the last vehicle loaded, sent as "preId". Starting at 0 requests the first page.
     */
    private long pageCursor = 0;
    private long comboId = -1;

    @Override
    protected void setupView() {
        ButterKnife.bind(this);
        super.setupView();
        loadIntentExtras();
        adapter = new VehicleListAdapter(this, new ArrayList<CompanyVehicle>(), this);
        mSwipemenuListview.setAdapter(adapter);
        // Only footer paging is used; pull-down refresh is off, so the cursor never resets during
        // the screen's life.
        mSwipemenuListview.setHeaderRefreshEnalbe(false);
    }


    private void loadIntentExtras() {
        comboId = getIntent().getLongExtra("combo_id", -1);
        customer = (CompanyAdminBean) getIntent().getSerializableExtra("userProfile");
        // Without a "userProfile" extra, no vehicles load and no contact rows are added.
        if (null != customer) {
            loadVehicles(customer.getUserId());
            addCustomerInfoViews();
        }
    }


    private void addCustomerInfoViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                (int) getResources().getDimension(R.dimen.dimen_5),
                (int) getResources().getDimension(R.dimen.dimen_5),
                (int) getResources().getDimension(R.dimen.dimen_5),
                (int) getResources().getDimension(R.dimen.dimen_5)
        );
        CompanyAdminBean.CompanyEntity enterprise = customer.company;
        // Company customers show email and legal person, while others show their real name under
        // the same contact label. Both cases end with the phone row.
        if (enterprise != null) {
            KeyValueTextView emailView = new KeyValueTextView(this);
            emailView.setKeyDecsText(getString(R.string.company_email));
            emailView.setValueText(enterprise.email);
            KeyValueTextView userName = new KeyValueTextView(this);
            userName.setKeyDecsText(getString(R.string.hcb_store_contact));
            userName.setValueText(enterprise.legalPerson);
            mLlCustomerInfo.addView(emailView);
            mLlCustomerInfo.addView(userName);
        } else {
            KeyValueTextView userName = new KeyValueTextView(this);
            userName.setKeyDecsText(getString(R.string.hcb_store_contact));
            userName.setValueText(customer.realname);
            mLlCustomerInfo.addView(userName);
        }
        KeyValueTextView phoneNumber = new KeyValueTextView(this);
        phoneNumber.setKeyDecsText(getString(R.string.phone_number));
        phoneNumber.setValueText(customer.getMobile());
        mLlCustomerInfo.addView(phoneNumber);
    }

    @Override
    public void buyCombo(int position) {
        CompanyVehicle companyVehicle = adapter.getItem(position);
        // Yellow is the default plate colour. A non-empty numeric ETC type replaces it with the
        // mapped code, and non-numeric text leaves yellow in place.
        int plateNumberColor = TruckLicensePlateAdapter.YELLOW.getPlateTypeInUc();
        String plateNoTypeInETC = companyVehicle.plateNoTypeInETC;
        if (!TextUtils.isEmpty(plateNoTypeInETC)) {
            try {
                plateNumberColor = TruckLicensePlateAdapter.getByPlateTypeInEtc(Integer.parseInt(plateNoTypeInETC)).getPlateTypeInUc();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("plateNumberColor", plateNumberColor);
        requestMap.put("plateNumber", companyVehicle.getVanNumber());
        JSONObject orderJson = CompanyOrderJson.toOrderJson(customer);
        // A JSON failure is only logged, and the order still launches with whatever fields were
        // added.
        try {
            orderJson.put("vehicleNumber", companyVehicle.getVanNumber());
            orderJson.put("vehiclePlateType", plateNumberColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OrderLauncher.launch(this, 2, orderJson.toString(), comboId, requestMap);
    }


    @Override
    protected void registerListeners() {
        super.registerListeners();
        mSwipemenuListview.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadVehicles(customer.getUserId());
            }
        });
    }

    private void loadVehicles(Long uid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", uid);
        params.put("preId", pageCursor);
        params.put("count", 10);
        // Success and error both reset the footer padding, so the footer's loading state clears
        // either way.
        VehicleListTask task = new VehicleListTask(this) {
            @Override
            protected void onSucceed(Object result) {
                handleVehicleList((List<CompanyVehicle>) result);
            }

            protected void handleVehicleList(List<CompanyVehicle> result) {
                super.onSucceed(result);
                mSwipemenuListview.resetFooterPadding();
                onVehiclesLoaded(result);
            }

            @Override
            protected void onError() {
                super.onError();
                mSwipemenuListview.resetFooterPadding();
            }

        };
        task.execute(new MapTaskRequest(params));
    }

    private void onVehiclesLoaded(List<CompanyVehicle> vehicles) {
        // Example: a page of 10 whose last id is 57 makes the next request send preId 57. An empty
        // page keeps the old cursor.
        if (!vehicles.isEmpty()) {
            pageCursor = vehicles.get(vehicles.size() - 1).getId();
        }
        adapter.setVehicles(vehicles);
        // A short page such as 4 items is taken as the end of the list, and footer loading stops.
        if (vehicles.size() < 10) {
            mSwipemenuListview.setRefreshFooterEnable(false);
        }
        // The empty message depends on the adapter's total count, not on this page alone.
        if (adapter.getCount() <= 0) {
            mSwipemenuListview.setEmpty(getString(R.string.not_available));
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.enterprise_vehicle_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.enterprise_user;
    }
}
