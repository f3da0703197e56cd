/*
 * Routes an incoming intent: when logged in it opens the intent's target at once, otherwise it
 * hands a copy to the login flow, and it finishes in both cases so it never stays on screen.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;

import app.util2.IntentJumpHelper;
import login.api.LoginSession;

/**
 * 已登录时直接处理跳转，未登录时先跳转到登录页面进行登录
 */
public class JumpActivity extends CrmBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginSession.isLoggedIn()) {
            IntentJumpHelper.openIntent(this, getIntent());
        } else {
            // A clone is passed so that the login flow keeps its own copy of the pending target
            // while this activity finishes.
            LoginActivity.login(this, (Intent) getIntent().clone());
        }
        finish();
    }
}
