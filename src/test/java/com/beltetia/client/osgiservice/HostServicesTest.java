/*
 * Finds host services by name through CommunicationServiceManager, as a plugin would, and calls
 * them with a method name and arguments. Calls that start screens are followed through the intents
 * Robolectric records. These are the exit call's home intent, the navigation service's bridge and
 * the scanner it starts, and the picture service's bridge with its chooser dialog, gallery pick
 * and crop. Results come back through a HostService.Callback that appends each string to a list
 * the test then reads.
 */
package com.beltetia.client.osgiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.beltetia.client.activity.main.ServiceToolsActivity;
import com.beltetia.client.plugins.activity.PictureBridgeActivity;
import com.beltetia.client.plugins.activity.PluginServiceBridgeActivity;

import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.qrcode.activity.MipcaActivityCapture;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;
import com.solnorix.picture.PictureHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Sight;

/**
 * The host services that plugins call, found by name as a plugin finds them (the start's PluginManagerInit
 * registers them): the app service sends the user back to the home screen to exit; the configuration service
 * names the login screen that a plugin starts; a plugin scans through the navigation service and picks a picture through
 * the picture service, each answered through the plugin's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {

    /**
     * The application context, whose package name is the name the host's services are looked up
     * under.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void exitAppGoesBackToTheHomeScreen() throws Throwable {
        CommunicationServiceManager.getService(app.getPackageName(), "AppService").call("exitApp");

        // The exit call starts its intent from the application context, so the application's
        // shadow records it.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(AppServiceImpl.ACTION_EXIT_APP, home.getAction());
        // The flag is tested with a mask because other flags may be set on the same intent.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void twoRequestsStartedAtOnceGetTheirOwnIds() throws Throwable {
        HostService.Callback ignore = new HostService.Callback() {
            @Override
            public void onData(String data) {
            }
        };
        String request = "{\"host\":\"http://127.0.0.1:1\",\"serviceAPIUrl\":\"/x\",\"dispatchApi\":\"/d\",\"flags\":0}";
        IService service = CommunicationServiceManager.getService(app.getPackageName(), "HostService");
        // Action 0 starts a request and returns its id in data; two calls in a row must yield
        // different ids.
        String first = new JSONObject((String) service.call("call", "WlqqApiService", 0, request, ignore)).getString("data");
        String second = new JSONObject((String) service.call("call", "WlqqApiService", 0, request, ignore)).getString("data");
        assertTrue(first + " " + second, !first.equals(second));

        // Action 1 is called with the first id and then the second; status 0 for the second shows
        // handling the first left it intact.
        service.call("call", "WlqqApiService", 1, first, ignore);
        assertEquals(0, new JSONObject((String) service.call("call", "WlqqApiService", 1, second, ignore)).getInt("status"));
    }

    @Test
    public void configurationNamesALoginScreenThatStarts() throws Throwable {
        String login = (String) CommunicationServiceManager.getService(app.getPackageName(), "com.solnorix.host.ConfigurationService")
                .call("getLoginActivity");

        // The returned class name is resolved against the manifest, which proves a component of
        // that name is declared and is the login screen.
        ResolveInfo screen = app.getPackageManager().resolveActivity(new Intent().setClassName(app, login), 0);
        assertEquals(LoginActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void pluginScansThroughTheNavigationService() throws Throwable {
        Robolectric.buildActivity(ServiceToolsActivity.class).setup(); // the host screen the plugin was opened from
        List<String> got = new ArrayList<>();
        // Casting got::add to HostService.Callback makes it the callback's onData, so each answer
        // string lands in got.
        String answer = (String) CommunicationServiceManager.getService(app.getPackageName(), "HostService")
                .call("call", "NavigationService", 0, "{}", (HostService.Callback) got::add);
        // Status 0 only says the call was accepted; the scan result arrives later through the
        // callback.
        assertEquals(0, new JSONObject(answer).getInt("status"));

        // The service starts the bridge from the application; building the bridge from that
        // recorded intent plays the system's part.
        PluginServiceBridgeActivity bridge = Robolectric.buildActivity(PluginServiceBridgeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Intent scanner = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scanner.getComponent().getClassName());
        // Returning RESULT_OK with a result extra makes the bridge pass "SN-1001" to the callback
        // and finish.
        shadowOf(bridge).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", "SN-1001"));
        assertEquals("[SN-1001]", got.toString());
        assertTrue(bridge.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void pluginPicksAPictureThroughTheHost() throws Throwable {
        testsupport.FileProviderRoots.forPictures();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE); // allowed before
        Activity plugin = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        // The arguments name the business directory and file name for the picture; the plugin
        // activity starts the bridge, so the next line reads the intent from its shadow.
        CommunicationServiceManager.getService(app.getPackageName(), "SelectImageService").call("selectImage", plugin,
                "{\"business_dir\":\"plugin\",\"file_name\":\"photo.jpg\"}", (HostService.Callback) got::add);
        PictureBridgeActivity bridge = Robolectric.buildActivity(PictureBridgeActivity.class,
                shadowOf(plugin).getNextStartedActivity()).setup().get();
        // The bridge shows a chooser dialog, laid out on the fixed screen set by the test's
        // qualifiers, and its first item must be on screen before it is clicked.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Sight.seen(chooser.getListView().getChildAt(0)));
        shadowOf(chooser).clickOnItem(0); // 从相册选择

        ShadowActivity screen = shadowOf(bridge);
        // A 64 by 48 JPEG is written to the cache directory so the bridge has a real file behind
        // the gallery uri.
        File picture = new File(bridge.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // After the gallery result, the bridge starts a crop for a result, and its EXTRA_OUTPUT
        // uri names the file the crop saves to.
        Intent crop = screen.getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File saved = new File(PictureHelper.getMyCacheFolder(), cropped.getLastPathSegment()); // behind the content address
        java.nio.file.Files.copy(picture.toPath(), saved.toPath()); // what the crop screen saves
        // Returning RESULT_OK from the crop with an empty intent makes the bridge report the saved
        // file through the callback and finish.
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The first callback string is a JSON object whose path field must be the file behind the
        // crop's output address.
        assertEquals(saved.getPath(), new JSONObject(got.get(0)).getString("path"));
        assertTrue(bridge.isFinishing());
    }
}
