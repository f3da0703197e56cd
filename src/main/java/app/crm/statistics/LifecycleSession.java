/*
 * Keeps a process-wide lifecycle session ID in static state and renews it after the app has stayed
 * in the background for at least a minute. init creates the first session and hooks foreground and
 * background changes from ActivityStack. Each new session gets a fresh ID and start time. Every
 * registered SessionIdListener is then told synchronously, in the order it was added.
 */
package app.crm.statistics;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class LifecycleSession {
    public static final String TAG = "LifecycleSessionIdUtil";

    /**
     * Counts sessions in this process and is appended to the ID, so the first session ends in "#0"
     * and the next in "#1".
     */
    public static AtomicInteger sequence = new AtomicInteger();
    public static String sessionId = "";
    /**
     * Time of the last switch to background, in milliseconds. init sets it to the init time, so
     * coming to the foreground soon after init does not count as a long absence.
     */
    public static long backgroundTime = 0;
    public static long sessionStartTime = 0;

    public static List<SessionIdListener> listeners = new ArrayList<>();

    public static long getBackgroundTime() {
        return backgroundTime;
    }

    public static long setBackgroundTime(long time) {
        backgroundTime = time;
        return backgroundTime;
    }

    public static void restartSession() {
        newSession();
    }

    public static void addListener(SessionIdListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * The ID and start time are replaced before listeners run, so a listener that reads
     * getSessionId or getSessionStartTime sees the new session.
     */
    public static void newSession() {
        sessionId = UUID.randomUUID() + "#" + sequence.getAndIncrement();
        sessionStartTime = System.currentTimeMillis();

        if (listeners != null) {
            for (SessionIdListener listener : listeners) {
                listener.onSessionIdChanged(sessionId);
            }
        }
    }

    public static long getSessionStartTime() {
        return sessionStartTime;
    }

    /**
     * Composite ID: the device ID, the literal "#session#", then the UUID#sequence part.
     */
    public static String getSessionId() {
        return DeviceUtil.getDeviceIdV5(ContextUtil.get()) + "#session#" + sessionId;
    }

    /**
     * 状态切换超过指定时间（一分钟），会触发生命周期包键ID重置
     */
    public static void init() {
        HubbleLogUtil.log(TAG + " init");

        newSession();

        backgroundTime = System.currentTimeMillis();
        ActivityStack.getInstance().addShowStateCallback(new ActivityStack.ShowStateCallback() {
            @Override
            public void onShowStateChanged(boolean foreground) {
                if (foreground) {
                    // Example: backgrounded at t and shown again at t+59,999 ms keeps the session,
                    // while t+60,000 ms or later starts a new one. The backgroundTime > 0 check
                    // skips renewal when no background time has been recorded.
                    if (System.currentTimeMillis() - getBackgroundTime() >= 60000L
                            && getBackgroundTime() > 0) {
                        LifecycleSession.restartSession();
                    }
                } else {
                    setBackgroundTime(System.currentTimeMillis());
                }
            }
        });
    }

    public interface SessionIdListener {
        void onSessionIdChanged(String sessionId);
    }
}
