/*
 * A tab page that hosts a CrmWebFragment loading the circle web page and relays tab events to it.
 * onCreateView creates the child, swaps it into R.id.root and logs a page view. Back presses,
 * double taps and visibility changes are then forwarded to that child. Before onCreateView the
 * child field is null, so those hooks defer to the base class or do nothing.
 */
package com.lorvonix.app_crm.modules.main.mmcircle;

import android.os.Bundle;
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

public class MmCircleFragment extends CrmBaseFragment implements HomeActivity.TabEventListener {
    public static final String TAG = "MmCircleFragment";
    public static final String URL = UrlBuilder.buildUrl("/oa-bbs-mobile/index.html#/home");

    public CrmWebFragment mmCircle;

    public static MmCircleFragment newInstance() {
        return new MmCircleFragment();
    }

    @Override
    public boolean onBackPressed() {
        // The child decides whether it consumed the back press; the base class answers only when
        // no child has been created yet.
        if (mmCircle != null) {
            return mmCircle.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_biz, container, false);
        mmCircle = CrmWebFragment.newInstance(URL, false, true);
        // commitAllowingStateLoss lets the swap run even after state was saved, in which case the
        // transaction is not kept in that saved state.
        getChildFragmentManager().beginTransaction().replace(R.id.root, mmCircle).commitAllowingStateLoss();
        YmmLogger.commonLog().view().page("MmjApp-Bbs").elementPageView().view().enqueue();

        return view;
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
        if (mmCircle != null && mmCircle.getWebView() != null) {
            mmCircle.getWebView().reload();
        }
    }

    @Override
    public void onTabReClick(String url) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            HubbleLogUtil.log(TAG + " isVisibleToUser");
        } else {
            HubbleLogUtil.log(TAG + " not visibleToUser");
        }
        // Visibility is logged every time, but the event reaches the page only once the child
        // exists; it carries {"data": {"name": ...}, "code": "0"} with type click.footer.tabbar
        // when shown and tabbar.content.hide when hidden.
        if (mmCircle != null) {
            try {
                JSONObject dataName = new JSONObject().put("name", "示例圈子");
                String type = isVisibleToUser ? "click.footer.tabbar" : "tabbar.content.hide";
                JSONObject resultJson = new JSONObject().put("data", dataName).put("code", "0");
                mmCircle.sendEvent(type, resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
