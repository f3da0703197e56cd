/*
 * Two static time gates share lastTriggerTime. passesThrottle lets a call through only after more
 * than 500 ms, and checkDuplicate filters a repeat of the same key within 500 ms.
 */
package app.text;

import android.os.SystemClock;

public class RequestThrottle {

    public static final int THROTTLE_INTERVAL_MS = 500;  // 触发间隔
    public static long lastTriggerTime;  // 上次触发时间
    public static long lastKey = -1L;

    public static boolean passesThrottle() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTriggerTime > THROTTLE_INTERVAL_MS) {
            lastTriggerTime = now;
            return true;
        }
        return false;
    }

    public static boolean checkDuplicate(long newKey) {
        long now = SystemClock.elapsedRealtime();
        long lastTime = lastTriggerTime;
        // A filtered repeat keeps the old time, so key 5 at 1000 ms is repeated and filtered at
        // 1300 ms but passes at 1600 ms.
        if (lastKey == newKey && lastTime > 0 && now - lastTime < THROTTLE_INTERVAL_MS) {
            // 相同的key，时间间隔小于500，过滤掉
            return true;
        }
        lastTriggerTime = now;
        lastKey = newKey;
        return false;
    }

}
