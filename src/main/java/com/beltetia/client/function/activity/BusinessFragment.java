package com.beltetia.client.function.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.callback2.Result2;
import async.ResultCallback;
import listener.ItemClickListener;
import listener.OnWLClickListener;
import collection.CollectionUtils;
import com.solnorix.admin.commons.bean.FunctionGroup;
import com.solnorix.admin.commons.helper.RouterHelper;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.fragment.BaseLazyFragment;
import com.solnorix.model.AddressComponent;
import com.solnorix.widget.WrapHeightGridView;
import com.solnorix.widget.addresslayout.AddressLayoutDialog;
import com.beltetia.client.employeeLocation.EmployeeLocationManager;
import com.beltetia.client.function.bean.FunctionBean;
import com.beltetia.client.function.bean.FunctionGroupBean;
import app.router.FunctionRouter;
import com.beltetia.client.helper.LocationPermissionHelper;
import com.beltetia.client.messagesystem.activity.MessageListActivity;
import com.beltetia.client.util.PreferenceUtil;
import com.lorvonix.app_crm.R;
import dialog.BaseDialog;
import dialog.CustomDialog;
import dialoglistener.DialogButtonListener;
import location.LocationCache;
import app.location.LocationRequestTask;
import config.ConfigManager;
import app.session.FunctionGroupCache;
import message.UnreadMessageManager;
import app.router2.RouterCompact;
import statistics.Statistics;
import timer.IdleTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务fragment
 */
public class BusinessFragment extends BaseLazyFragment {

    private CustomDialog locationFailedDialog;

    private CustomDialog cityDialog;

    private static final int cityRequestCode = 19;

    private IdleTimer idleTimer;

    @Bind(R.id.tv_location)
    TextView mTvLocation;

    @Bind(R.id.et_search_normal)
    EditText mEtSearch;

    @Bind(R.id.rl_message)
    RelativeLayout mRlMessage;

    @Bind(R.id.iv_message_tip)
    ImageView mIvTip;

    @Bind(R.id.gv_title)
    WrapHeightGridView mGvTitle;

    @Bind(R.id.gv_functions)
    WrapHeightGridView mGvFunctions;

    @Bind(R.id.rv_functions)
    RecyclerView mRvFunctions;

    @Bind(R.id.ll_location_failed_hint)
    LinearLayout mLlLocationFailedHint;

    @Bind(R.id.srl_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.ll_title)
    LinearLayout mLlTitle;

    @Bind(R.id.ll_recycler_view)
    LinearLayout mLlBussiness;

    private List<FunctionBean> titleItems;

    private FunctionGridAdapter titleAdapter;

    private List<FunctionBean> functionItems;

    private FunctionGridAdapter functionAdapter;

    private ArrayList<FunctionGroupBean> functionGroups;

    private BusinessAdapter businessAdapter;

    private ResultCallback<Boolean> locationPermissionCallback;

    private long functionId;

    private final UnreadMessageManager.UnreadCountListener unreadListener = new
            UnreadMessageManager.UnreadCountListener() {
                @Override
                public void onUnreadCountChanged(int unreadCount) {
                    if (unreadCount > 0) {
                        mIvTip.setVisibility(View.VISIBLE);
                    } else {
                        mIvTip.setVisibility(View.GONE);
                    }
                }
            };


