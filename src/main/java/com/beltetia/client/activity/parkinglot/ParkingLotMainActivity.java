/*
 * Parking-lot admin menu whose six tiles each open a search screen with a type code. Four tiles
 * open ParkingSearchListActivity with seach_type 1 to 4. Two tiles open
 * ParkingSearchConditionActivity with businessType 1 or 2. All codes are passed as strings, so
 * whatever reads them gets a String extra, not an int.
 */
package com.beltetia.client.activity.parkinglot;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

public class ParkingLotMainActivity extends AdminBaseActivity {

    /**
     * Binds any ButterKnife-annotated members of this activity to its views.
     */
    @Override
    protected void setupView() {
        ButterKnife.bind(ParkingLotMainActivity.this);
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.parking_lot;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.parking_lot_main;
    }

    /**
     * No listener calls finish, so this menu stays on the back stack under each screen it opens.
     */
    @Override
    protected void registerListeners() {

        findViewById(R.id.ll_park_boss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent boosIntent = new Intent(ParkingLotMainActivity.this, ParkingSearchListActivity.class);
                // The key is spelled seach_type, and all four list tiles use that same spelling.
                boosIntent.putExtra("seach_type", String.valueOf(1));
                startActivity(boosIntent);
            }
        });

        findViewById(R.id.ll_park_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent manageIntent = new Intent(ParkingLotMainActivity.this, ParkingSearchListActivity.class);
                manageIntent.putExtra("seach_type", String.valueOf(2));
                startActivity(manageIntent);
            }
        });

        findViewById(R.id.ll_park_sale_combos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two combo tiles go to the condition screen with a separate businessType key:
                // 1 here, 2 for the callback tile.
                Intent saleComboIntent = new Intent(ParkingLotMainActivity.this, ParkingSearchConditionActivity.class);
                saleComboIntent.putExtra("businessType", String.valueOf(1));
                startActivity(saleComboIntent);
            }
        });

        findViewById(R.id.ll_park_callback_combo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callbackIntent = new Intent(ParkingLotMainActivity.this, ParkingSearchConditionActivity.class);
                callbackIntent.putExtra("businessType", String.valueOf(2));
                startActivity(callbackIntent);
            }
        });

        findViewById(R.id.ll_park_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent managerIntent = new Intent(ParkingLotMainActivity.this, ParkingSearchListActivity.class);
                managerIntent.putExtra("seach_type", String.valueOf(3));
                startActivity(managerIntent);
            }
        });

        findViewById(R.id.ll_parking_fee_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fee-setting tile reuses the list screen with type 4 rather than opening the
                // fee editor directly.
                Intent feeIntent = new Intent(ParkingLotMainActivity.this, ParkingSearchListActivity.class);
                feeIntent.putExtra("seach_type", String.valueOf(4));
                startActivity(feeIntent);
            }
        });
    }
}
