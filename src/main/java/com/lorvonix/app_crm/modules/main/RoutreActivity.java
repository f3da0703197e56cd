/*
 * Routes a deep link without showing any UI. If the URI has a numeric "tab" query parameter, a
 * logged-in user goes straight to HomeActivity with it as the string extra "mytab"; otherwise
 * LoginActivity receives a copy of the incoming intent carrying the same extra. In every case the
 * activity finishes itself.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import login.api.LoginSession;

public class RoutreActivity extends CrmBaseActivity {
    public static final String TAG = RoutreActivity.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSchemaIntent();
        finish();
    }

    private void handleSchemaIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        //打开首页是否跳转到其他页面
        if (!TextUtils.isEmpty(uri.getQueryParameter("tab"))) {
            // A value such as tab=2 becomes the extra "2"; a non-numeric value is
            // ignored and nothing is opened.
            int tab;
            try {
                tab = Integer.parseInt(uri.getQueryParameter("tab"));
            } catch (NumberFormatException e) {
                finish();
                return;
            }
            if (LoginSession.isLoggedIn()) {
                startTarget(HomeActivity.class, tab);
            } else {
                // Cloning keeps the original data URI and extras alongside the added tab.
                Intent newIntent = (Intent) getIntent().clone();
                newIntent.putExtra("mytab", "" + tab);
                LoginActivity.login(this, newIntent);
            }
        }
        finish();
    }

    private void startTarget(Class target, int tab) {
        Intent intent = new Intent(this, target);
        intent.putExtra("mytab", "" + tab);
        startActivity(intent);
    }

}
