/*
 * Debug menu activity. Each row in its layout is registered to this activity's click handler, and
 * onClick dispatches on the view id. Rows can open the environment list, the exception screen or
 * the system app-details page, show credentials, start a QR scan, or open the swimlane dialog. A
 * scan result comes back through onActivityResult, matched by REQ_SCAN_QR_CODE. The user can then
 * open the scanned text as a URL in the web view or post it to the primary DingTalk robot.
 */
package com.lorvonix.app_crm.debug;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import dingtalk.DingtalkRobots;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.zxing.ScanHelper;
import com.lorvonix.zxing.YmmScanActivity;

import crm.SwimlaneConfig;
import login3.SessionManager;

public class DebugPanel extends CrmBaseActivity implements View.OnClickListener {
    /**
     * Request code for the scan activity. onActivityResult uses it to tell scan results apart from
     * other results.
     */
    public static final int REQ_SCAN_QR_CODE = 1;

    /**
     * The body is empty, so calling this attaches nothing to the given view.
     */
    public static void addEntrance(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_panel);
        CrmTitleBar crmTitle = findViewById(R.id.crm_title);
        crmTitle.setTitle("Debug面板");
        crmTitle.setCrmLeftBack(this);
        findViewById(R.id.item_env).setOnClickListener(this);
        findViewById(R.id.item_crash).setOnClickListener(this);
        findViewById(R.id.item_clear).setOnClickListener(this);
        findViewById(R.id.item_auth_info).setOnClickListener(this);
        findViewById(R.id.item_scan_qrcode).setOnClickListener(this);
        findViewById(R.id.item_rn).setOnClickListener(this);
        findViewById(R.id.item_swim_lane).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_env:
                startActivity(EnvironmentActivity.class);
                break;
            case R.id.item_crash:
                startActivity(ExceptionActivity.class);
                break;
            case R.id.item_clear:
                // Opens this app's page in system settings, where storage and cache can be
                // cleared. NEW_TASK is added to the intent.
                Intent intent = getAppDetailIntent(this);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.item_auth_info:
                // Combines the basic-auth header from the security center with the session
                // passport into one text. The dialog below shows that text and can post it as-is
                // to the DingTalk robot.
                String authInfo = String.format("Base头:%s\n\nPassport:%s", SecurityCenter.getInstance().getBasicAuthentication(), SessionManager.getPassport());
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("认证信息")
                        .setMessage(authInfo)
                        .setPositiveButton("发到钉钉", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                DingtalkRobots.primaryRobot().send(authInfo);
                            }
                        }).create();
                dialog.show();
                ((TextView) dialog.findViewById(android.R.id.message)).setTextIsSelectable(true);
                break;
            case R.id.item_scan_qrcode:
                // The result comes back in onActivityResult under REQ_SCAN_QR_CODE.
                Intent scanIntent = new Intent(getBaseContext(), YmmScanActivity.class);
                startActivityForResult(scanIntent, REQ_SCAN_QR_CODE);
                break;
            case R.id.item_swim_lane:
                new SwimlaneConfig().showSwimlaneDialog(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an intent for the system application-details settings screen. The "package:" URI
     * names this app's own package.
     */
    public static Intent getAppDetailIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission check runs before the RESULT_OK check, so a denied camera permission
        // shows a toast even though no data came back.
        if (requestCode == REQ_SCAN_QR_CODE) {
            if (!ScanHelper.isPermissionGranted(resultCode)) {
                ToastUtil.showToast(this, "请打开相机权限!");
                return;
            }
            if (resultCode == RESULT_OK && data != null) {
                // The scanned text is used as it is in both buttons. It is loaded as a URL, or
                // sent as a message.
                final String result = ScanHelper.getScanResult(data);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(String.format("扫描结果:%s", result));
                builder.setPositiveButton("立即前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the scanned text in the in-app web view with an empty title.
                        WebActivity.make(getActivity())
                                .setTitle("")
                                .setUrl(result)
                                .launch();
                    }
                });
                builder.setNegativeButton(getString(R.string.send_to_dingding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DingtalkRobots.primaryRobot().send(result);
                    }
                });
                builder.show();
            }
        }
    }
}
