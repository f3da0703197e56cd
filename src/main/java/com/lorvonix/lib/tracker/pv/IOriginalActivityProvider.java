package com.lorvonix.lib.tracker.pv;

import android.app.Activity;

/** The page an activity really shows (a plugin host proxy gives its hosted page). */
public interface IOriginalActivityProvider {
    Activity getOriginalActivity(Activity activity);
}
