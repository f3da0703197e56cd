/*
 * Defers building the web page until the fragment is both visible and inflated, then reports
 * visibility changes to FragmentStatTracker. onCreateView stores the inflated layout in mRootView
 * and calls lazyLoad, and setUserVisibleHint and onHiddenChanged update mIsVisible and then call
 * lazyLoad, which runs setupView at most once. After that first setup, setUserVisibleHint forwards
 * each visibility change to visible() or invisible() and to FragmentStatTracker. onResume and
 * onPause report to FragmentStatTracker on every call.
 */
package com.solnorix.websupport.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.solnorix.utils.LogUtil;

import java.util.Map;

import app.stat.PageInfo;
import com.solnorix.app.FragmentStatTracker;

/**
 * 支持懒加载网页
 */
public abstract class LazyLoadWebFragment extends WLWebFragment implements PageInfo {

    /**
     * mIsFirstLoad is cleared when setup runs, so setup never repeats. mFragmentWasCreated turns
     * true right after setup and gates the visibility callbacks in setUserVisibleHint.
     */
    public boolean mIsFirstLoad = true, mIsVisible = false, mFragmentWasCreated = false;
    public View mRootView;

    @Override
    public String getAlias() {
        return mAlias;
    }

    public void lazyLoad(View contentView) {
        // A visibility event that arrives before inflation sees a null root and returns, so setup
        // waits until onCreateView calls lazyLoad with the inflated root.
        if (!mIsFirstLoad || !mIsVisible || contentView == null) {
            return;
        }
        // Cleared before setupView, so any later call stops at the guard above.
        mIsFirstLoad = false;
        setupView(contentView);
        mFragmentWasCreated = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        // The layout id comes from getContentViewLayout.
        mRootView = inflater.inflate(getContentViewLayout(), container, false);
        lazyLoad(mRootView);
        return mRootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show or hide transaction counts as a visibility change here, just like a pager hint.
        mIsVisible = !hidden;
        lazyLoad(mRootView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void visible() {}

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("WLWeb.WLWebFragment", "Fragment#onPause()");
        FragmentStatTracker.getInstance().onPagePause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("WLWeb.WLWebFragment", "Fragment#onResume()");
        FragmentStatTracker.getInstance().onPageResume(this);
    }

    public void invisible() {}

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = getUserVisibleHint();
        lazyLoad(mRootView);
        // The flag is set inside lazyLoad, so the call that performs the first setup also fires
        // visible() and onPageVisible straight away.
        if (mFragmentWasCreated) {
            if (mIsVisible) {
                visible();
                LogUtil.d("WLWeb.WLWebFragment", "Fragment#setUserVisibleHint --> onPageVisible");
                FragmentStatTracker.getInstance().onPageVisible(this);
            } else {
                invisible();
                LogUtil.d("WLWeb.WLWebFragment", "Fragment#setUserVisibleHint --> onPageInVisible");
                FragmentStatTracker.getInstance().onPageInvisible(this);
            }
        }
    }

    @Override
    public void setupView(View contentView) {
        super.setupView(contentView);
    }

    @Override
    public String getModuleName() {
        return null;
    }

    @Override
    public Map<String, String> getValues() {
        return null;
    }
}
