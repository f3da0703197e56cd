/*
 * One instance per activity, created through create with the activity's callback, to which the
 * activity forwards its lifecycle and launch calls. onCreate takes the refer and chain from the
 * launching intent, or creates a new refer; onDestroy releases the chain. Each start method first
 * copies the chain into the outgoing intent and then calls the matching Internal method on the
 * callback. Results come back through onActivityResult to the ActivityInvoke registered under
 * their request code. onCreate must run before any launch, because addReferList does nothing while
 * refer is null.
 */
package com.dravelix.lib.base.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorvonix.lib.commonbusiness.ymmbase.PageStore;
import com.lorvonix.lib.commonbusiness.ymmbase.ReferData;
import com.lorvonix.lib.commonbusiness.ymmbase.ReferManager;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoke;

/**
 * What the compat base activities (YmmCompatActivity, InnerYmmCompatActivity) add to an
 * AppCompatActivity, kept outside the class hierarchy: the page's refer record and its place in the
 * refer chain (taken from the intent in onCreate, released in onDestroy, handed on to every launch),
 * result callbacks by request code, and the launches and service calls, which reach the platform
 * through the activity's YmmCompatCallback.
 */
public class YmmCompatDelegate {

    /**
     * Supplies the activity and every Internal call; create does not check it, so a null callback
     * fails on first use.
     */
    public final YmmCompatCallback callback;
    /** Pending result callbacks by request code; an entry stays until its setResult returns true. */
    public final SparseArray<ActivityInvoke> invokeList = new SparseArray<>();
    /**
     * Counter behind createRequestCode; it only ever grows, and the mask is applied to the
     * returned value.
     */
    public int mRequestCode;
    /**
     * Null until onCreate sets it.
     */
    public ReferData refer;

    private YmmCompatDelegate(YmmCompatCallback callback) {
        this.callback = callback;
    }

    public static YmmCompatDelegate create(YmmCompatCallback callback) {
        return new YmmCompatDelegate(callback);
    }

    private Activity activity() {
        return callback.getActivity();
    }

    /**
     * A second registration under the same code replaces the first.
     */
    public void addActivityInvoke(int requestCode, ActivityInvoke invoke) {
        invokeList.put(requestCode, invoke);
    }

    public int createRequestCode() {
        // Masked to the low 16 bits, the range that request codes of fragment-based activities
        // must use. From counter 0 the code is 1; from 65535 the counter becomes 65536 and the
        // code 0, so codes repeat after 65536 calls.
        return (++mRequestCode) & 0xffff;
    }

    /** Copies this page's refer chain into the outgoing intent and checks the refer it carries. */
    public void addReferList(Intent intent) {
        // Nothing is stamped before onCreate has set refer, or for a null intent.
        if (intent == null || refer == null) {
            return;
        }
        // This is the same extra that the next page's onCreate reads as its refers.
        intent.putExtra("extra_refer_list", refer.getChain());
        // Reads the refer the caller may have put in the intent; this value, possibly null, goes
        // to PageStore.checkRefer.
        ReferData referData = intent.getParcelableExtra("extra_refer");
        PageStore.checkRefer(referData);
    }

    public ReferData getRefer() {
        return refer;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = activity().getIntent();
        // A null intent leaves both refers and refer null, and the branch below then creates a
        // refer.
        String refers = intent == null ? null : intent.getStringExtra("extra_refer_list");
        refer = intent == null ? null : intent.getParcelableExtra("extra_refer");
        // A page opened without its own refer extra gets one from ReferManager, so refer is
        // non-null after onCreate.
        if (refer == null) {
            refer = ReferManager.getInstance().createRefer(activity());
        }
        // refers may be null here when the intent carried no chain.
        refer.add2Chain(refers);
    }

    public void onDestroy() {
        if (refer != null) {
            // Skipped when onCreate never ran, because refer is then null.
            ReferManager.getInstance().releaseChain(refer.getChain());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityInvoke invoke = invokeList.get(requestCode);
        // The entry stays registered while setResult returns false, so a later result with the
        // same code reaches it again.
        if (invoke != null && invoke.setResult(requestCode, resultCode, data)) {
            invokeList.remove(requestCode);
        }
    }

    /**
     * These hooks do nothing here, so forwarding to them has no effect.
     */
    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void finish() {
    }

    public void setContentView(int layoutResId) {
    }

    /** Clears the light-status-bar flag, so the status bar icons turn light again. */
    public void setClearFlagLightStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older versions are left
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity().getWindow().getDecorView();
            // Only that one bit is cleared; every other system UI flag keeps its current state.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void startActivity(ActivityInvoke invoke, Intent intent, int requestCode) {
        // The invoke is registered before the launch so that a result arriving under this code
        // finds it.
        invokeList.put(requestCode, invoke);
        // Goes through startActivityForResult so the refer chain is stamped as well; no options
        // are passed.
        startActivityForResult(intent, requestCode, null);
    }

    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        addReferList(intent);
        // Reaches the activity's own implementation through the callback after stamping.
        callback.startActivityForResultInternal(intent, requestCode, options);
    }

    public void startActivities(Intent[] intents, @Nullable Bundle options) {
        // Each intent is stamped; a null array is handed on unchanged.
        if (intents != null) {
            for (Intent intent : intents) {
                addReferList(intent);
            }
        }
        callback.startActivitiesInternal(intents, options);
    }

    public void startActivityFromChild(Activity child, Intent intent, int requestCode, @Nullable Bundle options) {
        addReferList(intent);
        callback.startActivityFromChildInternal(child, intent, requestCode, options);
    }

    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        addReferList(intent);
        callback.startActivityFromFragmentInternal(fragment, intent, requestCode, options);
    }

    public void startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options) {
        addReferList(intent);
        callback.startActivityFromFragmentInternal(fragment, intent, requestCode, options);
    }

    public boolean startActivityIfNeeded(Intent intent, int requestCode, @Nullable Bundle options) {
        addReferList(intent);
        return callback.startActivityIfNeededInternal(intent, requestCode, options);
    }

    public ComponentName startService(Intent service) {
        // Service calls pass straight through with no refer stamping.
        return callback.startServiceInternal(service);
    }

    /**
     * Only callable on API 26 and above; callers must check the version.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public ComponentName startForegroundService(Intent service) {
        return callback.startForegroundServiceInternal(service);
    }

    public boolean stopService(Intent name) {
        return callback.stopServiceInternal(name);
    }

    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return callback.bindServiceInternal(service, conn, flags);
    }

    public void unbindService(ServiceConnection conn) {
        callback.unbindServiceInternal(conn);
    }
}
