/*
 * Connects plugins to the host router. Operation 0 hands a route string to
 * RouterCompact.routeDefault and reports the command status name through the callback. Operation 1
 * parses a JSON map of global parameters and registers it with RouterCompact.
 */
package com.beltetia.client.osgiservice;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.AppContext;

import java.util.Map;

import app.router2.CommandCallback;
import app.router2.RouterCompact;

import json.JsonUtils2;

public class RouterServiceImpl implements HostServiceImpl.Service, HostService.RouterService
{

    @Override
    public String call(int operation, String params, final HostService.Callback callback)
            throws Exception
    {
        switch (operation)
        {
            case 0:
                return router(params, callback);
            case 1:
                return register(params);

            default:
                return HostServiceImpl.responseErrorOperationNotFound("RouterService", operation);
        }
    }

    private String router(String data, final HostService.Callback callback)
    {
        // Empty data skips routing and falls through to the error at the end.
        if (!TextUtils.isEmpty(data))
        {
            try
            {
                RouterCompact.routeDefault(AppContext.getContext(), data, new CommandCallback()
                {
                    @Override
                    public void callback(UrlCommand.CommandStatus commandStatus)
                    {
                        if (callback != null && commandStatus != null)
                        {
                            // The callback receives the enum constant's name. A null callback or
                            // null status sends nothing.
                            callback.onData(commandStatus.name());
                        }
                    }
                });
                // Returned right after routing starts. The command status arrives separately.
                return HostServiceImpl.responseOkWithEmptyData();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Empty data, or an exception from routeDefault, is reported as operation-not-found for
        // operation 0.
        return HostServiceImpl.responseErrorOperationNotFound("RouterService", 0);
    }

	private String register(final String data) {
		try {
			// data is expected to be a JSON object with string values, such as {"a":"1"}. If
			// parsing throws, an illegal-argument response with the exception text is returned.
			Map<String, String> params = (Map<String, String>) JsonUtils2.getInstance().fromJsonType(data, new TypeToken<Map<String, String>>() {
            }.getType());
			RouterCompact.putGlobalParams(params);
		} catch (Exception e) {
            return HostServiceImpl.responseErrorIllegalArgument("RouterService", 1, e.toString());
        }
        return HostServiceImpl.responseOkWithEmptyData();
	}
}
