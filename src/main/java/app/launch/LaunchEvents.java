/*
 * String names for the app-launch event, anchor and tag; the event and anchor names share one
 * value.
 */
package app.launch;

public class
LaunchEvents
{
    //------------------------ running time --------------------//
    public static final String APP_LAUNCH_EVENT = "appLaunch";

    public static final String APP_LAUNCH_ANCHOR = "appLaunch";

    public static final String APP_LAUNCH_TAG = "application:launch";
}
