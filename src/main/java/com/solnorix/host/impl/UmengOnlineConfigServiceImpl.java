/*
 * Answers remote-config lookups for the host service dispatcher. call picks a handler by integer
 * function code. The one handler parses a JSON argument string, reads a string from RemoteConfig
 * and wraps the result with HostServiceImpl's response helpers. Unknown codes produce an
 * operation-not-found response.
 */
package com.solnorix.host.impl;

import com.solnorix.host.HostService;

import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.RemoteConfig;

public class UmengOnlineConfigServiceImpl implements HostServiceImpl.Service, HostService.UmengOnlineConfigService {

    /**
     * Function code 0 is the only code handled, and it is also the code reported in the
     * illegal-argument error.
     */
    private static final int GET_PARAM_VALUE = 0x00;

    private String getParamValue(String args) {
        try {
            // Malformed JSON throws here and becomes an illegal-argument response. Missing "key"
            // or "default" members fall back to the optString defaults shown below.
            JSONObject params = new JSONObject(args);
            String value = RemoteConfig.getInstance()
                    .getString(params.optString("key", ""), params.optString("default", ""));
            return HostServiceImpl.responseOk(value);
        } catch (JSONException e) {
            e.printStackTrace();
            return HostServiceImpl.responseErrorIllegalArgument("UmengOnlineConfigService", GET_PARAM_VALUE, e.toString());
        }
    }

    @Override
    public String call(int function, String args, HostService.Callback callback) throws Exception {
        switch (function) {
            case GET_PARAM_VALUE:
                return getParamValue(args);
            default:
                return HostServiceImpl.responseErrorOperationNotFound("UmengOnlineConfigService", function);
        }
    }

}
