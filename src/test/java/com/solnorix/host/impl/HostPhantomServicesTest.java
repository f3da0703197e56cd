package com.solnorix.host.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fentadex.logisitcs.websdk.ui.WebActivity;

import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's phantom services that PluginManagerInit hands to the plugin framework, called as a
 * plugin calls them: region lookups on the shipped region table (a name it lacks gives null), a QR
 * image, and a function's ymm:// link opened through RouterCompact and the YmmRouter that the start
 * registers.
 */
@RunWith(RobolectricTestRunner.class)
public class HostPhantomServicesTest {

    @Test
    public void pluginLooksUpRegionsAndDrawsAQrCode() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        IService regions = CommunicationServiceManager.getService(context.getPackageName(), "RegionService");
        assertEquals(13L, regions.call("getProvinceId", 130102L));
        assertEquals(1301L, regions.call("getCityId", 130102L));
        String name = (String) regions.call("getFullPlaceName", 130102L);
        assertTrue(name, name.contains("长安区"));
        assertNull(regions.call("getRegion", "无此地区"));

        IService qr = CommunicationServiceManager.getService(context.getPackageName(), "QRScanService");
        Bitmap image = (Bitmap) qr.call("createQRImg", "wlqq://activity/order?id=7", 240, 240);
        assertEquals(240, image.getWidth());
    }

    @Test
    public void pluginOpensAFunctionsYmmLink() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        IService functions = CommunicationServiceManager.getService(app.getPackageName(), "FunctionService");
        functions.call("openFunctionUrl", 9L, "公告", "ymm://app/web?url=" + Uri.encode("https://m.example.com/notice"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.example.com/notice", page.getStringExtra("url"));
    }
}
