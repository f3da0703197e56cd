/*
 * Personal-center tab that shows either a Flutter page or a native scroll list of menu items. The
 * choice is made once in onViewCreated, from a stored preference or a forced config flag. The
 * native items open web pages, the update check or settings on tap. Their red dots are refreshed
 * from the network on resume and when the tab becomes visible. While a Flutter view exists, the
 * fragment passes its start, resume, pause and destroy calls to it and reports each one as a
 * lifeCycle event over the method channel. The fragment is registered on the default EventBus from
 * onCreate to onDestroy: it reloads the user header on a header-changed event and posts unread and
 * blessing events of its own.
 */
package com.lorvonix.app_crm.main.usercenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.beltetia.client.util.PreferenceUtil;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.BaseFragment;
import com.lorvonix.app_crm.data.ConfigFlags;
import com.lorvonix.app_crm.flutter.FlutterChannel;
import com.lorvonix.app_crm.main.CrmSettingsActivity;
import com.lorvonix.app_crm.main.HomeActivity;
import com.lorvonix.app_crm.network.env.EnvUrls;
import com.lorvonix.app_crm.widget.YmmCrmItemLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmSilentCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.util.PackageUtils;

import io.flutter.facade.Flutter;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener, HomeActivity.FragmentTabCallback {

    /**
     * Log page name for taps, shared with UserHeader.
     */
    public static final String PAGE_NAME = "user_center_page";
    private YmmCrmItemLayout messageNotifyItem;
    private YmmCrmItemLayout bbsItem;
    private YmmCrmItemLayout loveItem;
    private YmmCrmItemLayout checkUpdateItem;
    private YmmCrmItemLayout settingsItem;

    /**
     * Request client used by all three status loads.
     */
    private AvatarApi userApi = new AvatarApi();
    private UserHeader userHeader;
    /**
     * Null until initFlutterView runs, and it stays null in native mode. Every Flutter step checks
     * it before use.
     */
    private FlutterView flutterView;
    /**
     * Built together with flutterView. sendLifeCycleEvent returns early while it is null.
     */
    private MethodChannel methodChannel;
    private ScrollView nativeScrollView;
    private FrameLayout flutterContainer;
    /**
     * Overlay that holds a snapshot of the Flutter frame while the tab is hidden.
     */
    private View maskView;

    /**
     * Whether any unread message or notice was found
     */
    private boolean hasUnread;

    public static UserCenterFragment newInstance() {
        UserCenterFragment userCenterFragment = new UserCenterFragment();
        return userCenterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself. Both the native items and the Flutter container are looked up in either mode, so
        // showContent can choose between them afterwards.
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        userHeader = view.findViewById(R.id.header_user_center);
        messageNotifyItem = view.findViewById(R.id.item_message_notify);
        bbsItem = view.findViewById(R.id.item_bbs_me);
        loveItem = view.findViewById(R.id.item_love);
        checkUpdateItem = view.findViewById(R.id.item_check_update);
        settingsItem = view.findViewById(R.id.item_settings);
        flutterContainer = view.findViewById(R.id.flutter_home);
        maskView = view.findViewById(R.id.iv_mask);
        // Puts the current version code into the label, e.g. version code 120 gives 检测更新(120).
        checkUpdateItem.setItemText(String.format("检测更新(%s)", PackageUtils.getVersionCode(getActivity())));
        messageNotifyItem.setOnClickListener(this);
        bbsItem.setOnClickListener(this);
        loveItem.setOnClickListener(this);
        checkUpdateItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        nativeScrollView = view.findViewById(R.id.native_view);
        YmmLogger.commonLog().view().page("MmjApp-Personal").elementPageView().view().enqueue();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Flutter is chosen when the stored flag is true (it defaults to true if never stored) or
        // when forceFlutter is set. Otherwise only the native scroll view is made visible.
        boolean useFlutter = PreferenceUtil.getBoolean("use_flutter", true) || ConfigFlags.forceFlutter;
        showContent(useFlutter);
    }

    private void showContent(boolean useFlutter) {
        if (useFlutter) {
            initFlutterView();
        } else {
            nativeScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the view for the route "mbj/personal", tied to this fragment's lifecycle. It is
     * added at index 0 so it sits below any children already in the container, and the method
     * channel is built on it.
     */
    private void initFlutterView() {
        Log.i("zpy", "initFlutterView");
        flutterView = Flutter.createView(getActivity(), getLifecycle(), "mbj/personal");
        //noinspection ConstantConditions
        flutterContainer.addView(flutterView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        methodChannel = FlutterChannel.INSTANCE.createMethodChannel(flutterView, getActivity());
        flutterView.addFirstFrameListener(() -> Log.i("zpy", "onFirstFrame"));
        YmmLogger.commonLog().page("flutter_home_page").elementPageView().view().enqueue();
    }


    /**
     * Counts reload whenever the tab becomes visible, in either mode. On hide in Flutter mode, a
     * bitmap of the current frame is painted onto the mask and the Flutter view is hidden 100 ms
     * later, so the snapshot covers the switch. On show, the view is made visible at once and the
     * snapshot is cleared 200 ms later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadMessageCount();
            loadBlessingStatus();
        }
        if (flutterView == null) {
            return;
        }
        if (isVisibleToUser) {
            flutterView.setVisibility(View.VISIBLE);
            flutterContainer.postDelayed(() -> maskView.setBackground(null), 200);
        } else {
            maskView.setBackground(new BitmapDrawable(getResources(), flutterView.getBitmap()));
            flutterContainer.postDelayed(() -> flutterView.setVisibility(View.INVISIBLE), 100);
        }
    }

    /**
     * hasUnread is only ever OR-ed, so once any response reports data above zero it stays true for
     * the life of the fragment. A null response changes nothing, and errors are dropped.
     */
    private void loadUnreadStatus() {
        userApi.requestUnreadStatus(new YmmSilentCallback<UnreadStatusResponse>(getActivity()) {
            @Override
            public void onBizSuccess(UnreadStatusResponse response) {
                applyUnreadFlag(response);
            }

            public void applyUnreadFlag(UnreadStatusResponse response) {
                if (response == null) return;
                hasUnread = hasUnread || (response.data > 0);
            }

            @Override
            public void onError(Call<UnreadStatusResponse> call, ErrorInfo error) {
            }
        });
    }

    /**
     * A positive count is shown on the message item; otherwise the red dot is hidden. In both
     * cases an UnreadMessageEvent carrying count > 0 is posted to the default EventBus. Null
     * responses are skipped and errors dropped.
     */
    private void loadMessageCount() {
        userApi.requestMessageCount(new YmmSilentCallback<MessageCountResponse>() {
            @Override
            public void onBizSuccess(MessageCountResponse response) {
                applyMessageCount(response);
            }

            public void applyMessageCount(MessageCountResponse response) {
                if (response == null) return;
                int messageCount = response.getMessageCount();
                if (messageCount > 0) {
                    messageNotifyItem.showMessageCount(messageCount);
                } else {
                    messageNotifyItem.hideRedDot();
                }
                hasUnread = hasUnread || (messageCount > 0);
                EventBus.getDefault().post(new UnreadMessageEvent(messageCount > 0));
            }

            @Override
            public void onError(Call<MessageCountResponse> call, ErrorInfo error) {

            }
        });
    }

    /**
     * isRead equal to 0 counts as unread: it shows the love item's red dot and posts a
     * BlessingReadEvent with true. Any other value hides the dot and posts false.
     */
    private void loadBlessingStatus() {
        userApi.requestBlessingStatus(new YmmSilentCallback<BlessingStatusResponse>() {
            @Override
            public void onBizSuccess(BlessingStatusResponse response) {
                applyBlessingStatus(response);
            }

            public void applyBlessingStatus(BlessingStatusResponse response) {
                if (response == null) return;
                if (response.isRead == 0) {
                    loveItem.showRedDot();
                } else {
                    loveItem.hideRedDot();
                }
                EventBus.getDefault().post(new BlessingReadEvent(response.isRead == 0));
            }

            @Override
            public void onError(Call<BlessingStatusResponse> call, ErrorInfo error) {
                // Unlike the other two loads, errors here go to the base callback's own handling.
                super.onError(call, error);
            }
        });
    }

    /**
     * Three items open web pages whose URLs are built from environment-relative paths, the update
     * item runs the upgrade check, and settings opens its activity. Every branch except the update
     * check logs a tap first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_message_notify:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_message").tap().enqueue();
                WebActivity.make(getActivity())
                        .setUrl(EnvUrls.buildUrl("/crm/#/message-center/message-tab"))
                        .setTitle("消息通知")
                        .setDebugable(false)
                        .launch();
                break;
            case R.id.item_love:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_blessing").tap().enqueue();
                WebActivity.make(getActivity())
                        .setUrl(EnvUrls.buildUrl("/oa-protal-mobile/#/blessing/my"))
                        .setTitle("我的祝福")
                        .setDebugable(false)
                        .launch();
                break;
            case R.id.item_bbs_me:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_bbs").tap().enqueue();
                WebActivity.make(getActivity())
                        .setUrl(EnvUrls.buildUrl("/oa-bbs-mobile/#/user-center"))
                        .setTitle("我的论坛")
                        .setDebugable(false)
                        .launch();
                break;
            case R.id.item_check_update:
                //更新应用
                YmmCheckUpgradeApi.checkUpdate(getActivity(), 1);
                break;
            case R.id.item_settings:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_setting").tap().enqueue();
                Intent intent = CrmSettingsActivity.createIntent(getActivity());
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes all four red-dot sources on each resume. If a Flutter view exists, it then resumes
     * that view and reports onResume to the Flutter side.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMessageCount();
        loadBlessingStatus();
        refreshUpgradeStatus();
        loadUnreadStatus();
        if (flutterView != null) {
            flutterView.onPostResume();
            sendLifeCycleEvent("onResume");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. onRefresh must stay public so EventBus can call it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (flutterView != null) {
            flutterView.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (flutterView != null) {
            flutterView.onPause();
            sendLifeCycleEvent("onPause");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onStop();
        if (flutterView != null) {
            flutterView.destroy();
            sendLifeCycleEvent("onDestroy");
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a map such as {eventName: lifeCycle, method: onPause, pageName: userCenter} through
     * the channel's sendEvent method. Nothing is sent while no channel exists, as in native mode.
     */
    private void sendLifeCycleEvent(String method) {
        if (methodChannel == null) return;
        Map<String, String> param = new HashMap<>();
        param.put("eventName", "lifeCycle");
        param.put("method", method);
        param.put("pageName", "userCenter");
        methodChannel.invokeMethod("sendEvent", param);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onRefresh(HeaderChangedEvent event) {
        // 1000: the user header has to be reloaded
        if (event.type == 1000) {
            userHeader.loadUserInfo();
        }
    }

    /**
     * Required by HomeActivity.FragmentTabCallback but empty. Refresh work happens in
     * setUserVisibleHint and onResume instead.
     */
    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabDeselected(int position) {

    }

    @Override
    public void onReselect(String tab) {

    }

    @Override
    public void refresh(String stateObj) {

    }

    /**
     * The settings item carries the new-version red dot, and the check is rerun on each resume.
     */
    private void refreshUpgradeStatus() {
        if (YmmCheckUpgradeApi.checkIsHasNewVersion(getActivity())) {
            settingsItem.showRedDot();
        } else {
            settingsItem.hideRedDot();
        }
    }

}
