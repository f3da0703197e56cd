/*
 * Requests location permission for a fragment through one shared instance. request answers at once
 * when fine location is already granted. Otherwise it queues the callback and adds a
 * RequestFragment under a fixed tag if none is present. That fragment asks the system, removes
 * itself, and calls deliver, which answers every queued callback at once. removeCallback lets a
 * caller that goes away drop out of the queue before the answer arrives.
 */
package com.beltetia.client.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.callback2.Result2;
import async.ResultCallback;

/**
 * Asks for the location permission on behalf of a fragment. A granted permission answers at once; otherwise a
 * headless child fragment asks the system and every waiting callback hears whether it was granted.
 */
public final class LocationPermissionHelper {

    private static final String TAG = "location_permission_request";
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static final LocationPermissionHelper INSTANCE = new LocationPermissionHelper();

    /**
     * Callbacks that are still waiting for an answer, shared by every request; each access is
     * synchronized on the list itself.
     */
    private final List<ResultCallback<Boolean>> waiting = new ArrayList<>();

    private LocationPermissionHelper() {
    }

    public static LocationPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void request(Fragment fragment, ResultCallback<Boolean> callback) {
        // Only fine location is checked; when it is granted, the callback hears true at once and
        // is never queued.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(new Result2<>(true, true));
            return;
        }
        synchronized (waiting) {
            // A callback is queued only once, so asking twice before the answer still gives one
            // reply.
            if (!waiting.contains(callback)) {
                waiting.add(callback);
            }
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        // The tag lookup keeps one pending system request per parent fragment; a second request
        // while one is pending only joins the queue.
        if (manager.findFragmentByTag(TAG) == null) {
            manager.beginTransaction().add(new RequestFragment(), TAG).commitAllowingStateLoss();
        }
    }

    public void removeCallback(ResultCallback<Boolean> callback) {
        synchronized (waiting) {
            waiting.remove(callback);
        }
    }

    void deliver(boolean granted) {
        List<ResultCallback<Boolean>> callbacks;
        synchronized (waiting) {
            // The list is copied and cleared under the lock and the callbacks run outside it, so a
            // callback can call request or removeCallback without breaking the loop.
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ResultCallback<Boolean> callback : callbacks) {
            callback.onResult(new Result2<>(true, granted));
        }
    }

    /** Asks the system once, then hands the answer to the helper and leaves. */
    public static class RequestFragment extends Fragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(PERMISSIONS, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = false;
            for (int result : grantResults) {
                // Any granted entry makes the result true, so a coarse-only grant counts; an empty
                // result array gives false.
                granted |= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself, so the tag is free and the next request adds a new
            // fragment.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            getInstance().deliver(granted);
        }
    }
}
