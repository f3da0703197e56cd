/*
 * Holds the settings a navigation view reads while guiding. These cover marker and button bitmaps,
 * screen rectangles for junction views, the map centre, camera values for the locked car view and
 * many on/off switches. Every field is public, and most also have a getter/setter pair that reads
 * or writes that same field, so both routes change one shared state and nothing is validated or
 * copied. Several setters write groups of fields in one call (compass images, button states, cross
 * rectangles, map centre), and setNaviNight also overwrites mapStylePath, so the order of calls
 * decides the final values. Untouched fields keep their declared defaults, and bitmaps, rectangles
 * and routeOverlayOptions start as null.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBRouteOverlayOptions;

/**
 * 导航状态下设置导航view 属性的参数
 */
@Keep public class MBAMapNaviViewOptions {
    /**
     * Mode codes for HUD display, 1 for normal and 2 for mirrored; the two values must stay
     * different so the modes can be told apart.
     */
    public static final int HUD_NORMAL_SHOW = 1;
    public static final int HUD_MIRROR_SHOW = 2;
    /**
     * 配置定位点的静态图
     */
    @Nullable public Bitmap carBitmap;
    /**
     * 配置起点Marker的资源
     */
    @Nullable public Bitmap startBitmap;
    /**
     * 配置终点Marker的资源
     */
    @Nullable public Bitmap endBitmap;
    /**
     * 设置途径点的Marker资源
     */
    @Nullable public Bitmap wayBitmap;

    /**
     * 监控Marker
     */
    @Nullable public Bitmap monitorBitmap;
    /**
     * 全览时候,普通状态的按钮图标
     */
    @Nullable public Bitmap defaultOverBitmap;
    /**
     * 全览时候,按下状态的按钮图标
     */
    @Nullable public Bitmap pressedOverBitmap;
    /**
     * 交通
     */
    @Nullable public Bitmap defaultTrafficBitmap;
    /**
     * Pressed-state partner of defaultTrafficBitmap; setTrafficBitmap writes both in one call, so
     * passing null for either argument clears that image.
     */
    @Nullable public Bitmap pressedTrafficBitmap;

    /**
     * 转向图标转向
     */
    @Nullable public Rect vertical;
    /**
     * Landscape partner of vertical; setCrossLocation writes both together, and either may stay
     * null, which getLandscape and getVertical return unchanged.
     */
    @Nullable public Rect landscape;
    /**
     * 地图中心点坐标
     */
    public double mapCenterX = 0;
    /**
     * The Y half of the map centre, 0 by default like mapCenterX; setPointToCenter writes both
     * halves, while setMapCenterX and setMapCenterY change one at a time.
     */
    public double mapCenterY = 0;
    /**
     * 默认的尾迹线颜色
     */
    public int leaderLineColor = -1;
    /**
     * 导航引导区四角的背景蓝图
     */
    @Nullable public Bitmap fourCornersBitmap;
    /**
     * The eyrie cross rectangles are separate from landscape and vertical above;
     * setEyrieCrossLocation writes both, taking the landscape rectangle first and the vertical one
     * second.
     */
    @Nullable public Rect mEyrieCrossVertical;
    @Nullable public Rect mEyrieCrossLandscape;
    /**
     * Starts true, so the eyrie cross view stays on unless setEyrieCrossShow(false) is called or
     * the field is cleared.
     */
    public boolean mIsEyrieCrossShow = true;
    public MBRouteOverlayOptions routeOverlayOptions;
    /**
     * Compass images come in day and night pairs, where a name ending in Night is the night one: a
     * plain image plus north, south, east and west faces. setTencentCompassBitmap fills the five
     * day fields and setTencentCompassBitmapNight the five night fields.
     */
    @Nullable public Bitmap tencentCompassBitmap;
    @Nullable public Bitmap tencentCompassBitmapNight;
    @Nullable public Bitmap tencentCompassNorthBitmap;
    @Nullable public Bitmap tencentCompassNorthBitmapNight;
    @Nullable public Bitmap tencentCompassSouthBitmap;
    @Nullable public Bitmap tencentCompassSouthBitmapNight;
    @Nullable public Bitmap tencentCompassEastBitmap;
    @Nullable public Bitmap tencentCompassEastBitmapNight;
    @Nullable public Bitmap tencentCompassWestBitmap;
    @Nullable public Bitmap tencentCompassWestBitmapNight;
    @Nullable public Rect tencentEnlargeRect;
    /**
     * 1.625 equals 13/8, so the two sides stand in a 13 to 8 ratio, for example 520 and 320.
     */
    public float tencentEnlargerAspectRatio = 1.625F;
    /**
     * One radius per corner of the cross view, all starting at 0 and stored as given with no range
     * check.
     */
    public int tencentCrossRadiusTopLeft = 0;
    public int tencentCrossRadiusTopRight = 0;
    public int tencentCrossRadiusBottomLeft = 0;
    public int tencentCrossRadiusBottomRight = 0;
    public boolean showTencentLargerProgressView = true;

