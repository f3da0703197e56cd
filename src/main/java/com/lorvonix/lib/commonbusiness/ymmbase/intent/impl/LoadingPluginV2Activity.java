/*
 * Keeps a loading screen in front of a plugin page until the plugin is loaded through
 * IPluginController. It then starts the target, either a wrapped Intent unwrapped by
 * PluginIntentHelper or a Uri routed by XRouter, and relays that page's result back to its own
 * caller. A byte state (init, loading, launched, finished), saved across recreation, drives
 * onResume: before launch it loads the plugin or enters the page, and after launch it schedules
 * its own finish. MyListener and SelfDestructHandler hold the activity weakly, and onPause
 * unregisters the listener and cancels the pending finish.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.intent.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelix.lib.base.activity.R;
import com.dravelix.lib.base.activity.impl.InnerYmmCompatActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.PluginIntentHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.xavier.XRouter;

import java.lang.ref.WeakReference;

public class LoadingPluginV2Activity extends InnerYmmCompatActivity {

    /**
     * Finishes the activity when the countdown message arrives, unless the activity was collected
     * or is already finishing. The weak reference keeps a queued message from holding the
     * activity.
     */
    public static class SelfDestructHandler extends Handler {

        public WeakReference<Activity> wActivity;

        public SelfDestructHandler(Activity activity) {
            this.wActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_WHAT_COUNTDOWN_START) {
                if (wActivity != null
                        && wActivity.get() != null
                        && !wActivity.get().isFinishing()) {
                    wActivity.get().finish();
                }
            }
        }

    }

    /**
     * Forwards load results to the activity only while it is alive and not finishing, so results
     * arriving after finish() are dropped.
     */
    public static class MyListener implements IPluginController.OnPluginLoadListener {

        public WeakReference<LoadingPluginV2Activity> wActivity;

        public MyListener(@NonNull LoadingPluginV2Activity activity) {
            this.wActivity = new WeakReference<>(activity);
        }

        @Override
        public void onLoadFail(String pluginId, String errorHint) {
            if (wActivity != null
                    && wActivity.get() != null
                    && !wActivity.get().isFinishing()) {
                wActivity.get().onPluginLoadFailure(errorHint);
            }
        }

        @Override
        public void onLoadFinish(String pluginId) {
            if (wActivity != null
                    && wActivity.get() != null
                    && !wActivity.get().isFinishing()) {
                wActivity.get().onPluginLoadSuccess();
            }
        }
    }

    public static final String EXTRA_URI = "URI";
    public static final String EXTRA_PLUGIN_ID = "plugin.ID";
    public static final String EXTRA_PLUGIN_MIN_VERSION_CODE = "plugin.MIN_VC";
    public static final String EXTRA_REASON = "ymm.base.REASON"; // 失败原因

    /**
     * Builds the Uri form of the launch Intent without a minimum version, so initWithUri reads the
     * minimum version as 0.
     */
    public static Intent buildIntent(Context context, String pluginID, Uri uri) {
        Intent i = new Intent(context, LoadingPluginV2Activity.class);
        i.putExtra(EXTRA_PLUGIN_ID, pluginID);
        i.putExtra(EXTRA_URI, uri);
        return i;
    }

    public static Intent buildIntent(Context context, String pluginID, int minVersionCode, Uri uri) {
        Intent i = new Intent(context, LoadingPluginV2Activity.class);
        i.putExtra(EXTRA_PLUGIN_ID, pluginID);
        i.putExtra(EXTRA_PLUGIN_MIN_VERSION_CODE, minVersionCode);
        i.putExtra(EXTRA_URI, uri);
        return i;
    }

    public static final int MSG_WHAT_COUNTDOWN_START = 1;
    public static final String TAG = "LOAD.V2";
    public static final String KEY_STATE = "state";
    public static final byte STATE_INIT = 0;
    public static final byte STATE_LOADING = 1;
    public static final byte STATE_LAUNCHED = 2; // 跳转结束
    public static final byte STATE_FINISHED = 3; // finish()

    public static final int DEFAULT_REQUEST_CODE = 100;

    // 状态: 0-init 1-loading 2-launched 3-finished
    public byte mState;
    public MyListener mOnPluginLoadListener;
    public SelfDestructHandler mSelfDestructHandler;

    public String mPluginPackage;
    public int mPluginMinVersionCode = 0;
    public Intent mOriginIntent;
    public Uri mOriginUri;
    public Bundle mOriginExtras;
    public IPluginController pluginController;

    public long mOnCreateTimeMillis;

    public LoadingPluginV2Activity() {
        pluginController = ApiManager.getImpl(IPluginController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.amh_lib_base_activity_loading_plugin);
        // 禁用 touch-outside-finish
        setFinishOnTouchOutside(false);

        // The Uri path needs both extras. Anything else is treated as a wrapped Intent, whose
        // component package becomes the plugin ID.
        if (getIntent().hasExtra(EXTRA_PLUGIN_ID)
                && getIntent().hasExtra(EXTRA_URI)) {
            initWithUri();
        } else {
            initWithIntent();
        }

        // Restoring the saved byte lets a recreated activity skip reloading; for example, a saved
        // STATE_LAUNCHED makes onResume only start the self-destruct countdown.
        mState = savedInstanceState != null ?
                savedInstanceState.getByte(KEY_STATE, STATE_INIT) : STATE_INIT;

        // Before launch, a plugin already loaded at the required version opens the target
        // immediately, which moves the state to launched before onResume runs.
        if ((mState == STATE_INIT || mState == STATE_LOADING)
                && pluginController.hasLoadedPlugin(mPluginPackage, mPluginMinVersionCode)) {
            enterPluginPage();
        }

        YmmLogger.monitorLog()
                .info()
                .model("lazy_load_plugin")
                .scenario("visit_plugin_loading")
                .param("package_name", mPluginPackage)
                .param("page_scheme", mOriginUri == null ? null : mOriginUri.toString())
                .enqueue();
        // Start time for the cost parameter logged when loading succeeds.
        mOnCreateTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 状态机还原需要
        outState.putByte(KEY_STATE, mState);
        super.onSaveInstanceState(outState);
    }

    private void initWithIntent() {
        Intent originIntent = PluginIntentHelper.unwrapIntent(getIntent());

        // Without a resolvable component there is no plugin package to load, so the activity
        // closes.
        if (originIntent == null || originIntent.getComponent() == null) {
            finish();
            return;
        }

        this.mOriginIntent = originIntent;
        this.mPluginPackage = originIntent.getComponent().getPackageName();
    }

    private void initWithUri() {
        mPluginPackage = getIntent().getStringExtra(EXTRA_PLUGIN_ID);
        mPluginMinVersionCode = getIntent().getIntExtra(EXTRA_PLUGIN_MIN_VERSION_CODE, 0);

        mOriginUri = getIntent().getParcelableExtra(EXTRA_URI);
        // The remaining extras are passed on to the routed Intent in enterPluginPage, with the
        // three loader keys removed so the target page does not receive them.
        mOriginExtras = getIntent().getExtras();
        if (mOriginExtras != null) {
            mOriginExtras.remove(EXTRA_PLUGIN_ID);
            mOriginExtras.remove(EXTRA_PLUGIN_MIN_VERSION_CODE);
            mOriginExtras.remove(EXTRA_URI);
        }
    }

    private void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.INVISIBLE);
    }

    private void enterPluginPage() {
        // 隐藏"正在加载"提示
        hideLoading();

        // A wrapped Intent takes priority over a Uri. Both targets use DEFAULT_REQUEST_CODE, so
        // their result comes back through onActivityResult.
        if (mOriginIntent != null) {
            startActivityForResult(mOriginIntent, DEFAULT_REQUEST_CODE);
        } else if (mOriginUri != null) {
            Intent intent = XRouter.resolve(this, mOriginUri).route();
            intent.putExtras(mOriginExtras);
            startActivityForResult(intent, DEFAULT_REQUEST_CODE);
        }

        // The state only moves forward here: a finished state is never turned back into launched.
        if (mState == STATE_INIT || mState == STATE_LOADING) {
            mState = STATE_LAUNCHED;
        }
    }

    private void onPluginLoadFailure(String errorHint) {
        Intent intent = new Intent();
        // The failure reason travels to the caller under EXTRA_REASON, together with
        // RESULT_CANCELED.
        intent.putExtra(EXTRA_REASON, errorHint);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    private void onPluginLoadSuccess() {
        // A success callback is checked again against the controller with the same minimum
        // version. If that check fails, the callback is treated as a load failure, and the caller
        // receives RESULT_CANCELED with a reason.
        if (pluginController.hasLoadedPlugin(mPluginPackage, mPluginMinVersionCode)) {
            enterPluginPage();
            YmmLogger.monitorLog()
                    .info()
                    .model("lazy_load_plugin")
                    .scenario("visit_plugin_success")
                    .param("package_name", mPluginPackage)
                    .param("page_scheme", mOriginUri == null ? null : mOriginUri.toString())
                    .param("cost", System.currentTimeMillis() - mOnCreateTimeMillis)
                    .enqueue();
        } else {
            onPluginLoadFailure("Callback called success but plugin-controller undetected");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        YmmLogger.monitorLog()
                .info()
                .model("lazy_load_plugin")
                .scenario("cancel_plugin_loading")
                .param("package_name", mPluginPackage)
                .param("page_scheme", mOriginUri == null ? null : mOriginUri.toString())
                .enqueue();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Because the listener is unregistered on pause, a load that completes while the activity
        // is in the background is not delivered. onResume in the loading state calls
        // loadPluginAsync again with the same listener.
        if (mOnPluginLoadListener != null) {
            pluginController.removeOnPluginLoadListener(mPluginPackage, mOnPluginLoadListener);
        }
        if (mSelfDestructHandler != null) {
            mSelfDestructHandler.removeMessages(MSG_WHAT_COUNTDOWN_START);
        }
    }

    @Override
    public void finish() {
        // 尚未跳转时 finish 不使用动画
        if (mState == STATE_INIT || mState == STATE_LOADING) {
            overridePendingTransition(0, 0);
        }
        // Setting the finished state makes any later onResume fall into the default branch and
        // finish again.
        mState = STATE_FINISHED;
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        switch (mState) {
            case STATE_LOADING:
            case STATE_INIT: {
                // The controller is checked first on each resume, so a plugin that finished
                // loading while the activity was paused opens without waiting for a callback.
                if (pluginController.hasLoadedPlugin(mPluginPackage, mPluginMinVersionCode)) {
                    enterPluginPage();
                } else {
                    if (mOnPluginLoadListener == null) {
                        mOnPluginLoadListener = new MyListener(this);
                    }
                    pluginController.loadPluginAsync(mPluginPackage, mPluginMinVersionCode, mOnPluginLoadListener);
                    mState = STATE_LOADING;
                }
                break;
            }

            case STATE_LAUNCHED: {
                // 跳转后再回到此页时, 3 秒后自我回收
                if (mSelfDestructHandler == null) {
                    mSelfDestructHandler = new SelfDestructHandler(this);
                }
                // Each resume in the launched state queues a finish after 3000 ms. onPause removes
                // the queued message, so it fires only if the activity stays in front that long.
                mSelfDestructHandler.sendEmptyMessageDelayed(MSG_WHAT_COUNTDOWN_START, 3000);
                break;
            }

            // STATE_FINISHED, or any unknown restored byte, ends up here.
            default:
                Log.e(TAG, "Unexpected state in onResume(): " + mState);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The target page's result code and data are passed through unchanged to this activity's
        // caller, whatever the request code.
        setResult(resultCode, data);
        finish();
    }

}
