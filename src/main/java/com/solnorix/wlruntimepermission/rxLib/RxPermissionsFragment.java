/*
 * Bridges Android's runtime permission dialog to RxJava subjects held in mSubjects, one per
 * permission name. Callers first register a subject with setSubjectForPermission, then call
 * requestPermissions. When the system answers, onRequestPermissionsResult ignores other request
 * codes, reads a rationale flag for each permission and passes all three arrays to the overload,
 * which emits one Permission to each subject, completes it and removes it from the map. The same
 * pass collects permissions denied with no rationale and hands them to mRequestPermissionCallback.
 */
package com.solnorix.wlruntimepermission.rxLib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observer;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.permission.PermissionListener;

import permission.Permission;

public class RxPermissionsFragment extends Fragment {

    public static final int PERMISSIONS_REQUEST_CODE = 42;

    // Contains all the current permission requests.
    // Once granted or denied, they are removed from it.
    public Map<String, Subject<Permission>> mSubjects = new HashMap<>();
    public boolean mLogging;
    /**
     * Stays null unless set; it gets at most one list per result batch.
     */
    public PermissionListener mRequestPermissionCallback;

    public RxPermissionsFragment() {
    }

    public boolean containsByPermission(@NonNull String permission) {
        return mSubjects.containsKey(permission);
    }

    public Subject<Permission> getSubjectByPermission(@NonNull String permission) {
        return mSubjects.get(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean isGranted(String permission) {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        }
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks whether device policy revoked the permission for this app's package; like isGranted, it
     * throws when the fragment is detached.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean isRevoked(String permission) {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("This fragment must be attached to an activity.");
        }
        return activity.getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public void log(String log) {
        if (mLogging) {
            Log.d("RxPermissions", log);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public void setOnRequestPermissionCallback(PermissionListener callback){
        mRequestPermissionCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;

        // One flag per permission, read after the user has answered; index i lines up with
        // permissions[i] and grantResults[i].
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        onRequestPermissionsResult(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    public void onRequestPermissionsResult(String permissions[], int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {
        List<Permission> permissionList = new ArrayList<>();

        // Example: for [CAMERA, LOCATION], with CAMERA denied and no rationale and LOCATION
        // granted, each subject gets its Permission and the callback receives [CAMERA] once,
        // during the last pass.
        for (int i = 0, size = permissions.length; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Find the corresponding subject
            Subject<Permission> subject = mSubjects.get(permissions[i]);
            // A permission with no registered subject ends the whole loop, so later permissions
            // keep their subjects unanswered and the callback is skipped.
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // The subject is removed before it emits, so a second result for the same permission
            // finds no subject and takes the early return.
            mSubjects.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Permission permission = new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]);

            if(!permission.granted && !permission.shouldShowRationale){
                permissionList.add(permission);
            }

            // This is checked only at the last index, so the callback fires at most once and
            // before the last subject emits; an empty permissions array never reaches it.
            if(i == size -1 && mRequestPermissionCallback !=null){
                if(permissionList.size() >0){
                    mRequestPermissionCallback.onPermissions(permissionList);
                }
            }
            subject.onNext(permission);
            subject.onComplete();
        }
    }

    /**
     * A second subject for the same permission replaces the first, which then never receives a
     * result.
     */
    public void setSubjectForPermission(@NonNull String permission, @NonNull Subject<Permission> subject) {
        mSubjects.put(permission, subject);
    }
}
