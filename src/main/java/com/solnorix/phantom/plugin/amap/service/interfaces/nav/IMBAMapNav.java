/*
 * Declares the single entry point for navigation: route calculation, route selection, starting and
 * stopping guidance, voice playback, GPS sources and traffic data. Ongoing events go to every
 * IMBAMapNaviListener added through addAMapNaviListener, for example onCalculateRouteSuccess or
 * onStartNavi. Parallel-road changes go to listeners added through addParallelRoadListener.
 * Independent route calculations report only to the IMBAMapNaviIndependentRouteListener passed
 * with each call. Route choice and guidance then work on the resulting path groups, through
 * selectRouteWithIndex and the startNaviWithPath overloads.
 */
package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBBizModel;
import com.solnorix.phantom.plugin.amap.service.bean.MBVehicleInfo;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviPath;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviPathGroup;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBNaviLatLng;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBNaviPoi;

import java.util.List;
import java.util.Map;

/**
 * 导航的上帝，所有导航的功能均需要有这个实例提供。
 */
public interface IMBAMapNav {

    void destroy();

    /**
     * 返回当前路线集合
     */
    @Nullable
    Map<Integer, MBAMapNaviPath> getNaviPaths();

    //获取当前主导航路线
    @Nullable
    MBAMapNaviPath getNaviPath();


    //获取导航播报类型(内部播报，内置TTS播报，外部TTS播报，默认为内置TTS模式)
    boolean getIsUseInnerVoice();

    //设置是否使用内置TTS播报，默认为true
    void setUseInnerVoice(boolean isUseInnerVoice, boolean isFinish);

    //播放TTS新接口
    boolean playTTS(String text, boolean forcePlay);

    //设置是否使用外部GPS数据模式，默认为false模式
    void setIsUseExtraGPSData(boolean isUseExtraGPSData);

    //获取是否使用外部GPS数据模式
    boolean getIsUseExtraGPSData();

    //关闭GPS定位
    boolean stopGPS();

    //开启GPS定位
    boolean startGPS();

    //阻塞读入导航数据,需要跑在子线程中
    boolean readNaviInfo();

    /**
     * 设置 Key 的业务信息
     */
    void setApiKey(@Nullable MBBizModel bizModel);

    //设置高德导航数据接受监听
    void addAMapNaviListener(@Nullable IMBAMapNaviListener listener);

    /**
     * Counterpart of addAMapNaviListener; pass the same instance that was added so it stops
     * receiving IMBAMapNaviListener callbacks.
     */
    void removeAMapNaviListener(@Nullable IMBAMapNaviListener listener);

    /**
     * Registers a receiver for IMBParallelRoadListener.notifyParallelRoad, separate from the
     * onUpdateParallelRoad callback on IMBAMapNaviListener; both carry an
     * MBAMapNaviParallelRoadStatus.
     */
    void addParallelRoadListener(@Nullable IMBParallelRoadListener listener);

    void removeParallelRoadListener(@Nullable IMBParallelRoadListener listener);

    /**
     * 计算驾车路线，可以单独使用返回结果集
     *
     * @return 是否计算成功
     */
    @Deprecated
    boolean calculateDriveRoute(@Nullable List<MBNaviLatLng> sList, @Nullable List<MBNaviLatLng> eList, int style);

    //把各项路线偏好转换为算路策略
    int strategyConvert(boolean congestion, boolean avoidhightspeed, boolean cost, boolean hightspeed);

    /**
     * 以当前位置重新计算路线
     *
     * @param strategy 路线策略
     * @return 是否算路成功
     */
    boolean reCalculateRoute(int strategy);

    /**
     * The int roadType has no named constants here; parallel-road state comes back as
     * MBAMapNaviParallelRoadStatus through the parallel-road listeners.
     */
    void switchParallelRoad(int roadType);

    void startAimlessMode(int naviMode);

    /**
     * Point-of-interest form of route calculation with waypoints and an int strategy, which
     * strategyConvert can build from the four route preference flags.
     */
    boolean calculateDriveRoute(@Nullable MBNaviPoi from, @Nullable MBNaviPoi to, @Nullable List<MBNaviPoi> wayPoints, int strategy);

    /**
     * Reports its outcome to the listener passed in: onIndependentCalculateSuccess with a path
     * group, or onIndependentCalculateFail with the calculation result.
     */
    boolean independentCalculateRoute(@Nullable MBNaviPoi from, @Nullable MBNaviPoi to, List<MBNaviPoi> wayPoints, int strategy, int sourceType, @Nullable IMBAMapNaviIndependentRouteListener listener);

    /**
     * Adds a boolean bridge flag to the overload above; the listener contract is the same.
     */
    boolean independentCalculateRoute(@Nullable MBNaviPoi from, @Nullable MBNaviPoi to, List<MBNaviPoi> wayPoints, int strategy, int sourceType, boolean bridge, @Nullable IMBAMapNaviIndependentRouteListener listener);

    /**
     * Coordinate-list variant that adds waypoints to the deprecated three-argument form; strategy
     * is the same int that strategyConvert produces.
     */
    boolean calculateDriveRoute(@Nullable List<MBNaviLatLng> fromList, @Nullable List<MBNaviLatLng> toList, @Nullable List<MBNaviLatLng> wayPoints, int strategy);

    /**
     * Selects one route of a calculated MBAMapNaviPathGroup by position; the boolean result tells
     * whether the selection was accepted.
     */
    boolean selectRouteWithIndex(@Nullable MBAMapNaviPathGroup pathGroup, int index);

    /**
     * Starts guidance on a calculated path group; the overloads below add a route index within the
     * group, or identify the group by routeKey and pathId instead of passing it.
     */
    boolean startNaviWithPath(int naviType, @Nullable MBAMapNaviPathGroup pathGroup);

    boolean startNaviWithPath(int naviType, @Nullable MBAMapNaviPathGroup pathGroup, int index);

    boolean startNaviWithPath(int naviType, @NonNull String routeKey, Long pathId, int index);

    boolean isScreenAlwaysBright();

    void setScreenAlwaysBright(boolean alwaysBright);

    void setScreenAlwaysBright(@NonNull Context context, boolean alwaysBright);

    /**
     * Route selection by identifier: this long form returns nothing, while selectRouteId with an
     * int reports success as a boolean; the listener likewise has int and String forms of
     * onSelectRouteId.
     */
    void selectMainPathID(long pathId);

    boolean selectRouteId(int routeId);

    void setTtsPlaying(boolean ttsPlaying);

    boolean isTtsPlaying();

    void setTrafficStatusUpdateEnabled(boolean enabled);

    void setTrafficInfoUpdateEnabled(boolean enabled);

    void setCameraInfoUpdateEnabled(boolean enabled);

    void setEmulatorNaviSpeed(int speed);

    boolean removeBridgeIndependentResult(@NonNull String key);

    void setCarInfo(@Nullable MBVehicleInfo vehicleInfo);

    boolean setBroadcastMode(int mode);

    void setExtraGPSData(int type, @Nullable Location location);

    /**
     * Starts guidance with an int type and mode; pauseNavi, resumeNavi and stopNavi below control
     * guidance, and listeners receive onStartNavi and onStopNavi.
     */
    boolean startNavi(int naviType, int naviMode);

    void pauseNavi();

    void resumeNavi();

    void stopNavi();

    boolean isGpsReady();

    String getVersion();

    void startSpeak();

    void stopSpeak();

    void setMultipleRouteNaviMode(boolean enabled);

    /**
     * Returns whether traffic data for the given int frame was read.
     */
    boolean readTrafficInfo(int frame);

    String getDeviceId();
}
