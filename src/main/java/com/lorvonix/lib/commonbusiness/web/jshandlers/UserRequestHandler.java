/*
 * Answers the page's getUserInfo call in the user group. The response always carries SUCCESS, and
 * each entry of the map the supplier returns at call time is appended as a data field under the
 * same key. A null supplier or a null map therefore gives a success with no data. The supplier is
 * asked again on every call, so this handler keeps no profile of its own.
 */
package com.lorvonix.lib.commonbusiness.web.jshandlers;

import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.Supplier;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.Map;

/** "user": the signed-in user's profile, as the supplier gives it (empty when nobody is signed in). */
@JsRequestHandler(group = "user")
public class UserRequestHandler extends AbstractRequestHandler {
    private final Supplier<? extends Map<String, Object>> supplier;

    /**
     * Private, so instances come from create, which may be given a null supplier.
     */
    private UserRequestHandler(Supplier<? extends Map<String, Object>> supplier) {
        this.supplier = supplier;
    }

    public static UserRequestHandler create(Supplier<? extends Map<String, Object>> supplier) {
        return new UserRequestHandler(supplier);
    }

    @JsRequestMethod(methodName = "getUserInfo")
    public JsResponse getUserInfo(JsRequest request) {
        JsResponse response = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        Map<String, Object> profile = supplier == null ? null : supplier.get();
        if (profile != null) {
            for (Map.Entry<String, Object> e : profile.entrySet()) {
                response.appendData(e.getKey(), e.getValue());
            }
        }
        return response;
    }
}
