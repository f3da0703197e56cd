/*
 * Static shortcuts that forward anchor start and end calls to the shared TimingManager, plus
 * fixed-key wrappers for the app-launch anchor.
 */
package app.launch;

public final class LaunchTimer
{

    public static void endAnchor(String anchor)
    {
        TimingManager.getInstance().endAnchor(anchor);
    }

    public static void endAppLaunch()
    {
        endAnchor(LaunchEvents.APP_LAUNCH_ANCHOR);
    }

    public static void startAppLaunch()
    {
        startAnchor(LaunchEvents.APP_LAUNCH_ANCHOR);
    }

    public static void startAnchor(String anchor)
    {
        TimingManager.getInstance().startAnchor(anchor);
    }

}
