/*
 * As activity lifecycle callbacks, only onActivityResumed does anything, so a screen is counted
 * again each time it returns to the front, whether from the background or from another activity.
 */
package statlistener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import analytics.AnalyticsTracker;

/** Tracks each page view: an activity coming to the front is counted under its class name. */
public class DefaultStatisticsListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        // The page is named by its simple class name without the package, so two activities with
        // the same name in different packages are counted as one page.
        AnalyticsTracker.getInstance().trackWithParam("page", "view", "page", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
