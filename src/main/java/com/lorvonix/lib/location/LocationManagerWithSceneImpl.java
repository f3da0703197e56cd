/*
 * Runs one-shot and continuous location requests against a client that LocationConfigManager picks
 * for each set of options. A one-shot request passes the static pre-filter chain, is wrapped in a
 * LocationResultListenerExt and gets a main-looper timeout. When it is issued on the main thread,
 * it is batched per LocationOptions in sResultListenerWithOptionsMap, so only the first request of
 * a batch starts a client and every waiting listener gets that one result. Results may pass
 * through reverse geocoding, then reach handleLocationResult, which persists them, dispatches each
 * request once and notifies the global observable. Continuous locating keeps one client and
 * listener in instance fields, and stop() releases them.
 */
package com.lorvonix.lib.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.lorvonix.lib.location.filter.LocateCachePreFilter;
import com.lorvonix.lib.location.filter.LocatePermissionPreFilter;
import com.lorvonix.lib.location.filter.LocatePreFilter;
import com.lorvonix.lib.location.filter.LocateScenePreFilter;
import com.lorvonix.lib.location.provider.ILocationReGeoService;
import com.lorvonix.lib.location.provider.LocationClientProvider;
import com.lorvonix.lib.location.provider.MockLocationProvider;
import com.lorvonix.lib.location.sensitive.LocationSensitiveHandler;
import com.lorvonix.lib.location.service.ILocationClient;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationManagerWithScene;
import com.lorvonix.lib.location.service.LocationOptions;
import com.lorvonix.lib.location.service.LocationStopController;
import com.lorvonix.lib.location.service.OnLocationResultListener;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * description: 对定位SDK的封装，使用策略模式隔离
 * </pre>
 */
public class LocationManagerWithSceneImpl implements LocationManagerWithScene, LocationStopController {

    /**
     * Client for continuous locating, created lazily on the first startContinueLocate and reused
     * by later calls on this instance.
     */
    public ILocationClient mLocationClient;
    /**
     * Listener that the latest startContinueLocate registered on mLocationClient; stop()
     * unregisters whichever listener was stored last.
     */
    public OnLocationResultListener mLocationResultListener;

    /**
     * Consulted in list order by locateOnce: the first filter whose filter() returns true ends the
     * request and later filters are skipped, so the order scene, cache, permission matters.
     */
    public static final List<LocatePreFilter> sPreFilterList = Arrays.asList(new LocateScenePreFilter(), new LocateCachePreFilter(), new LocatePermissionPreFilter());
    /*定位结果监听器*/
    public static Map<LocationOptions, LocationResultListenerExtList> sResultListenerWithOptionsMap = new ArrayMap<>();

    /**
     * Maps each caller's listener to its request wrapper so the timeout task can find it; a second
     * locateOnce with the same listener overwrites the earlier entry.
     */
    public static Map<OnLocationResultListener, LocationResultListenerExt> sResultListenerMap = new ConcurrentHashMap<>();

    @Override
    public void locateOnce(Context context, String scene, OnLocationResultListener listener) {
        LocationOptions defaultOptions = LocationConfigManager.get().getDefaultLocationOptionsProvider().getDefaultLocationOptions();
        locateOnce(context, scene, listener, defaultOptions);
    }

    @Override
    public void locateOnce(Context context, String scene, OnLocationResultListener listener, int timeout) {
        LocationOptions defaultOptions = LocationConfigManager.get().getDefaultLocationOptionsProvider().getDefaultLocationOptions();
        // The timeout is written onto the options object the provider returned, and that object
        // becomes the request's options and batching key.
        defaultOptions.setTimeOut(timeout);
        locateOnce(context, scene, listener, defaultOptions);
    }

