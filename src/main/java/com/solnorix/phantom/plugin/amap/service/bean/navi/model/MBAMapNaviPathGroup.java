/*
 * Wraps the alternative routes from one planning result in the mPaths list, and marks one of them
 * as the main route through mMainIndex. It also holds a long value, mNativePtr, that is stored and
 * returned unchanged.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;

@Keep
public class MBAMapNaviPathGroup {

    public long mNativePtr = 0L;

    public int mMainIndex = 0;

    //多路线list
    @Nullable
    public List<MBAMapNaviPath> mPaths;


    /**
     * Returns -1 when the list is null and 0 when it is empty, so callers can tell "no list" from
     * "no routes".
     */
    public int getPathCount() {
        if (null == mPaths) {
            return -1;
        }
        return mPaths.size();
    }

    @Nullable
    public List<MBAMapNaviPath> getNaviPaths() {
        return mPaths;
    }

    @Nullable
    public MBAMapNaviPath getMainPath() {
        if (mPaths == null) {
            return null;
        }

        int mainIndex = mMainIndex;

        // mMainIndex可能大于mPaths.size(),转换为在规划的List中的位置
        if (mMainIndex >= 12) {
            mainIndex = mainIndex
                    - 12;
        }

        if (mainIndex >= mPaths.size()) {
            return null;
        }

        return mPaths.get(mainIndex);
    }

    public long getNativePtr() {
        return mNativePtr;
    }

    public int getMainIndex() {
        return mMainIndex;
    }

    public void setNaviPaths(@Nullable List<MBAMapNaviPath> paths) {
        this.mPaths = paths;
    }

    public void setNativePtr(long naviPtr) {
        mNativePtr = naviPtr;
    }

    public void setMainIndex(int mainIndex) {
        this.mMainIndex = mainIndex;
    }
}
