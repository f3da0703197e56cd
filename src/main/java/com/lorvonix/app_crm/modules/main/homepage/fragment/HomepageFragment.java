/*
 * Hosts the home page web content as a child CrmWebFragment and passes tab and visibility changes
 * on to it. onCreateView registers with EventBus, creates and attaches the web fragment (asking it
 * to turn cookies on once its view exists) and logs two page views; onDestroyView unregisters. A
 * tab double-click reloads the web view, and visibility changes are sent to the page as events.
 * Two EventBus subscribers open the medal dialog or ask HomeActivity to check permissions and
 * load data.
 */
package com.lorvonix.app_crm.modules.main.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.AppLaunchDialogEvent;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.app_crm.base.CrmWebFragment;
import com.lorvonix.app_crm.modules.main.HomeActivity;
import com.lorvonix.app_crm.modules.main.MedalDialogActivity;
import com.lorvonix.app_crm.utils.CpuUsageHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.home.MedalPage;

import config.UrlBuilder;

public class HomepageFragment extends CrmBaseFragment implements HomeActivity.TabEventListener {

    public static final String TAG = "HomepageFragment";
    public CrmWebFragment mHomePageWebView;
    public final String url = UrlBuilder.build("/amh-home/index.html");
    public static final String PAGE_NAME = "home_page";

    public static HomepageFragment newInstance() {
        return new HomepageFragment();
    }

    private void setupViewAndInitData() {
        CpuUsageHelper.INSTANCE.getCpuUsage(true);
        mHomePageWebView = CrmWebFragment.newInstance(url,false, true);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.web_view_container, mHomePageWebView)
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Registration is what lets the @Subscribe methods below receive events; it is paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        setupViewAndInitData();
        YmmLogger.commonLog()
            .page(PAGE_NAME)
            .elementId("view_home_page")
            .view()
            .enqueue();
        YmmLogger.commonLog()
            .page("MmjApp-Home")
            .elementPageView()
            .view()
            .enqueue();
        return view;
    }

    @Override
    public void onTabDoubleClick(String tag) {
        if (mHomePageWebView != null && mHomePageWebView.getWebView() != null) {
            mHomePageWebView.getWebView().reload();
        }
    }

    @Override
    public void onTabReClick(String tag) {
    }

    @Override
    public void onPreSelect(int position) {

    }

    @Override
    public void onTabLick(int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            HubbleLogUtil.log("HomepageFragment isVisibleToUser");

        } else {
            HubbleLogUtil.log("HomepageFragment not visibleToUser");

        }

        // This hint can arrive before onCreateView has created the web fragment, in which case
        // nothing is sent.
        if (mHomePageWebView == null) {
            return;
        }

        try {
            JSONObject data = new JSONObject().put("name", "\u9996\u9875");
            // Showing the tab sends "click.footer.tabbar" and hiding it sends
            // "tabbar.content.hide". Each carries a payload of a data object holding the name,
            // plus code "0".
            String eventId = isVisibleToUser ? "click.footer.tabbar" : "tabbar.content.hide";
            mHomePageWebView.sendEvent(eventId, new JSONObject().put("data", data).put("code", "0"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMedalDialog(MedalPage medalPage) {
        // The dialog opens only when total is below the size of the medal list: with three medals,
        // a total of 2 passes and a total of 3 does not.
        if (medalPage.medals != null && medalPage.total <= medalPage.medals.size() - 1) {
            Intent intent = MedalDialogActivity.buildIntent(getActivity(), medalPage.medals, medalPage.total);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Assumes the host activity is HomeActivity, and any other host makes these casts fail;
     * permissions are checked before the home page data is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLaunchDialog(AppLaunchDialogEvent e) {
        ((HomeActivity) getActivity()).checkPermission();
        ((HomeActivity) getActivity()).getHomePageData();
    }
}