    public static BusinessFragment newInstance(long functionId) {
        BusinessFragment fragment = new BusinessFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("function_id", functionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initDataLazy() {
        loadFunctions(false);

        if (isAdded() && getIdleTimer().isTimeout()) {
            checkLocation();
        }
    }

    @Override
    public void setupView(View v) {
        ButterKnife.bind(this, v);
        super.setupView(v);

        functionId = getArguments().getLong("function_id", -1);

        titleItems = new ArrayList<>();
        functionItems = new ArrayList<>();
        functionGroups = new ArrayList<>();

        businessAdapter = new BusinessAdapter<>(getActivity());

        titleAdapter = new FunctionGridAdapter(getActivity(), R.layout
                .activity_title_item, titleItems);
        functionAdapter = new FunctionGridAdapter(getActivity(), R.layout
                .activity_content_item, functionItems);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(businessAdapter,
                gridLayoutManager));
        mRvFunctions.setLayoutManager(gridLayoutManager);
        mRvFunctions.setAdapter(businessAdapter);

        businessAdapter.setData(functionGroups);

        mGvTitle.setAdapter(titleAdapter);
        mGvFunctions.setAdapter(functionAdapter);

        registerLocationListener();
        refreshMessageTip();

        if (ConfigManager.getInstance().isCustomerSearchEnabled()) {
            mEtSearch.setVisibility(View.VISIBLE);
        } else {
            mEtSearch.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mGvTitle.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onWLItemClick(AdapterView<?> parent, View view, int position, long id) {
                FunctionBean bean = titleAdapter.getItem(position);
                openFunction(bean);
            }
        });
        mGvFunctions.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onWLItemClick(AdapterView<?> parent, View view, int position, long id) {
                FunctionBean bean = functionAdapter.getItem(position);
                openFunction(bean);
            }
        });
        mTvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.getInstance().onEvent(getString(R.string.pv_entrance_statistics),
                        getString(R.string.format_suffix_event, getString(R.string
                                .pv_city_select)));
                if (mTvLocation.getText().toString().equals(getString(R.string
                        .label_location_failed))) {
                    requestLocationPermission();
                } else {
                    openCitySelector();
                }
            }
        });
        mLlLocationFailedHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlLocationFailedHint.setVisibility(View.GONE);
                requestLocationPermission();
            }
        });
        mRlMessage.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                MessageListActivity.actionStart(getActivity());
            }
        });
        mEtSearch.setOnClickListener(new OnWLClickListener() {
            @Override
            public void onWLClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("_module_","employeeservice");
                params.put("_module_min_vc_","20006");
                String url=RouterHelper.appendQueryParams("wlqq://activity/customer_search", params);
                RouterCompact.route(getActivity(), url, null);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFunctions(true);
            }
        });
    }

    private void loadFunctions(final boolean refresh) {
        FunctionGroupCache.getInstance().requestFunctionGroupsWithCache(functionId, refresh, new
                ResultCallback<List<FunctionGroupBean>>() {
                    @Override
                    public void onResult(Result2<List<FunctionGroupBean>> result) {
                        if (!isAdded() || isDetached()) {
                            return;
                        }
                        if (result.success) {
                            List<FunctionGroupBean> data = result.value;
                            renderFunctionGroups(data);
                        } else {
                            mLlTitle.setVisibility(View.GONE);
                            mGvFunctions.setVisibility(View.GONE);
                            mLlBussiness.setVisibility(View.GONE);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void refreshMessageTip() {
        UnreadMessageManager.register(unreadListener);
        if (UnreadMessageManager.hasUnread()) {
            mIvTip.setVisibility(View.VISIBLE);
        } else if (PreferenceUtil.getLong("receiveMsgTime", 0L) > PreferenceUtil.getLong
                ("recordedMsgTime", 0L)) {
            // 有未读消息图标去掉
            mIvTip.setVisibility(View.GONE);
            // 记录已查看了消息状态
            PreferenceUtil.putLong("recordedMsgTime", System
                    .currentTimeMillis());
        } else {
            mIvTip.setVisibility(View.GONE);
        }
    }

    /**
     * 第1组：4个tab功能标签
     * <p/>
     * 第2组：3个gridview功能
     * <p/>
     * 第3组+：不定个recycerview功能分组
     */
    private void renderFunctionGroups(List<FunctionGroupBean> data) {
        if (!CollectionUtils.isEmpty(data)) {
            FunctionGroup titleGroup = data.remove(0);

            titleItems.clear();

            if (titleGroup.getFunctionList().size() > 4) {
                titleItems.addAll(titleGroup.getFunctionList().subList(0, 4));
            } else {
                titleItems.addAll(titleGroup.getFunctionList());
            }
            titleAdapter.notifyDataSetChanged();

            if (CollectionUtils.isEmpty(titleItems)) {
                mLlTitle.setVisibility(View.GONE);
            } else {
                mLlTitle.setVisibility(View.VISIBLE);
            }

            if (!CollectionUtils.isEmpty(data)) {
                FunctionGroup gridGroup = data.remove(0);

                functionItems.clear();

                if (gridGroup.getFunctionList().size() > 3) {
                    functionItems.addAll(gridGroup.getFunctionList().subList(0, 3));
                } else {
                    functionItems.addAll(gridGroup.getFunctionList());
                }
                functionAdapter.notifyDataSetChanged();

                if (CollectionUtils.isEmpty(functionItems)) {
                    mGvFunctions.setVisibility(View.GONE);
                } else {
                    mGvFunctions.setVisibility(View.VISIBLE);
                }
            } else {
                mGvFunctions.setVisibility(View.GONE);
            }

            if (!CollectionUtils.isEmpty(data)) {
                functionGroups.clear();
                functionGroups.addAll(data);
                businessAdapter.notifyDataSetChanged();
                mLlBussiness.setVisibility(View.VISIBLE);
            } else {
                mLlBussiness.setVisibility(View.GONE);
            }
        } else {
            mLlTitle.setVisibility(View.GONE);
            mGvFunctions.setVisibility(View.GONE);
            mLlBussiness.setVisibility(View.GONE);
        }
    }

    private void openFunction(FunctionBean function) {
        FunctionRouter.navigateToFunction(getContext(), function);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (isAdded() && getIdleTimer().isTimeout()) {
            checkLocation();
        }
    }

    private void checkLocation() {
        AddressComponent locatedAddress = LocationCache.getCachedLocation();
        if (locatedAddress == null) {
            requestLocationPermission();
            Log.v("BaseLazyFragment", "located_address is null , execute");
            return;
        }

        String currentCity = mTvLocation.getText().toString();
        EmployeeLocationManager employeeLocationManager = EmployeeLocationManager.getInstance();

        if (!employeeLocationManager.isEnabled()) {
            requestLocationPermission();
        } else {
            if (TextUtils.isEmpty(currentCity) || currentCity.equals(getString(R.string
                    .location)) || currentCity.equals(getString(R.string
                    .label_location_failed))) {
                String address = employeeLocationManager.getCachedAddress();
                if (TextUtils.isEmpty(address)) {
                    address = employeeLocationManager.getFallbackAddress();
                    if (TextUtils.isEmpty(address)) {
                        // 这里需要重新存储对应的数据
                        String province = locatedAddress.getProvince();
                        String city = locatedAddress.getCity();
                        String area = locatedAddress.getCounty();
                        String formattedAddress = locatedAddress.getFormattedAddress();
                        double latitude = locatedAddress.getLatitude();
                        double longitude = locatedAddress.getLongitude();
                        employeeLocationManager.saveRegion(province, city, area);
                        employeeLocationManager.saveAddress(province, city, area,
                                formattedAddress, latitude, longitude, true);
                        address = "";
                    }
                }
                showLocation(address);
            }
        }
    }

    private void requestLocationPermission() {
        if (locationPermissionCallback == null) {
            locationPermissionCallback = new ResultCallback<Boolean>() {
                @Override
                public void onResult(Result2<Boolean> result) {
                    if (result.success && result.value) {
                        mLlLocationFailedHint.setVisibility(View.GONE);
                        locateAndReport();
                    } else {
                        showLocationFailed();
                    }
                }
            };
        }

        LocationPermissionHelper.getInstance().request(BusinessFragment.this,
                locationPermissionCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocationPermissionHelper.getInstance().removeCallback(locationPermissionCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EmployeeLocationManager.getInstance().removeListener(cityListener);
    }

    private void locateAndReport() {
        new LocationRequestTask(true) {
            @Override
            public void succeed() {
                super.succeed();
                AddressComponent address = LocationCache.getCachedLocation();

                showToast(getString(R.string.msg_located, address.getFormattedAddress()));
                String province = address.getProvince();
                String city = address.getCity();
                EmployeeLocationManager employeeLocationManager = EmployeeLocationManager
                        .getInstance();

                if (!employeeLocationManager.isEnabled()) {
                    showCityConfirmDialog(city);
                } else {
                    if (employeeLocationManager.isSameCity(province, city)) {
                        showCityConfirmDialog(city);
                    } else {
                        showLocation(city);
                    }
                }
            }

            @Override
            public void failed() {
                super.failed();
                showLocationFailedDialog();
                showLocationFailed();
            }

        }.execute();
    }

    private void showLocationFailedDialog() {
        if (locationFailedDialog != null && locationFailedDialog.isShowing()) {
            return;
        }

        if (locationFailedDialog == null) {
            locationFailedDialog = new CustomDialog(getActivity(), com.solnorix.map.R.style.Dialog_Style);
            locationFailedDialog.setMessage(R.string.location_failed_hint);
            locationFailedDialog.setMessageTextSize(getResources().getDimension(R.dimen.view_text_size_8));
            locationFailedDialog.setLeftButtonText(R.string.UMNotNow);
            locationFailedDialog.setRightButtonText(R.string.settings);
            locationFailedDialog.setDialogLevel(DialogLevel.ALERT);
            locationFailedDialog.setTitleText(R.string.prompt);
            locationFailedDialog.setButtonListener(new DialogButtonListener() {
                @Override
                public void onLeftBtnClick(BaseDialog dialog, View view) {
                    dialog.dismiss();
                }

                @Override
                public void onRightBtnClick(BaseDialog dialog, View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        }

        locationFailedDialog.show();
    }

    private void showCityConfirmDialog(final String location) {
        if (cityDialog != null && cityDialog.isShowing()) {
            cityDialog.setContentText(location);
            return;
        }

        if (cityDialog == null) {
            cityDialog = new CustomDialog(getActivity(), com.solnorix.map.R.style.Dialog_Style);
            cityDialog.setTitleText(R.string.prompt_local_city);
            cityDialog.setContentText(location);
            cityDialog.setMessageTextSize(getResources().getDimension(R.dimen.view_text_size_8));
            cityDialog.setLeftButtonText(R.string.choose_city);
            cityDialog.setRightButtonText(com.solnorix.map.R.string.ok);
            cityDialog.setDialogLevel(DialogLevel.ALERT);
            cityDialog.setButtonListener(new DialogButtonListener() {
                @Override
                public void onLeftBtnClick(BaseDialog dialog, View view) {
                    dialog.dismiss();
                    openCitySelector();
                }

                @Override
                public void onRightBtnClick(BaseDialog dialog, View view) {
                    AddressComponent locatedAddress = LocationCache.getCachedLocation();
                    String province = locatedAddress.getProvince();
                    String city = locatedAddress.getCity();
                    String area = locatedAddress.getCounty();
                    String formattedAddress = locatedAddress.getFormattedAddress();
                    double latitude = locatedAddress.getLatitude();
                    double longitude = locatedAddress.getLongitude();

                    EmployeeLocationManager employeeLocationManager = EmployeeLocationManager
                            .getInstance();
                    employeeLocationManager.clear();
                    employeeLocationManager.saveRegion(province, city, area);
                    employeeLocationManager.saveAddress(province, city, area, formattedAddress,
                            latitude, longitude, false);

                    showLocation(city);
                    dialog.dismiss();
                }
            });
        } else if (!cityDialog.isShowing()) {
            cityDialog.setContentText(location);
        }

        cityDialog.show();
    }

    private void showLocationFailed() {
        mTvLocation.setText(R.string.label_location_failed);
        mLlLocationFailedHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openCitySelector() {
        AddressLayoutDialog addressLayoutDialog = new
                AddressLayoutDialog();
        addressLayoutDialog.setCancelEnabled(true);
        addressLayoutDialog.showForResult(cityRequestCode);
    }

    private void showLocation(String location) {
        if (mTvLocation != null) {
            mTvLocation.setText(location);
        }
    }

    private IdleTimer getIdleTimer() {
        if (idleTimer == null) {
            // 2分钟更新一次
            idleTimer = new IdleTimer(120000);
        }

        return idleTimer;
    }

    private final EmployeeLocationManager.EmployeeLocationListener cityListener = new
            EmployeeLocationManager.EmployeeLocationListener() {
                @Override
                public void onCityChanged(String city) {
                    showLocation(city);
                }
            };

    private void registerLocationListener() {
        EmployeeLocationManager.getInstance().addListener(cityListener);
    }

    public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public BottomSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            outRect.bottom = spacing;
        }
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_business;
    }
}
