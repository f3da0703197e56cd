/*
 * A Tracker2 backed by TCAgent. init starts the agent on a background scheduler and trackEvent
 * forwards events to it. sendEventToServer instead hands events to the app's EventReporter, and
 * the activity lifecycle hooks do nothing.
 */
package net.jalvovia.tracking;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;
import com.solnorix.utils.ChannelUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.AppUtil;

import app.schedule.Schedulers2;
import app.stat.EventReporter;
import app.stat.ReporterManager;
import net.jalvovia.runnable.ExecutableTask;

import java.util.HashMap;

public class TalkingDataTracker extends Tracker2 {

    public Context context;

    @Override
    public void init(final Context context) {
        // Agent setup runs off the calling thread, and any Throwable it raises is swallowed, so
        // tracking calls continue after a failed setup.
        Schedulers2.getBackgroundScheduler().submit(new ExecutableTask() {

            @Override
            public void execute() {
                try {
                    TCAgent.init(context,
                            AppUtil.getAppMetaData(context, "TD_APP_ID"),
                            ChannelUtil.getChannel());
                    TCAgent.setReportUncaughtExceptions(false);
                } catch (Throwable t) {
                    // ignore
                }
            }
        });

        // These run immediately, before the background setup has finished, so trackEvent can reach
        // TCAgent while it is still initialising.
        TCAgent.LOG_ON = LogUtil.isDebug();
        this.context = context;
    }

    @Override
    public void trackEvent(String catalog, String eventName, HashMap<String, Object> params) {
        LogUtil.d(TAG, String.format("track event %s-%s with values %s", catalog,
                                     eventName, params));

        // context stays null until init has been called.
        TCAgent.onEvent(context, catalog, eventName, params);
    }

    @Override
    public void sendEventToServer(String catalog, String eventName,
                                  HashMap<String, Object> params) {
        LogUtil.d(TAG, String.format("track event %s-%s with values %s", catalog, eventName,
                                     params));
        EventReporter reporter = ReporterManager.getInstance().getReporter();
        // With no reporter registered, the event is only logged and then dropped.
        if (reporter != null) {
            reporter.report(catalog, eventName, params);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }
}
