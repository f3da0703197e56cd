/*
 * Base activity for the CRM screens that ties pending network calls, activity results and one
 * progress dialog to the activity lifecycle. Calls registered through addLifecycleListener or
 * bindLifecycle are cancelled and forgotten in onStop, and the list is cleared again in onDestroy.
 * onActivityResult fans each result out to every registered ActivityResultListener, onStart issues
 * a fresh random session id, and onCreate hands the launch intent to IntentRouter.
 * setTranslucentStatus makes the status bar translucent and sizes an optional status_view
 * placeholder to its height.
 */
package com.lorvonix.app_crm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvonix.app_crm.R;

import network.call.CallManager;

import eh.CallCanceller;
import eh.ListenerHost;

import hi.IntentRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util2.StatusBarUtil2;

/**
 * 基础Activity
 */
public class CrmBaseActivity extends AppCompatActivity implements ListenerHost {
    /**
     * Copy-on-write, so a canceller can remove itself while onStop iterates without a
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<CallCanceller> mLifecycleListeners = new CopyOnWriteArrayList<>();

    public ProgressDialog mLoading;
    public String mSessionId;

    private int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; when it isn't defined the result is 0 and
        // setImmerseLayout leaves the placeholder alone.
        int res = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return res > 0 ? context.getResources().getDimensionPixelSize(res) : 0;
    }

    private void setImmerseLayout() {
        View statusBarView = findViewById(R.id.status_view);
        int statusBarHeight = getStatusBarHeight(this);
        if (statusBarView != null && statusBarHeight > 0) {
            statusBarView.setVisibility(View.VISIBLE);
            // status_view must carry LinearLayout params, as this cast requires.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarView.setLayoutParams(layoutParams);
        }
    }

    public List<CrmBaseActivity.ActivityResultListener> mActivityResultListenerList;

    /**
     * Null and already-registered listeners are ignored, so each listener gets a result once; the
     * list is created on first use.
     */
    public void addActivityResultListener(CrmBaseActivity.ActivityResultListener activityResultListener) {
        if (activityResultListener == null) return;
        if (mActivityResultListenerList == null) {
            mActivityResultListenerList = new CopyOnWriteArrayList<>();
        }
        if (mActivityResultListenerList.contains(activityResultListener)) {
            return;
        }
        mActivityResultListenerList.add(activityResultListener);
    }

    public void removeActivityResultListener(CrmBaseActivity.ActivityResultListener activityResultListener) {
        if (mActivityResultListenerList == null || activityResultListener == null) return;
        mActivityResultListenerList.remove(activityResultListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every listener sees every result, so each must filter by requestCode itself.
        if (mActivityResultListenerList != null && mActivityResultListenerList.size() > 0) {
            for (CrmBaseActivity.ActivityResultListener activityResultListener : mActivityResultListenerList) {
                if (activityResultListener == null) continue;
                activityResultListener.handleResult(requestCode, resultCode, data);
            }
        }
    }

    public interface ActivityResultListener {
        void handleResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentRouter.getInstance().route(getIntent());
    }

    @Nullable
    public Bundle getMetaData() {
        try {
            // Returns null when the component can't be resolved or when the activity declares no
            // meta-data.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            return activityInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void addLifecycleListener(CallCanceller listener) {
        mLifecycleListeners.add(listener);
    }

    @Override
    public void removeLifecycleListener(CallCanceller listener) {
        mLifecycleListeners.remove(listener);
    }

    @Override
    public void onDestroy() {
        mLifecycleListeners.clear();
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new id on every start, so returning from the background yields a different session id.
        mSessionId = UUID.randomUUID().toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every call bound to this screen once it is no longer visible; the list is then
        // emptied, so a call must be bound again after a restart to be cancelled later.
        for (CallCanceller canceller : mLifecycleListeners) {
            canceller.cancel();
        }
        mLifecycleListeners.clear();
    }

    public boolean isActive() {
        // Only checks isFinishing, not whether the activity is already destroyed.
        return !isFinishing();
    }

    public CrmBaseActivity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void showLoading() {
        showLoading(true, "加载中...");
    }

    public void showLoading(String message) {
        showLoading(true, message);
    }

    public void showLoading(boolean cancel, String message) {
        // One ProgressDialog is created on first use and reused; the cancelable flag and message
        // are reapplied on every call.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
        }
        mLoading.setCancelable(cancel);
        mLoading.setMessage(message);
        if (isActive()) {
            mLoading.show();
        }
    }

    public void hideLoading() {
        // Dismisses only while the dialog is showing and the activity is not finishing.
        if (mLoading != null && mLoading.isShowing() && isActive()) {
            mLoading.dismiss();
        }
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setTranslucentStatus() {
        StatusBarUtil2.setStatusBarTranslucent(true, this);
        if (StatusBarUtil2.ImmersionUtil.isImmersionSupported(this))
            StatusBarUtil2.ImmersionUtil.applyImmersion(
                findViewById(android.R.id.content)
            );
        setImmerseLayout();
    }

    public CallManager bindLifecycle(final CallManager manager) {
        // The manager will be cancelled at the next onStop.
        addLifecycleListener(manager);
        return manager;
    }
}
