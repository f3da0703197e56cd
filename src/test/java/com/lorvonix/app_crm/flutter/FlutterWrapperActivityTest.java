package com.lorvonix.app_crm.flutter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

    @After
    public void down() {
        AppConfigManager.getInstance().init(false);
    }

    @Test
    public void channelAnswersTheWebHostAndRefusesUnknownModules() {
        EnvManager.getInstance().setCurrentEnv(new NetworkEnvironment("Local", "http://127.0.0.1:9/", "http://127.0.0.1:9/",
                "http://127.0.0.1:9/", "", "http://127.0.0.1:8/static/", "http://127.0.0.1:9/"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterWrapperActivity.class)
                .putExtra(FlutterWrapperActivity.KEY_ROUTER, "/mmhome");
        FlutterWrapperActivity activity = Robolectric.buildActivity(FlutterWrapperActivity.class, intent).setup().get();
        assertEquals("/mmhome", activity.router);

        Answer host = call(activity, "mmhome", FlutterChannel.MmHome.GET_WEB_HOST);
        assertEquals(ResponseCode.SUCCESS, ((Map<?, ?>) host.value).get("code"));
        assertEquals(EnvManager.getInstance().getCurrentEnv().staticHost, ((Map<?, ?>) host.value).get("data"));
        assertEquals("1", call(activity, "other", "x").error);
    }

    private static Answer call(FlutterWrapperActivity activity, String module, String method) {
        Map<String, Object> args = new HashMap<>();
        args.put(FlutterChannel.KEY_MODULR, module);
        args.put(FlutterChannel.KEY_METHOD, method);
        Answer answer = new Answer();
        activity.flutterView.dispatch(FlutterChannel.METHOD_CHANNEL, new MethodCall(FlutterChannel.CALL_NATIVE, args), answer);
        return answer;
    }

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
