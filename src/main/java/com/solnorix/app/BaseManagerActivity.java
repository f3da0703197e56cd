package com.solnorix.app;

import android.os.Bundle;

/**
 * Base of the library screens: each one enters {@link ActivityManager}'s activity stack when it
 * is made, is the foreground activity while resumed, and leaves the stack when destroyed.
 */
public abstract class BaseManagerActivity extends BaseUtilsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
