/*
 * Answers the web page's geo calls with the device position. getLocationInfo first tries the
 * location service's last successful fix and, only when that is null, falls through to
 * getLocationInfoAsync. That method checks that a GPS or network provider is on, then posts a
 * one-shot locate to the main looper and reports through the same callback. Successes are packed
 * by locationInfoResp into latitude, longitude, city code and address. Failed fixes go through
 * getLocFailResp, which turns the error code inside the SDK message into a readable reason.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.solnorix.utils.HubbleLogUtil;
import com.lorvonix.lib.commonbusiness.web.jshandlers.Demands;
import com.lorvonix.lib.commonbusiness.web.jshandlers.ErrorCode;
import com.lorvonix.lib.commonbusiness.ymmbase.place.PlaceManagerFactory;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.location.service.LocationInfo;
import com.lorvonix.lib.location.service.LocationService;
import com.lorvonix.lib.location.service.OnLocationResultListener;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.lib.web.framework.utils.LogHelper;

import org.json.JSONObject;

@JsRequestHandler(group = "geo", description = "地理位置相关")
public final class GeoRequestHandler extends AbstractRequestHandler implements Demands.GeoDemand {

    public static final String TAG = "GeoRequestHandler";

    /**
     * Error codes read from a failed fix's SDK message. getLocFailResp gives ERR_NET1 and ERR_NET2
     * the network-check reason, the three ERR_PERM codes the permission reason, and any other code
     * a generic one.
     */
    public static final int ERR_NET1 = 66;
    public static final int ERR_NET2 = 68;
    public static final int ERR_PERM1 = 167;
    public static final int ERR_PERM2 = 62;
    public static final int ERR_PERM3 = 63;

    /**
     * Application context, not the caller's context, taken in the constructor and used for the
     * provider check and one-shot locates.
     */
    public Context appContext;
    /**
     * Bound to the main looper, so locate requests are always started on the UI thread whatever
     * thread the bridge call arrives on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public GeoRequestHandler(Context context) {
        appContext = context.getApplicationContext();
    }

    public static GeoRequestHandler create(Context context) {
        return new GeoRequestHandler(context);
    }

    @JsAsyncRequestMethod(description = "获取位置", methodName = "getLocationInfo")
    @Override
    public void getLocationInfo(final JsRequest request, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] ui.getLocationInfo");
        // Cached path: the last successful fix is answered at once without starting a new locate.
        LocationInfo locationInfo = getLocationInfo(appContext);
        if (locationInfo != null) {
            //输出日志：存在定位数据
            LogHelper.logInfo(new LogHelper.Builder(1).setScenario("h5_call_native").setMethod("getLocationInfo"));
            HubbleLogUtil.log(TAG + " [bridge] ui.getLocationInfo locationInfoResp--->" + JsonUtils.toJson(locationInfo));
            callback.call(locationInfoResp(request, locationInfo, null));
        } else {
            // With no cached fix, or no location service, this falls back to a fresh locate that
            // reports through the same callback.
            getLocationInfoAsync(request, callback);
        }
    }

    @JsAsyncRequestMethod(methodName = "getLocationInfoAsync")
    @Override
    public void getLocationInfoAsync(final JsRequest request, final IJsRequestRouter.ResultCallback callback) {
        HubbleLogUtil.log(TAG + " [bridge] ui.getLocationInfoAsync");
        // Checked before locating, so a device with both providers off gets LOCATE_IS_DISABLE at
        // once instead of waiting on a locate.
        if (!canLocate(appContext)) {
            HubbleLogUtil.log(TAG + " [bridge] ui.getLocationInfoAsync !canLocate");
            callback.call(locationInfoResp(request, null, ErrorCode.LOCATE_IS_DISABLE));
            return;
        }
        // The locate starts inside a main-thread Runnable and the listener delivers the response,
        // so this method returns before the callback is called.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getLocationInfoAsync(appContext, new OnLocationResultListener() {
                    @Override
                    public void onGetLocationResult(LocationInfo locationInfo) {
                        // A result not marked successful goes to getLocFailResp, so the reason
                        // carries the SDK error code. A successful one goes to locationInfoResp
                        // with no error.
                        if (locationInfo.isSuccess()) {
                            LogHelper.logInfo(new LogHelper.Builder(1).setScenario("h5_call_native").setMethod("getLocationInfoAsync").setErrorMsg(""));
                            HubbleLogUtil.log(TAG + " [bridge] ui.getLocationInfoAsync onGetLocationResult--->success " + JsonUtils.toJson(locationInfo));
                            callback.call(locationInfoResp(request, locationInfo, null));
                        } else {
                            LogHelper.logInfo(new LogHelper.Builder(0).setScenario("h5_call_native").setMethod("getLocationInfoAsync").setErrorMsg("定位失败"));
                            HubbleLogUtil.log(TAG + " [bridge] ui.getLocationInfoAsync onGetLocationResult--->定位失败 " + JsonUtils.toJson(locationInfo));
                            callback.call(getLocFailResp(request, locationInfo, ErrorCode.FAIL_TO_GET_LOCATION_INFO));
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取最新的定位信息
     */
    private LocationInfo getLocationInfo(Context context) {
        // Null here means no LocationService is registered, and the caller then falls back to the
        // async locate.
        LocationService locationService = ApiManager.getImpl(LocationService.class);
        if (locationService == null) {
            return null;
        }
        return ApiManager.getImpl(LocationService.class).getLastSuccessLocation(ContextUtil.get());
    }

    /**
     * 获取一次定位信息
     */
    public static void getLocationInfoAsync(Context context, final OnLocationResultListener listener) {
        LocationService locationService = ApiManager.getImpl(LocationService.class);
        // With no LocationService the listener still gets a blank LocationInfo, so callers hear
        // back. A null listener is tolerated on both paths.
        if (locationService == null) {
            if (listener != null) {
                listener.onGetLocationResult(new LocationInfo());
            }
            return;
        }
        // The listener is wrapped so its null check happens when the result arrives.
        locationService.getLocationManager().locateOnce(context, new OnLocationResultListener() {
            @Override
            public void onGetLocationResult(LocationInfo locationInfo) {
                if (listener != null) {
                    listener.onGetLocationResult(locationInfo);
                }
            }
        });
    }

    /**
     * GPS 或网络定位是否可用
     */
    private boolean canLocate(Context context) {
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean hasGps = manager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean hasNet = manager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider is enough: GPS off and network on gives true, and only both off gives
        // false.
        return hasGps || hasNet;
    }

    /**
     * 定位结果的响应包装
     */
    private JsResponse locationInfoResp(JsRequest request, LocationInfo locationInfo, ErrorCode error) {
        // Starts from a SUCCESS response and appends lat, lon, address and the code of the city
        // matched from province, city and district names. The else branch replaces the response
        // entirely, so a null locationInfo never carries SUCCESS.
        JsResponse fromResultCode = JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS);
        if (locationInfo != null) {
            fromResultCode
                    .appendData("lat", locationInfo.getLatitude())
                    .appendData("lon", locationInfo.getLongitude())
                    .appendData("cityId",
                            PlaceManagerFactory.getNormal()
                                    .getCityByString(locationInfo.getProvince(),
                                            locationInfo.getCity(),
                                            locationInfo.getDistrict())
                                    .getCode())
                    .appendData("address", locationInfo.getAddress());
        } else {
            fromResultCode = new JsResponse();
            fromResultCode.setCallbackId(request.getCallbackId());
            // A null error defaults to FAIL_TO_GET_LOCATION_INFO, so a failure response always
            // gets a reason and a result code.
            if (error == null) {
                error = ErrorCode.FAIL_TO_GET_LOCATION_INFO;
            }
            fromResultCode.setReason(error.getErrorMessage());
            fromResultCode.setResultCode(error.getErrorCode());
        }
        return fromResultCode;
    }

    /**
     * 定位失败的响应包装
     */
    private JsResponse getLocFailResp(JsRequest request, LocationInfo locationInfo, ErrorCode error) {
        // Built fresh rather than from a result code, so the callback id, reason and result code
        // are all set by hand below.
        JsResponse fromResultCode = new JsResponse();
        fromResultCode.setCallbackId(request.getCallbackId());

        // The SDK message is read as a JSON object with an integer errorCode. For example
        // {"errorCode":68} matches ERR_NET2 and gets the network reason ending in (68).
        String sdkMessage = locationInfo.getSdkMessage();
        // If the message is not JSON or has no errorCode, the exception is caught and logged. The
        // reason then stays unset, but the result code below is still applied.
        try {
            JSONObject jsonObject = new JSONObject(sdkMessage);
            int errorCode = jsonObject.getInt("errorCode");
            switch (errorCode) {
                case ERR_NET1:
                case ERR_NET2:
                    fromResultCode.setReason(String.format("获取定位失败，请检查当前网络是否通畅，尝试重新获取(%s)", errorCode));
                    break;
                case ERR_PERM1:
                case ERR_PERM2:
                case ERR_PERM3:
                    fromResultCode.setReason(String.format("获取定位失败，请检查是否禁用获取位置信息权限，尝试重新定位(%s)", errorCode));
                    break;

                default:
                    fromResultCode.setReason(String.format("获取定位信息失败，请确认定位是否开启或者网络连接情况是否良好(%s)", errorCode));
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The result code comes from the caller's ErrorCode, not from the SDK code. The SDK code
        // only shapes the reason text.
        fromResultCode.setResultCode(error.getErrorCode());
        return fromResultCode;
    }

}
