/*
 * Routes an incoming intent according to the activity currently on top, then closes itself. With
 * no live top activity, or with the splash screen on top, the intent goes through the splash
 * launch path. With the login screen on top, it goes through the login path. Otherwise a matching
 * action opens a plugin's driver-registration screen. Every branch calls finish() within onCreate.
 */
package com.beltetia.client.activity.driver_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.app.ActivityManager;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.helper.LaunchHelper;
import com.beltetia.client.helper.GridSpanSizeLookup;

public class EnterBridgeActivity extends Activity {

    public static final String ETC_JUMP_TO_DRIVER_REGISTER = "activity.driver_service.UserProfileBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(EnterBridgeActivity.class.getSimpleName(), "onCreate");

        Activity topActivity = ActivityManager.getInstance().getTopActivity();
        Intent intent = getIntent();

        // A missing or finishing top activity leaves no usable screen, so null is passed as the
        // launch source.
        if (topActivity == null || topActivity.isFinishing()) {
            LogUtil.debug(EnterBridgeActivity.class.getSimpleName(), "first");
            LaunchHelper.launchFromSplash(null, intent);
            finish();
        } else {
            if (LaunchHelper.splashActivityClass == topActivity.getClass()) {
                LogUtil.debug(EnterBridgeActivity.class.getSimpleName(), "onSplash");
                LaunchHelper.launchFromSplash(topActivity, intent);
                finish();
            } else if (LaunchHelper.loginActivityClass == topActivity.getClass()) {
                LogUtil.debug(EnterBridgeActivity.class.getSimpleName(), "onLogin");
                LaunchHelper.launchFromLogin(topActivity, intent);
                finish();
            } else {
                LogUtil.debug(EnterBridgeActivity.class.getSimpleName(), "app completed ");
                // Any other action is dropped, and the bridge just finishes.
                if (ETC_JUMP_TO_DRIVER_REGISTER.equals(intent.getAction())) {
                    GridSpanSizeLookup.openPlugin(this, "com.solnorix.phantom.plugin.hcbuserinfomanage",
                            "com.solnorix.hcbuserinfomanage.driver.register.activity.DriverQuicklyRegisterActivity");
                }
                finish();
            }
        }
    }
}
