/*
 * Receives the result of an independentCalculateRoute call on IMBAMapNav: a path group on success
 * or the calculation result on failure, either of which may be null.
 */
package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapCalcRouteResult;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviPathGroup;

/**
 * 独立算路的回调
 */
public interface IMBAMapNaviIndependentRouteListener {

    void onIndependentCalculateSuccess(@Nullable MBAMapNaviPathGroup pathGroup);

    void onIndependentCalculateFail(@Nullable MBAMapCalcRouteResult result);
}
