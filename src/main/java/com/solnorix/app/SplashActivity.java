/*
 * Abstract launch activity that initializes the app and records a launch event before subclasses
 * route to login or home.
 */
package com.solnorix.app;

import analytics.AnalyticsTracker;

import android.content.Intent;
import android.os.Bundle;

import startup.AppInitializer;

public abstract class SplashActivity extends BaseManagerActivity {

    public static final String TAG = "SplashActivity";

    /*跳转到 Homeactivity时是哪里启动高*/
    public static final String SPLASH_START_FROM_TAG = "SplashActivity_From_TAG";
    /*首页消息提醒进入*/
    public static final int START_FROM_SUBSCRI_TIPS = 1;
    /*默认为首页*/
    public static final int START_FROM_TABLE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization runs on every onCreate, before the launch event is tracked.
        AppInitializer.init(getApplicationContext());
        Intent i = getIntent();
        // A missing extra counts as START_FROM_TABLE, so ordinary launches are tracked and
        // START_FROM_SUBSCRI_TIPS launches are not.
        int from = i.getIntExtra(SPLASH_START_FROM_TAG, START_FROM_TABLE);
        if (from == START_FROM_TABLE) {
            AnalyticsTracker.getInstance().trackEvent("launch", "from", "from", "home");
        }
    }

    public abstract void openLoginActivity();

    public abstract void openHomeActivity();

}
