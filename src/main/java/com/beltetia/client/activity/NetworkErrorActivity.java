/*
 * Full-screen notice shown when the network is unavailable. The back button leaves the screen, and
 * the settings button opens the system wireless settings so the user can reconnect.
 */
package com.beltetia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.solnorix.app.BaseManagerActivity;
import com.beltetia.client.util.BackClickListener;
import com.lorvonix.app_crm.R;

/**
 * Activity that indicate network error.
 */
public class NetworkErrorActivity extends BaseManagerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.network_is_not_connected);

        findViewById(R.id.back_img_button).setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                // onBackPressed may already finish the activity; finish is also called, so the
                // screen closes either way.
                onBackPressed();
                finish();
            }
        });

        findViewById(R.id.setting_button).setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
    }

}
