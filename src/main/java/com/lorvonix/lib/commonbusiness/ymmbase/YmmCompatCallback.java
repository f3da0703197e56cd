/*
 * Deprecated contract through which a delegate reaches an activity's base service start, bind,
 * unbind and stop, the activity launch variants, and the host activity itself. Its methods match
 * com.dravelix.lib.base.activity.YmmCompatCallback, which YmmCompatActivity.DelegateCallback implements
 * by calling each AppCompatActivity super method directly.
 */
package com.lorvonix.lib.commonbusiness.ymmbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;

@Deprecated
public interface YmmCompatCallback {

    ComponentName startServiceInternal(Intent service);

    boolean bindServiceInternal(Intent service, ServiceConnection conn, int flags);

    void unbindServiceInternal(ServiceConnection conn);

    boolean stopServiceInternal(Intent name);

    @RequiresApi(api = Build.VERSION_CODES.O)
    ComponentName startForegroundServiceInternal(Intent service);

    void startActivitiesInternal(Intent[] intents, Bundle options);

    @SuppressLint("RestrictedApi")
    void startActivityForResultInternal(Intent intent, int requestCode, @Nullable Bundle bundle);

    void startActivityFromChildInternal(@NonNull Activity child, @RequiresPermission Intent intent, int requestCode, @Nullable Bundle options);

    void startActivityFromFragmentInternal(@NonNull Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options);

    boolean startActivityIfNeededInternal(@NonNull @RequiresPermission Intent intent, int requestCode, @Nullable Bundle options);

    void startActivityFromFragmentInternal(androidx.fragment.app.Fragment fragment, Intent intent, int requestCode, @Nullable Bundle options);

    @NonNull
    Activity getActivity();
}
