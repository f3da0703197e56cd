/*
 * Drives the Flutter screen's method channel directly. call builds an argument map of module,
 * method and optional params, and dispatches a CALL_NATIVE MethodCall on METHOD_CHANNEL through
 * the activity's flutterView. Answer records what comes back. Successful replies are maps whose
 * code entry is compared with ResponseCode.SUCCESS, while an unknown module comes back through
 * error. @After reinitializes AppConfigManager with false after each test.
 */
package com.lorvonix.app_crm.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvonix.app_crm.modules.main.CrmSettingsActivity;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import common.url.EnvManager;
import config.AppConfigManager;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The Flutter screen answers the page's native calls on its channel: the web host; an unknown module is an error. */
@RunWith(RobolectricTestRunner.class)
public class FlutterWrapperActivityTest {

    /**
     * Runs after each test so AppConfigManager is reset with init(false) before the next one.
     */
    @After
    public void down() {
        AppConfigManager.getInstance().init(false);
    }

    @Test
    public void channelAnswersTheWebHostAndRefusesUnknownModules() {
        // Only the sixth value differs from the others (port 8, /static/), so a reply carrying a
        // different host would not match by chance.
        EnvManager.getInstance().setCurrentEnv(new NetworkEnvironment("Local", "http://127.0.0.1:9/", "http://127.0.0.1:9/",
                "http://127.0.0.1:9/", "", "http://127.0.0.1:8/static/", "http://127.0.0.1:9/"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterWrapperActivity.class)
                .putExtra(FlutterWrapperActivity.KEY_ROUTER, "/mmhome");
        FlutterWrapperActivity activity = Robolectric.buildActivity(FlutterWrapperActivity.class, intent).setup().get();
        // The KEY_ROUTER extra is read into the router field during setup.
        assertEquals("/mmhome", activity.router);

        Answer host = call(activity, "mmhome", FlutterChannel.MmHome.GET_WEB_HOST);
        // The reply is a map: its code entry must be SUCCESS, and its data entry must be the
        // current environment's staticHost.
        assertEquals(ResponseCode.SUCCESS, ((Map<?, ?>) host.value).get("code"));
        assertEquals(EnvManager.getInstance().getCurrentEnv().staticHost, ((Map<?, ?>) host.value).get("data"));
        // An unknown module is answered through error with code "1", not through success; no
        // params are sent with this call.
        assertEquals("1", call(activity, "other", "x").error);
    }

    @Test
    public void aLogLineIsAnswered() {
        FlutterWrapperActivity activity = open();
        Map<String, Object> log = new HashMap<>();
        log.put("message", "page built");

        // The log params are a map with a message key, passed as an object rather than as a JSON
        // string.
        Answer answer = call(activity, FlutterChannel.MODULE_BASE, FlutterChannel.Base.LOG, log);
        assertEquals(ResponseCode.SUCCESS, ((Map<?, ?>) answer.value).get("code"));
    }

    @Test
    public void aSchemeOpensWithoutAskingForAResult() {
        FlutterWrapperActivity activity = open();

        // Here the params are a JSON string holding the url, unlike the map used for the log call.
        Answer answer = call(activity, FlutterChannel.MODULE_BASE, FlutterChannel.Base.METHOD_OPEN_SCHEME,
                "{\"url\":\"ymm-crm://view/usersetting\"}");
        assertEquals(ResponseCode.SUCCESS, ((Map<?, ?>) answer.value).get("code"));
        // The usersetting scheme is routed to CrmSettingsActivity and started plainly, since
        // need_get_result is absent.
        assertEquals(CrmSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageLeftWithoutDataStillAnswers() {
        FlutterWrapperActivity activity = open();
        // need_get_result set to true makes the screen start the page for a result and hold back
        // its reply.
        Answer answer = call(activity, FlutterChannel.MODULE_BASE, FlutterChannel.Base.METHOD_OPEN_SCHEME,
                "{\"url\":\"ymm-crm://view/usersetting\",\"need_get_result\":true}");
        assertNull(answer.value); // waits for the page

        // getNextStartedActivityForResult returns the intent that receiveResult must be matched
        // to.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null); // the user goes back
        // Even with RESULT_CANCELED and null data, the held reply is sent with SUCCESS.
        assertEquals(ResponseCode.SUCCESS, ((Map<?, ?>) answer.value).get("code"));
    }

    private static FlutterWrapperActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterWrapperActivity.class)
                .putExtra(FlutterWrapperActivity.KEY_ROUTER, "/mmhome");
        return Robolectric.buildActivity(FlutterWrapperActivity.class, intent).setup().get();
    }

    /**
     * Shorthand for calls without params; passing null keeps KEY_PARAMS out of the map.
     */
    private static Answer call(FlutterWrapperActivity activity, String module, String method) {
        return call(activity, module, method, null);
    }

    private static Answer call(FlutterWrapperActivity activity, String module, String method, Object params) {
        Map<String, Object> args = new HashMap<>();
        args.put(FlutterChannel.KEY_MODULR, module);
        args.put(FlutterChannel.KEY_METHOD, method);
        // The params key is left out entirely when null, rather than stored with a null value.
        if (params != null) {
            args.put(FlutterChannel.KEY_PARAMS, params);
        }
        Answer answer = new Answer();
        // Answer is filled during dispatch when the screen replies at once; for a call waiting on
        // a result, its value stays null until that result arrives.
        activity.flutterView.dispatch(FlutterChannel.METHOD_CHANNEL, new MethodCall(FlutterChannel.CALL_NATIVE, args), answer);
        return answer;
    }

    /**
     * Keeps the last success value and the error code. notImplemented records nothing, so such a
     * reply leaves both fields null.
     */
    static class Answer implements MethodChannel.Result {
        Object value;
        String error;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = code;
        }

        @Override
        public void notImplemented() {
        }
    }
}
