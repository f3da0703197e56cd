package com.solnorix.clientupdate2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.solnorix.clientupdate.bean.UpdateInfo;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.app.AppUtil;

import net.jalvovia.tracking.Tracker2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.AppResources;
import app.update.UpdateManager;

/** The client update: an answer with a newer version opens the update info screen; no answer says there is none. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    private Application app;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // The app keeps one update manager for its life, made by the first application in this JVM: this test's
        // application gets its own updater for the app code.
        String key = YmmCheckUpgradeApi.getAppCode();
        UpdateManager.getInstance().updaters.put(key, new app.update2.UpdateManager(app, key));
        Tracker2.setInstance(new Tracker2() {
            @Override public void init(Context cxt) { }
            @Override public void trackEvent(String catalog, String action, HashMap<String, Object> params) {
                events.add(catalog + "/" + action);
            }
            @Override public void sendEventToServer(String c, String a, HashMap<String, Object> p) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
        });
    }

    /** Receives the answer as the update check hands it on, then opens the screen it asks for. */
    private Dialog answer(UpdateInfo info) {
        UpdateManager.getInstance().getUpdaterFor(false).onUpdateInfoReceived(info, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(DialogActivity.ACTION_SHOW_UPDATE_INFO, started.getStringExtra(DialogActivity.EXTRA_ACTION));
        Robolectric.buildActivity(DialogActivity.class, started).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void newerVersionShowsItsUpdateInfoAndNoAnswerSaysThereIsNone() {
        UpdateInfo info = new UpdateInfo();
        info.versionCode = AppUtil.getVersionCode(app) + 1;
        info.versionName = "9.9.0";
        info.log = "Faster customer sync";
        info.packageSize = 2048;
        info.md5 = "0123456789abcdef0123456789abcdef";
        info.url = "http://127.0.0.1/crm.apk";

        Dialog dialog = answer(info);

        TextView version = dialog.findViewById(AppResources.IdRes.version_overview_tv);
        assertTrue(version.getText().toString(), version.getText().toString().startsWith("9.9.0"));
        TextView content = dialog.findViewById(AppResources.IdRes.dialog_tv_content);
        assertTrue(content.getText().toString().endsWith("Faster customer sync"));
        assertTrue(events.toString(), events.contains("client_update/show_update_info"));

        // The app holds one update manager for its whole life, so the next check goes through the same one.
        Dialog none = answer(null);
        content = none.findViewById(AppResources.IdRes.dialog_tv_content);
        assertEquals(app.getString(AppResources.StringRes2.version_update_no_new_version_apk), content.getText().toString());
    }
}
