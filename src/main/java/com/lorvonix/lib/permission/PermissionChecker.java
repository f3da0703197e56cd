/*
 * Adapts MbPermission to the single-list Action interface: grants pass straight through, and plain
 * and permanent denials are merged into one list. check never prompts, while checkWithRequest may
 * open the system prompt. showDialogAfterDenied opens the app's details settings screen from an
 * Activity.
 */
package com.lorvonix.lib.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/** Permission checks with the simpler granted/denied answer. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean check(Context context, String... permissions) {
        return MbPermission.checkWithOutRequest(context, permissions);
    }

    public static void checkWithRequest(Context context, final Action action, String... permissions) {
        MbPermission.with(context).request(new RequestResult() {
            @Override
            public void onGranted(List<String> granted) {
                if (action != null) {
                    action.onGranted(granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, List<String> deniedPermanently) {
                if (action != null) {
                    // Plain denials come first, then permanent ones; for example, denied [CAMERA]
                    // and permanently denied [LOCATION] give [CAMERA, LOCATION], so the caller can
                    // no longer tell the two kinds apart.
                    List<String> all = new ArrayList<>(denied);
                    all.addAll(deniedPermanently);
                    action.onDenied(all);
                }
            }
        }, permissions);
    }

    /**
     * After a denial: explains why the permission is needed and offers the app's settings page.
     * Needs an Activity context; onCancel runs when the user declines.
     */
    public static void showDialogAfterDenied(final Context context, String message, final DialogInterface.OnClickListener onCancel) {
        // A non-Activity context or a finishing Activity shows nothing and does not run onCancel
        // either, so callers get no signal in that case.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", onCancel)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // Started from the Activity context checked above, so no NEW_TASK flag is
                        // needed.
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
