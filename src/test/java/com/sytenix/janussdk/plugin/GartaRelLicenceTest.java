package com.sytenix.janussdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call SDK's licence check stays in force: no name or key, or a licence file that is not there, is refused. */
@RunWith(RobolectricTestRunner.class)
public class GartaRelLicenceTest {

    @Test
    public void licenceWithoutFileOrKeyIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        GartaRel.init(app);
        assertEquals("TiPhone设置证书需要lisenceName和UserKey", refusal(app, "gartarel.lic", ""));
        assertEquals("TiPhone证书格式不正确", refusal(app, "missing.lic", "key"));
    }

    private static String refusal(Application app, String name, String key) {
        try {
            GartaRel.getInstance().setSDKLisence(app, name, key);
            fail("licence accepted");
            return null;
        } catch (RuntimeException e) {
            return e.getMessage();
        }
    }
}