    /**
     * No default, so it is null until setCustomMapStylePath or setNaviNight writes it;
     * setNaviNight replaces whatever path was there.
     */
    public String mapStylePath;
    /**
     * 锁车前的延迟时间（毫秒）
     */
    public long lockMapDelayed = 7 * 1000;
    /**
     * 车标锁地图时候的缩放等级
     */
    public int lockZoom = 18;
    /**
     * lockTilt works with lockZoom (default 18) and lockMapDelayed, whose 7 * 1000 gives 7000 ms,
     * that is 7 seconds. getTilt/setTilt and getZoom/setZoom read and write these lock fields
     * directly.
     */
    public int lockTilt = 35;
    /**
     * 是否自动显示路线
     */
    public boolean autoDrawRoute = true;
    /**
     * 导航过程中是否显示模型路口。 默认true
     */
    public boolean isModelCrossDisplayShow = true;
    /**
     * 导航过程中是否显示实景路口。 默认true
     */
    public boolean isRealCrossDisplayShow = true;
    /**
     * 导航过程中是否显示车道信息。 默认true
     */
    public boolean isLaneInfoShow = true;
    /**
     * 是否显示指南针
     */
    public boolean isCompassEnabled = true;
    /**
     * 是否显示TrafficBar
     */
    public boolean isTrafficBarEnabled = true;
    /**
     * 是否显示路况图层
     */
    public boolean isTrafficLayerEnabled = true;
    /**
     * 是否显示路线列表
     */
    public boolean isRouteListButtonShow = true;
    /**
     * 是否显示导航Arrow
     */
    public boolean isNaviArrowVisible = true;
    //导航过程中是否让屏幕一直亮
    public boolean isScreenAlwaysBright = true;
    /**
     * 实时路况信息是否更新
     */
    @Deprecated
    public boolean isTrafficInfoUpdateEnabled = true;
    /**
     * 摄像头信息是否更新
     */
    @Deprecated
    public boolean isCameraInfoUpdateEnabled = true;
    /**
     * 是否显示设置按钮
     */
    public boolean isSettingMenuEnabled = false;
    /**
     * 是否显示路况线。 默认 true
     */
    public boolean isTrafficLine = true;
    /**
     * 导航界面布局是否可见，默认为true。
     */
    public boolean isLayoutVisible = true;
    /**
     * 设置导航界面显示样式为夜间模式 默认 false
     */
    @Deprecated
    public boolean isNaviNight = false;

    /**
     * 是否根据地图夜间模式的变化来自动切换导航夜间模式
     */
    @Deprecated public boolean isAutoNaviViewNightMode = false;

    /**
     * Off by default and set through the public field directly.
     */
    public boolean afterRouteAutoGray = false;
    /**
     * 是否自动根据速度修改地图的缩放等级
     */
    public boolean isAutoChangeZoom = false;
    /**
     * 导航是否有罗盘功能(靠陀螺仪检测朝向)
     */
    public boolean isSensorEnable = true;
    /**
     * 是否在相机气泡上面显示读秒
     */
    @Deprecated public boolean isCameraBubbleShow = true;
    /**
     * 是否允许轨迹回放时自动锁车,默认不自动锁车
     */
    public boolean isAutoLockCar = false;
    /**
     * 是否自动显示全览界面
     */
    public boolean isAutoDisplayOverview = false;

    /**
     * On by default; like isSecondAction below, it is read and written through the public field.
     */
    public boolean isDrawBackUpOverlay = true;
    /**
     * trafficbar or routestrategy 的选择方案
     */
    public boolean isSecondAction = false;

    /**
     * Reads the rectangle that setEyrieCrossLocation takes as its first argument.
     */
    @Nullable public Rect getEyrieCrossLandscape() {
        return this.mEyrieCrossLandscape;
    }

    /**
     * Stores the Rect reference, not a copy, so later changes to that Rect object also show
     * through getEyrieCrossLandscape.
     */
    public void setEyrieCrossLandscape(@Nullable Rect landscape) {
        this.mEyrieCrossLandscape = landscape;
    }

