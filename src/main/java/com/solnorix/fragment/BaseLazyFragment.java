/*
 * Base fragment that defers inflating its real layout until the view exists and the fragment is
 * shown. onCreateView returns a FrameLayout wrapper holding an optional placeholder. Once
 * isPrepared and isVisible both hold on a first load, lazyLoad swaps in the subclass layout, then
 * calls setupView, registerListeners and initDataLazy. Visibility comes from setUserVisibleHint or
 * onHiddenChanged, and page statistics go to FragmentStatTracker on resume, pause and visibility
 * changes while mEnablePV is set.
 */
package com.solnorix.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.solnorix.utils.LogUtil;

import app.stat.KeyDownListener;
import app.stat.PageInfo;

import java.util.Map;

/**
 * Fragment懒加载
 */
public abstract class BaseLazyFragment extends Fragment implements PageInfo, KeyDownListener {

    public static final String TAG = "BaseLazyFragment";

    public View mRealView;
    public ViewGroup mWrapper;

    public String mSubFragmentName = BaseLazyFragment.class.getName();

    /**
     * 标志位 标志已经初始化完成
     */
    public boolean isPrepared;

    /**
     * 标志位 Fragment是否对用户可见
     */
    public boolean isVisible;

    /**
     * 标志位 是否为首次加载
     */
    public boolean isFirstLoad = true;

    /**
     * Set in onCreateView; until then visibility hints report nothing to the tracker, though they
     * still record isVisible for the later lazyLoad.
     */
    public boolean mFragmentWasCreated = false;

    /**
     * 标识页面pv上报开关，默认开启
     */
    public boolean mEnablePV = true;

    /**
     * 设置pv上报开关
     */
    public void enablePV(boolean enable) {
        mEnablePV = enable;
    }

    private ViewGroup initEmptyViewIfNeeded() {
        // The wrapper is built once and reused when the view is recreated.
        if (mWrapper == null) {
            // 初始化空布局，如果传入自定义空布局则使用传入的空布局，否则FragmentWrapper为默认空白布局
            mWrapper = new FrameLayout(getActivity());
            ViewGroup viewGroup = getEmptyView();
            if (viewGroup != null) {
                mWrapper.addView(viewGroup);
            }
        }
        return mWrapper;
    }

    private void lazyInflatRealViewsIfNeeded() {
        LogUtil.d(TAG, "lazyInflatRealViewsIfNeeded " + mSubFragmentName);

        if (mRealView == null) {
            // Inflating with a null parent drops the root layout's params, so MATCH_PARENT params
            // are supplied when adding it; the placeholder is removed first.
            mRealView = (LayoutInflater.from(getActivity())).inflate(getContentViewLayout(), null);
            mWrapper.removeAllViews();
            mWrapper.addView(mRealView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void lazyLoad() {
        // isVisible is only set true by setUserVisibleHint(true) or onHiddenChanged(false), so a
        // fragment that gets neither keeps showing the placeholder.
        if (isPrepared && isVisible && isFirstLoad) {
            LogUtil.d(TAG, "lazyLoad " + mSubFragmentName);
            // Cleared before the callbacks, so an onVisible fired from inside them does not load a
            // second time.
            isFirstLoad = false;
            lazyInflatRealViewsIfNeeded();
            setupView(mRealView);
            registerListeners();
            initDataLazy();
        }
    }

    public ViewGroup getEmptyView() {
        return null;
    }

    public abstract int getContentViewLayout();

    /**
     * 子View初始化工作
     */
    public void setupView(View view) {
    }

    /**
     * 子类实现添加监听的接口
     */
    public void registerListeners() {
    }

    /**
     * 子类实现初始化数据的接口
     */
    public abstract void initDataLazy();

    /**
     * 当Fragment可见时会调用该方法
     */
    public void onVisible() {
        lazyLoad();
    }

    /**
     * 当Fragment不可见时会调用该方法
     */
    public void onInvisible() {
    }

    @Override
    public String getModuleName() {
        return "";
    }

    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public Map<String, String> getValues() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView " + " " + mSubFragmentName);
        // Resetting isFirstLoad means each new view runs setupView, registerListeners and
        // initDataLazy again on the kept mRealView. If a visibility hint arrived before this
        // point, the lazyLoad call here does the loading.
        isFirstLoad = true;
        isPrepared = true;
        mFragmentWasCreated = true;
        ViewGroup emptyView = initEmptyViewIfNeeded();
        lazyLoad();
        return emptyView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume is final, so subclasses switch reporting through enablePV instead, which must
        // be called before resume to affect this call.
        if (mEnablePV) {
            com.solnorix.app.FragmentStatTracker.getInstance().onPageResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEnablePV) {
            com.solnorix.app.FragmentStatTracker.getInstance().onPagePause(this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
            if (mEnablePV && mFragmentWasCreated) {
                com.solnorix.app.FragmentStatTracker.getInstance().onPageVisible(this);
            }
        } else {
            isVisible = false;
            onInvisible();
            if (mEnablePV && mFragmentWasCreated) {
                com.solnorix.app.FragmentStatTracker.getInstance().onPageInvisible(this);
            }
        }
    }
}
