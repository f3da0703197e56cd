/*
 * Runs a nearby-place exploration around a coordinate through the Tencent search SDK and turns the
 * response into a PoiSearchResult. Calls must come in order: setQueryParam converts the query into
 * an ExploreParam stored in mParams, then startAsync sends it. When the response arrives,
 * convertResult decides success or failure. handleData then copies each returned place, passing
 * its city and district codes through PlaceCodeConvertUtil.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.object.param.ExploreParam;
import com.tencent.lbssearch.object.result.ExploreResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvonix.lib.location.service.poi.IPoiSearchClient;
import com.lorvonix.lib.location.service.poi.OnPoiSearchResultListener;
import com.lorvonix.lib.location.service.poi.PoiSearchQueryParam;
import com.lorvonix.lib.location.service.poi.PoiSearchResult;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.ArrayList;

public class TencentPoiExploreClient implements IPoiSearchClient {

    public TencentSearch mTencentSearch;
    /**
     * Stays null until setQueryParam runs. A later setQueryParam replaces it for the next
     * startAsync only.
     */
    public ExploreParam mParams;
    public OnPoiSearchResultListener mPoiSearchResultListener;

    public TencentPoiExploreClient(Context context, String key) {
        mTencentSearch = new TencentSearch(context, key);
    }

    /**
     * The center comes from lat/lon and the radius from the query, plus page size, page number and
     * category filter. Unlike the keyword client, no keyword or city is sent.
     */
    private ExploreParam convertParams(PoiSearchQueryParam param) {
        ExploreParam.Nearby nearby = new ExploreParam.Nearby(new LatLng(param.getLat(), param.getLon()),
                param.getRadius());
        ExploreParam params = new ExploreParam(nearby);
        params.policy(ExploreParam.Policy.SHARE_LOCATION);
        params.pageSize(param.getPageSize());
        params.pageIndex(param.getPageNum());
        params.filter(param.getCategory());
        return params;
    }

    private String convertErrorMsg(String msg, Throwable throwable) {
        StringBuilder customMsg = new StringBuilder(msg);
        if (throwable != null) {
            customMsg.append(" ");
            customMsg.append(throwable.getMessage());
        }
        return customMsg.toString();
    }

    /**
     * Success needs an OK status and at least one place. OK with null or empty data is reported as
     * a failure with the SDK status, so an empty area never arrives as an empty successful list.
     */
    private PoiSearchResult convertResult(int rCode, String msg, Throwable throwable, ExploreResultObject object) {
        PoiSearchResult result = new PoiSearchResult();
        result.setErrorCode(rCode);
        result.setErrorMessage(convertErrorMsg(msg, throwable));
        result.setSuccess(false);

        if (object != null && object.isStatusOk()) {
            if (object.data != null && !object.data.isEmpty()) {
                handleData(object, result);
                result.setSuccess(true);
            } else {
                result.setErrorCode(object.status);
                result.setErrorMessage(convertErrorMsg("SDK返回空对象", throwable));
                result.setSuccess(false);
                Ymmlog.i("TencentLBS-PoiExplore", "sdk return null : " + object.status + "," + result.getErrorMessage());
            }
        } else {
            // On transport failure the object is null, so the callback's own code and message stay
            // in place.
            if (object != null) {
                result.setErrorCode(object.status);
                result.setErrorMessage(convertErrorMsg(object.message, object.exception));
            }
            Ymmlog.i("TencentLBS-PoiExplore", "failed : " + rCode + "," + msg);
        }

        return result;
    }

    /**
     * Builds one item per returned place, in SDK order. Only this client copies the distance
     * field.
     */
    private void handleData(ExploreResultObject object, PoiSearchResult result) {
        ArrayList<PoiSearchResult.PoiSearchItem> list = new ArrayList<>();
        PoiSearchResult.PoiSearchItem poiItem;
        for (ExploreResultObject.SearchResultData resultData : object.data) {
            poiItem = new PoiSearchResult.PoiSearchItem();
            poiItem.setAddress(resultData.address);
            poiItem.setPoiName(resultData.title);
            poiItem.setDistance(resultData.distance);
            if (resultData.ad_info != null) {
                poiItem.setProvinceName(resultData.ad_info.province);
                poiItem.setCityName(resultData.ad_info.city);
                // city_code is always stored first. The adcode branch below may overwrite it.
                poiItem.setCityCode(PlaceCodeConvertUtil.convertIfNeed(resultData.ad_info.city_code));
                poiItem.setDistrictName(resultData.ad_info.district);
                // The adcode goes to the most specific level that has a name. If there is a
                // district, it becomes the district code. If there is only a city, it replaces the
                // city code set above. If there is neither, it is dropped. For example, district
                // "X" with adcode 320571 gives district code 320506.
                if (!TextUtils.isEmpty(resultData.ad_info.district)) {
                    poiItem.setDistrictCode(PlaceCodeConvertUtil.convertIfNeed(resultData.ad_info.adcode));
                } else if (!TextUtils.isEmpty(resultData.ad_info.city)) {
                    poiItem.setCityCode(PlaceCodeConvertUtil.convertIfNeed(resultData.ad_info.adcode));
                }
            }
            // Places without coordinates leave lat and lon unset on the item.
            if (resultData.latLng != null) {
                poiItem.setLat(resultData.latLng.getLatitude());
                poiItem.setLon(resultData.latLng.getLongitude());
            }
            list.add(poiItem);
        }
        result.setAllPoiItems(list);
    }

    @Override
    public void setPoiSearchResultListener(OnPoiSearchResultListener searchResultListener) {
        this.mPoiSearchResultListener = searchResultListener;
    }

    @Override
    public void setQueryParam(PoiSearchQueryParam param) {
        this.mParams = convertParams(param);
    }

    @Override
    public void startAsync() {
        // Failure passes no object and success passes an empty message, so both map through the
        // same convertResult rules.
        mTencentSearch.explore(mParams, new HttpResponseListener<ExploreResultObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.onPoiSearchResult(convertResult(i, s, throwable, null));
                }
            }

            @Override
            public void onSuccess(int i, ExploreResultObject object) {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.onPoiSearchResult(convertResult(i, "", null, object));
                }
            }
        });
    }
}