    @Nullable public Rect getEyrieCrossVertical() {
        return this.mEyrieCrossVertical;
    }

    public void setEyrieCrossVertical(@Nullable Rect vertical) {
        this.mEyrieCrossVertical = vertical;
    }

    public double getMapCenterX() {
        return this.mapCenterX;
    }

    public void setMapCenterX(double x) {
        this.mapCenterX = x;
    }

    public double getMapCenterY() {
        return this.mapCenterY;
    }

    public void setMapCenterY(double y) {
        this.mapCenterY = y;
    }

    /**
     * Sets both eyrie rectangles at once; swapping the arguments would put each rectangle on the
     * wrong orientation.
     */
    public void setEyrieCrossLocation(@Nullable Rect eyrieCrossLandscape, @Nullable Rect eyrieCrossVertical) {
        this.mEyrieCrossLandscape = eyrieCrossLandscape;
        this.mEyrieCrossVertical = eyrieCrossVertical;
    }

    /**
     * Same effect as setMapCenterX followed by setMapCenterY; for example setPointToCenter(0.5,
     * 0.7) leaves getMapCenterX() at 0.5 and getMapCenterY() at 0.7.
     */
    public void setPointToCenter(double x, double y) {
        this.mapCenterX = x;
        this.mapCenterY = y;
    }

    @Nullable public Bitmap getTencentCompassBitmap() {
        return tencentCompassBitmap;
    }

    /**
     * Replaces all five day images in one call and leaves the night ones alone; it also overwrites
     * any image set earlier by setTencentCompassNorthBitmap.
     */
    public void setTencentCompassBitmap(@NonNull Bitmap tencentCompassBitmap,
            @NonNull Bitmap tencentCompassNorthBitmap,
            @NonNull Bitmap tencentCompassSouthBitmap,
            @NonNull Bitmap tencentCompassEastBitmap,
            @NonNull Bitmap tencentCompassWestBitmap) {
        this.tencentCompassBitmap = tencentCompassBitmap;
        this.tencentCompassNorthBitmap = tencentCompassNorthBitmap;
        this.tencentCompassSouthBitmap = tencentCompassSouthBitmap;
        this.tencentCompassEastBitmap = tencentCompassEastBitmap;
        this.tencentCompassWestBitmap = tencentCompassWestBitmap;
    }

    /**
     * Changes only the day north image; a later setTencentCompassBitmap call overwrites it, so
     * call this one afterwards when both are used.
     */
    public void setTencentCompassNorthBitmap(@Nullable Bitmap tencentCompassNorthBitmap) {
        this.tencentCompassNorthBitmap = tencentCompassNorthBitmap;
    }

    @Nullable public Bitmap getTencentCompassBitmapNight() {
        return tencentCompassBitmapNight;
    }

    /**
     * Night counterpart of setTencentCompassBitmap: fills the five Night fields and keeps the day
     * images as they were.
     */
    public void setTencentCompassBitmapNight(@NonNull Bitmap tencentCompassBitmapNight,
            @NonNull Bitmap tencentCompassNorthBitmapNight,
            @NonNull Bitmap tencentCompassSouthBitmapNight,
            @NonNull Bitmap tencentCompassEastBitmapNight,
            @NonNull Bitmap tencentCompassWestBitmapNight) {
        this.tencentCompassBitmapNight = tencentCompassBitmapNight;
        this.tencentCompassNorthBitmapNight = tencentCompassNorthBitmapNight;
        this.tencentCompassSouthBitmapNight = tencentCompassSouthBitmapNight;
        this.tencentCompassEastBitmapNight = tencentCompassEastBitmapNight;
        this.tencentCompassWestBitmapNight = tencentCompassWestBitmapNight;
    }

    @Nullable public Bitmap getTencentCompassNorthBitmap() {
        return tencentCompassNorthBitmap;
    }

    @Nullable public Bitmap getTencentCompassNorthBitmapNight() {
        return tencentCompassNorthBitmapNight;
    }

    @Nullable public Bitmap getTencentCompassSouthBitmap() {
        return tencentCompassSouthBitmap;
    }

    @Nullable public Bitmap getTencentCompassSouthBitmapNight() {
        return tencentCompassSouthBitmapNight;
    }

    @Nullable public Bitmap getTencentCompassEastBitmap() {
        return tencentCompassEastBitmap;
    }

    @Nullable public Bitmap getTencentCompassEastBitmapNight() {
        return tencentCompassEastBitmapNight;
    }

