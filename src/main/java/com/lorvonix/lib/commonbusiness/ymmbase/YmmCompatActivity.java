/*
 * AppCompat base activity that hands its lifecycle callbacks, launches and service calls to a
 * YmmCompatDelegate created lazily from the inner DelegateCallback. The delegate wraps each
 * operation. When it needs the platform behaviour, it calls back through DelegateCallback, whose
 * methods call the AppCompatActivity super implementations directly. Lifecycle overrides run super
 * first and the delegate second, so the delegate always acts after the base state has changed.
 * Tracking getters return null as defaults.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AppCompatActivity;

import com.dravelix.lib.base.activity.YmmCompatDelegate;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoker;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.ITrack;
import com.lorvonix.lib.tracker.service.pub.ITrackable;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.Map;

public class YmmCompatActivity extends AppCompatActivity implements YmmIntentConst,
        ActivityInvoker, ITrack, ITrackable {
    /**
     * Public field. If it is set before first use, getYmmDelegate returns it instead of creating a
     * new delegate.
     */
    public YmmCompatDelegate mDelegate;
    /**
     * Built at field initialization, so it exists before any lifecycle method runs and before the
     * delegate is created.
     */
    public DelegateCallback mCallback = new DelegateCallback();

    /**
     * Gives the delegate the superclass versions of the methods this activity overrides. If the
     * delegate called the overridden methods instead, each call would land back in the delegate
     * and recurse without end.
     */
    public class DelegateCallback implements com.dravelix.lib.base.activity.YmmCompatCallback {
        /**
         * Private, so only the enclosing activity creates instances, held one per activity in
         * mCallback.
         */
        private DelegateCallback() {
        }

        @Override
        public ComponentName startServiceInternal(Intent service) {
            return YmmCompatActivity.super.startService(service);
        }

        @Override
        public boolean bindServiceInternal(Intent service, ServiceConnection conn, int flags) {
            return YmmCompatActivity.super.bindService(service, conn, flags);
        }

        @Override
        public void unbindServiceInternal(ServiceConnection conn) {
            YmmCompatActivity.super.unbindService(conn);
        }

        @Override
        public boolean stopServiceInternal(Intent name) {
            return YmmCompatActivity.super.stopService(name);
        }

        @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public ComponentName startForegroundServiceInternal(Intent service) {
            // Foreground service start exists only from API 26 (O).
            return YmmCompatActivity.super.startForegroundService(service);
        }

        @Override
        public void startActivitiesInternal(Intent[] intents, Bundle options) {
            YmmCompatActivity.super.startActivities(intents, options);
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void startActivityForResultInternal(Intent intent, int requestCode, @Nullable Bundle bundle) {
            YmmCompatActivity.super.startActivityForResult(intent, requestCode, bundle);
        }

        @Override
        public void startActivityFromChildInternal(@NonNull Activity child, @androidx.annotation.RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
            YmmCompatActivity.super.startActivityFromChild(child, intent, requestCode, options);
        }

        @Override
        public void startActivityFromFragmentInternal(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
            YmmCompatActivity.super.startActivityFromFragment(fragment, intent, requestCode, options);
        }

        @Override
        public boolean startActivityIfNeededInternal(@NonNull @androidx.annotation.RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
            return YmmCompatActivity.super.startActivityIfNeeded(intent, requestCode, options);
        }

        /**
         * Overload for androidx fragments, kept separate from the platform Fragment overload
         * above.
         */
        @Override
        public void startActivityFromFragmentInternal(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
            YmmCompatActivity.super.startActivityFromFragment(fragment, intent, requestCode, options);
        }

        @NonNull
        @Override
        public Activity getActivity() {
            // Returns the outer activity instance, which is the host the delegate acts on.
            return YmmCompatActivity.this;
        }

    }

    private YmmCompatDelegate getYmmDelegate() {
        // Lazy creation means that whichever overridden method runs first gets the same delegate,
        // and every later call reuses it.
        if (mDelegate == null) {
            mDelegate = YmmCompatDelegate.create(mCallback);
        }
        return mDelegate;
    }

    @Override
    public void addActivityInvoke(int requestCode, ActivityInvoke invoke) {
        getYmmDelegate().addActivityInvoke(requestCode, invoke);
    }

    public void addReferList(Intent intent) {
        getYmmDelegate().addReferList(intent);
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return getYmmDelegate().bindService(service, conn, flags);
    }

    @Override
    public int createRequestCode() {
        return getYmmDelegate().createRequestCode();
    }

    @Override
    public void finish() {
        // The platform finish runs before the delegate is told.
        super.finish();
        getYmmDelegate().finish();
    }

    @Override
    public Map<String, ?> getMetricTags() {
        // The tracking getters return null as defaults for pages that supply no tracking data.
        return null;
    }

    @Override
    public String getModule() {
        return null;
    }

    @Override
    public TrackerModuleInfo getModuleInfo() {
        return null;
    }

    @Override
    public String getPageAlias() {
        return null;
    }

    public ReferData getRefer() {
        return getYmmDelegate().getRefer();
    }

    @Override
    public Map<String, ?> getTrackValues() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getYmmDelegate().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // The exception is only tracked at ERROR level, and execution continues to the
            // delegate either way.
            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                    .log(LogLevel.ERROR, getClass().getSimpleName() + ".onBackPressed() caught an exception")
                    .track();
        }
        // The delegate's back handling runs whether or not the default handling threw.
        getYmmDelegate().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getYmmDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getYmmDelegate().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getYmmDelegate().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        getYmmDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getYmmDelegate().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getYmmDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getYmmDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getYmmDelegate().onStop();
    }

    public void setClearFlagLightStatusBar() {
        getYmmDelegate().setClearFlagLightStatusBar();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        // super inflates the layout first, so the delegate receives the resource id only after the
        // views exist.
        super.setContentView(layoutResId);
        getYmmDelegate().setContentView(layoutResId);
    }

    @Override
    public void startActivities(Intent[] intents) {
        // Overloads without options pass null and forward to the full signature, so only the full
        // variants reach the delegate.
        startActivities(intents, null);
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        getYmmDelegate().startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent origintIntent) {
        startActivity(origintIntent, null);
    }

    @Override
    public void startActivity(Intent origintIntent, Bundle options) {
        // Plain starts become startActivityForResult with request code -1, meaning no result, so
        // every launch takes the delegate's startActivityForResult path.
        if (options != null) {
            startActivityForResult(origintIntent, -1, options);
        } else {
            startActivityForResult(origintIntent, -1);
        }
    }

    @Override
    public void startActivityForResult(Intent originIntent, int requestCode) {
        startActivityForResult(originIntent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent originIntent, int requestCode, Bundle options) {
        // The intent reaches the delegate unchanged. The only way the delegate reaches the
        // AppCompat implementation is DelegateCallback.startActivityForResultInternal.
        getYmmDelegate().startActivityForResult(originIntent, requestCode, options);
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, @androidx.annotation.RequiresPermission Intent intent, int requestCode) {
        startActivityFromChild(child, intent, requestCode, null);
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, @androidx.annotation.RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromChild(child, intent, requestCode, options);
    }

    @Deprecated
    @Override
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode) {
        // Deprecated platform Fragment variant, which forwards with null options like the other
        // short overloads.
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Deprecated
    @Override
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull @androidx.annotation.RequiresPermission Intent intent, int requestCode) {
        return startActivityIfNeeded(intent, requestCode, null);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull @androidx.annotation.RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        // The boolean comes from the delegate, which can reach the platform answer through
        // startActivityIfNeededInternal.
        return getYmmDelegate().startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode) {
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Override
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public ComponentName startForegroundService(Intent service) {
        // Available only from API 26, matching the annotation and startForegroundServiceInternal.
        return getYmmDelegate().startForegroundService(service);
    }

    @Override
    public ComponentName startService(Intent service) {
        // Service start, stop, bind and unbind all go through the delegate, and each has a
        // matching Internal method on DelegateCallback that performs the real platform call.
        return getYmmDelegate().startService(service);
    }

    @Override
    public boolean stopService(Intent name) {
        return getYmmDelegate().stopService(name);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        getYmmDelegate().unbindService(conn);
    }

    @Override
    public void startActivity(ActivityInvoke invoke, Intent intent, int requestCode) {
        // Both registering the ActivityInvoke for requestCode and launching the intent are left to
        // the delegate.
        getYmmDelegate().startActivity(invoke, intent, requestCode);
    }
}
