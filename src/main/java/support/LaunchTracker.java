package support;

/**
 * Notes when the app's launch state last changed: ActivityManager calls update when the first
 * activity comes (launch) and when the last one goes (exit).
 */
public class LaunchTracker {

    private static final LaunchTracker INSTANCE = new LaunchTracker();

    private long mLastUpdateTime;

    public static LaunchTracker getInstance() {
        return INSTANCE;
    }

    public void update() {
        mLastUpdateTime = System.currentTimeMillis();
    }
}