    @Nullable public Bitmap getTencentCompassWestBitmap() {
        return tencentCompassWestBitmap;
    }

    @Nullable public Bitmap getTencentCompassWestBitmapNight() {
        return tencentCompassWestBitmapNight;
    }

    /**
     * 尾迹线默认颜色值
     */
    public int getLeaderLineColor() {
        return leaderLineColor;
    }

    /**
     * 设置尾迹线默认颜色值
     */
    public void setLeaderLineColor(int color) {
        this.leaderLineColor = color;
    }

    @Nullable public Bitmap getCarBitmap() {
        return carBitmap;
    }

    /**
     * 设置车标静态图。
     */
    public void setCarBitmap(@Nullable Bitmap carBitmap) {
        this.carBitmap = carBitmap;
    }

    /**
     * Returns startBitmap, the field setStartPointBitmap writes; the names differ but share that
     * field. The same holds for getEndMarker with setEndPointBitmap, getWayMarker with
     * setWayPointBitmap and getMonitorMarker with setMonitorCameraBitmap.
     */
    @Nullable public Bitmap getStartMarker() {
        return startBitmap;
    }

    /**
     * 设置起点Marker图标
     */
    public void setStartPointBitmap(@Nullable Bitmap start) {
        this.startBitmap = start;
    }

    @Nullable public Bitmap getEndMarker() {
        return endBitmap;
    }

    /**
     * 设置终点Marker图标
     */
    public void setEndPointBitmap(@Nullable Bitmap end) {
        this.endBitmap = end;
    }

    @Nullable public Bitmap getWayMarker() {
        return wayBitmap;
    }

    /**
     * 设置途经点的Marker图标
     */
    public void setWayPointBitmap(@Nullable Bitmap way) {
        this.wayBitmap = way;
    }

    @Nullable public Bitmap getMonitorMarker() {
        return monitorBitmap;
    }

    /**
     * 设置监控摄像头Marker图标
     */
    public void setMonitorCameraBitmap(@Nullable Bitmap monitorBitmap) {
        this.monitorBitmap = monitorBitmap;
    }

    /**
     * 返回路线覆盖物的 配置参数
     */
    public MBRouteOverlayOptions getRouteOverlayOptions() {
        return this.routeOverlayOptions;
    }

    /**
     * 设置路线覆盖物的 配置参数
     */
    public void setRouteOverlayOptions(MBRouteOverlayOptions routeOverlayOptions) {
        this.routeOverlayOptions = routeOverlayOptions;
    }

    /**
     * 正常状态下,全览按钮的图标
     */
    @Nullable public Bitmap getDefaultOverBitmap() {
        return defaultOverBitmap;
    }

    /**
     * 按下状态下,全览按钮的图标
     */
    @Nullable public Bitmap getPressedOverBitmap() {
        return pressedOverBitmap;
    }

    /**
     * 全览按钮的图标（普通、按下）
     */
    public void setOverBitmap(@Nullable Bitmap defaultBitmap,
            @Nullable Bitmap pressedBitmap) {
        // Both states are written together, so keeping one image while changing the other means
        // passing its current value back in.
        this.defaultOverBitmap = defaultBitmap;
        this.pressedOverBitmap = pressedBitmap;
    }

    /**
     * 自定义正常状态下的路况按钮的图标
     */
    @Nullable public Bitmap getDefaultTrafficBitmap() {
        return defaultTrafficBitmap;
    }

    /**
     * 自定义按下状态下的路况按钮的图标
     */
    @Nullable public Bitmap getPressedTrafficBitmap() {
        return pressedTrafficBitmap;
    }

    /**
     * 自定义路况按钮的图标（普通、按下）
     */
    public void setTrafficBitmap(@Nullable Bitmap defaultBitmap,
            @Nullable Bitmap pressedBitmap) {
        this.defaultTrafficBitmap = defaultBitmap;
        this.pressedTrafficBitmap = pressedBitmap;
    }

    /**
     * 获取导航Arrow是否可见属性
     * <p>
     * true-可见，false-不可见
     */
    public boolean isNaviArrowVisible() {
        return isNaviArrowVisible;
    }

    /**
     * 设置导航Arrow是否可见属性
     * <p>
     * true-可见，false-不可见
     */
    public void setNaviArrowVisible(boolean isShow) {
        this.isNaviArrowVisible = isShow;
    }

    /**
     * 导航界面是否显示罗盘图标
     */
    public boolean isCompassEnabled() {
        return isCompassEnabled;
    }

