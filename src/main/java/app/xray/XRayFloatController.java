/*
 * Drives a floating XRayFloatView for debug builds as an XRayUiListener. attachView stores the
 * view, shows it only when two flags in the "xray_mode" SharedPreferences are both true, and gives
 * it the screen and status-bar sizes. setEnabled saves the notice flag and updates visibility on
 * the main thread, which affects a view only after attachView has stored it. Clicking the view
 * hides it, clears the flag and opens XRayAutoReleaseActivity, while reportEvent opens
 * RNBizDebugActivity with the project and biz extras.
 */
package app.xray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import com.lorvonix.xray.debug.RNBizDebugActivity;
import com.lorvonix.xray.debug.XRayAutoReleaseActivity;
import com.lorvonix.xray.debug.view.XRayFloatView;

import app.util.XRayConfig;

import xray.core.XRayUiListener;

import app.base.AppContext2;

public class XRayFloatController implements XRayUiListener {

    public XRayFloatView floatView;
    public Handler mainHandler;

    public XRayFloatController() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Does nothing.
     */
    @Override
    public void openPage(Context context, String topic) {

    }

    @Override
    public void attachView(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }

        if (!XRayConfig.checkDebuggable(activity)) {
            return;
        }

        // Any other view type is ignored, and floatView keeps its earlier value.
        if (!(view instanceof XRayFloatView)) {
            return;
        }

        floatView = (XRayFloatView) view;

        // Both flags default to false, so the view stays hidden until both the auto-release switch
        // and the notice flag are saved as true.
        boolean showNewAutoRelease = (boolean) SharedPreferenceUtil.get(AppContext2.getContext(), "xray_mode", "key_auto_release_swith", false);
        boolean inited = (boolean) SharedPreferenceUtil.get(AppContext2.getContext(), "xray_mode", "key_new_auto_release_comb_notice", false);
        floatView.setVisibility(inited && showNewAutoRelease ? View.VISIBLE : View.GONE);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatView.setVisibility(View.GONE);
                // Clearing the flag keeps the view hidden on later attachView calls until
                // setEnabled(true) sets it again.
                SharedPreferenceUtil.put(AppContext2.getContext(), "xray_mode", "key_new_auto_release_comb_notice", false);
                Intent intent = new Intent(AppContext2.getContext(), XRayAutoReleaseActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext2.getContext().startActivity(intent);
            }
        });

        // The display size and status-bar height are passed to the view, which uses them as its
        // screen bounds and vertical correction.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        floatView.setScreenHeight(dm.heightPixels);
        floatView.setScreenWidth(dm.widthPixels);
        floatView.setyCorrection(XRayFloatView.getStatusBarHeight(activity));
    }

    @Override
    public void setEnabled(final boolean enabled) {
        if (!XRayConfig.checkDebuggable(AppContext2.getContext())) {
            return;
        }

        // The flag is saved before the null check, so a view attached later still picks up this
        // value.
        SharedPreferenceUtil.put(AppContext2.getContext(), "xray_mode", "key_new_auto_release_comb_notice", enabled);
        if (floatView == null) {
            return;
        }

        // Visibility is posted to the main looper because callers may be on any thread. The switch
        // flag is read when the post runs, not when it was queued.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean showNewAutoRelease = (boolean) SharedPreferenceUtil.get(AppContext2.getContext(), "xray_mode", "key_auto_release_swith", false);
                floatView.setVisibility(enabled && showNewAutoRelease ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void reportEvent(String project, String biz) {
        // Like the click handler, this starts the activity from the application context and so
        // needs FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(AppContext2.getContext(), RNBizDebugActivity.class);
        intent.putExtra("project", project);
        intent.putExtra("biz", biz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext2.getContext().startActivity(intent);
    }
}