    @Override
    public void locateOnce(Context context, String scene, OnLocationResultListener listener, LocationOptions options) {
        // A filter that returns true is assumed to have answered the listener itself, so nothing
        // is tracked, timed or started.
        for (LocatePreFilter preFilter : sPreFilterList) {
            if (preFilter.filter(scene, options, listener)) {
                Logger.d("dispatchResult:filter:" + preFilter.name() + ", scene:" + scene);
                return;
            }
        }
        LocationResultListenerExt locationResultListenerExt = new LocationResultListenerExt(listener, options, scene);
        // A null listener gets no map entry, so its timeout task returns at once and nothing is
        // reported.
        if (listener != null) {
            sResultListenerMap.put(listener, locationResultListenerExt);
        }
        // The timeout is scheduled before any batching or client start, so a request that joins an
        // existing batch still times out on its own.
        handlerTimeout(listener, options);
        // Only main-thread requests are batched; requests from other threads always start their
        // own client and are dispatched individually.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            locationResultListenerExt.setMainThreadRequest(true);
            LocationResultListenerExtList listenerList = sResultListenerWithOptionsMap.get(options);
            // Example: two main-thread calls with equal options; the first finds no list, creates
            // one and starts a client; the second appends to that list and returns, and both
            // listeners receive the first client's result.
            if (listenerList != null && listenerList.size() > 0) {
                // The joining request shares the batch's client, so whichever request leaves the
                // batch last on a timeout stops it.
                locationResultListenerExt.setLocationClient(listenerList.get(0).locationClient);
                locationResultListenerExt.setActionLocationResultListener(listenerList.get(0).actionLocationResultListener);
                listenerList.add(locationResultListenerExt);
                return;
            } else {
                listenerList = new LocationResultListenerExtList();
                listenerList.add(locationResultListenerExt);
                sResultListenerWithOptionsMap.put(options, listenerList);
            }
        }
        Logger.d("[startLocation] scene:" + scene);
        startLocation(context, locationResultListenerExt);
    }

    @Override
    public LocationStopController startContinueLocate(Context context, String scene, OnLocationResultListener onLocationResultListener, int interval) {
        LocationOptions defaultOptions = LocationConfigManager.get().getDefaultLocationOptionsProvider().getDefaultLocationOptions();
        defaultOptions.setLocInterval(interval);
        return startContinueLocate(context, scene, onLocationResultListener, defaultOptions);
    }

    @Override
    public LocationStopController startContinueLocate(Context context, String scene, OnLocationResultListener onLocationResultListener, LocationOptions locationOptions) {
        // Without an initialized client, the listener gets a failed result right away and no
        // client is touched; returning this still lets the caller call stop().
        if (!LocationConfigManager.get().isInitializedClient()) {
            if (onLocationResultListener != null) {
                onLocationResultListener.onGetLocationResult(LocationInfo.createFailedInfo("No permission"));
            }
            return this;
        }

        if (mLocationClient == null) {
            LocationClientProvider provider = LocationConfigManager.get().getLocationProvider(locationOptions);
            mLocationClient = provider.getLocationClient(context);
        }
        if (mLocationResultListener != null) {
            mLocationClient.unregisterLocationListener(mLocationResultListener);
        }
        mLocationResultListener = new OnLocationResultListener() {
            @Override
            public void onGetLocationResult(LocationInfo locationInfo) {
                // A configured mock location replaces every real update before it is logged or
                // dispatched.
                if (handleMockLocation() != null) {
                    locationInfo = handleMockLocation();
                }
                LogHelper.logLbsScene(scene, locationInfo);
                Logger.d("[startContinueLocate] scene:" + (TextUtils.isEmpty(scene) ? "" : scene));
                // A fresh, unfinished, non-main-thread wrapper is built for every update, so each
                // continuous result passes the finished check in handleLocationResult and reaches
                // the listener.
                LocationResultListenerExt extension = new LocationResultListenerExt(onLocationResultListener, locationOptions, scene);
                handleLocationResult(context, extension, locationInfo);
            }
        };
        // The listener is registered and the options are applied before start(), so the first
        // update already uses these options.
        mLocationClient.registerLocationListener(mLocationResultListener);
        mLocationClient.setOptions(locationOptions);
        mLocationClient.start();
        return this;
    }

    private void handlerTimeout(OnLocationResultListener onLocationResultListener, LocationOptions options) {
        // Fires on the main looper after options.getTimeOut() milliseconds, whatever thread issued
        // the request.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onLocationResultListener == null) {
                    return;
                }
                // Removing the entry here means a repeat timeout for the same listener finds
                // nothing and stops.
                LocationResultListenerExt extension = sResultListenerMap.remove(onLocationResultListener);
                if (extension == null) {
                    return;
                }
                LocationResultListenerExtList listenerList = sResultListenerWithOptionsMap.get(options);
                // The request leaves its batch; once the batch is empty its key is dropped, so the
                // next main-thread request with equal options starts a new client.
                if (listenerList != null && !listenerList.isEmpty()) {
                    listenerList.remove(extension);
                    if (listenerList.isEmpty()) {
                        sResultListenerWithOptionsMap.remove(options);
                    }
                }
                // A finished wrapper already had its result delivered, so no timeout is reported.
                if (extension.isFinished()) {
                    return;
                }
                // Marking the wrapper finished before stopping makes a late client result fail the
                // isFinished checks and get dropped.
                extension.finish();
                // A main-thread batch keeps its client running while other requests still wait.
                if (!extension.isMainThreadRequest() || listenerList == null || listenerList.isEmpty()) {
                    extension.stopForTimeout();
                }
                Logger.d("[timeout]:" + extension.getScene());
                if (onLocationResultListener != null) {
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.setIsSuccess(false);
                    // Failure code 104 with a fixed message is the only result a timed-out
                    // listener receives.
                    locationInfo.setErrorCode(104);
                    locationInfo.setErrorMessage("定位超时");
                    onLocationResultListener.onGetLocationResult(locationInfo);
                }
            }
        }, options.getTimeOut());
    }

    @Override
    public void stop() {
        if (mLocationClient != null) {
            // Unregistering before stop keeps this listener from getting further updates from the
            // shared client.
            mLocationClient.unregisterLocationListener(mLocationResultListener);
            mLocationClient.stop();
        }
    }

    /**
     * Every call asks the provider for a client for these options; the wrapper keeps it so a
     * timeout can stop it.
     */
    private void startLocation(Context context, LocationResultListenerExt extension) {
        LocationOptions options = extension.getOptions();
        LocationClientProvider provider = LocationConfigManager.get().getLocationProvider(options);
        ILocationClient locationClient = provider.getLocationClient(context);
        locationClient.setOptions(options);

        // Without this reference, stopForTimeout would have no client to stop.
        extension.setLocationClient(locationClient);

        LocationResultListenerExt resultListenerExt = extension;
        LocationOptions locationOptions = options;
        LocationResultListenerExt resultListenerExt1 = resultListenerExt;
        // The base class records the start time now and logs duration and outcome on every
        // callback, before the duplicate checks below run.
        LocationResultLogListener listener = new LocationResultLogListener(provider.sourceName(), resultListenerExt1.getScene()) {
            @Override
            public void onGetLocationResult(LocationInfo locationInfo) {
                super.onGetLocationResult(locationInfo);
                LogHelper.logLbsScene(resultListenerExt1.getScene(), locationInfo);
                Logger.d("[locateOnce-real] scene:" + resultListenerExt1.getScene());
                //防止多次回调
                if (!resultListenerExt1.isMainThreadRequest()) {
                    if (resultListenerExt1.isFinished()) {
                        return;
                    }
                } else {
                    LocationResultListenerExtList listenerList = sResultListenerWithOptionsMap.get(locationOptions);
                    if (listenerList == null || listenerList.isEmpty()) {
                        return;
                    }
                    if (listenerList.isFinished()) {
                        sResultListenerWithOptionsMap.remove(locationOptions);
                        return;
                    }
                }
                // A one-shot request keeps only the first accepted result, so the listener is
                // detached and the client stopped before any further processing.
                locationClient.unregisterLocationListener(this);
                locationClient.stop();

                //有经纬度但缺少省市信息时，通过逆地理编码补全地址
                if (locationInfo.getLongitude() > 0 && locationInfo.getLatitude() > 0 && TextUtils.isEmpty(locationInfo.getProvince()) && TextUtils.isEmpty(locationInfo.getCity()) && LocationConfigManager.get().getLocationReGeoService() != null && locationOptions.isNeedAddress()) {
                    LocationConfigManager.get().getLocationReGeoService().request(new ILocationReGeoService.Request(locationInfo.getLatitude(), locationInfo.getLongitude(), locationInfo.getSource()), new ILocationReGeoService.ResultCallback() {
                        @Override
                        public void onResult(LocationInfo info) {
                            handleLocationResult(context, resultListenerExt1, info);
                        }
                    });
                } else {
                    handleLocationResult(context, resultListenerExt1, locationInfo);
                }

            }
        };

        // Stored so stopForTimeout can unregister this exact listener.
        resultListenerExt.setActionLocationResultListener(listener);

        //模拟定位
        if (handleMockLocation(listener)) {
            return;
        }

        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    private void handleLocationResult(Context context, LocationResultListenerExt resultListenerExt, LocationInfo locationInfo) {
        // Only successful results are persisted; failures still go through sensitive-info
        // handling, temp storage and dispatch.
        if (locationInfo.isSuccess()) {
            LocationSaver.saveLocation(context, locationInfo);
        }
        LocationSensitiveHandler.handler(locationInfo, LocationConfigManager.get().getLocationSensitiveInfoProvider());

        TempLocationManager.INSTANCE.saveTempLocation(resultListenerExt.getOptions(), locationInfo);

        // A non-main-thread wrapper is dispatched by itself; a main-thread wrapper stands for its
        // whole batch, looked up by its options.
        if (!resultListenerExt.isMainThreadRequest()) {
            if (resultListenerExt.isFinished()) {
                return;
            }
            resultListenerExt.finish();
            Logger.d("dispatchResult:normal thread,scene:" + resultListenerExt.getScene());
            if (resultListenerExt.getOriginalLocationResultListener() != null) {
                resultListenerExt.getOriginalLocationResultListener().onGetLocationResult(locationInfo);
            }
        } else {
            // Removing the batch under this key makes later main-thread requests with equal
            // options start a new client instead of joining a finished batch.
            LocationResultListenerExtList extList = sResultListenerWithOptionsMap.remove(resultListenerExt.getOptions());
            if (extList == null || extList.isEmpty()) {
                return;
            }
            // Wrappers that already timed out are skipped, so each listener gets at most one
            // result.
            for (LocationResultListenerExt ext1 : extList) {
                if (ext1.isFinished()) {
                    continue;
                }
                ext1.finish();
                Logger.d("dispatchResult:main thread,scene:" + ext1.getScene());
                if (ext1.getOriginalLocationResultListener() != null) {
                    ext1.getOriginalLocationResultListener().onGetLocationResult(locationInfo);
                }
            }
        }
        // Observers are reached only when the code gets past the early returns above, so dropped
        // duplicates never notify them.
        LocationObservableImpl.get().notifyObservers(locationInfo);
    }

    /**
     * Returns the configured mock location, or null when there is no provider or the provider has
     * no mock.
     */
    private LocationInfo handleMockLocation() {
        MockLocationProvider mockLocationProvider = LocationConfigManager.get().getMockLocationProvider();
        if (mockLocationProvider != null) {
            LocationInfo mockLocationInfo = mockLocationProvider.getMockLocationInfo();
            if (mockLocationInfo != null) {
                return mockLocationInfo;
            }
        }
        return null;
    }

    /**
     * Returns true after handing a mock location to the listener, which tells the caller to skip
     * the real client.
     */
    private boolean handleMockLocation(OnLocationResultListener listener) {
        MockLocationProvider mockLocationProvider = LocationConfigManager.get().getMockLocationProvider();
        if (mockLocationProvider != null) {
            LocationInfo mockLocationInfo = mockLocationProvider.getMockLocationInfo();
            if (mockLocationInfo != null) {
                listener.onGetLocationResult(mockLocationInfo);
                return true;
            }
        }
        return false;
    }

}
