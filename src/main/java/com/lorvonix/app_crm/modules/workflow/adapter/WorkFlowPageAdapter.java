/*
 * Supplies a ViewPager with one WorkFlowFragment per WorkItem, giving each fragment the activity
 * and pager. Live fragments are tracked by position through weak references, so callers can reach
 * a page's fragment without keeping it alive. setData swaps the list, and every page is then
 * rebuilt.
 */
package com.lorvonix.app_crm.modules.workflow.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvonix.app_crm.modules.workflow.fragment.WorkFlowFragment;
import com.lorvonix.app_crm.modules.workflow.model.WorkItem;
import com.lorvonix.app_crm.modules.workflow.view.WorkFlowViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 对应的fragment的适配器
 *
 */

public class WorkFlowPageAdapter extends FragmentStatePagerAdapter {
    public Activity mActivity;
    public List<WorkItem> mDataList;
    public WorkFlowViewPager mViewPager;
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only currently attached
     * positions.
     */
    public SparseArray<WeakReference<WorkFlowFragment>> registeredFragments = new SparseArray<>();

    public WorkFlowPageAdapter(FragmentManager fm, WorkFlowViewPager pager, Activity activity) {
        super(fm);
        mActivity = activity;
        mViewPager = pager;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page rather than keep
        // fragments built from the old list.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // mDataList is null until setData runs, but getCount then returns 0, so the pager asks for
        // no items.
        WorkFlowFragment workFlowFragment = WorkFlowFragment.newInstance(mDataList.get(position));
        workFlowFragment.setActivity(mActivity);
        workFlowFragment.setPager(mViewPager);
        return workFlowFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment restored from saved state without calling getItem, so
        // registering here covers both paths.
        WorkFlowFragment fragment = (WorkFlowFragment) super.instantiateItem(container, position);
        WeakReference<WorkFlowFragment> weakReference = new WeakReference(fragment);
        registeredFragments.put(position, weakReference);
        return fragment;
    }

    @Override
    public int getCount() {
        return null != mDataList ? mDataList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public List<WorkItem> getData() {
        return mDataList;
    }

    public void setData(List<WorkItem> dataList) {
        // A null or empty list is ignored, so the previous pages stay.
        if (dataList != null && dataList.size() > 0) {
            mDataList = dataList;
            notifyDataSetChanged();
        }
    }

    public WorkFlowFragment getRegisteredFragment(int position) {
        WeakReference<WorkFlowFragment> fragment = registeredFragments.get(position);
        if (null != fragment) {
            // The result can still be null if the fragment was already collected.
            return fragment.get();
        }
        return null;
    }
}
