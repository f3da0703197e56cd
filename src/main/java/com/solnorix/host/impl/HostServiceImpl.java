/*
 * Routes a plugin's call by service name to a Service registered beforehand. Lookup failures and
 * exceptions thrown by a service are returned as JSON replies of the form {"status", "msg",
 * "data"} rather than thrown. The static helpers build the same replies, for services to return.
 */
package com.solnorix.host.impl;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Dispatches plugin calls to the named host services registered with it.
 */
@PhantomService(name = "HostService", version = 1)
public class HostServiceImpl implements HostService {

    /** One named group of host operations. */
    public interface Service {
        String call(int operation, String params, HostService.Callback callback) throws Exception;
    }

    /**
     * Concurrent so registering and calling may run on different threads; it rejects null keys and
     * values, so registering with a null name or service throws.
     */
    private final Map<String, Service> services = new ConcurrentHashMap<>();

    public void registerService(String name, Service service) {
        // A second registration under the same name replaces the first.
        services.put(name, service);
    }

    @Override
    @RemoteMethod(name = "call")
    public String call(String serviceName, int operation, String params, HostService.Callback callback) throws Exception {
        // ConcurrentHashMap.get throws on a null key, so a null name is checked here and becomes a
        // not-found reply.
        Service service = serviceName == null ? null : services.get(serviceName);
        if (service == null) {
            // E.g. name "pay" unregistered gives status 3, msg "service not found: pay".
            return responseError(Response.ERR_SERVICE_NOT_FOUND.status, Response.ERR_SERVICE_NOT_FOUND.msg + serviceName);
        }
        try {
            // The service's own reply string is returned as is, not wrapped again.
            return service.call(operation, params, callback);
        } catch (Exception e) {
            // Status 2, with the exception's toString (class name and message) appended to the
            // message.
            return responseError(Response.ERR_HOST_INTERNAL.status, Response.ERR_HOST_INTERNAL.msg + e);
        }
    }

    /** {"status": status, "msg": msg, "data": data}; data is left out when null. */
    public static String response(int status, String msg, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", msg);
            // A null data leaves the key out, unlike an empty string.
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public static String responseOk(String data) {
        return response(Response.OK.status, Response.OK.msg, data);
    }

    public static String responseOkWithEmptyData() {
        return responseOk(null);
    }

    public static String responseError(int status, String msg) {
        return response(status, msg, null);
    }

    public static String responseErrorOperationNotFound(String serviceName, int operation) {
        // E.g. ("user", 7) gives status 4, msg "operation not found: user#7".
        return responseError(Response.ERR_OPERATION_NOT_FOUND.status,
                Response.ERR_OPERATION_NOT_FOUND.msg + serviceName + "#" + operation);
    }

    public static String responseErrorIllegalArgument(String serviceName, int operation, String detail) {
        return responseError(Response.ERR_ILLEGAL_ARGUMENT.status,
                Response.ERR_ILLEGAL_ARGUMENT.msg + serviceName + "#" + operation + ": " + detail);
    }
}
