/*
 * Drives MapAppRequestHandler directly with parsed JsRequests. Only the package that the test
 * installs in the shadow PackageManager counts as installed. getMapApps must list just that app,
 * and jumpToMapApp must refuse a key whose app is missing and start a route intent for the
 * installed one. The second test checks that place names containing URI delimiters arrive decoded
 * and whole.
 */
package com.fentadex.logisitcs.websdk.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** map.getMapAppList lists only installed map apps; jumpToMapApp opens the chosen one's route, and refuses one not installed. */
@RunWith(RobolectricTestRunner.class)
public class MapAppRequestHandlerTest {

    @Test
    public void listsAndRoutesInstalledMapAppOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing only this package makes AMAP the single map app the handler can find.
        Shadows.shadowOf(app.getPackageManager()).installPackage(amap);
        MapAppRequestHandler handler = new MapAppRequestHandler();

        JsResponse list = handler.getMapApps(JsRequest.fromJson("{\"group\":\"map\",\"method\":\"getMapAppList\",\"callbackId\":\"c1\"}"));
        // The response data keeps appList as a JSONArray, so it is cast rather than parsed.
        JSONArray apps = (JSONArray) list.getData().get("appList");
        assertEquals(1, apps.length());
        assertEquals("AMAP", apps.getJSONObject(0).getString("key"));

        // Shared route fields; only the map app key changes between the two calls below.
        String route = "\"startName\":\"A\",\"startLat\":\"39.9\",\"startLng\":\"116.2\",\"endName\":\"B\",\"endLat\":\"39.8\",\"endLng\":\"116.4\"";
        JsResponse bd = handler.jumpToMapApp(JsRequest.fromJson("{\"group\":\"map\",\"method\":\"jumpToMapApp\",\"callbackId\":\"c2\",\"params\":{\"key\":\"BD\"," + route + "}}"));
        // BD's app is not installed, so the request is answered with a parameter error instead of
        // starting anything.
        assertEquals(ResultCode.WRONG_PARAMS_ERROR.getCode(), bd.getResultCode());
        JsResponse ok = handler.jumpToMapApp(JsRequest.fromJson("{\"group\":\"map\",\"method\":\"jumpToMapApp\",\"callbackId\":\"c3\",\"params\":{\"key\":\"AMAP\"," + route + "}}"));
        assertEquals(ResultCode.SUCCESS.getCode(), ok.getResultCode());
        // A successful jump starts exactly the activity read here; the intent's data is the route
        // URI.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(started.getDataString().startsWith("androidamap://route?sourceApplication=crm&sname=A&slat=39.9&slon=116.2&dname=B"));
    }

    @Test
    public void placeNamesReachTheMapAppWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        Shadows.shadowOf(app.getPackageManager()).installPackage(amap);

        // The '#' and '&' in these names would cut off or split the query if they were not
        // percent-encoded.
        String route = "\"startName\":\"一号仓#2\",\"startLat\":\"39.9\",\"startLng\":\"116.2\",\"endName\":\"张记粮油&百货\",\"endLat\":\"39.8\",\"endLng\":\"116.4\"";
        JsResponse ok = new MapAppRequestHandler().jumpToMapApp(JsRequest.fromJson("{\"group\":\"map\",\"method\":\"jumpToMapApp\",\"callbackId\":\"c4\",\"params\":{\"key\":\"AMAP\"," + route + "}}"));
        assertEquals(ResultCode.SUCCESS.getCode(), ok.getResultCode());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        // getQueryParameter decodes the value, so equality shows each name was encoded as one
        // whole value.
        assertEquals("一号仓#2", started.getData().getQueryParameter("sname"));
        assertEquals("张记粮油&百货", started.getData().getQueryParameter("dname"));
        // A parameter after dname still reads correctly, so the '&' inside the name did not start
        // a new parameter.
        assertEquals("39.8", started.getData().getQueryParameter("dlat"));
    }
}
