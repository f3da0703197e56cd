/*
 * Shows a side menu as a grid of function entries fetched from the server. The grid sits inside a
 * pull-to-refresh container under a title bar whose back icon is passed on to a listener the host
 * supplies. onViewCreated binds the views, wires the refresh layout and the title bar, then
 * configures the grid. Every onResume and every refresh start requests the list again. Both
 * outcomes of the request end the refresh, and only a successful response with a body replaces
 * what the grid shows.
 */
package com.lorvonix.app_crm.modules.main.slidemenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.response.FuntionListResponse;
import com.lorvonix.app_crm.modules.main.homepage.widget.div.FunctionDiv;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//侧边栏功能
public class SlideMenuFragment extends CrmBaseFragment implements PtrHandler {
    /**
     * Set by the host through setMenuListener; while it is null the back icon does nothing.
     */
    public SlideMenuListener mSlideMenuListener;
    /**
     * These view fields stay null until onViewCreated has run initView.
     */
    public CrmTitleBar mTitleBar;
    public FunctionDiv mFunctionLayout;
    public PtrClassicFrameLayout mPtrLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_slide_menu, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initLister and initViewData use the fields that initView assigns, and
        // initLister reads getView(), which is only set once onCreateView has returned.
        initView(view);
        initLister();
        initViewData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the grid is fetched each time the menu comes back into view,
        // not only the first time.
        getFunctionList();
    }


    private void initLister() {
        setImmerseLayout();
        mPtrLayout.setEnabledNextPtrAtOnce(true);
        // 设置最后一次刷新的Key
        mPtrLayout.setLastUpdateTimeRelateObject(this);
        mPtrLayout.setPtrHandler(this);
        //刷新的时候头部是否可见
        mPtrLayout.setKeepHeaderWhenRefresh(true);

        mTitleBar.setLeftImage(R.drawable.ic_sys_back,v -> {
            if(mSlideMenuListener != null){
                mSlideMenuListener.onBackClick();
            }
        });
    }

    /**
     * Always false, so the pull gesture never starts a refresh and the list is reloaded from
     * onResume instead.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        return false;
    }

    /**
     * Runs when the refresh layout begins a refresh; obtainDataSuccess or obtainDataFailed signals
     * the end.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        getFunctionList();
    }

    private void initView(View view) {
        mTitleBar = view.findViewById(R.id.titlebar);
        mFunctionLayout = view.findViewById(R.id.slide_menu);
        mPtrLayout = view.findViewById(R.id.pfl_root);
    }

    private void initViewData() {
        mTitleBar.setTitle(getString(R.string.main_slide_menu_title));
        mFunctionLayout.setColumnNum(3);
        mFunctionLayout.initViews();
    }

    /**
     * 获取功能列表列表
     */
    private void getFunctionList() {
        HomepageManager.initFunctionPage()
                .enqueue(this, new Callback<FuntionListResponse>() {
                    @Override
                    public void onFailure(Call<FuntionListResponse> call, Throwable throwable) {
                        obtainDataFailed();
                    }

                    @Override
                    public void onResponse(Call<FuntionListResponse> call,
                                           Response<FuntionListResponse> response) {
                        // A null response, a non-success status or a null body all take the
                        // failure path, which only stops the refresh indicator and keeps whatever
                        // the grid already shows.
                        if (response != null && response.isSuccessful()) {
                            FuntionListResponse funtionListResponse = response.body();
                            if (funtionListResponse != null) {
                                obtainDataSuccess(funtionListResponse);
                            } else {
                                obtainDataFailed();
                            }
                        } else {
                            obtainDataFailed();
                        }
                    }
                });
    }

    private void obtainDataSuccess(FuntionListResponse funtionListResponse) {
        // refreshComplete runs on both paths, so the header is released even when no pull was in
        // progress, as after onResume.
        mPtrLayout.refreshComplete();
        mFunctionLayout.setFunctionList(funtionListResponse.data);
    }

    private void obtainDataFailed() {
        mPtrLayout.refreshComplete();
    }

    /**
     * Sizes the status_view spacer to the system status bar height and makes it visible; if the
     * spacer is missing or the height is 0, it stays as laid out. The cast requires status_view to
     * sit inside a LinearLayout.
     */
    private void setImmerseLayout() {
        View statusBarView = getView().findViewById(R.id.status_view);
        int height = getStatusBarHeight(getActivity());
        if (statusBarView != null && height > 0) {
            statusBarView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when
        // it is not found, and the method then returns 0. For example, a 24dp value on a density-3
        // screen yields 72 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setMenuListener(SlideMenuListener mSlideMenuListener) {
        this.mSlideMenuListener = mSlideMenuListener;
    }

    public interface SlideMenuListener {
        /**
         * 侧边栏返回逻辑
         */
        void onBackClick();
    }
}
