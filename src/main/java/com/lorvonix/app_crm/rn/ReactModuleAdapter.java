/*
 * Routes generic requests from React Native to the JS request handlers used for web pages, so one
 * set of handlers serves both. adapt turns the incoming ReadableMap into a JsRequest with group,
 * method and JSON params. It then asks the shared RequestHandlerManager for a handler and resolves
 * the Promise with that handler's JsResponse as a JSON string. resolveMap and resolveArray call
 * each other to convert nested React Native values into org.json objects, and toJsonNumber decides
 * how numbers are stored.
 */
package com.lorvonix.app_crm.rn;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.fentadex.logisitcs.websdk.handler.ClientInfoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.GeoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.NetworkRequestDelegate;
import com.fentadex.logisitcs.websdk.handler.NetworkRequestHandler;
import com.fentadex.logisitcs.websdk.handler.RnNavRequestHandler;
import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.lorvonix.lib.commonbusiness.web.jshandlers.DeviceRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.NavRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.StorageRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.UserRequestHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.lib.web.framework.impl.RHMFactory;
import com.lorvonix.lib.web.framework.impl.handlers.FrameworkRequestHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactModuleAdapter {
    /**
     * Created eagerly when the class is first loaded, so the handler list is built once and shared
     * by every call. The constructor calls ContextUtil.get() at that moment.
     */
    private static ReactModuleAdapter instance = new ReactModuleAdapter();

    public static ReactModuleAdapter getInstance() {
        return instance;
    }

    // Route
    private RequestHandlerManager requestHandlerManager;

    // 初始化RequestHandler
    private ReactModuleAdapter() {
        // Each handler below is registered with the manager from RHMFactory, and
        // queryRequestHandler picks one of them for each request.
        requestHandlerManager = RHMFactory.get();
        // Device
        requestHandlerManager.addRequestHandler(DeviceRequestHandler.create(ContextUtil.get()));
        // Geo
        requestHandlerManager.addRequestHandler(GeoRequestHandler.create(ContextUtil.get()));
        // Storage
        requestHandlerManager.addRequestHandler(StorageRequestHandler.create(ContextUtil.get()));
        // Nav
        requestHandlerManager.addRequestHandler(NavRequestHandler.create(ContextUtil.get()));
        // Framework
        requestHandlerManager.addRequestHandler(new FrameworkRequestHandler());
        // User
        requestHandlerManager.addRequestHandler(UserRequestHandler.create(UserProfileSupplier.getInstance()));
        // Network
        requestHandlerManager.addRequestHandler(new NetworkRequestHandler(new NetworkRequestDelegate()));
        // ClientInfo
        requestHandlerManager.addRequestHandler(new ClientInfoRequestHandler());
        // Rn Nav
        requestHandlerManager.addRequestHandler(new RnNavRequestHandler());
    }

    /**
     * Expects the keys group and method and a map under data. If reading any of them or converting
     * the params throws, the promise is rejected and nothing is dispatched.
     */
    public void adapt(ReadableMap data, final Promise promise) {
        String group, method;
        JSONObject paramsJO;
        try {
            group = data.getString("group");
            ReadableMap paramsMap = data.getMap("data");
            method = data.getString("method");
            paramsJO = resolveMap(paramsMap);
        } catch (Exception e) {
            promise.reject(e);
            return;
        }
        JsRequest jsRequest = new JsRequest();
        jsRequest.setMethod(method);
        jsRequest.setGroup(group);
        jsRequest.setParams(paramsJO);

        requestHandlerManager
                .queryRequestHandler(jsRequest)
                .handleJSRequest(jsRequest, new IJsRequestRouter.ResultCallback() {
                    @Override
                    public void call(JsResponse response) {
                        // The promise is settled only inside this callback, so it stays pending
                        // until the handler calls back; a response that fails toJSONObject rejects
                        // it.
                        try {
                            JSONObject responseJO = response.toJSONObject();
                            promise.resolve(responseJO.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            promise.reject(e);
                        }
                    }
                });
    }

    /**
     * Converts each element by its React Native type, recursing into nested arrays and maps, and
     * writes it at the same index; an empty array gives an empty JSONArray.
     */
    private JSONArray resolveArray(ReadableArray array) throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            Object o = null;
            switch (array.getType(i)) {
                case Array:
                    o = resolveArray(array.getArray(i));
                    break;
                case Map:
                    o = resolveMap(array.getMap(i));
                    break;
                case Boolean:
                    o = array.getBoolean(i);
                    break;
                case Number:
                    o = toJsonNumber(array.getDouble(i));
                    break;
                case String:
                    o = array.getString(i);
                    break;
                // JSONObject.NULL keeps the slot as an explicit JSON null instead of dropping it.
                case Null:
                    o = JSONObject.NULL;
                    break;
                default:
                    o = new Object();
                    break;
            }
            jsonArray.put(i, o);
        }
        return jsonArray;
    }

    @Nullable
    private JSONObject resolveMap(ReadableMap map) throws Exception {
        JSONObject object = new JSONObject();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            Object o = null;
            switch (map.getType(key)) {
                case Array:
                    o = resolveArray(map.getArray(key));
                    break;
                case Boolean:
                    o = map.getBoolean(key);
                    break;
                case Map:
                    o = resolveMap(map.getMap(key));
                    break;
                case Number:
                    o = toJsonNumber(map.getDouble(key));
                    break;
                case String:
                    o = map.getString(key);
                    break;
                case Null:
                    o = JSONObject.NULL;
                    break;
                default:
                    o = new Object();
                    break;
            }
            // JSONObject.put throws JSONException for a non-finite double; the exception reaches
            // adapt's catch and rejects the promise.
            object.put(key, o);
        }
        return object;
    }

    /**
     * Keeps an Integer for whole numbers and a Double otherwise.
     */
    private static Object toJsonNumber(double d) {
        // React Native delivers every number as a double, and the int cast tests for a whole
        // value. 3.0 becomes Integer 3 and 2.5 stays 2.5. 3e10 stays a Double because the cast
        // saturates at Integer.MAX_VALUE, which no longer compares equal.
        if (d == (int) d) {
            return (int) d;
        }
        return d;
    }
}
