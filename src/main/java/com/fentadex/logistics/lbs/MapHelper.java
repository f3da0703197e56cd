package com.fentadex.logistics.lbs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.DrawableRes;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class MapHelper {

    /**
     * 将地图生命周期与Activity绑定
     * 使用此方法后 无需再关注Activity的生命周期回调 但是Activity复写方法的话 请务必手动将回调转移至MapView
     *
     * <br/>
     * Map Lifecycle adapter class
     * @param mapView target mapView bind to activity
     * @param activity target activity bind mapView
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void bindToLifecycle(Activity activity, final MapView mapView) {
        // Registered on the Application, so these callbacks run for every Activity's lifecycle;
        // only events of the Activity passed in are forwarded, and they are unregistered on its destroy.
        final Activity target = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity1, Bundle savedInstanceState) {
                // Only creation, resume, pause, save and destroy are forwarded; start and stop are
                // left empty.
                if (activity1 == target) {
                    mapView.onCreate(activity1, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity == target) {
                    mapView.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity == target) {
                    mapView.onPause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (activity == target) {
                    mapView.onSaveInstanceState(outState);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // After onDestroy the MapView must not be used; this callback also fires when
                // any other Activity is destroyed, so only the bound Activity is handled.
                if (activity == target) {
                    mapView.onDestroy();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Bundle MapView with MapViewDelegate
     * @param mapView target map to be resolved
     * @return Delegate object for operating map view
     */
    public static MapViewDelegate delegateMap(MapView mapView) {
        MapViewDelegate delegate = new MapViewDelegate(mapView);
        return delegate;
    }


    /**
     * Map View Delegate
     * 对BaiduMap进行简单的代理包装
     * 使用代理后 不应在此方法中设置回调
     *
     */
    public static class MapViewDelegate {

        public MapView mapView;

        public MapViewDelegate(MapView mapView) {
            this.mapView = mapView;
        }

        /**
         * 加载一个简单的Marker
         */
        public void addMarker(LatLng position, @DrawableRes int icon) {
            // Anchor (0.5, 1) places the bottom centre of the icon on the position, so a pin
            // points at the coordinate.
            this.addMarker(position, icon, 0.5F, 1);
        }

        /**
         * 加载一个带Anchor锚点的Marker
         */
        public void addMarker(LatLng position, @DrawableRes int icon, float anchorX, float anchorY) {
            // icon must be a drawable resource id; each call creates a new descriptor.
            BitmapDescriptor desc = BitmapDescriptorFactory.fromResource(icon);
            MarkerOptions options = new MarkerOptions().position(position).anchor(anchorX, anchorY).icon(desc);
            mapView.getMap().addOverlay(options);
        }
        
        /**
         * 清除地图上所有覆盖的标记
         */
        public void clearOverlays () {
        	// Clears every overlay on the map, not only the markers added through this delegate.
        	mapView.getMap().clear();
        }

        /**
         * 移动地图
         * @param latX latitude step in pixel
         * @param lonY longitude step in pixel
         */
        public void moveMap(int latX, int lonY) {
            // Despite their names, both arguments are screen pixels, passed to scrollBy as x and
            // then y.
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.scrollBy(latX, lonY);
            mapView.getMap().animateMapStatus(mapUpdate);
        }

        /**
         * 调整地图中心点
         */
        public void adjustMapCenter(LatLng center) {
            // Keeps the current zoom; only the centre moves, with animation.
            MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLng(center);
            mapView.getMap().animateMapStatus(mapUpdate);
        }

        /**
         * Resolve Conflict of MapView & ScrollView
         * Activity 中的ScrollView与百度地图会有手势滑动的冲突问题
         * 此方法在百度地图外部嵌套的时候需要调用
         * 非可滚动的外层容器不需要调用此方法
         * Resolve conflict if need
         * @param scrollView parent container of map view if need
         */
        public void resolveScrollConflict(final ScrollView scrollView) {
            // The touch listener goes on the first child of the MapView, which receives the
            // gestures.
            mapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While a gesture is in progress the ScrollView is told not to intercept, so
                    // the map gets the drag. On up or cancel, scrolling is given back.
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    // Returning false lets the map handle the event as well.
                    return false;
                }
            });
        }
    }

    /**
     * 转换坐标GCJ-02到百度坐标
     * @param source loc object
     * @return converted loc object
     */
    public static LatLng gcj2Bd(LatLng source) {
        // If either coordinate is exactly 0 the point is taken as unset and returned unconverted.
        if (source.latitude != 0 && source.longitude != 0) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(source);
            LatLng converted = converter.convert();
            source = converted;
        }
        return source;
    }
}
