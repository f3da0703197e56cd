/*
 * Opens a real v2 WebActivity and sends one bridge request per row of REQUESTS, through the web
 * view client as a page would. Each request must be answered into the page by its callback id, or
 * lead to a started screen, a finishing screen or a new popup window. The set of handler classes
 * asked must equal the set the manager registered. Two more tests cover the upload handler against
 * a local HTTP server that returns no upload target, and a city-code lookup by place names.
 */
package com.fentadex.logisitcs.websdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.impl.MyRequestHandlerManager;
import com.fentadex.logisitcs.websdk.impl.MyWebView;
import com.fentadex.logisitcs.websdk.utils.IAccoutService;
import com.lorvonix.lib.commonbusiness.ymmbase.place.Place;
import com.lorvonix.lib.commonbusiness.ymmbase.place.PlaceDatabaseSource;
import com.lorvonix.lib.commonbusiness.ymmbase.place.PlaceManagerFactory;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.lifecycle.Lifecycle;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.solnorix.utils.AppContext;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import crm.AccountServiceImpl;
import login3.SessionManager;
import testsupport.AppNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The v2 web screen's bridge: every handler class the screen and its page register is routed by group|method, and
 * each answers a request of its own (into the page, or by opening the screen the request asks for).
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityBridgeTest {

    /**
     * Each row is group, method and raw params JSON; row i uses callback id "cb" + i. Adding a
     * handler without a row here makes the class-set check fail.
     */
    private static final String[][] REQUESTS = {
            {"navigation", "share", "{\"wechat\":{\"title\":\"t\",\"content\":\"c\",\"url\":\"https://h5.example/s\"}}"},
            {"system", "isInterfaceSupported", "{\"method\":\"ui.setTitle\"}"},
            {"app", "getClientInfo", "{}"},
            {"device", "getDeviceInfo", "{}"},
            {"geo", "getLocationInfo", "{}"},
            {"storage", "setItem", "{\"key\":\"k\",\"value\":\"v\"}"},
            {"user", "getUserInfo", "{}"},
            {"message", "send", "{\"type\":1,\"body\":{}}"},
            {"experience", "isNeedShow", "{\"scene\":\"s\"}"},
            {"map", "getMapAppList", "{}"},
            {"ui", "setTitle", "{\"title\":\"Orders\"}"},
            {"ui", "dismissWebView", "{}"},
            {"ui", "getPicture", "{\"size\":100,\"maxBytes\":1000,\"crop\":false}"},
            {"ui", "platedetect", "{}"},
            {"file", "selectToUpload", "{\"count\":1}"},
            {"navigation", "scan", "{}"},
            {"pay", "startPay", "{\"payType\":1,\"payInfo\":\"x\"}"},
            {"invoice", "chooseWechatInvoiceTicket", "{}"},
            {"network", "request", "{\"url\":\"http://127.0.0.1:9/x\",\"method\":\"GET\"}"},
            {"rn", "openH5", "{\"url\":\"https://h5.example/o\"}"},
            {"gartarel", "permissionRequest", "{}"},
            {"webview", "waterMark", "{\"content\":\"Lee 0123\"}"},
            {"nav", "closeWindow", "{}"},
    };

    @Test
    public void everyHandlerAnswersItsRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        ContextUtil.set(app, app);
        // Registering the account service and marking the session logged in gives user.getUserInfo
        // a user to answer with.
        ApiManager.registerImpl(IAccoutService.class, new AccountServiceImpl());
        SessionManager.setLoggedIn(true);
        AppNetwork.pointAt("http://127.0.0.1:9"); // the page's server is the app's API host, where network.request goes
        // Lifecycle keeps the first Application of the JVM; give it this test's one, as a fresh process would have,
        // so that ActivityStack knows the top screen (ui.platedetect starts from it).
        Field first = Lifecycle.class.getDeclaredField("sApplication");
        // Lifecycle.sApplication is private and static, so it is swapped by reflection, cleared
        // first so Lifecycle.init accepts this application.
        first.setAccessible(true);
        Object before = first.get(null);
        first.set(null, null);
        Lifecycle.init(app);
        ActivityStack.init();
        try {
            runAllRequests(app);
        } finally {
            // Restores the earlier value so later tests in the same JVM see what they saw before.
            first.set(null, before);
        }
    }

    @Test
    public void anUploadThatStoresNoFileTellsThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        // Port 0 lets the system choose a free port, read back for AppNetwork below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oss/api/preUpload", exchange -> { // a token, but no place for the file
            byte[] body = ("{\"result\":1,\"pubOssTokenDTO\":{\"stsAccessId\":\"id1\",\"stsAccessKey\":\"k\","
                    + "\"stsToken\":\"t\",\"endpoint\":\"http://127.0.0.1:9\"},\"uploadObjList\":[]}").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AppNetwork.pointAt("http://127.0.0.1:" + server.getAddress().getPort());
            // The handler needs only an activity, so a plain one is enough here.
            WebActivity.YmmPicVieHandler handler = new WebActivity.YmmPicVieHandler(Robolectric.buildActivity(Activity.class).setup().get());
            List<JsResponse> answers = new ArrayList<>();
            // No page call sets the callback id and result callback here, so the test assigns
            // them.
            handler.callbackId = "up";
            handler.resultCallback = answers::add;
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), "picture bytes".getBytes("UTF-8"));

            // The upload runs its network work off the main thread, so the loop waits up to 150 ×
            // 20 ms (about 3 s) for an answer.
            handler.uploadFile(photo.getPath(), "avatar");
            for (int i = 0; i < 150 && answers.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // With an empty upload list the page is told status "-1".
            assertEquals("-1", answers.get(0).getData().get("status"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theCityCodeOfAPlaceWithNoCityNameStaysInItsProvince() { // geo.getLocationInfo's cityId
        PlaceDatabaseSource.init(RuntimeEnvironment.getApplication());
        // Rows are code, name, parent code and depth; 朝阳区 exists under two cities, and 北京市 is both
        // a province (11) and a city (1101).
        Object[][] rows = {{11, "北京市", 0, 1}, {1101, "北京市", 11, 2}, {110105, "朝阳区", 1101, 3},
                {22, "吉林省", 0, 1}, {2201, "长春市", 22, 2}, {220104, "朝阳区", 2201, 3}};
        for (Object[] r : rows) {
            Place place = new Place();
            place.code = (Integer) r[0];
            place.name = (String) r[1];
            place.parentCode = (Integer) r[2];
            place.depth = (Integer) r[3];
            PlaceDatabaseSource.get().getWritableDatabase().replace("city", null, place.getContentValues());
        }
        // With an empty city name the lookup must stay inside 吉林省 and return 220104, not Beijing's
        // 110105.
        assertEquals(220104, PlaceManagerFactory.getNormal().getCityByString("吉林省", "", "朝阳区").getCode());
    }

    /**
     * Sends every REQUESTS row to a freshly opened WebActivity and collects the rows that got no
     * visible reaction.
     */
    private void runAllRequests(Application app) throws Exception {
        Intent intent = WebUI.intent(new WebUI.Builder(app).setUrl("http://127.0.0.1:9/help?jsb_version=2"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The casts give access to the bridge's manager and the client's mWebViewClient.
        MyWebView view = (MyWebView) activity.commonH5Page.getWebView();
        MyRequestHandlerManager manager = (MyRequestHandlerManager) view.getRequestHandlerManager();
        view.mWebViewClient.onPageFinished(view, view.getUrl()); // the loaded page connects the bridge

        Set<Class<?>> registered = new HashSet<>();
        // manager.handlers is keyed by "group|method"; one class may serve several keys, so
        // classes are gathered into a set.
        for (Object handler : manager.handlers.values()) {
            registered.add(handler.getClass());
        }
        Set<Class<?>> asked = new HashSet<>();
        // The shadow window manager lists added window views, so a popup shows up as a larger
        // count.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<String> silent = new ArrayList<>();
        for (int i = 0; i < REQUESTS.length; i++) {
            String[] r = REQUESTS[i];
            String callbackId = "cb" + i;
            // The view count before the request, so only a window added by this request counts.
            int shown = windows.getViews().size();
            // A row whose group|method is not registered gets null here and fails the test at
            // getClass.
            asked.add(manager.handlers.get(r[0] + "|" + r[1]).getClass());
            view.mWebViewClient.shouldOverrideUrlLoading(view, "ymm-bridge:" + Uri.encode("{\"group\":\"" + r[0]
                    + "\",\"method\":\"" + r[1] + "\",\"params\":" + r[2] + ",\"callbackId\":\"" + callbackId + "\"}"));
            boolean answered = false;
            boolean opened = false;
            String js = null;
            // The first pass does not sleep, so replies given at once are seen straight away.
            for (int wait = 0; wait < 150 && !answered && !opened; wait++) { // network answers come from another thread
                shadowOf(Looper.getMainLooper()).idle();
                js = shadowOf(view).getLastEvaluatedJavascript();
                // A reply counts only if the evaluated script contains this row's quoted id, for
                // example "cb3", so a stale reply from an earlier row is not taken as the answer.
                answered = js != null && js.contains("\"" + callbackId + "\"");
                // getNextStartedActivity removes the intent it returns, so a screen started for
                // one row is not counted again for the next.
                opened = shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing()
                        || windows.getViews().size() > shown; // the share panel is a popup
                Thread.sleep(wait == 0 ? 0 : 20);
            }
            if (!answered && !opened) {
                silent.add(r[0] + "." + r[1]);
            } else if ("request".equals(r[1])) { // the unreachable host: the page reads the code's own message
                assertTrue(js, js.contains("\"reason\":\"未知错误\""));
            }
        }
        // Set equality means every registered class was asked at least once and no row asked a
        // class outside the registered set.
        assertEquals(registered, asked);
        // Comparing with an empty list makes a failure name each silent group.method.
        assertEquals(new ArrayList<String>(), silent);
    }
}

