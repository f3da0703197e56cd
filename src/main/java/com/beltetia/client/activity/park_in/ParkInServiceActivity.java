/*
 * Menu screen whose six views each start another activity when tapped. The two device rows both
 * open ParkDeviceListActivity and are told apart by the DEVICETYPE extra. setupView,
 * registerListeners, getContentViewLayout and getTitleResourceId override AdminBaseActivity hooks.
 * setupView fills the fields that registerListeners dereferences, so it must run first.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

public class ParkInServiceActivity extends AdminBaseActivity {

    @Bind(R.id.ll_addPark)
    LinearLayout mAddPark;

    @Bind(R.id.ll_modifyPark)
    LinearLayout mModifyPark;

    @Bind(R.id.ll_openPark)
    LinearLayout mOpenPark;

    @Bind(R.id.tv_opened_park)
    TextView mOpenedPark;

    @Bind(R.id.ll_device_manage)
    LinearLayout mDeviceManage;

    @Bind(R.id.ll_device_search)
    LinearLayout mDeviceSearch;

    /**
     * Extra key and its two values sent to ParkDeviceListActivity: 1 from the manage row, 2 from
     * the search row.
     */
    public static final String DEVICETYPE = "DeviceType";
    public static final int DEVICE_MANAGE = 1;
    public static final int DEVICE_SEARCH = 2;

    @Override
    protected void setupView() {

        // Binds the views that the click listeners below are attached to.
        ButterKnife.bind(this);
    }

    @Override
    protected void registerListeners() {
        mAddPark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(ParkInServiceActivity.this, AddParkActivity.class));
            }
        });

        // Opens the paged park list, where tapping a park loads it and opens it for modification.
        mModifyPark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(ParkInServiceActivity.this,
                        ParkInListActivity.class));
            }
        });

        mOpenPark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(ParkInServiceActivity.this, OpenParkActivity.class));
            }
        });

        // Opens ParkInfoSelector, the sub-menu for info collection and for the lists of opened
        // parks.
        mOpenedPark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(ParkInServiceActivity.this,
                        ParkInfoSelector.class));
            }
        });

        // Both device rows open the same screen with a different DEVICETYPE value.
        mDeviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParkInServiceActivity.this, ParkDeviceListActivity.class);
                intent.putExtra(DEVICETYPE, DEVICE_MANAGE);
                startActivity(intent);
            }
        });

        mDeviceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ParkInServiceActivity.this, ParkDeviceListActivity.class);
                intent.putExtra(DEVICETYPE, DEVICE_SEARCH);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.park_in_service;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.data_collection;
    }

}
