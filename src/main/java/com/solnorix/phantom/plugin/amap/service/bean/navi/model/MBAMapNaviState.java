/*
 * Records the current navigation state: the source type, and two flags for whether navigation and
 * back-navigation are active. Two constants name the known source values.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;

@Keep
public class MBAMapNaviState {
    /**
     * 组件内部状态，发起导航
     */
    public static final int NAV = 0;

    /**
     * 组件内部状态，短途导航
     */
    public static final int SHORT_DISTANCE = 1;

    /**
     * The default of 0 equals NAV, so an unset source type reads as NAV. Nothing restricts the
     * field to NAV or SHORT_DISTANCE.
     */
    public int naviSourceType;
    public boolean isNaviDriving;
    public boolean isNaviBackDriving;

    public int getNaviSourceType() {
        return naviSourceType;
    }

    public boolean isNaviDriving() {
        return isNaviDriving;
    }

    public boolean isNaviBackDriving() {
        return isNaviBackDriving;
    }

    public void setNaviSourceType(int naviSourceType) {
        this.naviSourceType = naviSourceType;
    }

    public void setNaviDriving(boolean naviDriving) {
        isNaviDriving = naviDriving;
    }

    public void setNaviBackDriving(boolean naviBackDriving) {
        isNaviBackDriving = naviBackDriving;
    }

}
