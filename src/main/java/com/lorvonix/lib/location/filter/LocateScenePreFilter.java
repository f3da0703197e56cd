/*
 * Pre-filter that fails requests whose scene is named in an online comma-separated list, read
 * through LocationConfigManager on each call. An empty scene or an empty list lets the request
 * through.
 */
package com.lorvonix.lib.location.filter;

import android.text.TextUtils;

import com.lorvonix.lib.location.LocationConfigManager;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.OnLocationResultListener;

/** Refuses scenes switched off online: config "lbs_disabled_scenes", a comma-separated list. */
public class LocateScenePreFilter implements LocatePreFilter {
    public static final String KEY_DISABLED_SCENES = "lbs_disabled_scenes";

    @Override
    public boolean filter(String scene, LocationOptions options, OnLocationResultListener listener) {
        if (TextUtils.isEmpty(scene)) {
            return false;
        }
        String disabled = LocationConfigManager.get().getConfig(KEY_DISABLED_SCENES, "");
        if (TextUtils.isEmpty(disabled)) {
            return false;
        }
        // Entries are trimmed but the scene is not, and matching is case-sensitive; for example,
        // the list "map, feed" blocks scene "feed" but not " feed" or "Feed".
        for (String s : disabled.split(",")) {
            if (scene.equals(s.trim())) {
                if (listener != null) {
                    listener.onGetLocationResult(LocationInfo.createFailedInfo("scene disabled: " + scene));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String name() {
        return "scene";
    }
}
