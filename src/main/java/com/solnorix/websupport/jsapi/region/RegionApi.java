/*
 * Exposes region lookups to JavaScript as the WLRegion object. Each entry point starts a lookup
 * task, and the task calls back through the static accessors here to turn Region models into JSON
 * and deliver the results. Region JSON holds id, name, parent_id, level, lat, lng and a boolean
 * status, plus a childs array of the same shape one level deep. invokeSuccessCallback and
 * postErrorCallback post to the UI thread before invokeCallback runs, while sendSuccessCallback
 * and sendErrorCallback call invokeCallback on the caller's thread.
 */
package com.solnorix.websupport.jsapi.region;

import android.webkit.JavascriptInterface;

import com.solnorix.region.model.Region;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionApi extends JavascriptApi {

    public static final String API_NAME = "WLRegion";

    public RegionApi() {
        super();
    }

    // Javascript interfaces

    @JavascriptInterface
    @WLJavascriptInterface
    public void getRegionInfoByID(String id) {
        // The raw JavaScript string goes to execute, and the task receives it as a
        // GetRegionByIdParam, whose callback field names the JavaScript function to answer.
        new GetRegionByIdTask(this, GetRegionByIdParam.class).execute(id);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getRegionInfoByName(String name) {
        new GetRegionByNameTask(this, GetRegionByNameParam.class).execute(name);
    }

    // 实现功能的具体方法，不以js/android binder调用为入口的代码可以收敛在这里。

    private void postCallbackWithCode(final String callback, final JSONObject result, final String errorCode, final String errorMsg) {
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                invokeCallback(callback, result, errorCode, errorMsg);
            }
        });
    }

    /**
     * 构造行政区划的json对象.
     */
    private JSONObject buildRegionWithChildren(Region region, List<Region> childRegions) throws JSONException {
        JSONObject json = buildRegionJson(region);

        // A null or empty list still yields an empty childs array, so the key is present in every
        // result. Null entries in a non-empty list are skipped.
        if (CollectionsUtil.isEmpty(childRegions)) {
            json.put("childs", new JSONArray());
        } else {
            JSONArray childJsonArr = new JSONArray();
            for (Region childReg : childRegions) {
                if (childReg == null) {
                    continue;
                }

                childJsonArr.put(buildRegionJson(childReg));
            }
            json.put("childs", childJsonArr);
        }

        return json;
    }

    /**
     * 构造行政区划信息的json对象.
     */
    private JSONObject buildRegionJson(Region region) throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", region.getId());
        json.put("name", region.getName());
        json.put("parent_id", region.getParent());
        json.put("level", region.getLevel());
        json.put("lat", region.getLat());
        json.put("lng", region.getLng());
        // Only a status of exactly 1 becomes true; 0, 2 or any other value becomes false.
        json.put("status", region.getStatus() == 1);

        return json;
    }

    private void postSuccessCallback(final String callback, final JSONObject json) {
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                // A success always carries code "0" and an empty message.
                invokeCallback(callback, json, "0", "");
            }
        });
    }

    // 供任务类调用的访问方法

    public static void invokeSuccessCallback(RegionApi api, String callback, JSONObject json) {
        api.postSuccessCallback(callback, json);
    }

    public static JSONObject buildRegionResult(RegionApi api, Region region, List<Region> childRegions) throws JSONException {
        return api.buildRegionWithChildren(region, childRegions);
    }

    public static void postErrorCallback(RegionApi api, String callback, JSONObject json, String errorCode, String errorMsg) {
        api.postCallbackWithCode(callback, json, errorCode, errorMsg);
    }

    /**
     * Unlike the post variants, these two run invokeCallback immediately on the calling thread,
     * and their bodies are identical.
     */
    public static void sendSuccessCallback(RegionApi api, String callback, JSONObject json, String errorCode, String errorMsg) {
        api.invokeCallback(callback, json, errorCode, errorMsg);
    }

    public static void sendErrorCallback(RegionApi api, String callback, JSONObject json, String errorCode, String errorMsg) {
        api.invokeCallback(callback, json, errorCode, errorMsg);
    }

    public static class GetRegionByIdParam extends BaseParam {
        public String callback;
        public String id;
    }

    public static class GetRegionByNameParam extends BaseParam {
        public String callback;
        public String name;
        public String level;
    }

    @Override
    public String getName() {
        return API_NAME;
    }
}
