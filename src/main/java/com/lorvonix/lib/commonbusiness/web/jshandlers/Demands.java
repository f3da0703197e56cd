package com.lorvonix.lib.commonbusiness.web.jshandlers;

import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.impl.JsRequest;

/** The bridge methods that pages may ask of the app, by group. */
public interface Demands {
    interface GeoDemand {
        void getLocationInfo(JsRequest request, IJsRequestRouter.ResultCallback callback);

        void getLocationInfoAsync(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }
}
