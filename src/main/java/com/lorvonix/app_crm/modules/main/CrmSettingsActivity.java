/*
 * Runs the settings screen. initView binds each row and points most of them at the single onClick
 * switch, which picks a branch by view id. Each branch first logs a tap under PAGE_NAME, then
 * opens a web page or screen, or runs an action. The auto-save switch reads and writes a boolean
 * preference named "autoSaveToLocal". Tapping the About row runs a chain of checks before the
 * update check: storage permissions first, then whether notifications are enabled, then whether
 * the app may install unknown apps. Clearing the cache runs on a thread pool and updates the row
 * hint when it is done.
 */
package com.lorvonix.app_crm.modules.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.solnorix.plugin.sdk.plugincenter.ui.PluginCenterActivity;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.fentadex.logisitcs.websdk.utils.SharedPreferencesUtil;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.app_crm.widget.YmmCrmItemLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.h5op.WebViewCache;
import com.lorvonix.lib.commonbusiness.ymmbase.network.interceptor.HeaderInterceptor;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.ToastCompat;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.LogUpActivity;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.update.impl.PackageUtil;
import com.lorvonix.lib.update.impl.core.NotificationUtil;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.PackageUtils;
import com.lorvonix.lib.util.ThreadPoolUtils;

import java.util.List;

import config.AppConfigManager;
import config.UrlBuilder;
import app.network.NetworkManager;
import login.api.LoginSession;

public class CrmSettingsActivity extends CrmBaseActivity implements View.OnClickListener {

    /**
     * Page identifier shared by the exposure event in onCreate and every tap event in onClick, so
     * all of this screen's tracking groups under one page.
     */
    public static final String PAGE_NAME = "user_setting_page";
    public static final String TAG = "CrmSettingsActivity";

    public SwitchCompat switchSave;

    public YmmCrmItemLayout itemHelpCenter;
    public YmmCrmItemLayout itemChangePwd;
    public YmmCrmItemLayout itemResetPwd;
    public YmmCrmItemLayout itemSelfUnlock;
    public YmmCrmItemLayout itemModifyPhone;
    public YmmCrmItemLayout itemClearCache;
    public YmmCrmItemLayout itemAbout;
    public TextView itemLoginOut;
    public YmmCrmItemLayout itemDebug;
    public YmmCrmItemLayout mPluginItem;

    public static Intent createIntent (Context context) {
        Intent intent = new Intent(context, CrmSettingsActivity.class);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every row with
        // findViewById and would get null views otherwise.
        setContentView(R.layout.activity_settings);
        setTranslucentStatus();
        initView();

        // 页面曝光打点
        YmmLogger.commonLog().page(PAGE_NAME).elementPageView().view().enqueue();
    }

    /**
     * Picks the account-unlock page by the build type in the app config. An empty or null build
     * type is treated as "beta", so it gets the same address as "debug". Any other value, such as
     * "release", falls to the last branch. Example: buildType null becomes "beta", which takes the
     * second branch.
     */
    private String getAccountUrl () {
        String buildType = AppConfigManager.getInstance().getAppConfig().buildType;
        if (TextUtils.isEmpty(buildType)) {
            buildType = "beta";
        }
        if ("debug".equals(buildType)) {
            return "https://dev-portal.example/api/oa/userManage/unlockAccount/";
        } else if ("beta".equals(buildType)) {
            return "https://dev-portal.example/api/oa/userManage/unlockAccount/";
        } else {
            return "https://portal.example/api/oa/userManage/unlockAccount/";
        }
    }

