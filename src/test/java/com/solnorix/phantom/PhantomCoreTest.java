/*
 * Runs the plugin core once on the test application. Init takes a FrameworkConfig that adds an
 * annotated service and an update callback. The service is then reachable by the host package name
 * and its @PhantomService name, and its method by its @RemoteMethod name. Installing from a path
 * with no file returns a PluginError with ERROR_APK_NOT_FOUND, hands the same object to
 * onPluginFail, and leaves no plugin registered under that package. A host component is started
 * with the very intent given.
 */
package com.solnorix.phantom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.phantom.library.PhantomCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phantom.runtime.LoadedPlugin;
import phantom.runtime.PluginError;
import phantom.version.PluginUpdateCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plugin core: set up with host services, it reports a missing plugin APK as an install
 * failure to the update callback, and starts host activities as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class PhantomCoreTest {

    /**
     * The service and its method are found by the names in these annotations.
     */
    @PhantomService(name = "echo", version = 1)
    public static class EchoService {
        @RemoteMethod(name = "echo")
        public String echo(String s) {
            return s;
        }
    }

    @Test
    public void initRegistersServicesAndInstallFailsForMissingApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Collects the errors passed to onPluginFail; no other callback records anything.
        final List<PluginError> failures = new ArrayList<>();
        PhantomCore core = PhantomCore.getInstance();
        core.init(app, new PhantomCore.FrameworkConfig().setDebug(true).addService(new EchoService()).setUpdateCallback(new PluginUpdateCallback() {
            @Override public void onInstallSuccess2(LoadedPlugin plugin, boolean immediately) { }
            @Override public void onInstallStart2(LoadedPlugin plugin, boolean immediately) { }
            @Override public void onFailure(LoadedPlugin plugin, boolean immediately, Throwable e) { }
            @Override public void onProgress3(String pluginName, int progress) { }
            @Override public void onPluginSuccess(String pluginName, boolean immediately, PluginError e) { }
            @Override public void onPluginFail(String pluginName, boolean immediately, PluginError e) { failures.add(e); }
            @Override public void onPluginStart(String pluginName, boolean immediately) { }
        }));

        assertEquals(app.getPackageName(), PhantomCore.getHostPackageName());
        assertEquals("hi", CommunicationServiceManager.getService(app.getPackageName(), "echo").call("echo", "hi"));

        // "none.apk" is never written, so the install finds no file at that path.
        PluginError e = core.install(new File(app.getFilesDir(), "none.apk").getPath(), "com.x", "1.0", true);
        assertEquals(PluginError.ERROR_APK_NOT_FOUND, e.code);
        // assertSame shows the callback got the very error object that install returned.
        assertSame(e, failures.get(0));
        assertNull(core.getPlugin("com.x"));
        // Dropping version 1 of a package that never installed still reports true.
        assertTrue(core.dropAbandonedVersion("com.x", 1));
        assertFalse(core.getPluginPackageNames().contains("com.x"));

        // FLAG_ACTIVITY_NEW_TASK is set because the activity is started from the application
        // context rather than from an activity.
        Intent host = new Intent().setComponent(new ComponentName(app, "some.HostActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        core.startActivity(app, host);
        // The recorded intent is the same object, so the core passed it through unchanged.
        assertSame(host, org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }
}
