/*
 * Keeps one process-wide analytics session id, renewed when the app comes back to the foreground
 * after a minute or more in the background. initSessionTracking starts the first session and hooks
 * ActivityStack show-state changes. renewSession builds the new id, records its start time and
 * calls every registered SessionListener synchronously on the calling thread. All state is static
 * and shared.
 */
package app.analytics;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionTracker {
    public static AtomicInteger backgroundCounter = new AtomicInteger();
    public static String sessionId = "";
    public static long backgroundTime = 0;
    public static long sessionStartTime = 0;
    public static List<SessionListener> sessionListeners = new ArrayList<>();

    public static long getBackgroundTime() {
        return backgroundTime;
    }

    public static long setBackgroundTime(long time) {
        SessionTracker.backgroundTime = time;
        return backgroundTime;
    }

    public static void startNewSession() {
        renewSession();
    }

    public static void addSessionListener(SessionListener sessionListener) {
        if (sessionListener != null) {
            sessionListeners.add(sessionListener);
        }
    }

    public static void renewSession() {
        // The suffix is the renewal count starting at 0, so ids read "<uuid>#0", then "<uuid>#1"
        // on the next renewal.
        sessionId = UUID.randomUUID() + "#" + backgroundCounter.getAndIncrement();
        sessionStartTime = System.currentTimeMillis();

        if (sessionListeners != null) {
            for (SessionListener sessionListener : sessionListeners) {
                sessionListener.onSessionChanged(sessionId);
            }
        }
    }


    public static long getSessionStartTime() {
        return sessionStartTime;
    }

    public static String getSessionId() {
        // Gives "<device id>#session#<uuid>#<n>". Before the first renewal nothing follows the
        // marker, because sessionId starts empty.
        return DeviceUtil.getDeviceIdV5(ContextUtil.get()) + "#session#" + sessionId;
    }

    public static void initSessionTracking() {
        renewSession();
        // Setting the background time to now means a foreground event within a minute of init does
        // not start a second session.
        backgroundTime = System.currentTimeMillis();

        ActivityStack.getInstance().addShowStateCallback(new ActivityStack.ShowStateCallback() {
            @Override
            public void onShowStateChanged(boolean isForegroundShow) {
                // Returning after at least a minute in the background starts a new session
                if (isForegroundShow) {
                    // The > 0 check skips renewal while no background time is recorded. Otherwise
                    // 59 s in the background keeps the session and 60 s renews it.
                    if (System.currentTimeMillis() - getBackgroundTime() >= 60 * 1000
                            && getBackgroundTime() > 0) {
                        SessionTracker.startNewSession();
                    }
                } else {
                    SessionTracker.setBackgroundTime(System.currentTimeMillis());
                }
            }
        });
    }

    public interface SessionListener {
        void onSessionChanged(String sessionId);
    }
}
