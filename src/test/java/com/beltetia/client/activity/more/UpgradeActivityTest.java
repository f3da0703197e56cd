package com.beltetia.client.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.text.format.Formatter;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.res.AppResources;
import start.StartApp;
import testsupport.SignedInApp;
import toast2.ToastHub;

/**
 * The upgrade screen shows the merchant client's installed version, and names itself for the page
 * statistics by its title (in pinyin, which leaves Latin letters as they are); its check asks the
 * version server, which offers its stored newer release (its version, size and notes) to download and install, or says there is none; an
 * unreachable server and no network each have their message.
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
    public void checkOffersTheStoredReleaseAndDownloadsItToTheInstallPromptOrSaysThereIsNone() throws Exception {
        Application crm = RuntimeEnvironment.getApplication();
        // An installed app is signed; the check sends its certificate's MD5.
        PackageInfo installed = shadowOf(crm.getPackageManager()).getInternalMutablePackageInfo(crm.getPackageName());
        installed.signatures = new Signature[]{new Signature("308201")};
        // The app keeps one update manager for its life, made by the first application in this JVM: this test's
        // application gets its own updater for the app code the check asks about.
        String key = YmmCheckUpgradeApi.getAppCode();
        app.update.UpdateManager.getInstance().updaters.put(key, new app.update2.UpdateManager(crm, key));
        byte[] apk = "crm-2.0.0-apk".getBytes(StandardCharsets.UTF_8);
        signedIn.server.store.release(key, 2, "2.0.0", "修复已知问题", apk);
        testsupport.FileProviderRoots.forget();
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();

        Dialog offer = check(activity);
        TextView version = offer.findViewById(AppResources.IdRes.version_overview_tv);
        assertEquals("2.0.0 (" + Formatter.formatFileSize(crm, apk.length) + ")", version.getText().toString());
        assertTrue(((TextView) offer.findViewById(AppResources.IdRes.dialog_tv_content)).getText().toString().endsWith("修复已知问题"));
        offer.findViewById(AppResources.IdRes.dialog_btn_right).performClick(); // 立即更新
        Intent[] install = new Intent[1];
        assertTrue("no install prompt", StartApp.waitFor(() -> (install[0] = shadowOf(crm).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()), 10000));
        File downloaded = new File(app.update.UpdateManager.getInstance().getUpdaterFor(true).getApkFilePath());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));

        installed.versionCode = 2; // now the stored release
        TextView content = check(activity).findViewById(AppResources.IdRes.dialog_tv_content);
        assertEquals("当前已是最新版本", content.getText().toString());

        signedIn.server.stop(); // the version server unreachable
        activity.findViewById(R.id.check_updates).performClick();
        assertTrue(StartApp.waitFor(() -> "检查更新失败，请稍后重试".equals(toast()), 10000));

        shadowOf((ConnectivityManager) crm.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.check_updates).performClick();
        assertEquals(crm.getString(AppResources.StringRes2.error_no_network), toast());
    }

    @Test
    public void installPromptWithNoStoredReleaseCloses() {
        Intent install = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class)
                .putExtra(DialogActivity.EXTRA_ACTION, DialogActivity.ACTION_SHOW_INSTALL)
                .putExtra(DialogActivity.EXTRA_APP_KEY, YmmCheckUpgradeApi.getAppCode());
        assertTrue(Robolectric.buildActivity(DialogActivity.class, install).setup().get().isFinishing());
    }

    private static String toast() {
        return ToastHub.getMainController().currentToast == null ? null : ToastHub.getMainController().currentToast.textView.getText().toString();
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
