package com.fentadex.logisitcs.websdk.micro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The micro web pool (prepared at start by WebViewPoolInitTask): its web view preloads the static host's micro web
 * page and is handed out only after the page reports itself ready through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroWebViewPoolTest {

    @Test
    public void thePreloadedViewIsHandedOutOnceThePageIsReady() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        MicroWebConfig.setWebStaticHost("http://127.0.0.1:9");
        MicroWebViewPool pool = MicroWebViewPool.get();

        pool.prepare();
        PreLoadWebView view = pool.mPreLoadedWebView;
        assertEquals("http://127.0.0.1:9/microweb/", view.getUrl());
        assertNull(pool.fetch());

        view.mWebViewClient.onPageFinished(view, view.getUrl());
        String ready = "{\"group\":\"app\",\"method\":\"setMicroWebPageReady\",\"callbackId\":\"c1\","
                + "\"params\":{\"isMicroWebPageReady\":true}}";
        assertTrue(view.mWebViewClient.shouldOverrideUrlLoading(view, "ymm-bridge:" + Uri.encode(ready)));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(view, pool.fetch());
    }
}
