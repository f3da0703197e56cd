package tracking;

import analytics.AnalyticsTracker;

import auth.LoginEvent;

import org.greenrobot.eventbus.Subscribe;

/** Counts on the event bus each time the user is sent back to log in again. */
public class StatisticsEventListener {
    @Subscribe
    public void onLoginRequired(LoginEvent event) {
        AnalyticsTracker.getInstance().track("login", "relogin_required");
    }
}
