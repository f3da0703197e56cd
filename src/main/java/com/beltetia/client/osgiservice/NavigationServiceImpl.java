/*
 * Handles plugin navigation requests from the host dispatcher. Operation 0 is forwarded to
 * PluginServiceBridgeActivity. Operation 10 opens single-choice address selection at the requested
 * depth. The selection comes back through a listener on the shared UpdateBus, which passes it to
 * the plugin callback and then clears itself.
 */
package com.beltetia.client.osgiservice;

import app.region.select.AddressSelectConfig;
import app.region.select.UpdateBus;

import android.app.Activity;

import com.solnorix.app.ActivityManager;
import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.widget.addresslayout.AddressSelectActivity;
import com.beltetia.client.plugins.activity.PluginServiceBridgeActivity;

public class NavigationServiceImpl implements HostServiceImpl.Service, HostService.NavigationService
{

    @Override
    public String call(int operation, String params, HostService.Callback callback) throws Exception
    {
        switch (operation)
        {
            case 0:
                // The operation, params and callback are passed on unchanged, and the bridge's
                // return value becomes the response.
                return PluginServiceBridgeActivity.startAcitivty(operation, params, callback);
            case 10:
                return navigateToAddressSelectActivity(params, callback);
            default:
                return HostServiceImpl.responseErrorOperationNotFound("NavigationService", operation);
        }
    }

    /**
     * @param depth 选择的层级
     */
    private String navigateToAddressSelectActivity(final String depth, final HostService.Callback callback)
    {
        // The current top activity is captured first and used to launch the selection screen.
        final Activity currentActivity = ActivityManager.getInstance().getTopActivity();
        try
        {
            // The listener is installed before the activity starts, so the selection result has a
            // receiver when it is posted.
            UpdateBus.getInstance()
                    .setListener(new UpdateBus.UpdateListener<String>() {
                        @Override
                        public void onUpdate(String result)
                        {
                            if (callback != null)
                            {
                                callback.onData(result);
                            }

                            // Clearing the listener after the first update makes it one-shot.
                            UpdateBus.getInstance().clearListener();
                        }
                    });
            // depth arrives as the params string. A non-numeric value such as "abc" throws
            // NumberFormatException, which the catch below handles.
            int iDepth = Integer.parseInt(depth);
            AddressSelectActivity.actionStartForPlugin(currentActivity,
                    new AddressSelectConfig().setMultiSelect(false)
                            .setDepth(iDepth)
                            .setShowTitle(false)
                            .setCancelable(false));

            return HostServiceImpl.responseOkWithEmptyData();
        } catch (Exception e)
        {
            // On any failure, the listener installed above is cleared so it is not left on the
            // bus. The response is an internal error with the exception text appended to the
            // message.
            UpdateBus.getInstance().clearListener();
            return HostServiceImpl.responseError(HostService.Response.ERR_HOST_INTERNAL.status,
                    HostService.Response.ERR_HOST_INTERNAL.msg + e);
        }
    }
}
