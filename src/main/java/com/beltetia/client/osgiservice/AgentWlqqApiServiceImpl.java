/*
 * Adds headers to host API requests before the parent class handles them. For operations 0 and 2,
 * the JSON params get a headerString object holding the passport and, when one is available, a
 * gateway-swimlane value. Every other operation passes through unchanged.
 */
package com.beltetia.client.osgiservice;

import android.text.TextUtils;

import com.solnorix.host.HostService;
import com.solnorix.host.impl.WlqqApiServiceImpl;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.lorvonix.lib.componentcore.ApiManager;

import app.registry.ContextStringProvider;

import org.json.JSONObject;

/**
 * 在请求头中注入Passport和泳道信息。
 */
public class AgentWlqqApiServiceImpl extends WlqqApiServiceImpl
{

    /**
     * Parses param as JSON and creates headerString if it is absent. Any exception is printed, and
     * the JSON built so far is still returned. Only when parsing itself fails is json null, and
     * then the original param comes back untouched.
     */
    private String injectHeaders(String param)
    {
        JSONObject json = null;
        try
        {
            json = new JSONObject(param);
            if (!json.has("headerString"))
            {
                json.put("headerString", new JSONObject());
            }
            JSONObject headerString = json.optJSONObject("headerString");

            String swimlane = "";
            // The swimlane header is added only when a ContextStringProvider is registered and it
            // yields a non-empty string.
            ContextStringProvider provider = ApiManager.getImpl(ContextStringProvider.class);
            if (provider != null)
            {
                swimlane = provider.resolveString(AppContext.getContext());
            }
            if (!TextUtils.isEmpty(swimlane))
            {
                headerString.put("gateway-swimlane", swimlane);
            }

            // If getImpl returns null here, the resulting exception is caught below, and
            // headerString is left without a passport entry.
            IPassportService passportService = ApiManager.getImpl(IPassportService.class);
            String pp = passportService.getPassport();
            headerString.put("passport", pp);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return json == null || TextUtils.isEmpty(json.toString()) ? param : json.toString();
    }

    @Override
    public String call(int operation, String params, HostService.Callback callback) throws
            Exception
    {
        // operation为0或2时，对请求头进行处理
        if (operation == 0 || operation == 2)
        {
            params = injectHeaders(params);
        }
        return super.call(operation, params, callback);
    }

}
