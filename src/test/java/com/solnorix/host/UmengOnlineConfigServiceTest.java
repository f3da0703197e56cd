/*
 * Checks the host config service as a plugin would call it. Operation code 0 takes a JSON body
 * with a key and a default, and answers with a JSON envelope whose "status" and "data" fields are
 * read here. A key saved in the main config cache comes back as its saved value, and an unknown
 * key comes back as the given default. A body that is not JSON gives an illegal-argument status,
 * and operation code 9 gives not-found.
 */
package com.solnorix.host;

import static org.junit.Assert.assertEquals;

import com.solnorix.host.impl.UmengOnlineConfigServiceImpl;
import com.solnorix.utils.AppContext;

import java.util.Collections;

import app.onlineconfig.ConfigCache;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugins read the online config through the host service: saved value, default, bad calls. */
@RunWith(RobolectricTestRunner.class)
public class UmengOnlineConfigServiceTest {

    @Test
    public void answersSavedValueOrDefaultAndRejectsBadCalls() throws Exception {
        // The config cache below needs the application context set first.
        AppContext.init(RuntimeEnvironment.getApplication());
        // Saved as config version 3 so that the first lookup finds "on" rather than its default
        // "off".
        ConfigCache.saveMainConfig(3, Collections.singletonMap("plugin_gray", "on"));
        UmengOnlineConfigServiceImpl service = new UmengOnlineConfigServiceImpl();

        JSONObject ok = new JSONObject(service.call(0, "{\"key\":\"plugin_gray\",\"default\":\"off\"}", null));
        assertEquals(HostService.Response.OK.status, ok.getInt("status"));
        assertEquals("on", ok.getString("data"));
        assertEquals("off", new JSONObject(service.call(0, "{\"key\":\"missing\",\"default\":\"off\"}", null))
                .getString("data"));

        assertEquals(HostService.Response.ERR_ILLEGAL_ARGUMENT.status,
                new JSONObject(service.call(0, "not json", null)).getInt("status"));
        // With operation code 9 the reply is not-found even though "{}" is valid JSON.
        assertEquals(HostService.Response.ERR_OPERATION_NOT_FOUND.status,
                new JSONObject(service.call(9, "{}", null)).getInt("status"));
    }
}
