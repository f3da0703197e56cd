/*
 * Builds a tools page and clicks its rows. Each outcome is read from what Robolectric records: the
 * next started activity, the next started service, the receivers registered for an action, and the
 * toast held by the toast hub. Installed apps are simulated by adding PackageInfo records to the
 * shadow package manager. Online settings are simulated by saving maps into the config cache. The
 * config cache and the bluetooth access-control manager are process-wide, so both are reset after
 * every test.
 */
package com.beltetia.client.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.beltetia.client.activity.driver_service.HotspotActivity;
import com.lorvonix.app_crm.R;
import com.solnorix.downloader1.DownloadService;
import com.solnorix.plugin.sdk.plugincenter.ui.PluginCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.onlineconfig.ConfigCache;
import bluetouch.BlueTouchManager;
import testsupport.FileProviderRoots;
import toast2.ToastHub;

/** The "other" tools page: each row's action. */
@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    /**
     * This is a field initialiser, and JUnit makes a new instance for each test method, so every
     * test gets a freshly set-up page.
     */
    OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();

    @After
    public void tearDown() {
        // Without these resets, a saved config or an open bluetooth connection left by one test
        // would change the rows' behaviour in the next.
        ConfigCache.clearMain();
        BlueTouchManager.getInstance().disconnect();
    }

    /**
     * Returns the intent the click started, or null when the row started nothing.
     */
    Intent click(int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the toast the main controller holds right now, so it gives only the latest toast
     * shown.
     */
    String toast() {
        return ToastHub.getMainController().currentToast.textView.getText().toString();
    }

    /**
     * Registers a package with only a name and a version code, so later lookups by that name find
     * it at that version.
     */
    void install(String packageName, int versionCode) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void rowsOpenTheHotspotSharingThePluginListThePosAppAndDeviceManagement() {
        assertEquals(HotspotActivity.class.getName(), click(R.id.ll_wifi_hotspot_share).getComponent().getClassName());
        assertEquals(PluginCenterActivity.class.getName(), click(R.id.upgrade_plugin).getComponent().getClassName());

        // While the app is missing, the row starts nothing and shows the not-installed toast
        // instead. After installing version 1, the same tap launches the app's main screen.
        assertEquals(null, click(R.id.ll_dahua_pay_setting));
        assertEquals(activity.getString(R.string.app_has_no_install), toast());
        install("com.urovo.dahuapos", 1);
        assertEquals("com.cup.pos.view.aty.MainAty", click(R.id.ll_dahua_pay_setting).getComponent().getClassName());
        install("com.zalvonix.parkingguard", 20); // the device management app, new enough
        assertEquals("com.solnorix.device.manage.activity.ConsoleActivity",
                click(R.id.ll_open_device_manage).getComponent().getClassName());
    }

    @Test
    public void aNewerPosAppIsDownloadedOnlyWhenTheOnlineSettingNamesOne() {
        // The installed version is 5 and the online version is 5, which is not newer, so the first
        // tap only toasts. After the second save raises it to 6, the next tap starts the download
        // service.
        install("com.urovo.dahuapos", 5);
        Map<String, String> config = new HashMap<>();
        config.put("pos_version_code", "5");
        config.put("pos_apk_url", "http://127.0.0.1:9/pos.apk");
        // The first save passes 1; the later save passes 2 with the changed map, and the second
        // tap is expected to see version code 6.
        ConfigCache.saveMainConfig(1, config);
        // Clears services started during setup, so the null check below sees only what the tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        activity.findViewById(R.id.ll_download_dahua_apk).performClick();
        assertEquals(activity.getString(R.string.no_new_version_apk), toast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        config.put("pos_version_code", "6");
        ConfigCache.saveMainConfig(2, config);
        activity.findViewById(R.id.ll_download_dahua_apk).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // The download request travels as ContentValues under the service's extra key. Its target
        // is pos.apk in the page's files directory.
        ContentValues request = start.getParcelableExtra(DownloadService.VALUES);
        assertEquals("http://127.0.0.1:9/pos.apk", request.getAsString("url"));
        assertEquals(activity.getFilesDir() + "/pos.apk", request.getAsString("file_path"));
    }

    @Test
    public void repeatedPosDownloadTapsKeepOneCompletionReceiverUntilThePageCloses() {
        install("com.urovo.dahuapos", 5);
        Map<String, String> config = new HashMap<>();
        config.put("pos_version_code", "6");
        config.put("pos_apk_url", "http://127.0.0.1:9/pos.apk");
        ConfigCache.saveMainConfig(1, config);
        // A separate page controller is built so this test can drive the page through pause, stop
        // and destroy.
        ActivityController<OtherActivity> page = Robolectric.buildActivity(OtherActivity.class).setup();
        Intent complete = new Intent("com.solnorix.downloader.action.ACTION_DOWNLOAD_COMPLETE");
        // Receivers for the download-complete action are counted before the taps, because others
        // may already be registered.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).size();
        page.get().findViewById(R.id.ll_download_dahua_apk).performClick();
        page.get().findViewById(R.id.ll_download_dahua_apk).performClick();
        // Two taps must add exactly one receiver. Destroying the page must bring the count back to
        // where it started.
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).size());
        page.pause().stop().destroy();
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(complete).size());
    }

    @Test
    public void aClosedPageNoLongerHearsTheAccessControlState() {
        ActivityController<OtherActivity> page = Robolectric.buildActivity(OtherActivity.class).setup();
        TextView state = page.get().findViewById(R.id.tv_blue_touch_state);
        // The page is destroyed before the bluetooth manager reports an enable result. The label
        // must then still read failed, which shows that the closed page's listener no longer
        // updates it.
        page.pause().stop().destroy();
        BlueTouchManager.getInstance().onActivityResult(BlueTouchManager.REQUEST_ENABLE_BT, Activity.RESULT_OK, null);
        assertEquals(page.get().getString(R.string.blue_touch_state_failed), state.getText().toString());
    }

    /** The device management installer is not in the assets here: the copy is taken as made. */
    public static class WithDeviceManageApk extends OtherActivity {
        /**
         * Reports the asset copy as done without copying anything, so the device-management row
         * goes on to the install step.
         */
        @Override
        public boolean copyApkFromAssets(String fileName, String path) {
            return true;
        }
    }

    @Test
    public void deviceManageAppIsHandedToTheInstallerAsAContentUri() throws Exception {
        // Clears the file-provider roots kept by the test support from earlier tests before this
        // page builds its URI.
        FileProviderRoots.forget();
        OtherActivity page = Robolectric.buildActivity(WithDeviceManageApk.class).setup().get();
        page.findViewById(R.id.ll_open_device_manage).performClick();
        Intent install = shadowOf(page).getNextStartedActivity();
        // Masking the flags with the read-grant bit leaves that bit alone, so the check passes
        // only when the installer is allowed to read the content URI.
        assertEquals("content", install.getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aFileLeftByAnEarlierCopyIsCopiedOver() throws Exception {
        java.io.File apk = new java.io.File(activity.getCacheDir(), "copy.apk");
        // A one-byte file is written first, so the length check below proves that the old content
        // was replaced rather than kept or appended to.
        java.nio.file.Files.write(apk.toPath(), new byte[]{1});
        assertEquals(true, activity.copyApkFromAssets("template/sale.tpl", apk.getPath()));
        // The copied file's length is compared with the byte count that the freshly opened asset
        // stream reports as available.
        assertEquals(activity.getAssets().open("template/sale.tpl").available(), apk.length());
    }

    @Test
    public void accessControlAsksForBluetoothThenConnectsAndDisconnects() {
        // With the adapter disabled, the first tap must ask for bluetooth through an intent that
        // expects a result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        TextView state = activity.findViewById(R.id.tv_blue_touch_state);

        activity.findViewById(R.id.ll_access_control).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // Returning RESULT_OK sets the label to connected. A second tap on the same row then
        // disconnects, and the label reads closed.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.blue_touch_state_succeed), state.getText().toString());

        activity.findViewById(R.id.ll_access_control).performClick();
        assertEquals(activity.getString(R.string.blue_touch_state_closed), state.getText().toString());
    }
}
