/*
 * Screen of assorted tools. It launches or updates an installed POS app, and opens or installs a
 * device-management app from a bundled asset. It also checks plugin upgrades, opens the hotspot
 * screen, and toggles a BlueTouch connection whose state is shown in a text view. The POS update
 * downloads an APK into internal files; a receiver for the downloader's completion broadcast
 * installs it only if its package name and signer set match the installed app. onDestroy releases
 * the BlueTouch listener added in setupView and any download receiver; onResume re-reads the
 * connection state, and onActivityResult forwards results to BlueTouchManager.
 */
package com.beltetia.client.activity.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import bluetouch.BlueTouchManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.downloader1.Downloader;
import com.solnorix.plugin.sdk.PluginSdk;
import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.driver_service.HotspotActivity;
import com.beltetia.client.util.AppInstallUtils;
import com.lorvonix.app_crm.R;

import app.util.ApkInstallHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import listener.ClickListener;

import toast.ToastHelper;

public class OtherActivity extends AdminBaseActivity {

    /**
     * Package that the pay-setting row launches, that the download row updates, and that
     * matchesInstalledPosApp checks the downloaded APK against.
     */
    private static final String DAHUA_POS_PACKAGE_NAME = "com.urovo.dahuapos";

    @Bind(R.id.ll_open_device_manage)
    LinearLayout mLlOpenDeviceManage;
    @Bind(R.id.ll_dahua_pay_setting)
    LinearLayout mLlDahuaPaySetting;
    @Bind(R.id.ll_download_dahua_apk)
    LinearLayout mLlDownloadDahuaApk;
    @Bind(R.id.ll_wifi_hotspot_share)
    LinearLayout mLlWifiHostPotShare;
    @Bind(R.id.upgrade_plugin)
    LinearLayout mLlupgradePlugin;
    @Bind(R.id.ll_access_control)
    LinearLayout mLlAccessControl;
    @Bind(R.id.tv_blue_touch_state)
    TextView mTvBlueTouchState;

    /**
     * Receiver for the download-complete broadcast. At most one is registered at a time: it is
     * replaced on each new download and unregistered in onDestroy.
     */
    private BroadcastReceiver mPosDownloadReceiver;
    /**
     * Kept so that onDestroy can remove the same instance that setupView added to the
     * BlueTouchManager singleton.
     */
    private BlueTouchManager.StateListener mBlueTouchStateListener;

