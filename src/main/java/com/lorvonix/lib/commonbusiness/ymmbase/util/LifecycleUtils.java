/*
 * Checks whether a page can still take UI work. A context is unwrapped to its activity with
 * findActivity, and both the activity check and the fragment check end in the activity's finishing
 * and destroyed flags. isActivate only forwards to isActive.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

/** Whether a context or page can still show UI (not finishing, not destroyed). */
public final class LifecycleUtils {
    private LifecycleUtils() {
    }

    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        // A context with no activity behind it, such as the application context, counts as active.
        return activity == null || isActive(activity);
    }

    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActive(Fragment fragment) {
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && isActive(fragment.getActivity());
    }

    public static boolean isActivate(Context context) {
        return isActive(context);
    }

    public static boolean isActivate(Activity activity) {
        return isActive(activity);
    }

    /** The activity a context stands for or wraps, or null. */
    public static Activity findActivity(Context context) {
        // Steps through base contexts, so a themed wrapper around an activity still finds it. A
        // context that is not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
