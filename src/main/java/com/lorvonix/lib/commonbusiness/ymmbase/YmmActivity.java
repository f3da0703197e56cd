/*
 * Base activity that sends every launch through IntentHandleResult, loading a plugin first when
 * the target lives in one. It also hands activity results to ActivityInvoke callbacks registered
 * by request code. All startActivity overloads funnel into startActivityForResult(Intent, int,
 * Bundle), and onActivityResult reads the SparseArray that addActivityInvoke and
 * startActivity(ActivityInvoke, ...) fill. onCreate takes a ReferData from the intent or creates
 * one, appends the incoming chain to it, and onDestroy releases that chain, so refer is null until
 * onCreate runs.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dravelix.lib.base.activity.R;
import com.fentadex.ymm.widget.loading.YmmLoadingDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.IntentHandleResult;
import com.lorvonix.lib.commonbusiness.ymmbase.intent.PluginUnableActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ActivityInvoker;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;
import com.lorvonix.lib.plugin.service.IPluginController.OnPluginLoadListener;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.ITrack;
import com.lorvonix.lib.tracker.service.pub.ITrackable;
import com.lorvonix.lib.tracker.service.tracker.model.LogLevel;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;
import com.lorvonix.lib.xavier.XResponse;

import java.lang.ref.WeakReference;
import java.util.Map;

@Deprecated
public class YmmActivity extends Activity implements YmmIntentConst,
        ActivityInvoker, ITrack, ITrackable {
    /**
     * Pending result callbacks keyed by request code. An entry stays until its setResult returns
     * true, and a second invoke put under the same code replaces the first.
     */
    public SparseArray<ActivityInvoke> invokeList = new SparseArray<>();

    public int mRequestCode;
    public ReferData refer;

    /**
     * Copies this page's refer chain into the outgoing intent under extra_refer_list, the key
     * onCreate reads back. It then passes any refer the intent already carries to
     * PageStore.checkRefer, which gets null when that extra is absent.
     */
    private void addReferList(Intent intent) {
        String list = refer.getChain();
        intent.putExtra("extra_refer_list", list);
        ReferData referData = intent.getParcelableExtra("extra_refer");
        PageStore.checkRefer(referData);
    }

    @Override
    public void addActivityInvoke(int requestCode, ActivityInvoke invoke) {
        invokeList.put(requestCode, invoke);
    }

    @Override
    public int createRequestCode() {
        // Pre-increments and then keeps the low 16 bits, so codes run 1, 2, ... 65535, then 0
        // (65536 & 0xffff), then 1 again. After 65536 calls a code can match an invoke that is
        // still registered.
        return (++mRequestCode) & 0xffff;
    }

    @Nullable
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

    @Override
    public String getPageAlias() {
        return null;
    }

    public ReferData getRefer() {

        return refer;
    }

    @Override
    public Map<String, ?> getTrackValues() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityInvoke invoke = invokeList.get(requestCode);
        if (invoke != null) {
            // The invoke decides when it is done: true drops it, while false keeps it so it can
            // take later results under the same code.
            if (invoke.setResult(requestCode, resultCode, data)) {
                invokeList.remove(requestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any exception from the default back handling is caught and tracked at ERROR level with
        // the concrete class name, so the page stays open instead of crashing.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            MBTracker.create(TrackerModuleInfo.APP_MODULE)
                    .log(LogLevel.ERROR, getClass().getSimpleName() + ".onBackPressed() caught an exception")
                    .track();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras may be missing. In that case refers is null and is still passed to
        // add2Chain.
        String refers = getIntent().getStringExtra("extra_refer_list");
        refer = getIntent().getParcelableExtra("extra_refer");
        if (refer == null) {
            refer = ReferManager.getInstance().createRefer(this);
        }
        refer.add2Chain(refers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReferManager.getInstance().releaseChain(refer.getChain());
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Plain starts use request code -1, which the platform treats as no result wanted, so they
        // still go through the plugin and routing logic.
        if (options != null) {
            startActivityForResult(intent, -1, options);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public void startActivity(Intent origintIntent) {
        startActivity(origintIntent, null);
    }

    @Override
    public void startActivityForResult(Intent origintIntent, int requestCode) {
        startActivityForResult(origintIntent, requestCode, null);
    }

    @Override
    public void startActivityForResult(Intent originIntent, int requestCode, Bundle options) {
        // handleIntent rewrites the caller's intent, and the rewritten intent is the one launched.
        // isPlugin picks between the plugin path and the normal platform path.
        IntentHandleResult result = IntentHandleResult.handleIntent(this, originIntent);
        Intent newIntent = result.getIntent();
        addReferList(newIntent);
        if (result.isPlugin()) {
            IPluginController pluginController = ApiManager.getImpl(IPluginController.class);
            if (!pluginController.hasLoadedPlugin(result.getPackageName(), result.getPluginMinVersion())) {
                final YmmLoadingDialog progressDialog = new YmmLoadingDialog(this);
                progressDialog.setMessage(getString(R.string.amh_lib_base_activity_loading_plugin));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // The listener holds only a weak reference to the activity, and each callback
                // checks that the activity is alive first, so a page closed during loading
                // launches nothing.
                final WeakReference<YmmActivity> finalContext = new WeakReference<>(this);
                final Intent finalIntent = newIntent;
                final int finalRequestCode = requestCode;
                final Bundle finalOptions = options;
                final Intent finalOriginIntent = originIntent;
                final OnPluginLoadListener finalListener = new OnPluginLoadListener() {
                    @Override
                    public void onLoadFinish(String packageName) {
                        if (isNotAlive(finalContext.get())) {
                            return;
                        }
                        progressDialog.dismiss();
                        // A URI-wrapped intent is routed again now that the plugin is loaded, and
                        // the routed intent re-enters startActivityForResult. Otherwise the
                        // controller starts the rewritten intent.
                        if (IntentHandleResult.isWrappedByUri(finalOriginIntent)) {
                            XResponse response = IntentHandleResult.getResponseByRouter(finalContext.get(), finalOriginIntent);
                            startActivityForResult(response.route(), finalRequestCode, finalOptions);
                        } else {
                            pluginController.startActivityForResult(finalContext.get(), finalIntent, finalRequestCode, finalOptions);
                        }
                    }

                    @Override
                    public void onLoadFail(String pluginName, String message) {
                        if (isNotAlive(finalContext.get())) {
                            return;
                        }
                        progressDialog.dismiss();
                        // On failure the PluginUnableActivity intent, carrying the plugin name and
                        // message, is launched through the same routing method with the original
                        // request code.
                        Intent transIntent = PluginUnableActivity.buildIntent(pluginName, message);
                        finalContext.get().startActivityForResult(transIntent, finalRequestCode, finalOptions);
                    }

                    private boolean isNotAlive(YmmActivity activity) {
                        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices
                        // check just null and isFinishing.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            return isNotAliveV17(activity);
                        } else {
                            return (activity == null || activity.isFinishing());
                        }
                    }

                    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                    private boolean isNotAliveV17(YmmActivity activity) {
                        return (activity == null || activity.isFinishing() || activity.isDestroyed());
                    }
                };
                pluginController.loadPluginAsync(result.getPackageName(), result.getPluginMinVersion(), finalListener);
                // Any dismissal, whether from a user cancel or from the finish and fail callbacks,
                // unregisters the listener. A cancelled dialog therefore means no launch when
                // loading later ends.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        pluginController.removeOnPluginLoadListener(result.getPackageName(), finalListener);
                    }
                });
            } else {
                pluginController.startActivityForResult(this, newIntent, requestCode, options);
            }
        } else {
            super.startActivityForResult(result.getIntent(), requestCode, options);
        }
    }

    @Override
    public void startActivity(ActivityInvoke invoke, Intent intent, int requestCode) {
        // The invoke is registered before launching so the result for requestCode finds it. With a
        // negative code no result arrives and the entry stays.
        invokeList.put(requestCode, invoke);
        startActivityForResult(intent, requestCode);
    }
}
