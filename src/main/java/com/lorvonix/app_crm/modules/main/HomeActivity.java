package com.lorvonix.app_crm.modules.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.sytenix.janussdk.bean.LoginResultBean;
import com.sytenix.janussdk.plugin.GartaRel;
import com.sytenix.janussdk.plugin.GartaRelManagerCallBacks;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.WebViewDialogEvent;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.fentadex.logisitcs.websdk.ui.dialog.TransparentWebViewDialog;
import com.fentadex.ymm.widget.ControllableViewPager;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.app_crm.getui.CrmPushManager;
import com.lorvonix.app_crm.modules.login.LoginActivity;
import com.lorvonix.app_crm.modules.main.homepage.fragment.HomepageFragment;
import com.lorvonix.app_crm.modules.main.homepage.modle.PopDialogItem;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.model.Menu;
import com.lorvonix.app_crm.modules.main.homepage.network.request.MineUnReadNumRequest;
import com.lorvonix.app_crm.modules.main.homepage.network.response.HomeTodoCountResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.HomepageResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MedalResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.MineUnReadNumResponse;
import com.lorvonix.app_crm.modules.main.homepage.network.response.UpdateUnReadMsgResponse;
import com.lorvonix.app_crm.modules.main.mmcircle.MmCircleFragment;
import com.lorvonix.app_crm.modules.main.mybiz.MyBizFragment;
import com.lorvonix.app_crm.modules.main.routine.RoutineBizFragment;
import com.lorvonix.app_crm.modules.main.slidemenu.SlideMenuFragment;
import com.lorvonix.app_crm.modules.main.usercenter.UserCenterFragment;
import com.lorvonix.app_crm.modules.main.widget.AvatarHint;
import com.lorvonix.app_crm.modules.push.PushReceiver;
import com.lorvonix.app_crm.widget.BottomTab;
import com.lorvonix.app_crm.widget.BottomTabIcon;
import com.lorvonix.app_crm.widget.BottomTabLayout;
import com.lorvonix.app_crm.widget.CameraOpenFailDialog;
import com.lorvonix.app_crm.widget.SlideMenuContainer;
import com.lorvonix.app_crm.widget.pager.SimplePagerFragAdapter;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ChannelTools;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.update.YmmCheckUpgradeApi;
import com.lorvonix.lib.util.AppVersionMgr;
import com.lorvonix.lib.util.DeviceUtil;
import com.lorvonix.lib.util.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

import app.util2.BadgeHelper;
import app.util2.DateFormatUtil;
import app.util2.IntentJumpHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import app.util2.StatusBarUtil2;
import app.util2.StorageUtils;

import login.api.AutoLogin;

import homeevents.CloseHomeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import bless.AvatarHintEvent;

import homedialog.HomeDialogCheckTool;

import auth.LoginEvent;
import auth.Toggle;

import config.UrlBuilder;

import jsbridge.DefaultRequestHandler;

public class HomeActivity extends CrmBaseActivity implements BottomTabLayout.TabLayoutListener {

    public static final int REQ_CODE_SCAN = 2001;
    public static final int OPEN_CAMERA_ERROR = -1638;
    public static final String TAG = HomeActivity.class.getSimpleName();
    public static final int HOME = 0x01;
    public static final int BBS = 0x02;
    public static final int BUSINESS = 0x04;
    public static final int WORK_DESK = 0x08;
    public static final int PERSONAL = 0x10;
    public static final String MAIN_TABS = "main_tabs";
    public static final String KEY_BLESS_BIRTHDAY = "bless_birthday";
    public static final String KEY_BLESS_CELEBRATION_DAY = "bless_celebration_day";

    public BottomTabLayout tabs;
    public ControllableViewPager mPager;
    public SlideMenuContainer mSlideMenuLayout;
    public SlideMenuFragment mSlideMenuFragment;
    public AvatarHint mAvatarHint;


    public SimplePagerFragAdapter<CrmBaseFragment> mAdapter;
    public int currentTab = 0;

