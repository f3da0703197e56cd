/*
 * Hosts a workflow web page in a child CrmWebFragment and lets that page drive a native title bar.
 * newInstance packs a work item's URL and flag into arguments, and onCreateView reads them, builds
 * the title bar, and adds or recovers the child web fragment. A UI request handler is attached to
 * the child only between its onStart and onStop, and it forwards page requests to
 * WorkFlowUiCallback. That callback edits title bar text, images and colors, and answers button
 * clicks through the page's JS callback. Back and close presses first ask the page through
 * evaluateJavascript, then step back in web history or let WorkFlowActivity handle back.
 */
package com.lorvonix.app_crm.modules.workflow.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.handler.UiRequestHandler;
import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.fentadex.logisitcs.websdk.ui.IWebContract;
import com.fentadex.logisitcs.websdk.utils.JsUtil;
import com.fentadex.logisitcs.websdk.utils.StatusBarUtil;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.app_crm.base.CrmWebFragment;
import com.lorvonix.app_crm.modules.workflow.activity.WorkFlowActivity;
import com.lorvonix.app_crm.modules.workflow.model.WorkItem;
import com.lorvonix.app_crm.modules.workflow.view.WorkFlowViewPager;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.util.Objects;

public class WorkFlowFragment extends CrmBaseFragment implements IWebContract {
    /**
     * Argument keys shared by newInstance and onCreateView; ARG_SECTION_NUMBER carries the item's
     * isThirdSystem flag, not a position.
     */
    public static final String ARG_SECTION_URL = "section_url";
    public static final String ARG_SECTION_NUMBER = "section_number";
    public static final String TAG = "WorkFlowFragment";

    public CrmTitleBar mTitleBar;
    public WorkFlowViewPager mViewPager;
    /**
     * Set by setActivity and overwritten with getActivity() in onCreateView; the close callbacks
     * cast it to WorkFlowActivity, so the host activity must be of that type.
     */
    public Activity mParentActivity;
    public View titleContainer;
    /**
     * Child web fragment placed in R.id.root; back, close and right-button handling all go through
     * its WebView.
     */
    public CrmWebFragment workflowBiz;
    /**
     * Script strings for the title bar buttons; onRightClick and onRight2Click run theirs only
     * when non-empty, and leftAction is stored by the left-button callbacks.
     */
    public String rightAction, leftAction, right2Action;
    public String url = "";
    /**
     * Created once per view; the lifecycle observer below adds it to the child's handler manager
     * on start and removes it on stop, so page requests reach WorkFlowUiCallback only while the
     * child is started.
     */
    public AbstractRequestHandler mUiRequestHandler;


