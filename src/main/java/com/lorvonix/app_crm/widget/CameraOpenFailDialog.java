/*
 * Builds and shows a two-button alert on the given activity and returns it, so the caller can
 * dismiss it later. The positive button closes the dialog and opens the system's details page for
 * this app's package.
 */
package com.lorvonix.app_crm.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * Told when the scanner could not open the camera (result code HomeActivity.OPEN_CAMERA_ERROR):
 * asks the user to allow the camera and offers this app's settings page.
 */
public class CameraOpenFailDialog {

    public static AlertDialog show(final Activity activity) {
        // Returns null and shows nothing when there is no activity or it is finishing, so callers
        // must handle a null result.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("无法打开相机")
                .setMessage("请在系统设置中允许使用相机后重试")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The "package" URI names this app, so the settings screen opens directly
                        // on this app's own details page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .create();
        // The dialog is already on screen when it is returned.
        dialog.show();
        return dialog;
    }
}
