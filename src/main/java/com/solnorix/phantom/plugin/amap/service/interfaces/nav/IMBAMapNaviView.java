/*
 * Declares the navigation map view. The host forwards its lifecycle calls to it, embeds the View
 * returned by getNaviView, and configures display through options, show mode, day/night status,
 * markers and overlays. reInit must come before onCreate, and onCreate before the other lifecycle
 * methods. Camera, click and load events come back through the nested listener interfaces. The
 * IMBAMapNaviListener junction and lane callbacks draw their bitmaps on the overlay returned by
 * getMBAMapModeCrossOverlay and clear them from it. Independent routes computed through IMBAMapNav
 * can be looked up here by routeKey.
 */
package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBBizModel;
import com.solnorix.phantom.plugin.amap.service.bean.MBCameraPosition;
import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;
import com.solnorix.phantom.plugin.amap.service.bean.MBMarkerOptions;
import com.solnorix.phantom.plugin.amap.service.bean.MBPolygonOptions;
import com.solnorix.phantom.plugin.amap.service.bean.MBPolylineOptions;
import com.solnorix.phantom.plugin.amap.service.bean.bridge.IndependentRouteInfoModel;
import com.solnorix.phantom.plugin.amap.service.bean.navi.MBAMapNaviViewOptions;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBAMapNaviPathGroup;
import com.solnorix.phantom.plugin.amap.service.bean.navi.model.MBNaviLatLng;
import com.solnorix.phantom.plugin.amap.service.interfaces.ICallback;
import com.solnorix.phantom.plugin.amap.service.interfaces.IMapMarker;
import com.solnorix.phantom.plugin.amap.service.interfaces.IMapPolygon;
import com.solnorix.phantom.plugin.amap.service.interfaces.IMapPolyline;
import com.solnorix.phantom.plugin.amap.service.interfaces.ITrafficProgressBar;
import com.solnorix.phantom.plugin.amap.service.interfaces.nav.listener.IMBAMapNaviViewListener;

import java.util.List;

/**
 * 导航的view，全部的视图依赖和展示由这个view去做节制，这里是导航businessImpl的上一层，他和缩放，地图大小控制都有关系
 */
public interface IMBAMapNaviView {

    /**
     * 车头向上导航模式。
     */
    public static final int CAR_UP_MODE = 0;

    /**
     * 正北向上导航模式
     */
    public static final int NORTH_UP_MODE = 1;

    /**
     * 设置在 onCreate 之前，保证每个实例都只有一份
     */
    void reInit(@Nullable Bundle savedInstanceState);

    /**
     * 必须调用的view
     */
    @NonNull
    View getNaviView();

    /**
     * 开始导航,放在声明周期之前
     */
    void onCreate(@Nullable Bundle savedInstanceState);

    /**
     * 复原后，先执行了restart方法
     */
    void onRestart();

    /**
     * start回调
     */
    void onStart();

    /**
     * 声明周期的结果方法
     */
    void onSaveInstanceState(@NonNull Bundle outState);

    /**
     * 声明周期的Paused
     */
    void onPause();

    /**
     * 声明生命周期的stop方法
     */
    void onStop();

    /**
     * 声明周期的init的viewbind方法
     */
    void onResume();

    /**
     * 生命周期的最终onDestroy方法
     */
    void onDestroy();

    /**
     * 用来在标题栏变化的时候，重现初始化地图信息
     */
    void onConfigurationChanged(@NonNull Configuration newConfig);

    /**
     * 设置AM的监听MaMapView
     */
    void setAMapNaviViewListener(@Nullable IMBAMapNaviViewListener listener);

    /**
     * 是否显示实时交通图的进度条信息
     */
    void setLazyTrafficProgressBarView(@Nullable ITrafficProgressBar view);

    /**
     * Takes its edge values in left, right, top, bottom order, which differs from the left, top,
     * right, bottom order of android.graphics.Rect, so keep arguments in this sequence.
     */
    void newLatLngBoundsRect(int left, int right, int top, int bottom, List<MBNaviLatLng> latLngs);

    void setMapBackground(int volumPackID, Context context);

    /**
     * 设置车标是否可见
     */
    void setCarOverlayVisible(boolean isCarVisible);

    //设置是否显示比例尺
    void setScaleControlsEnabled(boolean enabled);

    //设置红绿灯是否可见
    void setTrafficLightsVisible(boolean visible);

    /**
     * 获取MBAMapModeCrossOverlay,路口示意图的镭射图层
     *
     * @return mbamaptoverlay
     */
    @Nullable
    IMBAMapModeCrossOverlay getMBAMapModeCrossOverlay();