    /**
     * Returns a new instance of this fragment for the given work item.
     */
    public static WorkFlowFragment newInstance(WorkItem workItem) {
        WorkFlowFragment fragment = new WorkFlowFragment();
        Bundle args = new Bundle();
        // With a null item the bundle stays empty, so onCreateView reads a null URL and a flag of
        // 0, which hides the title container.
        if (workItem != null) {
            args.putString(ARG_SECTION_URL, workItem.url);
            args.putInt(ARG_SECTION_NUMBER, workItem.isThirdSystem);
            HubbleLogUtil.log(TAG + " newInstance url:" + workItem.url);
            Ymmlog.i(TAG, "newInstance url:" + workItem.url);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void setPager(WorkFlowViewPager tabLayout) {
        this.mViewPager = tabLayout;
    }

    public void setActivity(Activity activity) {
        this.mParentActivity = activity;
    }

    public void setTitle(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        // getArguments is used without a null check; newInstance always sets a bundle, even an
        // empty one.
        url = args.getString(ARG_SECTION_URL);
        int isThirdSystem = args.getInt(ARG_SECTION_NUMBER);
        mParentActivity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_work_flow, container, false);
        mUiRequestHandler = UiRequestHandler.create(getActivity(), new WorkFlowUiCallback());
        titleContainer = rootView.findViewById(R.id.title_container);
        titleContainer.setVisibility(View.VISIBLE);

        mTitleBar = rootView.findViewById(R.id.crm_title);
        mTitleBar.setTitle("工单详情");
        mTitleBar.setLeftVisible(true);
        mTitleBar.setLeftImage(R.drawable.ic_sys_back, v -> backPress());
        // Only flag 1 keeps the native title container visible; any other value, including the
        // default 0, hides it until the page calls showTitleBar.
        if (isThirdSystem == 1) {
            titleContainer.setVisibility(View.VISIBLE);
        } else {
            titleContainer.setVisibility(View.GONE);
        }
        // On first creation a new web fragment is added; after recreation the fragment manager has
        // already restored the old child, so it is looked up by container id instead of adding a
        // second one. commitAllowingStateLoss lets the commit go through even after state has been
        // saved.
        if (savedInstanceState == null) {
            workflowBiz = CrmWebFragment.newInstance(url, false);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.root, workflowBiz)
                    .commitAllowingStateLoss();
        } else {
            workflowBiz = (CrmWebFragment) getChildFragmentManager().findFragmentById(R.id.root);
        }
        // requireNonNull fails at once if no restored child is found, rather than later on a
        // button press; the owner cast holds because the observer is attached only to workflowBiz.
        Objects.requireNonNull(workflowBiz).getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                ((CrmWebFragment) owner).getRequestHandlerManager().addRequestHandler(mUiRequestHandler);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                ((CrmWebFragment) owner).getRequestHandlerManager().removeRequestHandler(mUiRequestHandler);
            }
        });
        // Logs one page-view event every time the view is created, including after recreation.
        YmmLogger
                .commonLog()
                .page(TAG)
                .elementPageView()
                .view()
                .enqueue();
        return rootView;
    }


    /**
     * With web history, the close button is shown so the user can leave in one step, and
     * amhHeaderCanGoBack decides whether to step back; without history, amhHeaderCanClose decides
     * whether the activity handles back.
     */
    public void backPress() {
        if (workflowBiz != null && workflowBiz.getWebView().canGoBack()) {
            mTitleBar.setLeftCloseShow(v -> onLeftClose());
            workflowBiz.getWebView().evaluateJavascript("amhHeaderCanGoBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript returns the JSON form of the script result, so "true"
                    // means the page allows it and "null" means it gave no value; both go back,
                    // while any other value, such as "false", leaves the page where it is.
                    if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("true")) {
                        workflowBiz.getWebView().goBack();
                    } else if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("null")) {
                        workflowBiz.getWebView().goBack();
                    }
                }
            });
        } else {
            workflowBiz.getWebView().evaluateJavascript("amhHeaderCanClose()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    WorkFlowActivity activity = (WorkFlowActivity) mParentActivity;
                    // The result arrives asynchronously, so the activity is checked first because
                    // it may have finished in the meantime.
                    if (LifecycleUtils.isActivate(activity)) {
                        if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("true")) {
                            activity.onBackPressed();
                        } else if (LifecycleUtils.isActivate(activity) && !TextUtils.isEmpty(value) && value.equalsIgnoreCase("null")) {
                            activity.onBackPressed();
                        }
                    }
                }
            });
        }
    }

    public void onLeftClick() {
        backPress();
    }

    /**
     * Runs the same close check as backPress's no-history branch, so the close button can leave
     * the page whatever the web history holds.
     */
    public void onLeftClose() {
        workflowBiz.getWebView().evaluateJavascript("amhHeaderCanClose()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                WorkFlowActivity activity = (WorkFlowActivity) mParentActivity;
                if (LifecycleUtils.isActivate(activity)) {
                    if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase("true")) {
                        activity.onBackPressed();
                    } else if (LifecycleUtils.isActivate(activity) && !TextUtils.isEmpty(value) && value.equalsIgnoreCase("null")) {
                        activity.onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Runs the stored right-button script on the child WebView; an empty or null action does
     * nothing.
     */
    public void onRightClick() {
        if (!TextUtils.isEmpty(rightAction)) {
            JsUtil.callJs(workflowBiz.getWebView(), rightAction);
        }
    }

    public void onRight2Click() {
        if (!TextUtils.isEmpty(right2Action)) {
            JsUtil.callJs(workflowBiz.getWebView(), right2Action);
        }
    }

    /**
     * Receives the page's title bar requests through UiRequestHandler; most methods check
     * getActivity() so that nothing is changed once the fragment is detached.
     */
    public class WorkFlowUiCallback implements UiRequestHandler.UICallback {

        @Override
        public void showTitleBar(boolean show) {
            if (getActivity() == null) return;
            titleContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onSetTitleBarColor(String backgroundColor, String titleTextColor) {
            if (getActivity() == null) return false;

            // Only values starting with "#" reach Color.parseColor, so empty strings or named
            // colors leave the bar unchanged; a malformed hex value such as "#12" makes parseColor
            // throw IllegalArgumentException.
            if (!TextUtils.isEmpty(backgroundColor) && backgroundColor.startsWith("#")) {
                mTitleBar.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!TextUtils.isEmpty(titleTextColor) && titleTextColor.startsWith("#")) {
                mTitleBar.setTitleTextColor(Color.parseColor(titleTextColor));
            }

            return true;
        }

        @Override
        public boolean onSetTitle(String title) {
            mTitleBar.setTitle(title);
            return true;
        }

        @Override
        public boolean onSetRightButtonAction(String text, JsRequest request, IJsRequestRouter.ResultCallback callback) {
            // A click replies SUCCESS on the request's callback id with index 1, so the page can
            // tell the buttons apart; the second right button replies with index 2.
            mTitleBar.setRightText(text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        JsResponse successResp = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
                        successResp.appendData("index", 1);
                        callback.call(successResp);
                    }
                }
            });
            // Non-empty text hides the right image view, so the slot shows text only; the image
            // setters below hide the matching text view in the same way.
            if (!TextUtils.isEmpty(text) && getActivity() != null) {
                mTitleBar.findViewById(R.id.iv_right).setVisibility(View.GONE);
            }
            return true;
        }

        @Override
        public boolean onSetRightImgAction(String imgUrl, JsRequest request, IJsRequestRouter.ResultCallback callback) {
            if (getActivity() == null) return false;

            mTitleBar.setRightImage(imgUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsResponse successResp = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
                    successResp.appendData("index", 1);
                    callback.call(successResp);
                }
            });
            if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                mTitleBar.findViewById(R.id.tv_right).setVisibility(View.GONE);
            }
            return true;
        }

        @Override
        public boolean onSetRight2ButtonAction(String text, JsRequest request, IJsRequestRouter.ResultCallback callback) {
            mTitleBar.setRightText2(text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        JsResponse successResp = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
                        successResp.appendData("index", 2);
                        callback.call(successResp);
                    }
                }
            });
            if (!TextUtils.isEmpty(text) && getActivity() != null) {
                mTitleBar.findViewById(R.id.iv_right2).setVisibility(View.GONE);
            }
            return true;
        }

        @Override
        public boolean onSetRight2ImgAction(String imgUrl, JsRequest request, IJsRequestRouter.ResultCallback callback) {
            if (getActivity() == null) return false;

            mTitleBar.setRight2Image(imgUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JsResponse successResp = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
                    successResp.appendData("index", 2);
                    callback.call(successResp);
                }
            });
            if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                mTitleBar.findViewById(R.id.tv_right2).setVisibility(View.GONE);
            }
            return true;
        }

        @Override
        public boolean onSetLeftButtonAction(String text, String action) {
            if (getActivity() == null) return false;

            leftAction = action;
            // Text equal to this literal is blanked, which keeps the default back icon instead of
            // a text label; any other non-empty text hides the left icon. Left clicks always go to
            // backPress, whatever action was stored.
            if ("返回".equals(text)) {
                text = "";
            }
            mTitleBar.setLeftText(text, v -> onLeftClick());
            if (!TextUtils.isEmpty(text) && getActivity() != null) {
                mTitleBar.findViewById(R.id.iv_left).setVisibility(View.GONE);
            }
            return true;
        }

        @Override
        public boolean onSetLeftImgAction(String imgUrl, String action) {
            if (getActivity() == null) return false;

            leftAction = action;
            mTitleBar.setLeftImage(imgUrl, v -> onLeftClick());
            if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                mTitleBar.findViewById(R.id.tv_left).setVisibility(View.GONE);
            }
            return false;
        }

        @Override
        public void setRightVisibility(int visibility) {
            if (getActivity() == null) return;
            mTitleBar.setRightVisibility(visibility);
        }

        @Override
        public void setRightVisibility2(int visibility) {
            mTitleBar.setRightVisibility2(visibility);
        }

        @Override
        public void setStatusBar(String theme) {
            // Only "dark" turns dark status bar mode on; any other theme string passes false.
            StatusBarUtil.setStatusBarDarkMode(theme.equals("dark"), getActivity());
        }

        @Override
        public boolean onSetSegmentTitles(String[] segmentTitles, String[] segmentIcons, int selected) {
            // Always returns false, so no segment control is built here.
            return false;
        }

        @Override
        public void onCloseWindow() {
            // The page's close request goes through the same ask-then-navigate path as the back
            // button.
            backPress();
        }

        /**
         * Requests to hide or show the status bar, and reload below, are accepted and do nothing.
         */
        @Override
        public void onHideStatusBar() {

        }

        @Override
        public void onShowStatusBar() {

        }

        @Override
        public void onLeftCloseShow() {
            // Shows the close button wired to onLeftClose, the same one backPress shows when web
            // history exists.
            if (getActivity() == null) return;

            mTitleBar.setLeftCloseShow(v -> onLeftClose());
        }

        @Override
        public void reload() {

        }
    }
}