    public void setCompassEnabled(boolean isCompass) {
        this.isCompassEnabled = isCompass;
    }

    /**
     * 导航界面是否显示路况图层
     */
    public boolean isTrafficLayerEnabled() {
        return isTrafficLayerEnabled;
    }

    public void setTrafficLayerEnabled(boolean isDisplay) {
        this.isTrafficLayerEnabled = isDisplay;
    }

    /**
     * 导航界面是否显示路线列表选择按钮。
     * false-不显示，true-显示
     */
    public boolean isRouteListButtonShow() {
        return isRouteListButtonShow;
    }

    /**
     * The argument is stored unchanged, so true makes isRouteListButtonShow true and the button
     * shown, whatever the parameter name suggests.
     */
    public void setRouteListButtonShow(boolean isHidden) {
        this.isRouteListButtonShow = isHidden;
    }

    /**
     * 设置导航状态下rect区域
     */
    public void setCrossLocation(@Nullable Rect landscape, @Nullable Rect vertical) {
        // Writes landscape and vertical only; the eyrie cross rectangles are untouched and have
        // their own setEyrieCrossLocation.
        this.landscape = landscape;
        this.vertical = vertical;
    }

    /**
     * landscape 可能为null 请注意判空处理
     */
    @Nullable public Rect getLandscape() {
        return landscape;
    }

    /**
     * vertical 可能为null 请注意判空处理
     */
    @Nullable public Rect getVertical() {
        return vertical;
    }

    /**
     * 获取四角背景图
     */
    @Nullable public Bitmap getFourCornersBitmap() {
        return fourCornersBitmap;
    }

    /**
     * 设置四角背景图
     */
    public void setFourCornersBitmap(@Nullable Bitmap bitmap) {
        this.fourCornersBitmap = bitmap;
    }

    @Deprecated public String getCustomMapStylePath() {
        return mapStylePath;
    }

    /**
     * 设置 导航底图样式
     */
    @Deprecated public void setCustomMapStylePath(String mapStylePath) {
        // Stores the path as given; a later setNaviNight call overwrites it.
        this.mapStylePath = mapStylePath;
    }

    /**
     * 是否自动根据速度修改地图的缩放等级
     */
    public boolean isAutoChangeZoom() {
        return isAutoChangeZoom;
    }

    /**
     * 设置 是否自动根据速度修改地图的缩放等级
     */
    public void setAutoChangeZoom(boolean autoChangeZoom) {
        this.isAutoChangeZoom = autoChangeZoom;
    }

    /**
     * 设置导航界面夜间模式，同时清空自定义底图样式路径
     */
    @Deprecated public void setNaviNight(boolean isNight) {
        this.isNaviNight = isNight;
        // Discards any path set earlier through setCustomMapStylePath, so set the path again after
        // this call to keep a custom style.
        this.mapStylePath = "";
    }

    /**
     * 导航界面是否为夜间模式
     */
    @Deprecated public boolean isNaviNight() {
        return isNaviNight;
    }

    /**
     * 地图采用夜间模式切换
     */
    @Deprecated public boolean isAutoNaviViewNightMode() {
        return isAutoNaviViewNightMode;
    }

    /**
     * 地图是否采用夜间模式切换
     */
    @Deprecated public void setAutoNaviViewNightMode(boolean autoNaviViewNightMode) {
        isAutoNaviViewNightMode = autoNaviViewNightMode;
    }

    /**
     * Returns lockZoom, so getZoom/setZoom and the lockZoom field are the same state.
     */
    public int getZoom() {
        return lockZoom;
    }

    /**
     * 设置导航界面下地图缩放等级，默认18
     */
    public void setZoom(int zoom) {
        this.lockZoom = zoom;
    }

    /**
     * Returns lockTilt, shared with setTilt and the public field; default 35.
     */
    public int getTilt() {
        return lockTilt;
    }

    /**
     * 设置导航界面下地图倾斜角度，默认35°
     */
    public void setTilt(int tilt) {
        this.lockTilt = tilt;
    }

    /**
     * 获取路况线的显示状态
     */
    public boolean isTrafficLine() {
        return isTrafficLine;
    }

    public void setTrafficLine(boolean isTraffic) {
        this.isTrafficLine = isTraffic;
    }

    /**
     * Reads mIsEyrieCrossShow, which starts true.
     */
    public boolean isEyrieCrossShow() {
        return mIsEyrieCrossShow;
    }

    public void setEyrieCrossShow(boolean isCrossShow) {
        this.mIsEyrieCrossShow = isCrossShow;
    }
}