    /**
     * On API 26 and above, opens the system page where the user allows this package to install
     * unknown apps, using request code 100. Below 26 it does nothing, because the caller only
     * reaches here when PackageUtil reports the permission missing. NEW_TASK is set because the
     * About branch passes the application context.
     */
    private void gotoInstallPermissionSet(Context context) {
        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion >= 26) {
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 100);
        }
    }

    private void initView() {
        CrmTitleBar titleBar = findViewById(R.id.crm_title);
        titleBar.setTitle("设置");
        titleBar.setCrmLeftBack(this);

        switchSave = findViewById(R.id.switch_save);
        // The stored value defaults to true, so a fresh install shows the switch on.
        if (SharedPreferencesUtil.getBoolean("autoSaveToLocal", true)) {
            switchSave.setChecked(true);
        } else {
            switchSave.setChecked(false);
        }
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not write it back to preferences; every later toggle persists at once.
        switchSave.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesUtil.editBoolean("autoSaveToLocal", isChecked));

        itemHelpCenter = findViewById(R.id.item_help_center);
        itemChangePwd = findViewById(R.id.item_change_pwd);
        itemResetPwd = findViewById(R.id.item_reset_pwd);
        itemSelfUnlock = findViewById(R.id.item_unlock);
        itemModifyPhone = findViewById(R.id.item_modify_phone);
        itemClearCache = findViewById(R.id.item_clear_cache);
        itemAbout = findViewById(R.id.item_about);
        itemDebug = findViewById(R.id.enteryDebug);
        mPluginItem = findViewById(R.id.item_plugin_manager);
        itemLoginOut = findViewById(R.id.item_login_out);

        itemHelpCenter.setOnClickListener(this);
        itemChangePwd.setOnClickListener(this);
        itemResetPwd.setOnClickListener(this);
        itemSelfUnlock.setOnClickListener(this);
        itemClearCache.setOnClickListener(this);
        itemDebug.setOnClickListener(this);

        // The cache size is read once, when the view is set up; it is not refreshed unless the
        // clear-cache branch changes the hint.
        itemClearCache.setRightHint(WebViewCache.getCacheSizeStr());
        // The version name set here is replaced by showUpdate when a new version exists, since
        // showUpdate runs after this line.
        itemAbout.setRightHint(PackageUtils.getVersionName(this));
        itemAbout.setOnClickListener(this);
        itemModifyPhone.setOnClickListener(this);
        itemLoginOut.setOnClickListener(this);

        // A long press copies the device ID to the clipboard, shows a toast, and then opens the
        // log-upload screen with the client info taken from HeaderInterceptor.
        itemAbout.setOnLongClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", DeviceUtil.getDeviceIdV5(ContextUtil.get()));
            clipboard.setPrimaryClip(clip);
            ToastCompat.make(CrmSettingsActivity.this, "设备ID已复制", Toast.LENGTH_SHORT).show();
            User user = LoginSession.getUser();
            String userId = null;
            if (user != null) userId = String.valueOf(user.id);
            Intent intent = LogUpActivity.buildStartIntent(CrmSettingsActivity.this, "LOG_UPLOAD_APP_ID",
                    HeaderInterceptor.getInstance().getClientInfo());
            startActivity(intent);
            return true;
        });
        mPluginItem.setOnClickListener(this);

        // This must run after itemAbout is bound and after its version hint is set, so that the
        // new-version hint and badge win.
        showUpdate();
    }

    /**
     * Shows a badge and a new-version hint on the About row when YmmCheckUpgradeApi reports a
     * newer version; otherwise it only hides the badge and leaves the version-name hint in place.
     */
    private void showUpdate() {
        if (YmmCheckUpgradeApi.checkIsHasNewVersion(this)) {
            itemAbout.showRedDot();
            itemAbout.setRightHint("有新版本升级");
        } else {
            itemAbout.hideBadge();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK starts the update check here. It logs and calls
        // checkUpdate with the same arguments the About branch uses.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_aboutApp").tap().enqueue();
            YmmCheckUpgradeApi.checkUpdate(this, 3);
        }
    }

    @Override
    public void onClick(View view) {
        // Only views given this listener in initView reach this switch; the default branch ignores
        // anything else.
        switch (view.getId()) {

            case R.id.enteryDebug:
                startActivity(new Intent(getActivity(), DebugMsgActivity.class));
                break;
            case R.id.item_about:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_about").tap().enqueue();
                // The update check runs only after both storage permissions are granted. Inside
                // onGranted, each failed precondition sends the user to a settings page and stops,
                // so the user must tap About again afterwards.
                PermissionChecker.checkWithRequest(getActivity(), new Action() {
                    @Override
                    public void onGranted(List<String> list) {
                        // 检查通知权限
                        if (!NotificationUtil.isNotificationEnabled(getApplicationContext())) {
                            NotificationUtil.gotoSetNotification(getApplicationContext());
                            Toast.makeText(getActivity(), "请在设置页面允许APP显示通知信息", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // When install permission is missing, the user is sent to settings and no
                        // update check runs. Only with both checks passing does checkUpdate run,
                        // with mode 3.
                        if (!PackageUtil.checkUnknowInstallPermssion(getApplicationContext())) {
                            //8.0以上需要请求未知来源应用安装app
                            gotoInstallPermissionSet(getApplicationContext());
                            Toast.makeText(getActivity(), "请允许APP安装应用", Toast.LENGTH_LONG).show();
                        } else {
                            //检查更新
                            YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_aboutApp").tap().enqueue();
                            YmmCheckUpgradeApi.checkUpdate(CrmSettingsActivity.this, 3);
                        }
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        // A denial only writes one log line per denied permission; the user sees
                        // nothing.
                        if (CollectionUtil.isNotEmpty(list)) {
                            for (String permission : list) {
                                HubbleLogUtil.log(TAG + " tap_about onDenied permission:" + permission);
                            }
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);


                break;
            case R.id.item_clear_cache: {
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_removeCache").tap().enqueue();
                // The hint shows progress before the background work starts. prepare clears the
                // WebView cache synchronously on the pool, and the posted action then shows a
                // toast and blanks the hint instead of recomputing the size.
                itemClearCache.setRightHint("正在清除...");
                ThreadPoolUtils.call(new ThreadPoolUtils.IPrepare<Void>() {
                    @Override
                    public Void prepare() {
                        WebViewCache.clearCacheSync();
                        return null;
                    }
                }).post(new ThreadPoolUtils.IAction<Void>() {
                    @Override
                    public void action(Void v) {
                        ToastUtil.newToast(getActivity(), getString(R.string.clear_cache_success)).show();
                        itemClearCache.setRightHint("");
                    }
                });
                break;
            }
            case R.id.item_help_center:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_help").tap().enqueue();
                WebActivity.make(getActivity()).setUrl(UrlBuilder.buildUrl("/oa-protal-mobile/#/help")).setTitle("帮助中心").setDebugable(false).launch();
                break;
            case R.id.item_modify_phone:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_modifyPhone").tap().enqueue();
                // The path has no leading slash, so it is appended directly to whatever
                // getStaticUrl returns.
                String sujeMobile = NetworkManager.getStaticUrl() + "microweb/#/mw-mbj/modifyMobile/index";
                WebActivity.make(getActivity()).setUrl(sujeMobile).setTitle("修改手机号").setDebugable(false).launch();
                break;
            case R.id.item_unlock:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_accountUnlock").tap().enqueue();
                // Unlike the other web rows, this address comes from getAccountUrl by build type
                // rather than from UrlBuilder.
                WebActivity.make(this).setUrl(getAccountUrl()).setTitle("账户解锁").setDebugable(false).launch();
                break;
            case R.id.item_reset_pwd:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_resetPassword").tap().enqueue();
                WebActivity.make(this).setUrl(UrlBuilder.buildUrl("/crm-personal/#!/resetPwd")).setTitle("重置密码").setDebugable(false).launch();
                break;
            case R.id.item_change_pwd:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_changePassword").tap().enqueue();
                WebActivity.make(this).setUrl(UrlBuilder.buildUrl("/crm-personal/#!/changePwd")).setTitle("修改密码").setDebugable(false).launch();
                break;
            case R.id.item_login_out:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_loginout").tap().enqueue();
                // Logout happens only through the positive button, which calls forceLogin with
                // true; the negative button just dismisses, leaving the session as it was.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定退出登录吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                LoginActivity.forceLogin(getActivity(), true);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create().show();
                break;
            case R.id.item_plugin_manager: {
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_plugin_manager").tap().enqueue();
                // Opens the plugin center screen from the plugin SDK; this branch passes nothing
                // to it.
                startActivity(new Intent(this, PluginCenterActivity.class));
                break;
            }
            default:
                break;
        }
    }
}
