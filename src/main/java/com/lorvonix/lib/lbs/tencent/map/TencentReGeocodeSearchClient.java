/*
 * Reverse-geocodes a coordinate through the Tencent search SDK and hands a ReGeocodeResult to one
 * registered listener. queryByParam builds the request, and both SDK callbacks go through
 * convertResult. convertResult fills the error fields first and sets success to true only once the
 * payload has the expected type and a non-null result. The address text is the recommended
 * formatted address, prefixed with any province, city and district names it lacks.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.AddressComponent;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvonix.lib.lbs.common.LbsCommonUtil;
import com.lorvonix.lib.location.service.regeocode.IReGeocodeSearchClient;
import com.lorvonix.lib.location.service.regeocode.OnReGeocodeResultListener;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeQueryParam;
import com.lorvonix.lib.location.service.regeocode.ReGeocodeResult;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.ArrayList;

public class TencentReGeocodeSearchClient implements IReGeocodeSearchClient {

    public TencentSearch mTencentSearch;
    /**
     * Read when the SDK callback fires, not when the query starts. Replacing it during a request
     * redirects that response, and null drops it.
     */
    public OnReGeocodeResultListener mListener;

    public TencentReGeocodeSearchClient(Context context, String key) {
        mTencentSearch = new TencentSearch(context, key);
    }

    /**
     * Prefixes add with the province, city and district it does not already contain. Empty parts
     * are skipped, as is a city equal to the province or a district equal to the city. If add
     * already holds all three joined, it is returned trimmed. Example: "P", "C", "D" and add
     * "CDroad": "PCD" is absent, P is missing and prepended, C and D are present, so the result is
     * "PCDroad". A null add counts as empty.
     */
    private String buildFullAddress(String province, String city, String district, String add) {
        if (TextUtils.isEmpty(add)) {
            add = "";
        } else {
            add = add.trim();
        }
        String pcd = province + city + district;
        if (add.contains(pcd)) {
            return add;
        }

        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(province) && !add.contains(province)) {
            address.append(province);
        }

        if (!TextUtils.isEmpty(city) && !city.equals(province) && !add.contains(city)) {
            address.append(city);
        }

        if (!TextUtils.isEmpty(district) && !district.equals(city) && !add.contains(district)) {
            address.append(district);
        }

        address.append(add);
        return address.toString();
    }

    /**
     * Example: "timeout" with an exception reading "read failed" gives "timeout read failed".
     * Without a throwable, msg is returned alone. msg must not be null, since the StringBuilder
     * constructor rejects it.
     */
    private String convertErrorMsg(String msg, Throwable error) {
        StringBuilder errorMessage = new StringBuilder(msg);
        if (error != null) {
            errorMessage.append(" ");
            errorMessage.append(error.getMessage());
        }
        return errorMessage.toString();
    }

    /**
     * Every early return carries success false; only reaching the end sets it to true.
     */
    private ReGeocodeResult convertResult(int status, String message, Throwable error, BaseObject data) {

        ReGeocodeResult newResult = new ReGeocodeResult();
        newResult.setErrorCode(status);
        newResult.setErrorMessage(convertErrorMsg(message, error));
        newResult.setSuccess(false);
        // A missing, non-OK or wrongly typed payload fails. When a payload exists, its own status
        // and message replace the callback's values.
        if (data == null || !data.isStatusOk() || !(data instanceof Geo2AddressResultObject)) {
            if (data != null) {
                newResult.setErrorCode(data.status);
                newResult.setErrorMessage(convertErrorMsg(data.message, data.exception));
            }
            Ymmlog.i("TencentLBS-ReGeocode", "failed : " + status + "," + message);
            return newResult;
        }
        Geo2AddressResultObject result = (Geo2AddressResultObject) data;
        // An OK response without a result body is still a failure and carries the response status.
        if (result.result == null) {
            newResult.setErrorCode(result.status);
            newResult.setErrorMessage(convertErrorMsg("SDK返回空对象", error));
            Ymmlog.i("TencentLBS-ReGeocode", "sdk return null : " + result.status + "," + newResult.getErrorMessage());
            newResult.setSuccess(false);
            return newResult;
        }
        Geo2AddressResultObject.ReverseAddressResult reverseAddress = result.result;
        newResult.setAddress(reverseAddress.address);

        // When present, the recommended address overrides the raw one. It is also prefixed with
        // region names when the component block exists.
        if (reverseAddress.formatted_addresses != null && !TextUtils.isEmpty
                (reverseAddress.formatted_addresses.recommend)) {
            newResult.setAddress(reverseAddress.formatted_addresses.recommend);

            //拼接省市区+recommend
            if (reverseAddress.address_component != null) {
                AddressComponent comp = reverseAddress.address_component;
                newResult.setAddress(buildFullAddress(comp.province,comp.city,comp.district,reverseAddress.formatted_addresses.recommend));
            }
        }
        if (reverseAddress.address_component != null) {
            newResult.setProvince(reverseAddress.address_component.province);
            newResult.setCity(reverseAddress.address_component.city);

            String adCode = reverseAddress.ad_info == null ? "" : reverseAddress.ad_info.city_code;
            adCode = handleTencentCityCode(adCode);
            newResult.setCityCode(PlaceCodeConvertUtil.convertIfNeed(adCode));

            newResult.setDistrict(reverseAddress.address_component.district);
            newResult.setStreet(reverseAddress.address_component.street);
            newResult.setStreetNumber(reverseAddress.address_component.street_number);

            if (reverseAddress.address_reference != null) {
                if (reverseAddress.address_reference.town != null) {
                    newResult.setTownship(reverseAddress.address_reference.town.title);
                    if (TextUtils.isEmpty(newResult.getDistrict())) {
                        newResult.setDistrict(reverseAddress.address_reference.town.title);
                    }
                }
            }

            // Runs after township is set. For cities matched by LbsCommonUtil.isZhiTongZiCity, a
            // non-empty township overwrites the district.
            if (LbsCommonUtil.isZhiTongZiCity(newResult.getProvince(), newResult.getCity())) {
                if (!TextUtils.isEmpty(newResult.getTownship())) {
                    newResult.setDistrict(newResult.getTownship());
                }
            }

            // The city name is replaced with a fixed value. The city code was already taken from
            // ad_info, so it is left as it was.
            if (LbsCommonUtil.isNeedHandlerXAXQ(newResult.getProvince(), newResult.getCity())) {
                newResult.setCity("保定市");
            }
        }

        // Coordinates are copied only when present. With no POIs the list stays unset rather than
        // empty.
        if (reverseAddress.pois != null && !reverseAddress.pois.isEmpty()) {
            ArrayList<ReGeocodeResult.PoiItem> poiItems = new ArrayList<>();
            for (Poi poi : reverseAddress.pois) {
                ReGeocodeResult.PoiItem item = new ReGeocodeResult.PoiItem();
                item.setAddress(poi.address);
                item.setName(poi.title);
                item.setAddress(poi.address);
                if (poi.latLng != null) {
                    item.setLat(poi.latLng.getLatitude());
                    item.setLon(poi.latLng.getLongitude());
                }
                poiItems.add(item);
            }
            newResult.setPoiList(poiItems);
        }
        newResult.setSuccess(true);
        return newResult;
    }

    /**
     * Drops "156" only from codes that start with it and have at least 9 characters. "156110100"
     * becomes "110100", while "15611010" (8 characters) passes unchanged. Null or empty gives
     * empty.
     */
    private String handleTencentCityCode(String adCode) {
        if (TextUtils.isEmpty(adCode)) {
            adCode = "";
        } else {
            if (adCode.startsWith("156") && adCode.length() >= 9) {
                adCode = adCode.replace("156", "");
            }
        }
        return adCode;
    }

    /**
     * Requests nearby POIs, which convertResult copies into the result. Note that LatLng takes
     * latitude first.
     */
    private Geo2AddressParam convertParams(ReGeocodeQueryParam param) {
        Geo2AddressParam geoParam = new Geo2AddressParam(new LatLng(param.getLat(), param.getLon()));
        geoParam.getPoi(true);
        geoParam.streetNumberFormat(Geo2AddressParam.StreetNumberFormat.PIECE_ROAD_NAME);
        return geoParam;
    }

    @Override
    public void queryByParam(ReGeocodeQueryParam param) {
        Geo2AddressParam geoParam = convertParams(param);
        // On failure there is no payload, so the SDK's code and message are reported. On success
        // the message is empty and the payload's status decides.
        mTencentSearch.geo2address(geoParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (mListener != null) {
                    mListener.onReGeocodeResult(convertResult(i, s, throwable, null));
                }
            }

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (mListener != null) {
                    mListener.onReGeocodeResult(convertResult(i, "", null, baseObject));
                }
            }
        });
    }


    @Override
    public void setReGeocodeResultListener(OnReGeocodeResultListener listener) {
        mListener = listener;
    }
}
