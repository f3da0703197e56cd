/*
 * Carries a callback-style permission request through the Activity permission API. start files the
 * RequestResult in a static table under a fresh id, and the intent carries only that id and the
 * permission names. The activity asks once; onRequestPermissionsResult then takes the result out
 * of the table, sorts each permission into granted, denied with rationale, or denied without it,
 * reports, and finishes with no animation.
 */
package com.lorvonix.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** A see-through page that asks the system for permissions and hands the answer back. */
public class PermissionRequestActivity extends Activity {
    static final String EXTRA_ID = "permission_request_id";
    static final String EXTRA_PERMISSIONS = "permission_request_permissions";
    /**
     * Ids start at 1, so the default 0 returned for a missing extra never matches a stored result.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * A static table, because an intent cannot carry a callback object; every access locks on the
     * table itself.
     */
    private static final SparseArray<RequestResult> PENDING = new SparseArray<>();

    static void start(Context context, RequestResult result, String[] permissions) {
        int id = SEQ.incrementAndGet();
        synchronized (PENDING) {
            PENDING.put(id, result);
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static RequestResult take(int id) {
        synchronized (PENDING) {
            RequestResult r = PENDING.get(id);
            // Removing the entry on take means a second result for the same id finds nothing and
            // reports to no one.
            PENDING.remove(id);
            return r;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }
        // Asks only on first creation; a recreated instance does not ask a second time.
        if (savedInstanceState == null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RequestResult result = take(getIntent().getIntExtra(EXTRA_ID, 0));
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> permanently = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant entry counts as not granted.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (shouldShowRequestPermissionRationale(permissions[i])) {
                denied.add(permissions[i]);
            } else {
                permanently.add(permissions[i]);
            }
        }
        if (result != null) {
            if (denied.isEmpty() && permanently.isEmpty()) {
                // onGranted runs only when nothing was denied; a mixed answer goes to onDenied,
                // and its granted permissions are not reported.
                result.onGranted(granted);
            } else {
                result.onDenied(denied, permanently);
            }
        }
        finish();
        // Zeros remove the closing transition, so the page leaves without any visible animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Returns a resizable copy, unlike the fixed-size view that Arrays.asList returns.
     */
    static List<String> list(String... permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
