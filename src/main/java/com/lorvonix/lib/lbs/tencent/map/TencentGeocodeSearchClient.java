/*
 * Adapts the Tencent search SDK's address-to-coordinates lookup to the IGeocodeSearchClient
 * contract. queryByParam builds an Address2GeoParam from the address and city and sends an
 * asynchronous request. Both SDK callbacks go through convertResult, which always yields a
 * GeocodeResult. On success it carries latitude, longitude and any province, city and district;
 * otherwise it carries an error code and message. The listener is read only when a callback runs,
 * so with none set the result is dropped.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;

import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.AddressComponent;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvonix.lib.location.service.geocode.GeocodeQueryParam;
import com.lorvonix.lib.location.service.geocode.GeocodeResult;
import com.lorvonix.lib.location.service.geocode.IGeocodeSearchClient;
import com.lorvonix.lib.location.service.geocode.OnGeocodeResultListener;
import com.lorvonix.lib.log.statistics.Ymmlog;

public class TencentGeocodeSearchClient implements IGeocodeSearchClient {

    public TencentSearch mTencentSearch;
    /**
     * Read at callback time, not at query time, so replacing it between a query and its response
     * redirects that response.
     */
    public OnGeocodeResultListener mListener;

    public TencentGeocodeSearchClient(Context context, String key) {
        mTencentSearch = new TencentSearch(context, key);
    }

    /**
     * The city becomes the SDK region that narrows the address match.
     */
    private Address2GeoParam convertParam(GeocodeQueryParam param) {
        return new Address2GeoParam(param.getAddress()).region(param.getCity());
    }

    /**
     * Appends the throwable's message after one space, so ("timeout", an exception with message
     * "reset") gives "timeout reset". msg must be non-null, because StringBuilder(String) rejects
     * null.
     */
    private String convertErrorMsg(String msg, Throwable throwable) {
        StringBuilder customMsg = new StringBuilder(msg);
        if (throwable != null) {
            customMsg.append(" ");
            customMsg.append(throwable.getMessage());
        }
        return customMsg.toString();
    }

    /**
     * Starts from a failure result holding the callback's code and message, then overwrites it
     * case by case. Success needs an OK-status Address2GeoResultObject with a non-null result and
     * coordinates. If the status is OK but those are missing, the result gets the SDK status and a
     * fixed message. Any other object takes its own status, message and exception.
     */
    private GeocodeResult convertResult(int rCode, String msg, Throwable throwable, BaseObject object) {
        GeocodeResult result = new GeocodeResult();
        result.setErrorCode(rCode);
        result.setErrorMessage(convertErrorMsg(msg, throwable));
        result.setSuccess(false);

        if (object != null && object.isStatusOk() && object instanceof Address2GeoResultObject) {
            Address2GeoResultObject resultObject = (Address2GeoResultObject) object;
            if (resultObject.result != null && resultObject.result.latLng != null) {
                LatLng latLng = resultObject.result.latLng;
                result.setLat(latLng.getLatitude());
                result.setLon(latLng.getLongitude());
                // Address components are optional and success does not depend on them, so
                // province, city and district stay unset when they are absent.
                AddressComponent component = resultObject.result.address_components;
                if (component != null) {
                    result.setProvince(component.province);
                    result.setCity(component.city);
                    result.setDistrict(component.district);
                }
                result.setSuccess(true);
            } else {
                result.setErrorCode(resultObject.status);
                result.setErrorMessage(convertErrorMsg("SDK返回空对象", throwable));
                Ymmlog.i("TencentLBS-Geocode", "sdk return null : " + resultObject.status
                        + "，" + result.getErrorMessage());
                result.setSuccess(false);
            }
        } else {
            if (object != null) {
                result.setErrorCode(object.status);
                result.setErrorMessage(convertErrorMsg(object.message, object.exception));
            }
            // Logs the callback's code and message, not the object status that may have replaced
            // them above.
            Ymmlog.i("TencentLBS-Geocode", "failed : " + rCode + "," + msg);
        }

        return result;
    }

    @Override
    public void queryByParam(GeocodeQueryParam param) {
        // onFailure passes a null object so convertResult keeps the transport code and message.
        // onSuccess passes an empty message because the SDK supplies none there.
        mTencentSearch.address2geo(convertParam(param), new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (mListener != null) {
                    mListener.onGeocodeResult(convertResult(i, s, throwable, null));
                }
            }

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (mListener != null) {
                    mListener.onGeocodeResult(convertResult(i, "", null, baseObject));
                }
            }
        });
    }

    @Override
    public void setGeocodeResultListener(OnGeocodeResultListener listener) {
        this.mListener = listener;
    }
}
