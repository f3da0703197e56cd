/*
 * A web page fragment that builds on the base page by putting a fixed set of JavaScript request
 * handlers on its web view each time the view is created, and clearing them when the view is
 * destroyed. Page titles are passed on to the host when the host implements IWebContract. Image
 * long-clicks are passed to a hosting WebActivity, and back presses step through the web history
 * first. Instances are built through newInstance, so the URL, and optionally a debug flag, travel
 * in the arguments bundle that the base class reads in onCreate.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.handler.ClientInfoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.DialogRequestHandler;
import com.fentadex.logisitcs.websdk.handler.FrameworkRequestHandler;
import com.fentadex.logisitcs.websdk.handler.GeoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.MapAppRequestHandler;
import com.fentadex.logisitcs.websdk.handler.NetworkRequestDelegate;
import com.fentadex.logisitcs.websdk.handler.NetworkRequestHandler;
import com.fentadex.logisitcs.websdk.handler.RnNavRequestHandler;
import com.fentadex.logisitcs.websdk.handler.GartaRelSdkHandler;
import com.fentadex.logisitcs.websdk.handler.UserProfileSupplier;
import com.fentadex.logisitcs.websdk.handler.YMMPlateRecogHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.DeviceRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.NavRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.StorageRequestHandler;
import com.lorvonix.lib.commonbusiness.web.jshandlers.UserRequestHandler;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.RequestHandlerManager;

public class CommonH5Page extends CommonH5PageBase {
    public static final String TAG = "CommonH5Page";
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Set in onAttach only when the attaching context implements IWebContract and stays null
     * otherwise, which is why setTitle checks it.
     */
    public IWebContract mWebContract;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IWebContract) {
            mWebContract = (IWebContract) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class creates and configures the web view here, so the handler manager can only
        // be reached after this call.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        RequestHandlerManager requestHandlerManager = getRequestHandlerManager();
        // Clearing first leaves the manager holding exactly the set that setupRequestHandler adds,
        // whatever it held before.
        requestHandlerManager.removeAllRequestHandlers();
        setupRequestHandler(requestHandlerManager);
        return contentView;
    }

    /**
     * Public so a subclass can override it to change the registered set. Device, geo and storage
     * handlers get the application context from ContextUtil. Navigation and dialog handlers get
     * whatever getActivity returns at this point, which is the host only while the fragment is
     * attached. FrameworkRequestHandler is handed the manager itself.
     */
    public void setupRequestHandler(RequestHandlerManager requestHandlerManager) {
        requestHandlerManager.addRequestHandler(DeviceRequestHandler.create(ContextUtil.get()));
        requestHandlerManager.addRequestHandler(GeoRequestHandler.create(ContextUtil.get()));
        requestHandlerManager.addRequestHandler(StorageRequestHandler.create(ContextUtil.get()));
        requestHandlerManager.addRequestHandler(NavRequestHandler.create(getActivity()));
        requestHandlerManager.addRequestHandler(new FrameworkRequestHandler(requestHandlerManager));
        requestHandlerManager.addRequestHandler(UserRequestHandler.create(UserProfileSupplier.getInstance()));
        requestHandlerManager.addRequestHandler(new NetworkRequestHandler(new NetworkRequestDelegate()));
        requestHandlerManager.addRequestHandler(new DialogRequestHandler(getActivity()));
        requestHandlerManager.addRequestHandler(new ClientInfoRequestHandler());
        requestHandlerManager.addRequestHandler(new GartaRelSdkHandler());
        requestHandlerManager.addRequestHandler(new RnNavRequestHandler());
        requestHandlerManager.addRequestHandler(new YMMPlateRecogHandler());
        requestHandlerManager.addRequestHandler(new MapAppRequestHandler());
    }

    @Override
    public void setTitle(String title) {
        // The base implementation is empty, so a title reaches anything outside this fragment only
        // through mWebContract.
        super.setTitle(title);
        if (mWebContract != null) {
            mWebContract.setTitle(title);
        }
    }

    /**
     * Reads mWebView directly, so it works only between onCreateView and the base onDestroyView,
     * which sets the web view to null.
     */
    public RequestHandlerManager getRequestHandlerManager() {
        return mWebView.getRequestHandlerManager();
    }

    @Override
    public void onDestroyView() {
        // Handlers are removed before super.onDestroyView because the base method destroys the web
        // view and clears the field, after which the manager can no longer be reached.
        RequestHandlerManager requestHandlerManager = getRequestHandlerManager();
        requestHandlerManager.removeAllRequestHandlers();
        super.onDestroyView();
    }

    /**
     * This overload stores only the URL and leaves ARG_DEBUG unset in the bundle.
     */
    public static CommonH5Page newInstance(String url) {
        HubbleLogUtil.log("CommonH5Page newInstance url:" + url);
        Ymmlog.i(TAG, "newInstance url:" + url);
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        CommonH5Page fragment = new CommonH5Page();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonH5Page newInstance(String url, boolean debug) {
        HubbleLogUtil.log("CommonH5Page newInstance url:" + url + "  " + debug);
        Ymmlog.i(TAG, "newInstance url:" + url + "  " + debug);
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_DEBUG, debug);

        CommonH5Page fragment = new CommonH5Page();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overrides the empty base hook that the base long-click listener calls for image hits; the
     * URL is passed on only when the host is a WebActivity and is otherwise dropped.
     */
    @Override
    public void longClickImage(String url) {
        HubbleLogUtil.log("CommonH5Page longClickImage url:" + url);
        if (getActivity() instanceof WebActivity) {
            ((WebActivity) (getActivity())).longClickImage(url);
        }
    }

    /**
     * Returns false after stepping back one page in the web history, and true only when there is
     * nothing to go back to, so the caller handles that case. For example, after visiting A then
     * B, the first press returns to A and gives false, and the second gives true.
     */
    public boolean onBackPressed() {
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return false;
        }
        return true;
    }
}
