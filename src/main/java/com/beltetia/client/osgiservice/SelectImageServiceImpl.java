/*
 * Exposes the SelectImageService selectImage remote method. It passes the caller's activity,
 * request data and callback straight to PictureBridgeActivity.start, which does all the work and
 * answers through the callback.
 */
package com.beltetia.client.osgiservice;

import android.app.Activity;

import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.beltetia.client.plugins.activity.PictureBridgeActivity;

@PhantomService(name = "SelectImageService", version = 1)
public class SelectImageServiceImpl {
    @RemoteMethod(name = "selectImage")
    public void selectImage(Activity activity, String data, HostService.Callback callback)
    {
        PictureBridgeActivity.start(activity, data, callback);
    }
}
