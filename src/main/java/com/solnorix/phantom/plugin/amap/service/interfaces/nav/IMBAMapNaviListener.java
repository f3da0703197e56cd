/*
 * Declares the callbacks through which navigation reports events to the layer above; receivers are
 * registered with IMBAMapNav.addAMapNaviListener. Events cover the session (initialisation, start,
 * stop, arrival), route calculation and rerouting, GPS state and location, and guidance data such
 * as turn info, cameras, service areas and congestion. The junction-model and lane callbacks come
 * in show/hide pairs tied to the view's IMBAMapModeCrossOverlay. On show, the receiver builds a
 * bitmap with createModelCrossBitMap and places it on that overlay; on hide, it clears that
 * bitmap. Most payloads are nullable, so every receiver must cope with null arguments.
 */
package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.navi.enums.MBAMapNaviParallelRoadStatus;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapCalcRouteResult;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapLaneInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapModelCross;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviCameraInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviCross;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviLocation;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviRouteNotifyData;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapServiceAreaInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBInnerNaviInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBNaviCongestionInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBNaviInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBNaviPath;

/**
 * 透给上一层结果
 */
public interface IMBAMapNaviListener {

    /**
     * 初始化成功
     */
    void onInitNaviSuccess();

    /**
     * 初始化失败
     */
    void onInitNaviFailure();

    /**
     * 导航开始
     */
    void onStartNavi(int type);

    /**
     * 导航停止
     */
    void onStopNavi();

    /**
     * 到达目的地
     */
    void onArriveDestination();

    /**
     * Marked deprecated but still abstract, so every implementation must supply both this int form
     * and the String form below.
     */
    @Deprecated
    void onSelectRouteId(int pathID);

    /**
     * Reports the same selection event with the path id as a String, whereas selectMainPathID on
     * IMBAMapNav and onSuggestChangePath here use long ids.
     */
    void onSelectRouteId(String pathID);

    /**
     * 算路成功
     */
    void onCalculateRouteSuccess(@Nullable MBAMapCalcRouteResult result);

    /**
     * 算路失败
     */
    void onCalculateRouteFailure(@Nullable MBAMapCalcRouteResult result);

    /**
     * 模拟导航到达目的地
     */
    void onEndEmulatorNavi();

    /**
     * 模拟导航到达途径点
     */
    void onArrivedWayPoint(int wayID);

    /**
     * gps开关
     */
    void onGpsOpenStatus(boolean enabled);

    /**
     * GPS 信号弱
     */
    void onGpsSignalWeak(boolean show);

    /**
     * 当GPS 信号减弱，但并没有到弱信号的时候执行
     */
    void onUpdateGpsSignalStrength(int strength);

    /**
     * 使用独立导航的合并信息
     */
    void onInnerNaviInfoUpdate(@Nullable MBInnerNaviInfo info);

    /**
     * 使用外部导航的合并转向信息
     */
    void onNaviInfoUpdate(@Nullable MBNaviInfo info);

    /**
     * 使用独立导航的合并转向信息
     */
    void onInnerNaviInfoUpdate(@Nullable MBInnerNaviInfo[] infos);

    /**
     * 服务区信息更新回调
     */
    void onServiceAreaUpdate(@Nullable MBAMapServiceAreaInfo[] infos);

    /**
     * 偏航重新算路
     */
    void onReCalculateRouteForYaw();

    /**
     * 有拥堵的情况下重新算路
     */
    void onReCalculateRouteForTrafficJam();

    /**
     * 位置信息更新回调
     */
    void onLocationChange(@Nullable MBAMapNaviLocation location);

    /**
     * 交通设施播报数据
     */
    void onUpdateTmcStatus(@Nullable MBNaviCongestionInfo tmcCongestionInfo);

    /**
     * 平行路
     */
    void onUpdateParallelRoad(MBAMapNaviParallelRoadStatus parallelRoadType);

    /**
     * 电子眼数据
     */
    void updateCameraInfo(@Nullable MBAMapNaviCameraInfo[] naviCameraInfos);

    /**
     * 前方电子眼和区间测速摄像头信息更新回调
     *
     * @param cameraInfo         前方电子眼信息, 无电子眼相机返回 null
     * @param intervalCameraInfo 区间测速相机信息, 非区间测速返回 null
     * @param status             0: 退出区间测速 1: 进入区间测速 2: 区间测速中 3: 区间测速结束
     */
    void updateIntervalCameraInfo(@Nullable MBAMapNaviCameraInfo cameraInfo, @Nullable MBAMapNaviCameraInfo intervalCameraInfo, int status);

    /**
     * 路线方案具体数据更新
     */
    void onUpdateNaviPath();

    /**
     * 交通状态更新
     */
    void onTrafficStatusUpdate();

    /**
     * 进入路口放大图
     */
    void showCross(@Nullable MBAMapNaviCross cross);

    /**
     * 退出路口放大图
     */
    void hideCross();

    /**
     * 进入路口lanemode
     * 不存在 bitmap，调用 IMBAMapNaviView.getMBAMapModeCrossOverlay中的 createModelCrossBitMap去生成bitmap
     * 放在Overlay
     *
     * @param crossInfo 注意，需要处理内存问题
     */
    void showModeCross(@Nullable final MBAMapModelCross crossInfo);

    /**
     * 退出路口lanemode
     * 清除IMBAMapModeCrossOverlay中的bitmap
     */
    void hideModeCross();

    /**
     * 进入车道模式
     * 不存在 bitmap
     * 1.调用IMBAMapNaviView.getMBAMapModeCrossOverlay中的createModelCrossBitMap生成bitmap中
     * 放在Overlay
     * 2.目前只能有一个线程调用，否则出现问题
     * <p>
     * 注意，需要处理内存问题
     */
    void showLaneInfo(@Nullable MBAMapLaneInfo laneInfo);

    /**
     * 退出车道模式
     * 清除IMBAMapModeCrossOverlay中的bitmap
     */
    void hideLaneInfo();

    /**
     * 页面展示的规划路径将要调整回调。如有必要，收到此消息后需要关闭页面上的交通路线拥堵情况或路线选择页面等
     *
     * @param oldPathId 旧的推荐路径Id
     * @param newPathId 新的推荐路径id
     * @param reason    调整原因
     * @param reasonMsg 调整原因为可读字符串
     */
    void onSuggestChangePath(long oldPathId, long newPathId, int reason, @Nullable String reasonMsg);

    /**
     * 路径以外通知回调
     */
    void onNaviRouteNotify(@Nullable MBAMapNaviRouteNotifyData data);

    /**
     * 生成一个备胎路径时的通知回调
     *
     * @param naviPaths 备胎路径
     */
    void updataBackupPath(@Nullable MBNaviPath[] naviPaths);

    /**
     * 导航语音播报
     */
    void onGetNavigationText(int type, String text);

    /**
     * 播放声音
     */
    void onPlayRing(int ringID);
}
