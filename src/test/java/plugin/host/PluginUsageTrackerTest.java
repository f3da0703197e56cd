package plugin.host;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugin usage tracking: each start of a plugin is counted and saved, so the counts outlive the process. */
@RunWith(RobolectricTestRunner.class)
public class PluginUsageTrackerTest {

    @Test
    public void launchesAreCountedPerPluginAndSurviveARestart() {
        Context context = RuntimeEnvironment.getApplication();
        PluginUsageTracker tracker = PluginUsageTracker.getInstance();
        tracker.usageStats.clear();
        tracker.recordLaunch(context, "com.solnorix.phantom.plugin.map");
        tracker.recordLaunch(context, "com.solnorix.phantom.plugin.map");
        tracker.recordLaunch(context, "com.solnorix.phantom.plugin.codescanner");

        tracker.usageStats.clear(); // a new process: only what was saved is left
        assertEquals(2, tracker.getUsageStats(context, "com.solnorix.phantom.plugin.map").getLaunchCount());
        assertEquals(1, tracker.getUsageStats(context, "com.solnorix.phantom.plugin.codescanner").getLaunchCount());
        assertEquals(0, tracker.getUsageStats(context, "com.solnorix.phantom.plugin.im").getLaunchCount());
    }
}
