package com.beltetia.client.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.solnorix.clientupdate2.ui.DialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.res.AppResources;
import start.StartApp;
import testsupport.SignedInApp;

/**
 * The upgrade screen shows the merchant client's installed version, and names itself for the page
 * statistics by its title (in pinyin, which leaves Latin letters as they are); its check asks the
 * version server and prompts for a newer version, or says there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Rule
    public SignedInApp signedIn = new SignedInApp();

    @Test
    public void showsTheInstalledVersion() {
        PackageInfo client = new PackageInfo();
        client.packageName = "com.beltetia.client";
        client.versionName = "3.2.1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(client);

        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();

        String shown = ((TextView) activity.findViewById(R.id.versionTextView)).getText().toString();
        assertTrue(shown, shown.startsWith(activity.getString(R.string.current_version)) && shown.endsWith("3.2.1"));
        assertEquals(activity.getString(R.string.format_suffix_page, "banbengengxin"), activity.getAlias()); // 版本更新
    }

    @Test
    public void checkPromptsForTheServersNewerVersionAndSaysWhenThereIsNone() {
        Application crm = RuntimeEnvironment.getApplication();
        // An installed app is signed; the check sends its certificate's MD5.
        shadowOf(crm.getPackageManager()).getInternalMutablePackageInfo(crm.getPackageName()).signatures =
                new Signature[]{new Signature("308201")};
        // The app keeps one update manager for its life, made by the first application in this JVM: this test's
        // application gets its own updater for the app code the check asks about.
        String key = YmmCheckUpgradeApi.getAppCode();
        app.update.UpdateManager.getInstance().updaters.put(key, new app.update2.UpdateManager(crm, key));
        signedIn.server.store.latestVersionCode = 2;
        signedIn.server.store.latestVersionName = "2.0.0";
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();

        TextView version = check(activity).findViewById(AppResources.IdRes.version_overview_tv);
        assertTrue(version.getText().toString(), version.getText().toString().startsWith("2.0.0"));

        signedIn.server.store.latestVersionCode = 1; // the installed version
        TextView content = check(activity).findViewById(AppResources.IdRes.dialog_tv_content);
        assertEquals(crm.getString(AppResources.StringRes2.version_update_no_new_version_apk), content.getText().toString());
    }

    /** Taps "check for updates" and opens the update info screen that the answer asks for. */
    private static Dialog check(UpgradeActivity activity) {
        activity.findViewById(R.id.check_updates).performClick();
        Intent[] info = new Intent[1];
        assertTrue("no update info screen", StartApp.waitFor(() -> {
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (DialogActivity.ACTION_SHOW_UPDATE_INFO.equals(i.getStringExtra(DialogActivity.EXTRA_ACTION))) info[0] = i;
            }
            return info[0] != null && !app.update.UpdateManager.getInstance().getUpdaterFor(true).checking;
        }, 10000));
        Robolectric.buildActivity(DialogActivity.class, info[0]).setup();
        return ShadowDialog.getLatestDialog();
    }
}
