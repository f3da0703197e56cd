/*
 * A tab page that hosts a CrmWebFragment loading the business home page, with an env query
 * parameter chosen from the app's build type. onCreateView picks the environment, creates the
 * child, swaps it into R.id.root and logs a page view. Back presses, double taps and visibility
 * changes are then forwarded to the child. Until onCreateView runs the child is null, and those
 * hooks do nothing or defer to the base class.
 */
package com.lorvonix.app_crm.modules.main.mybiz;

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
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfigManager;
import config.UrlBuilder;

public class MyBizFragment extends CrmBaseFragment implements HomeActivity.TabEventListener
{
    public static final String TAG = "MyBizFragment";
    public static final String URL = UrlBuilder.buildUrl("/crm-home/index.html");

    public CrmWebFragment myBiz;

    /**
     * Defaults to prod and keeps its last value when the build type is empty or not one of the
     * three known ones.
     */
    public String env = "prod";

    public static MyBizFragment newInstance() {
        return new MyBizFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        if (myBiz != null) {
            return myBiz.onBackPressed();
        } else {
            return super.onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_biz, container, false);


        // The returned environment must be non-null, since buildType is read from it without a
        // check.
        NetworkEnvironment networkEnvironment = AppConfigManager.getInstance().getNetworkEnvironment();

        // Maps debug to dev, beta to qa and release to prod; any other build type leaves env as it
        // was. For example, a beta build loads URL + "?env=qa".
        if (!TextUtils.isEmpty(networkEnvironment.buildType)) {
            if (networkEnvironment.buildType.equals("debug")) {
                env = "dev";
            } else if (networkEnvironment.buildType.equals("beta")) {
                env = "qa";
            } else if (networkEnvironment.buildType.equals("release")) {
                env = "prod";
            }
        }
        myBiz = CrmWebFragment.newInstance(URL + "?env=" + env, false);
        // Replaces whatever is in R.id.root, so each new view gets a fresh child fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.root, myBiz).commitAllowingStateLoss();
        YmmLogger.commonLog().view().page("MmjApp-Business").elementPageView().view().enqueue();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (myBiz != null && myBiz.getWebView() != null) {
            myBiz.getWebView().reload();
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
        // The event reaches the page only once the child exists, with type click.footer.tabbar
        // when shown and tabbar.content.hide when hidden, wrapped as {"data": {"name": ...},
        // "code": "0"}.
        if (myBiz != null) {
            try {
                JSONObject dataName = new JSONObject().put("name", "我的业务");
                String type = isVisibleToUser ? "click.footer.tabbar" : "tabbar.content.hide";
                JSONObject resultJson = new JSONObject().put("data", dataName).put("code", "0");
                myBiz.sendEvent(type, resultJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
