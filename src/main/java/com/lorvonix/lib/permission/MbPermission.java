/*
 * Checks permissions through the given context. request collects only those not yet held; when
 * none are missing, the result is answered at once with every requested permission. Otherwise only
 * the missing ones are passed to PermissionRequestActivity, which reports back later.
 */
package com.lorvonix.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions. Permissions already held are answered at once with onGranted;
 * otherwise the system is asked through PermissionRequestActivity.
 */
public final class MbPermission {
    private final Context context;

    private MbPermission(Context context) {
        this.context = context;
    }

    public static MbPermission with(Context context) {
        return new MbPermission(context);
    }

    /**
     * An empty permission list counts as granted, because the loop never finds a missing one.
     */
    public static boolean checkWithOutRequest(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(RequestResult result, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (result != null) {
                // On this path the granted list echoes every requested permission, whereas the
                // activity path reports only those that were missing.
                result.onGranted(PermissionRequestActivity.list(permissions));
            }
            return;
        }
        // A null result is still passed on, so the system prompt appears but no one hears the
        // answer.
        PermissionRequestActivity.start(context, result, missing.toArray(new String[0]));
    }
}