    @Override
    protected void setupView() {
        super.setupView();
        ButterKnife.bind(this);
        mLlDahuaPaySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fixed activity of the POS app by explicit component; when the package
                // is absent, only a toast is shown.
                if (AppInstallUtils.isInstalled(OtherActivity.this, DAHUA_POS_PACKAGE_NAME)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.HOME");
                    ComponentName computerName = new ComponentName(DAHUA_POS_PACKAGE_NAME, "com.cup.pos.view.aty.MainAty");
                    intent.setComponent(computerName);
                    startActivity(intent);
                } else {
                    showToast(R.string.app_has_no_install);
                }
            }
        });

        mLlDownloadDahuaApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                try {
                    // Throws NameNotFoundException when the POS app is not installed, and the
                    // catch only logs it, so nothing is downloaded or shown in that case.
                    PackageInfo packageInfo = packageManager.getPackageInfo(DAHUA_POS_PACKAGE_NAME, 0);
                    int version = packageInfo.versionCode;
                    String versionCode = AppOnlineConfig.getInstance().getString("pos_version_code",null);
                    // A download starts only when pos_version_code is present and greater than the
                    // installed versionCode. For example, installed 105 with config "106"
                    // downloads, while "105" or a missing key shows the no-new-version toast.
                    if(!TextUtils.isEmpty(versionCode)) {
                        if(version < Integer.parseInt(versionCode)) {
                            //有更新的apk，则下载
                            String apkUrl = AppOnlineConfig.getInstance().getString("pos_apk_url",null);

                            Downloader.Builder builder = new Downloader.Builder();
                            builder.setUrl(apkUrl);
                            // The receiver below rebuilds this same path, so the two must stay
                            // identical for the finished file to be found.
                            builder.setSavePath(getFilesDir().getAbsolutePath().concat("/pos.apk"));
                            builder.setTitle(getString(R.string.dahuajietong));
                            builder.setNotify(true);
                            builder.setResumable(true);
                            builder.setPriority(9);
                            Downloader.start(OtherActivity.this, builder);
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_COMPLETE");
                            // Dropping the previous receiver first stops repeated clicks from
                            // leaving several receivers registered, each of which would try to
                            // install the file.
                            if (mPosDownloadReceiver != null) {
                                unregisterReceiver(mPosDownloadReceiver);
                            }
                            mPosDownloadReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    // Any broadcast of this action triggers the check, so the file
                                    // is handed to the installer only after its package and
                                    // signers match the installed app.
                                    File apkFile = new File(getFilesDir().getAbsolutePath().concat("/pos.apk"));
                                    if (matchesInstalledPosApp(apkFile)) {
                                        ApkInstallHelper.install(OtherActivity.this, apkFile);
                                    }
                                }
                            };
                            // RECEIVER_NOT_EXPORTED keeps broadcasts of this action sent by other
                            // apps from reaching the receiver.
                            ContextCompat.registerReceiver(OtherActivity.this, mPosDownloadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                        } else {
                            //没有更新的apk
                            ToastHelper.getInstance().makeToast(R.string.no_new_version_apk);
                        }
                    } else {
                        ToastHelper.getInstance().makeToast(R.string.no_new_version_apk);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        mLlOpenDeviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = getPackageManager();
                try {
                    // A missing package and an installed build below versionCode 20 both lead to
                    // installDeviceManageApp. Build 20 or later has its console activity launched
                    // directly.
                    PackageInfo packageInfo = packageManager.getPackageInfo("com.zalvonix.parkingguard", 0);
                    if(packageInfo.versionCode < 20) {
                        installDeviceManageApp();
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.HOME");
                        ComponentName computerName = new ComponentName("com.zalvonix.parkingguard", "com.solnorix.device.manage.activity.ConsoleActivity");
                        intent.setComponent(computerName);
                        startActivity(intent);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    installDeviceManageApp();
                    e.printStackTrace();
                }
            }
        });

        mLlupgradePlugin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            PluginSdk.getInstance().checkUpgrade(OtherActivity.this);
        }
        });

        mLlWifiHostPotShare.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                startActivity(new Intent(OtherActivity.this, HotspotActivity.class));
            }
        });

        // Assigning the field inside the call keeps the exact reference that onDestroy passes to
        // removeStateListener. Each callback updates the label through setBlueTouchStateText.
        BlueTouchManager.getInstance().addStateListener(mBlueTouchStateListener = new BlueTouchManager.StateListener() {
            @Override
            public void onConnected() {
                setBlueTouchStateText(R.string.blue_touch_state_succeed);
            }

            @Override
            public void onClosed() {
                setBlueTouchStateText(R.string.blue_touch_state_closed);
            }

            @Override
            public void onFailed() {
                setBlueTouchStateText(R.string.blue_touch_state_failed);
            }
        });

        mLlAccessControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // state 3: connected
                if (BlueTouchManager.getInstance().getState() == 3) {
                    // Works as a toggle: a connected link is dropped, and any other state calls
                    // open with this activity. Later changes reach the label through the state
                    // listener.
                    BlueTouchManager.getInstance().disconnect();
                }else {
                    BlueTouchManager.open(OtherActivity.this);
                }
            }
        });
    }

    /**
     * Returns true only when the file is a regular file whose archive parses with the POS package
     * name, and whose signer set equals that of the installed POS app. Comparing as sets ignores
     * order and duplicates. Missing or empty signatures on either side, or the app not being
     * installed, give false.
     */
    private boolean matchesInstalledPosApp(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || !DAHUA_POS_PACKAGE_NAME.equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(DAHUA_POS_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called from the BlueTouch listener callbacks; it skips a null label, and any exception from
     * the lookup or setText is only logged.
     */
    private void setBlueTouchStateText(int stateRes) {
        try {
            if (mTvBlueTouchState != null) {
                mTvBlueTouchState.setText(getResources().getString(stateRes));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void installDeviceManageApp() {
        // Name of the bundled asset, which is also used as the file name of the copy written to
        // storage.
        final String fileName = "DeviceManagePlatformApp-release-2.0.1_21.apk";
        // 设备上可以使用SDCard
        String savePath;
        // Uses the external storage root when it is mounted, and the app's cache directory
        // otherwise. Either location must be covered by the FileProvider roots of the authority
        // used below, or getUriForFile throws.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + fileName;
        }
        // 设备上不可以使用SDCard
        else {
            savePath = getCacheDir().getAbsolutePath() +
                    File.separator + fileName;
        }
        boolean isOk = copyApkFromAssets(fileName, savePath);
         if(isOk) {
             Intent intent = new Intent(Intent.ACTION_VIEW);
             intent.setDataAndType(FileProvider.getUriForFile(OtherActivity.this, "com.lorvonix.app_crm.fileprovider", new File(savePath)),
                     "application/vnd.android.package-archive");
             // The installer reads the APK through a content URI, so it needs this read grant. A
             // failed copy skips the intent and the toast entirely.
             intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
             startActivity(intent);
             ToastHelper.getInstance().makeToast(R.string.update_device_manage).show();
         }
    }

    public boolean copyApkFromAssets(String fileName, String path) {
        boolean copyIsFinish = false;
        // Returns true only after the whole asset is written. An empty name or path, an unopenable
        // asset or a write error returns false, and exceptions are only logged.
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(path)) {
            return false;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = getAssets().open(fileName);
            File file = new File(path);
            // an already existing file, from an earlier or an interrupted copy, is overwritten
            if (!file.createNewFile() && !file.isFile()) {
                return false;
            }
            fos = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] temp = new byte[1024];
            int i = 0;
            while ((i = is.read(temp)) > 0) {
                fos.write(temp, 0, i);
            }
            copyIsFinish = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return copyIsFinish;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BlueTouchManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters any pending download receiver and removes the state listener before
        // teardown, so neither keeps referring to this activity.
        if (mPosDownloadReceiver != null) {
            unregisterReceiver(mPosDownloadReceiver);
        }
        BlueTouchManager.getInstance().removeStateListener(mBlueTouchStateListener);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the label with the current state on each resume, independently of the listener
        // callbacks.
        refreshBlueTouchState();
    }

    private void refreshBlueTouchState() {
        // state 3: connected
        if (BlueTouchManager.getInstance().getState() == 3) {
            mTvBlueTouchState.setText(R.string.blue_touch_state_succeed);
        }else {
            mTvBlueTouchState.setText(R.string.blue_touch_state_failed);
        }
    }

    @Override
    public String getAlias() {
        // Formed like the other pages: the pinyin of the localized title inserted into
        // format_suffix_page.
        return getString(R.string.format_suffix_page, HanziToPingyin.getPinYin(getString(R.string.blank_note_other)));
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_entrance_statistics);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_other;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.blank_note_other;
    }
}
