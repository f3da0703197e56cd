/*
 * A tab page that hosts a CrmWebFragment for the workspace page and keeps that page informed of
 * the tab's visibility. onCreateView creates the child in R.id.root and logs a page view. onResume
 * and becoming visible both send webview.resume, and sendJsMessage wraps any payload in the page's
 * data and code envelope. All forwarding is skipped while the child is still null.
 */
package com.lorvonix.app_crm.modules.main.routine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.app_crm.base.CrmWebFragment;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import org.json.JSONException;
import org.json.JSONObject;

import config.UrlBuilder;

public class RoutineBizFragment extends CrmBaseFragment implements HomeActivity.TabEventListener
{
    public static final String TAG = "RoutineBizFragment";
    public static final String URL = UrlBuilder.buildUrl("/workspace-mobile/index.html");

    public CrmWebFragment routineBiz;

    public static RoutineBizFragment newInstance() {
        return new RoutineBizFragment();
    }

    @Override
    public boolean onBackPressed() {
        if (routineBiz != null) {
            // The child decides whether it consumed the back press; the base class answers only
            // before the child exists.
            return routineBiz.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routine_biz, container, false);
        routineBiz = CrmWebFragment.newInstance(URL, false);
        getChildFragmentManager().beginTransaction().replace(R.id.root, routineBiz).commitAllowingStateLoss();
        YmmLogger.commonLog().view().page("MmjApp-WorkDesk").elementPageView().view().enqueue();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, with an empty JSON object, as long as the child exists.
        if (null != routineBiz) {
            routineBiz.sendEvent("webview.resume", new JSONObject());
        }
    }

    @Override
    public void onTabLick(int type) {

    }

    @Override
    public void onPreSelect(int newTabType) {
    }

    @Override
    public void onTabDoubleClick(String url) {
        // A double tap on the tab reloads the current page in place.
        if (routineBiz != null && routineBiz.getWebView() != null) {
            routineBiz.getWebView().reload();
        }
    }

    @Override
    public void onTabReClick(String url) {
    }

    public void sendJsMessage(String type, JSONObject data){
        // A null or empty type falls back to click.footer.tabbar; the data object is nested under
        // data with code "0", and nothing is sent before the child exists.
        String typePo =  TextUtils.isEmpty(type) ? "click.footer.tabbar" :type ;
        if (routineBiz != null) {
            try {
                JSONObject resultJson = new JSONObject().put("data", data).put("code", "0");
                routineBiz.sendEvent(typePo, resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            HubbleLogUtil.log(TAG + " isVisibleToUser");
        } else {
            HubbleLogUtil.log(TAG + " not visibleToUser");
        }

        // When the tab becomes visible the page gets two events in order, click.footer.tabbar with
        // name in its data and then webview.resume; when hidden it gets only tabbar.content.hide.
        String eventType = isVisibleToUser ? "click.footer.tabbar" : "tabbar.content.hide";
        // This try covers building the name object; sendJsMessage catches its own JSON errors.
        try {
            sendJsMessage(eventType, new JSONObject().put("name", "日常办公"));
            if (null != routineBiz && isVisibleToUser) {
                routineBiz.sendEvent("webview.resume", new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
