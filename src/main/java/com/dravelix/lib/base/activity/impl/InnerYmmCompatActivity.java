/*
 * Extends AppCompatActivity so that lifecycle callbacks, activity starts and service calls all
 * pass through a YmmCompatDelegate, and it implements the invoker and tracking interfaces on the
 * same object. Every override does its own work and then forwards to the delegate. Lifecycle
 * callbacks run super first and notify the delegate after. Start and service calls skip super and
 * go only to the delegate. The delegate receives the inner CompatCallback, whose methods are the
 * only route from the delegate back to the framework's real implementations.
 */
package com.dravelix.lib.base.activity.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.appcompat.app.AppCompatActivity;

import com.dravelix.lib.base.activity.YmmCompatCallback;
import com.dravelix.lib.base.activity.YmmCompatDelegate;
import com.lorvonix.lib.commonbusiness.ymmbase.ReferData;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmIntentConst;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoker;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.ITrack;
import com.lorvonix.lib.tracker.service.pub.ITrackable;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.util.Map;

public class InnerYmmCompatActivity extends AppCompatActivity implements
        YmmIntentConst,
        ActivityInvoker,
        ITrack,
        ITrackable {
    /**
     * Stays null until the first forwarding call; code in this class reads it only through
     * getYmmDelegate, which fills it.
     */
    public YmmCompatDelegate mDelegate;
    /**
     * Built during construction, so it already exists when getYmmDelegate first passes it to
     * YmmCompatDelegate.create.
     */
    public CompatCallback mCallback = new CompatCallback();

    /**
     * Creates the delegate on first use, whichever override runs first, so a service call made
     * before onCreate still finds a delegate; later calls reuse the same instance.
     */
    private YmmCompatDelegate getYmmDelegate() {
        if (mDelegate == null) {
            mDelegate = YmmCompatDelegate.create(mCallback);
        }
        return mDelegate;
    }

    @Override
    public void addActivityInvoke(int requestCode, ActivityInvoke activityInvoke) {
        getYmmDelegate().addActivityInvoke(requestCode, activityInvoke);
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

    /**
     * The framework finish runs before the delegate is told, so the delegate sees an activity
     * already marked as finishing.
     */
    @Override
    public void finish() {
        super.finish();
        getYmmDelegate().finish();
    }

    /**
     * This and the other tracking getters below return null; subclasses get tracking values only
     * by overriding them.
     */
    @Override
    public Map<String, ?> getMetricTags() {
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

    public ReferData getRefer() {
        return getYmmDelegate().getRefer();
    }

    @Override
    public String getPageAlias() {
        return null;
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
        // An exception from the framework back handling is logged at ERROR with the concrete class
        // name, then swallowed.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                    .log(LogLevel.ERROR, getClass().getSimpleName() + ".onBackPressed() caught an exception")
                    .track();
        }
        // The delegate is notified after super whether or not super threw.
        getYmmDelegate().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Framework setup comes first, so the delegate works with a fully created activity; the
        // other lifecycle overrides keep the same super-then-delegate order.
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
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        getYmmDelegate().setContentView(layoutResID);
    }

    @Override
    public void startActivities(Intent[] intents) {
        // The one-argument form adds null options and goes through the two-argument override, so
        // both forms reach the delegate.
        startActivities(intents, null);
    }

    @Override
    public void startActivities(Intent[] intents, @Nullable Bundle options) {
        getYmmDelegate().startActivities(intents, options);
    }

    @Override
    public void startActivity(Intent intent) {
        startActivity(intent, null);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        // Every plain start becomes a start-for-result with request code -1, which by the Android
        // convention asks for no result. For example, startActivity(intent) goes to
        // startActivity(intent, null), then startActivityForResult(intent, -1), then the
        // three-argument form below.
        if (options != null) {
            startActivityForResult(intent, -1, options);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // All single-activity starts in this class end here. If the delegate called this
        // activity's public start methods instead of the callback's Internal ones, the call would
        // loop back to this line.
        getYmmDelegate().startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, @RequiresPermission Intent intent, int requestCode) {
        startActivityFromChild(child, intent, requestCode, null);
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, @RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromChild(child, intent, requestCode, options);
    }

    @Override
    @Deprecated
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode) {
        // The deprecated android.app.Fragment forms and the androidx forms below are separate
        // overloads; each two-step chain stays within its own Fragment type.
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Override
    @Deprecated
    public void startActivityFromFragment(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromFragment(fragment, intent, requestCode, options);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull @RequiresPermission Intent intent, int requestCode) {
        return startActivityIfNeeded(intent, requestCode, null);
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull @RequiresPermission Intent intent, int requestCode,
                                         @Nullable Bundle options) {
        return getYmmDelegate().startActivityIfNeeded(intent, requestCode, options);
    }

    @Override
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode) {
        // Java picks the overload from the static type, so this call reaches the androidx
        // four-argument method, not the deprecated one.
        startActivityFromFragment(fragment, intent, requestCode, null);
    }

    @Override
    public void startActivity(ActivityInvoke activityInvoke, Intent intent, int requestCode) {
        getYmmDelegate().startActivity(activityInvoke, intent, requestCode);
    }

    @Override
    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        getYmmDelegate().startActivityFromFragment(fragment, intent, requestCode, options);
    }

    /**
     * The delegate's version runs only where the platform API exists, API 26 and up.
     */
    @Override
    @RequiresApi(api = 26)
    public ComponentName startForegroundService(Intent service) {
        return getYmmDelegate().startForegroundService(service);
    }

    @Override
    public ComponentName startService(Intent service) {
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

    /**
     * Lets the delegate reach the activity's own super implementations.
     */
    public class CompatCallback implements YmmCompatCallback {
        /**
         * Gives the delegate this activity instance without exposing the outer fields.
         */
        @NonNull
        @Override
        public Activity getActivity() {
            return InnerYmmCompatActivity.this;
        }

        /**
         * Each Internal method uses InnerYmmCompatActivity.super, which calls AppCompatActivity's
         * version and skips the overrides above, so the delegate can really start an activity
         * without re-entering itself.
         */
        @SuppressLint("RestrictedApi")
        @Override
        public void startActivityForResultInternal(Intent intent, int requestCode, @Nullable Bundle options) {
            InnerYmmCompatActivity.super.startActivityForResult(intent, requestCode, options);
        }

        @Override
        public void startActivitiesInternal(Intent[] intents, Bundle options) {
            InnerYmmCompatActivity.super.startActivities(intents, options);
        }

        @Override
        public void startActivityFromChildInternal(@NonNull Activity child, @RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
            InnerYmmCompatActivity.super.startActivityFromChild(child, intent, requestCode, options);
        }

        @Override
        public void startActivityFromFragmentInternal(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
            // Platform-Fragment variant; the next method is the androidx twin and also ends in the
            // superclass's fragment start.
            InnerYmmCompatActivity.super.startActivityFromFragment(fragment, intent, requestCode, options);
        }

        @Override
        public void startActivityFromFragmentInternal(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
            InnerYmmCompatActivity.super.startActivityFromFragment(fragment, intent, requestCode, options);
        }

        @Override
        public boolean startActivityIfNeededInternal(@NonNull @RequiresPermission Intent intent, int requestCode, @Nullable Bundle options) {
            // The superclass's boolean result is returned unchanged, so the public
            // startActivityIfNeeded override reports whatever the delegate passes on from here.
            return InnerYmmCompatActivity.super.startActivityIfNeeded(intent, requestCode, options);
        }

        @RequiresApi(api = 26)
        @Override
        public ComponentName startForegroundServiceInternal(Intent service) {
            return InnerYmmCompatActivity.super.startForegroundService(service);
        }

        @Override
        public ComponentName startServiceInternal(Intent service) {
            // Service calls follow the same pattern. The public overrides forward to the delegate,
            // and these methods reach the superclass's real service handling.
            return InnerYmmCompatActivity.super.startService(service);
        }

        @Override
        public boolean stopServiceInternal(Intent name) {
            return InnerYmmCompatActivity.super.stopService(name);
        }

        @Override
        public boolean bindServiceInternal(Intent service, ServiceConnection conn, int flags) {
            return InnerYmmCompatActivity.super.bindService(service, conn, flags);
        }

        @Override
        public void unbindServiceInternal(ServiceConnection conn) {
            InnerYmmCompatActivity.super.unbindService(conn);
        }
    }
}
