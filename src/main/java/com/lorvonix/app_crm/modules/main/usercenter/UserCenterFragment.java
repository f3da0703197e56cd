/*
 * Shows the personal page as a web page. The view hosts a CrmWebFragment that loads a fixed path
 * built by UrlBuilder, and it forwards back presses, tab double-taps and visibility changes to
 * that fragment. Changes in visibility also reach the page as named events.
 */
package com.lorvonix.app_crm.modules.main.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.app_crm.base.CrmWebFragment;
import com.lorvonix.app_crm.modules.main.HomeActivity.TabEventListener;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import org.json.JSONException;
import org.json.JSONObject;

import config.UrlBuilder;

public class UserCenterFragment extends CrmBaseFragment implements TabEventListener {
    public static final String TAG = "UserCenterFragment";
    /**
     * Created in onCreateView and null before then, so the tab callbacks and setUserVisibleHint
     * check it first.
     */
    public CrmWebFragment mmUserCenter;

    public final String url = UrlBuilder.build("amh-home/index.html#/personal");

    public static UserCenterFragment newInstance() {
        return new UserCenterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        mmUserCenter = CrmWebFragment.newInstance(url,false, true);
        // commitAllowingStateLoss does not throw if the host's state has already been saved; a
        // page-view log is queued each time the view is created.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.root, mmUserCenter)
                .commitAllowingStateLoss();

        YmmLogger.commonLog().view()
                .page("MmjApp-Personal")
                .elementPageView()
                .view().enqueue();

        return view;
    }

    @Override
    public boolean onBackPressed() {
        if (mmUserCenter != null) {
            return mmUserCenter.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public void onPreSelect(int position) {
    }

    @Override
    public void onTabLick(int position) {
    }

    @Override
    public void onTabReClick(String tag) {

    }

    /**
     * A double tap on this tab reloads the page currently shown in the web fragment.
     */
    @Override
    public void onTabDoubleClick(String tag) {
        if (mmUserCenter != null && mmUserCenter.getWebView() != null) {
            mmUserCenter.getWebView().reload();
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
        // This can run before onCreateView, when no web fragment exists, and then only the log
        // line is written. Otherwise the page receives "click.footer.tabbar" on show or
        // "tabbar.content.hide" on hide, with the payload {"data":{"name":"我的"},"code":"0"}.
        if (mmUserCenter != null) {
            try {
                JSONObject object = new JSONObject().put("name", "我的");
                String uevent = isVisibleToUser ? "click.footer.tabbar" : "tabbar.content.hide";
                mmUserCenter.sendEvent(uevent, new JSONObject()
                        .put("data", object).put("code", "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