    /**
     * 地图的导航样式，包括参数，详见IMBAMapOption
     */
    void setViewOptions(@Nullable MBAMapNaviViewOptions options);


    /**
     * 地图的导航样式，包括参数，详见IMBAMapOption
     *
     * @return IMBAMapOption
     */
    @Nullable
    MBAMapNaviViewOptions getViewOptions();

    /**
     * 设置 Key 的业务信息
     */
    void setApiKey(@Nullable MBBizModel bizModel);

    /**
     * 设置地图显示模式
     */
    void setShowMode(int showMode);

    /**
     * 是否开启  多点触控、
     */
    void setAllGesturesEnabled(boolean enabled);

    /**
     * 获取camera的position，这个是一些camera的参数
     *
     * @return IMBCameraPosition camera相关
     */
    @Nullable
    MBCameraPosition getCameraPosition();

    /**
     * 是否开启  日夜间状态
     *
     * @param type 的类型 AMapNaviViewConstants.DAY/AMapNaviViewConstants.NIGHT
     */
    void setDayNightStatus(int type);

    /**
     * 是否显示路线的 marker/
     *
     * @param startPointVisible   开始点是否可见
     * @param endPointVisible     终点是否可见
     * @param wayPointVisible     途经点是否可见
     */
    void setRouteMarkerVisible(boolean startPointVisible, boolean endPointVisible, boolean wayPointVisible);

    /**
     * 地图缩小
     */
    void zoomOut();

    /**
     * 地图放大
     */
    void zoomIn();

    /**
     * 添加 marker
     */
    @Nullable
    IMapMarker addMarker(@Nullable Context context, MBMarkerOptions markerOptions);

    /**
     * Batch form of addMarker taking one options entry per marker; the returned list may be null,
     * so callers check it before indexing.
     */
    @Nullable
    List<IMapMarker> addMarkers(@Nullable Context context, @Nullable List<MBMarkerOptions> markerOptions);

    IMapPolygon addPolygon(@Nullable MBPolygonOptions polygonOptions);

    @Nullable
    IMapPolyline addPolyline(@Nullable MBPolylineOptions polylineOptions);

    /**
     * @param naviMode CAR_UP_MODE 或 NORTH_UP_MODE
     */
    void setNaviMode(int naviMode);

    /**
     * Returns the mode last applied by setNaviMode, one of CAR_UP_MODE (0) or NORTH_UP_MODE (1).
     */
    int getNaviMode();

    /**
     * 回调的相关
     */
    public static interface OnMarkerClickListener {
        boolean onMarkerClick(IMapMarker marker);
    }

    /**
     * 点击之后回调
     */
    public static interface OnMapClickListener {
        void onMapClick(MBLatLng latLng);
    }

    /**
     * 相机状态改变的回调
     */
    public static interface OnCameraChangeListener {
        /**
         * Called while the camera moves; onCameraChangeFinish below reports the settled
         * MBCameraPosition once movement ends.
         */
        void onCameraChange(MBCameraPosition position);

        void onCameraChangeFinish(MBCameraPosition position);
    }

    /**
     * 地图初始化完成的回调
     */
    public static interface OnMapLoadedListener {
        /**
         * Signals that the map has finished its initial load; install it through
         * setOnMapLoadedListener.
         */
        void onMapLoaded();
    }

    /**
     * 设置地图回调
     */
    void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener);

    /**
     * Each set method takes one listener of its nested type, unlike the add/remove pairs on
     * IMBAMapNav, and the ones marked nullable accept null.
     */
    void setOnMapClickListener(@Nullable OnMapClickListener listener);

    void setOnCameraChangeListener(@Nullable OnCameraChangeListener listener);

    void setOnMapLoadedListener(OnMapLoadedListener listener);

    /**
     * 重要的call，加入了名字
     */
    void call(@NonNull String telPhone, @Nullable String name);

    /**
     * call电话
     */
    //导航中出现电话，需要回调
    void call(@NonNull String telPhone, @Nullable String name, @NonNull ICallback callback);

    //获取关联独立导航路线的路线信息(默认返回值为null)
    @Nullable
    IndependentRouteInfoModel getIndepRouteInfoModel(@NonNull String routeKey);

    /**
     * Returns the calculated path group for the same routeKey accepted by getIndepRouteInfoModel;
     * a non-null result fits IMBAMapNav.selectRouteWithIndex and startNaviWithPath.
     */
    @Nullable
    MBAMapNaviPathGroup getIndepNaviPathGroup(@NonNull String routeKey);

}
