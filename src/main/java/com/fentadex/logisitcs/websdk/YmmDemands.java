/*
 * Declares the bridge methods by group for implementers of each group. A method returning
 * JsResponse answers synchronously. A method taking a ResultCallback answers later through that
 * callback.
 */
package com.fentadex.logisitcs.websdk;

import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

/** The bridge methods that pages may ask of the app, by group (v2 bridge). */
public interface YmmDemands {

    /**
     * getBase64Picture answers at once; the picture-taking, saving and selecting methods answer
     * through the callback.
     */
    interface UIDemands {
        JsResponse getBase64Picture(JsRequest request);

        void getPicture(JsRequest request, IJsRequestRouter.ResultCallback callback);

        void saveImage(JsRequest request, IJsRequestRouter.ResultCallback callback);

        void selectPictures(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }

    interface PayDemand {
        void startPay(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }

    /**
     * Implemented with the app's HTTP client by NetworkRequestDelegate.
     */
    interface NetworkDemands {
        void request(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }

    interface PluginDemand {
        void startPlugin(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }

    /**
     * Both methods answer synchronously with a JsResponse.
     */
    interface ClientInfoDemands {
        JsResponse getClientInfo(JsRequest request);

        JsResponse getUtmReport(JsRequest request);
    }

    /**
     * scan and scanNew are separate entries, each answering through its callback.
     */
    interface ScanDemands {
        void scan(JsRequest request, IJsRequestRouter.ResultCallback callback);

        void scanNew(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }

    /**
     * network answers at once; call, loginGartarel and permissionRequest answer through the
     * callback.
     */
    interface GartaRelDemands {
        void call(JsRequest request, IJsRequestRouter.ResultCallback callback);

        void loginGartarel(JsRequest request, IJsRequestRouter.ResultCallback callback);

        JsResponse network(JsRequest request);

        void permissionRequest(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }

    interface ShareDemands {
        void share(JsRequest request, IJsRequestRouter.ResultCallback callback);
    }
}