    public Intent mJumpIntent;
    public static HomeActivity mInstance;
    public List<PopDialogItem> popDialogItemList = new ArrayList<>();
    public int showDialogTabIndex = -1;
    public String showUrl = "";
    public TabLayout.Tab tabHomePage;
    public TabLayout.Tab tabMmCircle;
    public TabLayout.Tab tabMyBiz;
    public TabLayout.Tab tabRoutineBiz;
    public TabLayout.Tab tabUserCenter;
    public BadgeHelper mLaunchBadeUtil = new BadgeHelper();
    public HomeDialogCheckTool mHomeDialogCheckTool = new HomeDialogCheckTool(this);
    public PushReceiver mCrmPushReceiver;
    public int mOldOaWorkFlowUnReadNum = 0;

    //缓存首页数据，关闭弹窗后用于显示下一个弹窗
    public HomepageResponse homepageResponse;

    public static HomeActivity getInstance() {
        return mInstance;
    }

    public static void launch(Activity from, List<Menu> menus) {
        Intent intent = new Intent(from, HomeActivity.class);
        intent.putExtra(MAIN_TABS, getMainTabs(menus));
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    public static int getMainTabs(List<Menu> menus) {
        int tabs = 0;
        if (menus == null || menus.size() == 0) {
            // 默认全部显示
            return HOME | BBS | BUSINESS | WORK_DESK | PERSONAL;
        }
        for (Menu menu : menus) {
            if ("MmjApp-Home".equals(menu.permissionCode)) {
            //MmjApp-Home //首页
                tabs |= HOME;
            } else if ("MmjApp-Bbs".equals(menu.permissionCode)) {
                //MmjApp-Bbs  //论坛
                tabs |= BBS;
            } else if ("MmjApp-Business".equals(menu.permissionCode)) {
                //MmjApp-Business //业务管理
                tabs |= BUSINESS;
            } else if ("MmjApp-WorkDesk".equals(menu.permissionCode)) {
                //MmjApp-WorkDesk // 工作台
                tabs |= WORK_DESK;
            } else if ("MmjApp-Personal".equals(menu.permissionCode)) {
                //MmjApp-Personal // 个人中心
                tabs |= PERSONAL;
            }
        }
        return tabs;
    }

    public static Intent launchFromLongin(Activity from, List<Menu> menus) {
        HubbleLogUtil.log(TAG+" launchFromLongin");
        return getLaunchIntent(from, menus);
    }

    public static Intent getLaunchIntent(Activity from, List<Menu> menus) {
        HubbleLogUtil.log(TAG+" getLaunchIntent");
        Intent intent = new Intent(from, HomeActivity.class);
        intent.putExtra(MAIN_TABS, getMainTabs(menus));
        return intent;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        translucentStatusBar();

        HubbleLogUtil.log(TAG+" onCreate start");

        mInstance = this;

        mAvatarHint = findViewById(R.id.avatar_hint);
        mJumpIntent = getIntent().getParcelableExtra("jump_intent");

        init(savedInstanceState);

        EventBus.getDefault().register(this);

        CrmPushManager.INSTANCE.init(getApplicationContext());

        initSlideMenu();

        handleSchemaIntent(getIntent());

        mCrmPushReceiver = new PushReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorvonix.app_crm.push.push_message_click");
        intentFilter.addAction("com.lorvonix.app_crm.push.notify_new_push_message");
        intentFilter.addAction("com.lorvonix.app_crm.push.report_device_id");
        intentFilter.addAction("com.lorvonix.app_crm.push.click_operate_system_new_push_message");
        registerReceiver(mCrmPushReceiver, intentFilter);

        dealAppLinks();

        //登出 GartaRel
        GartaRel.getInstance().loginOutGartaRel(new GartaRelManagerCallBacks() {
            @Override
            public void onError(String errorMessage) {
                HubbleLogUtil.log(TAG+" loginOutGartaRel() onError");
            }

            @Override
            public void onNext(LoginResultBean baseBean) {
                HubbleLogUtil.log(TAG+" loginOutGartaRel() onNext");
            }
        });

        HubbleLogUtil.log(TAG+" onCreate end");
    }

    private void init(@Nullable Bundle savedInstanceState) {
        int mainTabs = getIntent().getIntExtra(MAIN_TABS, HOME | BBS | BUSINESS | WORK_DESK | PERSONAL);

        tabs = findViewById(R.id.tab_home);
        mSlideMenuLayout = findViewById(R.id.slide_menu_layout);
        mPager = findViewById(R.id.pager_main);
        mPager.setSwipeEnabled(false);
        mAdapter = new SimplePagerFragAdapter<>(getSupportFragmentManager());

        setupFragments(mainTabs);
        mPager.setOffscreenPageLimit(mAdapter.getCount());
        setupTabs(mainTabs);

        mPager.setAdapter(mAdapter);
        tabs.bindPager(mPager);
        tabs.setInitialPosition(currentTab);
        tabs.setTabLayoutListener(this);
    }

    //添加左滑侧边栏
    private void initSlideMenu() {
        mSlideMenuLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                FragmentManager fragmentManager = getSupportFragmentManager();
                mSlideMenuFragment = new SlideMenuFragment();
                mSlideMenuFragment.setMenuListener(() -> mSlideMenuLayout.closeMenu());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.slide_menu_container, mSlideMenuFragment, "slide_menu_fragment");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }, 1000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginHcbBackGroundNotify(LoginEvent toggle) {
        HubbleLogUtil.log(TAG+" onLoginHcbBackGroundNotify");
        AutoLogin.init(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLoginHcbNotify(Toggle toggle) {
        HubbleLogUtil.log(TAG+" onGetLoginHcbNotify");
        finish();
        LoginActivity.login(this, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseHome(CloseHomeEvent event) {
        HubbleLogUtil.log(TAG+" onCloseHome");
        finish();
    }

    public void getHomePageData() {
        HomepageManager.initHomepage().enqueue(this, new Callback<HomepageResponse>() {
            @Override
            public void onResponse(Call<HomepageResponse> call, Response<HomepageResponse> response) {
                if (response.isSuccessful()) {
                    HomepageResponse homePageResponse = response.body();
                    if (homePageResponse != null) {
                        obtainDataSuccess(homePageResponse);
                        homepageResponse = homePageResponse;
                    }
                }
                getMedalData();//获取勋章数据
            }

            @Override
            public void onFailure(Call<HomepageResponse> call, Throwable t) {
                getMedalData();//获取勋章数据
            }
        });
    }

    private void getMineUnreadNum() {
        MineUnReadNumRequest request = new MineUnReadNumRequest();
        request.setAppType("android");
        request.setAppVersion(AppVersionMgr.getVerCode(getActivity()));
        request.setDeviceCode(DeviceUtil.genDeviceUUID(getActivity()));
        request.setAppCode(YmmCheckUpgradeApi.getAppCode());
        request.setOsSdkCode(Build.VERSION.SDK_INT);
        request.setChannel(ChannelTools.getChannel());
        request.setDeviceType(Build.BRAND);
        request.setDeviceModel(Build.MODEL);
        request.setDeviceVersion(Build.VERSION.RELEASE);
        request.setUserType(1);
        HomepageManager.getMineUnReadNum(request).enqueue(this, new Callback<MineUnReadNumResponse>() {
            @Override
            public void onResponse(Call<MineUnReadNumResponse> call, Response<MineUnReadNumResponse> response) {
                if (!LifecycleUtils.isActive(HomeActivity.this)) {
                    return;
                }

                if (response != null && response.isSuccessful()) {
                    MineUnReadNumResponse mineUnReadNumResponse = response.body();
                    if (mineUnReadNumResponse != null) {
                        if (tabUserCenter != null && tabUserCenter.getCustomView() != null) {
                            HubbleLogUtil.log(TAG+" MineUnReadNumResponse:" + mineUnReadNumResponse.bottomBar);
                            ((BottomTabIcon) tabUserCenter.getCustomView().findViewById(R.id.bottom_icon)).setDotVisible(mineUnReadNumResponse.bottomBar == 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MineUnReadNumResponse> call, Throwable t) {
                HubbleLogUtil.log(TAG+" getMineUnreadNum onFailure:"+t.getMessage());
            }
        });
    }

    private void getBadgeNumber() {
        HomepageManager.getHomeTodoCount().enqueue(this, new Callback<HomeTodoCountResponse>() {
            @Override
            public void onResponse(Call<HomeTodoCountResponse> call, Response<HomeTodoCountResponse> response) {
                if (!LifecycleUtils.isActive(HomeActivity.this)) {
                    return;
                }

                if (response.isSuccessful()) {
                    HomeTodoCountResponse badgeNum = response.body();
                    if (badgeNum != null) {
                        HubbleLogUtil.log(TAG+" HomeTodoCountResponse:" + badgeNum.homeTodoCount);
                        mLaunchBadeUtil.updateBadge(badgeNum.homeTodoCount);
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeTodoCountResponse> call, Throwable t) {
                HubbleLogUtil.log(TAG+" getBadgeNumber onFailure:"+t.getMessage());
                Ymmlog.i(TAG,"getBadgeNumber onFailure:"+t.getMessage());
            }
        });
    }

    private void getMedalData() {
        HomepageManager.getMedal().enqueue(this, new Callback<MedalResponse>() {
            @Override
            public void onResponse(Call<MedalResponse> call, Response<MedalResponse> response) {
                if (response.isSuccessful()) {
                    MedalResponse medalResponse = response.body();
                    if (medalResponse != null && medalResponse.data != null) {
                        Intent intent = MedalDialogActivity.buildIntent(getActivity(), medalResponse.data, 0);
                        getActivity().startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<MedalResponse> call, Throwable t) {
            }
        });
    }


    private void obtainDataSuccess(HomepageResponse homePageResponse) {
        // 显示各种弹窗 生日->纪念日->弹窗列表
        checkBlessDlgStatus(homePageResponse);

    }

    private void checkBlessDlgStatus(HomepageResponse homePageResponse) {
        if (CollectionUtil.isNotEmpty(homePageResponse.popupList)) {
            popDialogItemList.clear();
            popDialogItemList.addAll(homePageResponse.popupList);
        } else
            popDialogItemList = new ArrayList<>();
        if (homePageResponse.isBirthday == 1 && StorageUtils.isCacheStale(UrlBuilder.build("/amh-home/#/dialogs/birthday"))) {
            //生日祝福弹窗
            HubbleLogUtil.log(TAG+" checkBlessDlgStatus showBirthDay");
            initTransparentDialog(UrlBuilder.build("/amh-home/#/dialogs/birthday"), -1);
        } else if (homePageResponse.isCelebrationDay == 1 && homePageResponse.year > 0 && StorageUtils.isCacheStale(UrlBuilder.build("/amh-home/#/dialogs/anniversary"))) {
            //纪念日祝福弹窗
            HubbleLogUtil.log(TAG+" checkBlessDlgStatus showAnniversary");
            initTransparentDialog(UrlBuilder.build("/amh-home/#/dialogs/anniversary"), -1);
        } else if (homePageResponse.showClock() && homePageResponse.blessingClockList != null
            && !homePageResponse.blessingClockList.isEmpty() && !BlessingClockActivity.hasNotifyToday(getActivity())) {
            //打卡提醒
            HubbleLogUtil.log(TAG+" checkBlessDlgStatus showBlessingClockList");
            BlessingClockActivity.start(getActivity(), homePageResponse.blessingClockList, shouldShowAvatarHint(homePageResponse), popDialogItemList);
        } else if (homePageResponse.isAvatarHint == 1 && shouldShowAvatarHint(homePageResponse)) {

            //设置头像
            HubbleLogUtil.log(TAG+" checkBlessDlgStatus showAvatarHint");
            EventBus.getDefault().post(new AvatarHintEvent(homePageResponse.year, homePageResponse.isCelebrationDay, homePageResponse.avatarUrl, true, popDialogItemList));

        } else if (CollectionUtil.isNotEmpty(homePageResponse.popupList)) {

            HubbleLogUtil.log(TAG+" checkBlessDlgStatus showPopList size: " + homePageResponse.popupList.size());
            for (int i = 0; i < homePageResponse.popupList.size(); i++) {
                if (StorageUtils.isCacheStale(homePageResponse.popupList.get(i).url)) {
                    HubbleLogUtil.log(TAG+" checkBlessDlgStatus showPopList url: " + homePageResponse.popupList.get(i).url);
                    initTransparentDialog(homePageResponse.popupList.get(i).url, homePageResponse.popupList.get(i).showTabIndex);
                    break;
                }
            }
        }
    }

    private boolean shouldShowAvatarHint(HomepageResponse homePageResponse) {
        return homePageResponse.showAvatarHint() && !StorageUtils.isSameDay(SharedPreferenceUtil.get(getActivity(),
                "common_pref", "last_avatar_notify_date", 0L));
    }

    private void updateUnreadNum() {
        HomepageManager.getToDoListUnReadNum().enqueue(this, new Callback<UpdateUnReadMsgResponse>() {
            @Override
            public void onResponse(Call<UpdateUnReadMsgResponse> call, Response<UpdateUnReadMsgResponse> response) {
                if (!LifecycleUtils.isActive(HomeActivity.this)) {
                    return;
                }

                if (response != null && response.isSuccessful()) {
                    UpdateUnReadMsgResponse updateUnReadMsgResponse = response.body();
                    if (updateUnReadMsgResponse != null) {
                        HubbleLogUtil.log(TAG+" UpdateUnReadMsgResponse:" + updateUnReadMsgResponse.oaWorkFlowTotals);
                        updateOaWorkFlowUnReadNum(updateUnReadMsgResponse.oaWorkFlowTotals);

                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateUnReadMsgResponse> call, Throwable t) {
                HubbleLogUtil.log(TAG+" updateUnreadNum onFailure:"+t.getMessage());
                Ymmlog.i(TAG,"updateUnreadNum onFailure:"+t.getMessage());
            }
        });
    }

    private void initTransparentDialog(String url, int tabIndex) {
        TransparentWebViewDialog transparentWebViewDialog = new TransparentWebViewDialog(getActivity(), url);
        TransparentWebViewDialog.instanceCache.put(url, transparentWebViewDialog);
        showUrl = url;
        showDialogTabIndex = tabIndex;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HubbleLogUtil.log(TAG+" onNewIntent");
        setIntent(intent);
        handleSchemaIntent(intent);
        dealAppLinks();

        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            boolean openService = bundle.getBoolean("key_open_service", false);
            if (openService) {
                mSlideMenuLayout.openMenu();
            }
        }
    }

    private void handleSchemaIntent(Intent intent) {
        try {
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("mytab"))) {
                String tabId = intent.getStringExtra("mytab");
                if (!TextUtils.isEmpty(tabId)) {
                    currentTab = Integer.parseInt(tabId);
                    mPager.setCurrentItem(currentTab);
                }
            }
        } catch (AndroidRuntimeException ex) {
            HubbleLogUtil.log(TAG+" handleSchemaIntent AndroidRuntimeException:" + ex.getMessage());
            Ymmlog.i(TAG,"handleSchemaIntent AndroidRuntimeException:" + ex.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HubbleLogUtil.log(TAG+" onResume");

        AutoLogin.init(this);

        updateUnreadNum();

        getMineUnreadNum();

        getBadgeNumber();

        if (mJumpIntent != null) {
            IntentJumpHelper.openIntent(this, mJumpIntent);
            mJumpIntent = null;
        }

        // 启动app时判断更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            //判断存储权限是否已授权
            int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStoragePermission == PackageManager.PERMISSION_GRANTED) {
                Ymmlog.d(TAG, "检查更新，存储权限已授权");
                YmmCheckUpgradeApi.checkUpdate(this, 1);
            } else {
                Ymmlog.d(TAG, "检查更新，存储权限未授权");
            }
        } else {
            Ymmlog.d(TAG, "检查更新，6.0以下版本不需要存储权限");
            YmmCheckUpgradeApi.checkUpdate(this, 1);
        }

        if (currentTab == showDialogTabIndex && !TextUtils.isEmpty(showUrl)) {
            TransparentWebViewDialog dialog = TransparentWebViewDialog.getInstance(showUrl);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        HubbleLogUtil.log(TAG+" onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        if (mSlideMenuLayout != null && (mSlideMenuLayout.isMenuOpen() || mSlideMenuLayout.getScrollX() < 10)) {
            mSlideMenuLayout.closeMenu();
        } else if (mAvatarHint.getVisibility() == View.VISIBLE) {
            mAvatarHint.setVisibility(View.GONE);
            EventBus.getDefault().post(new AvatarHintEvent(0, 0, "", false, popDialogItemList));
            HubbleLogUtil.log(TAG+" EventBus.getDefault().post popDialogItemList: " + CollectionUtil.isEmpty(popDialogItemList));
        } else {
            if (mAdapter.getItem(mPager.getCurrentItem()).onBackPressed()) {
                //moveTaskToBack 迫使 app 不再引起系统返回上一个lastTopActivity
                //moveTaskToBack 返回上一个app
                moveTaskToBack(true);
            }
        }
    }

    private void setupFragments(int mainTabs) {
        List<CrmBaseFragment> fragments = new ArrayList<>();
        if ((mainTabs & HOME) != 0) {
            fragments.add(HomepageFragment.newInstance());
        }
        if ((mainTabs & BBS) != 0) {
            fragments.add(MmCircleFragment.newInstance());
        }
        if ((mainTabs & BUSINESS) != 0) {
            fragments.add(MyBizFragment.newInstance());
        }
        if ((mainTabs & WORK_DESK) != 0) {
            fragments.add(RoutineBizFragment.newInstance());
        }
        if ((mainTabs & PERSONAL) != 0) {
            fragments.add(UserCenterFragment.newInstance());
        }

        mAdapter.addFrags(fragments);
    }

    private void setupTabs(int mainTabs) {
        if ((mainTabs & HOME) != 0) {
            tabHomePage = BottomTabLayout.newTab()
                    .setText("首页")
                    .setIcon(R.drawable.sel_tab_homepage)
                    .attachTo(tabs)
                    .setTag(R.drawable.sel_tab_homepage);

            tabs.addTab(tabHomePage, true, 0);
        }
        if ((mainTabs & BBS) != 0) {
            tabMmCircle = BottomTabLayout.newTab()
                    .setText("圈子")
                    .setIcon(R.drawable.sel_tab_bbs)
                    .attachTo(tabs)
                    .setTag(R.drawable.sel_tab_bbs);
            tabs.addTab(tabMmCircle, tabHomePage == null, 1);
        }
        if ((mainTabs & BUSINESS) != 0) {
            tabMyBiz = BottomTabLayout.newTab()
                    .setText("业务")
                    .setIcon(R.drawable.sel_tab_biz)
                    .attachTo(tabs)
                    .setTag(R.drawable.sel_tab_biz);
            tabs.addTab(tabMyBiz, (tabHomePage == null && tabMmCircle == null), 2);
        }
        if ((mainTabs & WORK_DESK) != 0) {
            tabRoutineBiz = BottomTabLayout.newTab()
                    .setText("流程")
                    .setIcon(R.drawable.sel_tab_routine)
                    .attachTo(tabs)
                    .setTag(R.drawable.sel_tab_routine);
            tabs.addTab(tabRoutineBiz, (tabHomePage == null && tabMmCircle == null && tabMyBiz == null), 3);
        }
        if ((mainTabs & PERSONAL) != 0) {
            tabUserCenter = BottomTabLayout.newTab()
                    .setText("我的")
                    .setIcon(R.drawable.sel_tab_uc)
                    .attachTo(tabs)
                    .setTag(R.drawable.sel_tab_uc);
            tabs.addTab(tabUserCenter, (tabHomePage == null && tabMmCircle == null && tabMyBiz == null && tabRoutineBiz == null), 4);
        }
    }

    @Override
    public void onTabClick(int position) {
        updateUnreadNum();
        getMineUnreadNum();
        getBadgeNumber();

        currentTab = position;

        if (currentTab == showDialogTabIndex && !TextUtils.isEmpty(showUrl)) {
            TransparentWebViewDialog dialog = TransparentWebViewDialog.getInstance(showUrl);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public interface TabEventListener {
        public void onTabDoubleClick(String from);

        public void onTabLick(int position);

        public void onPreSelect(int position);

        public void onTabReClick(String from);
    }

    @Override
    public void onTabDoubleClick(int position) {
        if (mAdapter != null && position < mAdapter.getCount() && mAdapter.getItem(position) != null) {
            if (mAdapter.getItem(position) instanceof TabEventListener) {
                ((TabEventListener) mAdapter.getItem(position)).onTabDoubleClick("");
            }
        }
    }

    @Override
    public void onPreSelect(int position, TabLayout.Tab tab) {
        if (mAdapter != null && mAdapter.getItem(position) != null) {
            if (mAdapter.getItem(position) instanceof TabEventListener) {
                ((TabEventListener) mAdapter.getItem(position)).onPreSelect(position);
            }

            if (mAdapter.getItem(position) instanceof TabEventListener) {
                ((TabEventListener) mAdapter.getItem(position)).onTabLick(position);
            }

            final int childCount = tabs.getTabCount();
            for (int i = 0; i < childCount; i++) {
                final TabLayout.Tab childAt = tabs.getTabAt(i);
                if (childAt != null && childAt.getCustomView() != null) {
                    final View customView = childAt.getCustomView();
                    if (customView instanceof BottomTab) {
                        final BottomTab bottomTab = (BottomTab) customView;
                        bottomTab.setSelectedState(i == position);
                    }
                }
            }
        }
    }

    @Override
    public void onReSelect(int position, TabLayout.Tab tab) {
        if (mAdapter != null && mAdapter.getItem(position) != null && mAdapter.getItem(position) instanceof TabEventListener) {
            ((TabEventListener) mAdapter.getItem(position)).onTabReClick("" + tab.getPosition());
        }
    }

    /**
     * 接收js消息
     *
     * @param event js消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveJsMessage(DefaultRequestHandler.JsMessageEvent event) {
        HubbleLogUtil.log(TAG+" receiveJsMessage");
        JSONObject params = event.params;
        final String eventName = event.name;
        if ("10".equals(eventName)) {
            //h5 通知app更新待办事项数量
            if (params == null) {
                return;
            }
            boolean updateUnreadNum = params.optBoolean("workspace.todoCount", false);
            if (updateUnreadNum) {
                updateUnreadNum();
            }

        } else if ("workflow.backWithDetailId".equals(eventName)) {
            sendJsMsgFromRoutineBizFrag("workflow.backWithDetailId", params);

        } else if ("workflow.currentStayId".equals(eventName)) {
            sendJsMsgFromRoutineBizFrag("workflow.currentStayId", params);
        }

    }

    private void sendJsMsgFromRoutineBizFrag(String eventName, JSONObject params) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) instanceof RoutineBizFragment) {
                ((RoutineBizFragment) mAdapter.getItem(i)).sendJsMessage(eventName, params);
                break;
            }
        }
    }

    public void checkPermission() {
        PermissionChecker.checkWithRequest(this.getApplicationContext(), new Action() {
            @Override
            public void onGranted(List<String> list) {
            }

            @Override
            public void onDenied(List<String> list) {
                if (list != null) {
                    list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SCAN:
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        String qrcodeString = data.getStringExtra("SCAN_RESULT");
                        if (!TextUtils.isEmpty(qrcodeString) && URLUtil.isNetworkUrl(qrcodeString)) {
                            Intent intent = WebActivity.make(getActivity()).setUrl(qrcodeString).create();
                            startActivity(intent);
                        }
                    } else if (resultCode == OPEN_CAMERA_ERROR) {
                        CameraOpenFailDialog.show(getActivity());
                    }
                } catch (Exception e) {
                    HubbleLogUtil.log(TAG+" onActivityResult Exception:"+e.getMessage());
                    Ymmlog.i(TAG,"onActivityResult Exception:"+e.getMessage());
                    LogUtils.e(TAG + ": " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 22:
                try {
                    if (resultCode == RESULT_OK && data != null) {
                        String qrcodeString = data.getStringExtra("SCAN_RESULT");
                        if (!TextUtils.isEmpty(qrcodeString)) {
                            if (URLUtil.isNetworkUrl(qrcodeString)) {
                                Intent intent = WebActivity.make(getActivity()).setUrl(qrcodeString).create();
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    HubbleLogUtil.log(TAG+" onActivityResult Exception:"+e.getMessage());
                    Ymmlog.i(TAG,"onActivityResult Exception:"+e.getMessage());
                    LogUtils.e(TAG + ": " + e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HubbleLogUtil.log(TAG+" onDestroy");
        EventBus.getDefault().unregister(this);
        Ymmlog.flush(false);
        unregisterReceiver(mCrmPushReceiver);
    }

    public void showAvatarHint() {
        mAvatarHint.setVisibility(View.VISIBLE);
        SharedPreferenceUtil.put(getActivity(), "common_pref", "last_avatar_notify_date", System.currentTimeMillis());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBlessCelebrationDayDlg(AvatarHintEvent event) {
        HubbleLogUtil.log(TAG+" showBlessCelebrationDayDlg");
        if (event.showHint) {
            HubbleLogUtil.log(TAG+"showBlessCelebrationDayDlg showAvatarHint popDialogItemList: " + CollectionUtil.isEmpty(event.popDialogItemList));
            showAvatarHint();
            mAvatarHint.setPopDialogItemList(event.popDialogItemList);
        } else if (CollectionUtil.isNotEmpty(event.popDialogItemList)) {
            HubbleLogUtil.log(TAG+"showBlessCelebrationDayDlg showPopList size: " + event.popDialogItemList.size());
            for (int i = 0; i < event.popDialogItemList.size(); i++) {
                if (StorageUtils.isCacheStale(event.popDialogItemList.get(i).url)) {
                    HubbleLogUtil.log(TAG+"showBlessCelebrationDayDlg showPopList url: " + event.popDialogItemList.get(i).url);
                    initTransparentDialog(event.popDialogItemList.get(i).url, event.popDialogItemList.get(i).showTabIndex);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showWebViewDialog(WebViewDialogEvent event) {
        if (!TextUtils.isEmpty(event.eventName)) {
            if (event.eventName.equals("preload") && !TextUtils.isEmpty(event.showUrl)) {
                //预加载弹窗
                HubbleLogUtil.log(TAG+" showWebViewDialog preload showUrl: " + event.showUrl);
                TransparentWebViewDialog transparentWebViewDialog = new TransparentWebViewDialog(getActivity(), event.showUrl);
                TransparentWebViewDialog.instanceCache.put(event.showUrl, transparentWebViewDialog);
                showUrl = event.showUrl;
                showDialogTabIndex = event.showTabIndex;
            } else if (event.eventName.equals("show") && !TextUtils.isEmpty(event.showUrl)) {
                //弹窗显示，showTabIndex小于0或为当前Tab时立即显示，否则等切换到该Tab再显示
                HubbleLogUtil.log(TAG+" showWebViewDialog show showUrl: " + event.showUrl);
                if (event.showTabIndex < 0) {
                    TransparentWebViewDialog dialog = TransparentWebViewDialog.getInstance(event.showUrl);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else if (currentTab == event.showTabIndex) {
                    TransparentWebViewDialog dialog = TransparentWebViewDialog.getInstance(event.showUrl);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else {
                    showUrl = event.showUrl;
                    showDialogTabIndex = event.showTabIndex;
                }

            } else if (event.eventName.equals("dismiss")) {
                HubbleLogUtil.log(TAG+" showWebViewDialog dismiss showNextDialog: " + event.showNextDialog);
                Dialog dialog = TransparentWebViewDialog.getInstance(event.showUrl);
                if (dialog != null) {
                    dialog.dismiss();
                    showUrl = "";
                    showDialogTabIndex = -1;
                    SimpCache.getInstance().saveCacheSync(event.showUrl, DateFormatUtil.formatDate(System.currentTimeMillis()));
                }

                if (event.showNextDialog == 1 && homepageResponse != null) {
                    obtainDataSuccess(homepageResponse);
                }

            }
        }
    }

    public void translucentStatusBar() {
        StatusBarUtil2.setTranslucent(true, this);
        if (StatusBarUtil2.ImmersionUtil.isSupported(this)) {
            StatusBarUtil2.ImmersionUtil.adjustContent(findViewById(android.R.id.content));
        }
    }

    public void updateOaWorkFlowUnReadNum(int updatedUnReadNum) {
        if (tabRoutineBiz != null && updatedUnReadNum != mOldOaWorkFlowUnReadNum) {
            ((BottomTabIcon) tabRoutineBiz.getCustomView().findViewById(R.id.bottom_icon)).setBadgeCount(updatedUnReadNum);
            mOldOaWorkFlowUnReadNum = updatedUnReadNum;
        }
    }

    public void dealAppLinks() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (action != null) {
            if (action.equals(Intent.ACTION_VIEW)) {
                if (data != null) {
                    String path = data.getQueryParameter("appUrl");
                    // 链接中没有 appUrl 时不做跳转
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    Uri uri = Uri.parse(path);
                    Intent logInIntent = Router.route(getActivity(), uri);
                    if (logInIntent != null) {
                        getActivity().startActivity(logInIntent);
                    }
                }
            }
        }
    }

}
