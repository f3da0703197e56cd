/*
 * Starts or installs a plugin on request through operation 0 of the host dispatcher. After the
 * package name and callback are checked, PluginManager.startPlugin runs asynchronously. Its
 * listener reports back on the UI thread: an empty success when the plugin starts, or an
 * internal-error response when start or install fails. The error response carries a JSON object
 * with errorCode and errorMsg. The immediate return only acknowledges that the request was
 * accepted.
 */
package com.beltetia.client.osgiservice;

import plugin.model.Plugin;
import plugin.model.PluginApkInfo;

import android.text.TextUtils;

import app.plugin.listener.PluginListener;

import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.utils.UI_Utils;

import org.json.JSONException;
import org.json.JSONObject;

import app.plugin3.PluginManager;

public class PluginManagerServiceImpl implements HostServiceImpl.Service, HostService.PluginManagerService
{
    @Override
    public String call(int operation, String params, HostService.Callback callback) throws Exception
    {
        switch (operation)
        {
            case 0:
                return install(params, callback);
            default:
                return HostServiceImpl.responseErrorOperationNotFound("PluginManagerService", operation);
        }
    }

    /**
     * params is taken as the package name itself, not as JSON.
     */
    private String install(String packageName, final HostService.Callback callback)
    {
        // Both checks run before startPlugin. An invalid request never reaches PluginManager and
        // never calls the callback.
        if(TextUtils.isEmpty(packageName)) {
            return HostServiceImpl.responseErrorIllegalArgument("PluginManagerService", 0,
                    "packageName should not be empty");
        } else if(callback == null) {
            return HostServiceImpl.responseErrorIllegalArgument("PluginManagerService", 0,
                    "callback should not be null");
        }

        PluginManager.getInstance().startPlugin(packageName, new PluginListener.EmptyPluginListener()
        {
            @Override
            public void onStartSuccess(Plugin plugin)
            {
                // Each of the three events posts its reply to the UI thread, so callback.onData
                // runs there whatever thread PluginManager reports on.
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        callback.onData(HostServiceImpl.responseOkWithEmptyData());
                    }
                });
            }

            @Override
            public void onStartFail(Plugin plugin, final String code, final String msg)
            {
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        JSONObject data = new JSONObject();
                        try {
                            // An empty code or msg is left out, so data can be {} when both are
                            // empty.
                            if(!TextUtils.isEmpty(code)) {
                                data.put("errorCode", code);
                            }

                            if(!TextUtils.isEmpty(msg)) {
                                data.put("errorMsg", msg);
                            }

                            // The status is always ERR_HOST_INTERNAL. The actual reason is carried
                            // only in the JSON message.
                            callback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                                    data.toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();

                            // If a put fails, the keys added so far are still sent, so the
                            // callback is answered exactly once either way.
                            callback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                                    data.toString()));
                        }
                    }
                });
            }

            @Override
            public void onInstallFail(PluginApkInfo pluginApkInfo, final String code, final String msg)
            {
                // Install failures produce the same error shape as start failures, so the caller
                // cannot tell which stage failed.
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        JSONObject data = new JSONObject();
                        try {
                            if(!TextUtils.isEmpty(code)) {
                                data.put("errorCode", code);
                            }

                            if(!TextUtils.isEmpty(msg)) {
                                data.put("errorMsg", msg);
                            }

                            callback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                                    data.toString()));

                        } catch (JSONException e) {
                            e.printStackTrace();

                            callback.onData(HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                                    data.toString()));
                        }
                    }
                });
            }
        });

        // This is returned before any listener event fires, so it means only that the request was
        // accepted.
        return HostServiceImpl.responseOkWithEmptyData();
    }
}
