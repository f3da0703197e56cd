/*
 * H5 page fragment for CRM web content: newInstance logs the url and debug flag to two loggers and
 * packs them into arguments under arg_url and arg_debug, with arg_accept_third_party_cookies when
 * asked; such a page turns cookies, third-party ones included, on for its web view once that view
 * exists. setupRequestHandler keeps the handlers registered by the superclass and adds scanning,
 * picture, extra, default, workflow and UI handlers bound to the hosting activity.
 */
package com.lorvonix.app_crm.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.handler.ScanRequestHandler;
import com.fentadex.logisitcs.websdk.handler.UiRequestHandler;
import com.fentadex.logisitcs.websdk.ui.CommonH5Page;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.modules.workflow.bridge.WorkFlowRequestHandler;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.RequestHandlerManager;

import jsbridge.DefaultRequestHandler;
import fh.ExtraRequestHandler;

public class CrmWebFragment extends CommonH5Page {

    public static final String TAG = "Web.Crm";

    public static final String ARG_ACCEPT_THIRD_PARTY_COOKIES = "arg_accept_third_party_cookies";

    public static Bundle argumentsOf(String url, boolean isDebug, boolean acceptThirdPartyCookies) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_url", url);
        bundle.putBoolean("arg_debug", isDebug);
        bundle.putBoolean(ARG_ACCEPT_THIRD_PARTY_COOKIES, acceptThirdPartyCookies);
        return bundle;
    }

    public static CrmWebFragment newInstance(String url, boolean isDebug) {
        return newInstance(url, isDebug, false);
    }

    public static CrmWebFragment newInstance(String url, boolean isDebug, boolean acceptThirdPartyCookies) {
        HubbleLogUtil.log(TAG + " newInstance url:" + url + "  " + isDebug);
        Ymmlog.i(TAG, "newInstance url:" + url + "  " + isDebug);
        CrmWebFragment page = new CrmWebFragment();
        page.setArguments(argumentsOf(url, isDebug, acceptThirdPartyCookies));
        return page;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // After the superclass has started loading the url, as a lifecycle callback on the view's
        // creation would.
        super.onViewCreated(view, savedInstanceState);
        if (getArguments().getBoolean(ARG_ACCEPT_THIRD_PARTY_COOKIES)) {
            // 开启H5对第三方cookie的管理权限
            CookieManager.getInstance().setAcceptThirdPartyCookies(getWebView(), true);
            // 开启H5对cookie的管理权限
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }

    @Override
    public void setupRequestHandler(RequestHandlerManager requestHandlerManager) {
        // The superclass handlers go in first and the others follow in the order below;
        // getActivity is read here, so this must run while the fragment is attached or the
        // handlers receive null.
        super.setupRequestHandler(requestHandlerManager);
        // 扫码
        requestHandlerManager.addRequestHandler(new ScanRequestHandler(getActivity()));
        requestHandlerManager.addRequestHandler(new WebActivity.YmmPictureHandler(getActivity()));

        // 额外的请求
        requestHandlerManager.addRequestHandler(new ExtraRequestHandler(getActivity()));
        // 默认的请求
        requestHandlerManager.addRequestHandler(new DefaultRequestHandler());
        //工作流相关请求
        requestHandlerManager.addRequestHandler(WorkFlowRequestHandler.create(getActivity()));
        // UI请求的Handler
        requestHandlerManager.addRequestHandler(UiRequestHandler.create(getActivity(),null));
    }
}
