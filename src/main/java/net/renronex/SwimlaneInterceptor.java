/*
 * Request rewriter that reads a swimlane value from a SwimlaneConfig with the app context. When
 * the value is non-empty, it is added as the gateway-swimlane header; a null or empty value leaves
 * the request unchanged.
 */
package net.renronex;

import android.text.TextUtils;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.network.core.okhttp.BaseInterceptor;

import crm.SwimlaneConfig;

import okhttp3.Request;

/**
 * 泳道流量染色
 */
public class SwimlaneInterceptor extends BaseInterceptor {


    public static final String SWIMLANE_HEADER = "gateway-swimlane";


    @Override
    public Request manipulateRequest(Request request) {
        // A fresh config is created on every request, so the value is resolved again each time.
        SwimlaneConfig config = new SwimlaneConfig();
        String swimlane = config.resolveString(ContextUtil.get());
        if (TextUtils.isEmpty(swimlane)) {
            return request;
        }
        Request newRequest = request.newBuilder().addHeader(SWIMLANE_HEADER, swimlane).build();

        return newRequest;
    }


}
