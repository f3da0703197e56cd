package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.navi.enums.MBAMapNaviParallelRoadStatus;

/**
 * 高架桥上的平行路信息，目前应用比较少
 */
public interface IMBParallelRoadListener {
    /**
     * 平行路状态
     */
    void notifyParallelRoad(@Nullable MBAMapNaviParallelRoadStatus status);
}
