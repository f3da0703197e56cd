/*
 * Runs a plugin-requested action inside a blank activity and reports the result through
 * EventCenter. startAcitivty registers a listener keyed by the action number, launches this
 * activity from the current top activity, and returns OK right away. The real result reaches the
 * callback later, when an event with that key is fired. Action 0 starts a scan, whose result
 * ScanLauncher receives in onActivityResult. Any other action finishes immediately.
 */
package com.beltetia.client.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import app.launch2.ScanLauncher;

import com.solnorix.app.ActivityManager;
import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

import app.session.EventCenter;
import app.session.EventListener;

public final class PluginServiceBridgeActivity extends AdminBaseActivity {

    public static final String KEY_ACTION = "key_action";
    public static final String KEY_PARAMS = "key_params";
    /**
     * -1 means no action extra was supplied. It matches no action, so initData finishes.
     */
    public int mAction = -1;
    public String mParams = null;

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.layout_space;
    }

    @Override
    public void initData(boolean init) {
        super.initData(init);
        // Skips the work when init is false, so the scan is not started twice.
        if (!init) {
            return;
        }
        // action 0 starts a scan
        if (mAction == 0) {
            ScanLauncher.startScan(PluginServiceBridgeActivity.this);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only for action 0. The activity then finishes whatever the
        // result code.
        if (mAction == 0) {
            ScanLauncher.onScanResult(mAction, data, requestCode, resultCode);
        }
        finish();
    }

    @Override
    public void parseIntentExtrasData(Intent data) {
        super.parseIntentExtrasData(data);
        if (data.hasExtra(KEY_ACTION)) {
            mAction = data.getIntExtra(KEY_ACTION, -1);
        }
        if (data.hasExtra(KEY_PARAMS)) {
            mParams = data.getStringExtra(KEY_PARAMS);
        }
    }

    /**
     * The listener is registered before the launch. An OK return only means the activity was
     * started. If anything throws, such as when there is no top activity, the listener is removed
     * again and an internal error carrying the exception text is returned.
     */
    public static String startAcitivty(final int action, String params, final HostService.Callback callback) {
        try {
            EventCenter.getInstance().addListener(String.valueOf(action), new EventListener() {
                @Override
                public void onEvent(String action2, Object state) {
                    // Events are matched by the action number as text, so action 0 listens for
                    // "0". A null callback is allowed, and the listener still removes itself.
                    if (String.valueOf(action).equals(action2)) {
                        if (callback != null) {
                            callback.onData(String.valueOf(state));
                        }
                        EventCenter.getInstance().removeAllListeners(action2);
                    }
                }
            });
            Activity context = ActivityManager.getInstance().getTopActivity();
            Intent intent = new Intent(context, PluginServiceBridgeActivity.class);
            intent.putExtra(KEY_ACTION, action);
            if (params != null) {
                intent.putExtra(KEY_PARAMS, params);
            }
            context.startActivity(intent);
            return HostServiceImpl.responseOkWithEmptyData();
        } catch (Exception e) {
            EventCenter.getInstance().removeAllListeners(String.valueOf(action));
            return HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                    HostService.Response.ERR_HOST_INTERNAL.msg + e);
        }
    }
}
