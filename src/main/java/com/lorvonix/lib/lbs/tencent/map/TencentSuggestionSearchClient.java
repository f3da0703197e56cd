/*
 * Runs keyword place suggestions through the Tencent search SDK and hands a PoiSearchResult to a
 * registered listener. setQueryParam converts and validates the query, then startAsync sends the
 * stored request unless it failed validation. Each SDK callback is translated by convertResult,
 * which attaches child POIs to their parent rows. A validation failure is delivered at once if a
 * listener exists, and again to any listener set later.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvonix.lib.location.service.poi.IPoiSearchClient;
import com.lorvonix.lib.location.service.poi.OnPoiSearchResultListener;
import com.lorvonix.lib.location.service.poi.PoiSearchQueryParam;
import com.lorvonix.lib.location.service.poi.PoiSearchResult;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.ArrayList;
import java.util.Map;

public class TencentSuggestionSearchClient implements IPoiSearchClient {

    public TencentSearch mTencentSearch;
    /**
     * Written by setQueryParam and read by startAsync, so setQueryParam must run first.
     */
    public SuggestionParam mParam;
    /**
     * Cleared when a valid query is set; while present, every listener registered afterwards
     * receives it.
     */
    public PoiSearchResult mErrorResult;
    public OnPoiSearchResultListener mPoiSearchResultListener;

    public TencentSuggestionSearchClient(Context context, String key) {
        mTencentSearch = new TencentSearch(context, key);
    }

    private String convertErrorMsg(String msg, Throwable error) {
        StringBuilder errorMessage = new StringBuilder(msg);
        if (error != null) {
            errorMessage.append(" ");
            errorMessage.append(error.getMessage());
        }
        return errorMessage.toString();
    }

    /**
     * A location is sent only when both longitude and latitude are positive, so lon 0 sends none.
     * Sub-POIs are requested so that convertResult can attach them.
     */
    private SuggestionParam convertRequest(PoiSearchQueryParam param) {
        SuggestionParam suggestionParam = new SuggestionParam();
        suggestionParam.keyword(param.getKeyword());
        suggestionParam.region(param.getCity());
        if (param.getLon() > 0 & param.getLat() > 0) {
            suggestionParam.location(new LatLng(param.getLat(), param.getLon()));
        }
        suggestionParam.pageSize(param.getPageSize());
        suggestionParam.pageIndex(param.getPageNum());
        suggestionParam.regionFix(param.isLimitCity());
        //带上子POI
        suggestionParam.getSubPois(true);
        suggestionParam.filter(param.getCategory());
        return suggestionParam;
    }

    /**
     * Starts as a failure. A missing or non-OK payload takes its own status and message when
     * present, and an OK payload with no rows also fails.
     */
    private PoiSearchResult convertResult(int status, String message, Throwable error, SuggestionResultObject
            data) {
        PoiSearchResult newResult = new PoiSearchResult();
        newResult.setErrorCode(status);
        newResult.setErrorMessage(convertErrorMsg(message, error));
        newResult.setSuccess(false);

        if (data == null || !data.isStatusOk()) {
            if (data != null) {
                newResult.setErrorCode(data.status);
                newResult.setErrorMessage(convertErrorMsg(data.message, data.exception));
            }
            Ymmlog.i("TencentLBS-Suggestion", "failed : " + status + "," + newResult.getErrorMessage());

            return newResult;
        }
        if (data.data == null || data.data.isEmpty()) {
            newResult.setErrorCode(data.status);
            newResult.setErrorMessage(convertErrorMsg("SDK返回空对象", error));
            newResult.setSuccess(false);
            Ymmlog.i("TencentLBS-Suggestion", "sdk return null : " + data.status + "," + newResult.getErrorMessage());
            return newResult;
        }
        // Groups sub-POIs by parent_id so each row can pick up its children by id. Two sub-POIs
        // with parent_id "a" share one list on the row whose id is "a". Rows without children get
        // null.
        Map<String, ArrayList<PoiSearchResult.PoiSubItem>> subPoiItems = new ArrayMap<>();

        if (data.sub_pois != null && !data.sub_pois.isEmpty()) {
            for (SuggestionResultObject.SubPoi poi : data.sub_pois) {
                PoiSearchResult.PoiSubItem subItem = new PoiSearchResult.PoiSubItem();
                subItem.setName(poi.title);
                subItem.setType(poi.type);
                if (poi.latLng != null) {
                    subItem.setLat(poi.latLng.getLatitude());
                    subItem.setLon(poi.latLng.getLongitude());
                }

                ArrayList<PoiSearchResult.PoiSubItem> items = subPoiItems.get(poi.parent_id);
                if (items == null) {
                    items = new ArrayList<>();
                    subPoiItems.put(poi.parent_id, items);
                }
                items.add(subItem);
            }
        }
        ArrayList<PoiSearchResult.PoiSearchItem> allItems = new ArrayList<>();
        for (SuggestionResultObject.SuggestionData item : data.data) {
            PoiSearchResult.PoiSearchItem searchItem = new PoiSearchResult.PoiSearchItem();
            searchItem.setAddress(item.address);
            searchItem.setPoiName(item.title);
            searchItem.setProvinceName(item.province);
            searchItem.setCityName(item.city);
            searchItem.setDistrictName(item.district);
            //没有区县码
            if (TextUtils.isEmpty(item.district)) {
                //有市码
                if (!TextUtils.isEmpty(item.city)) {
                    // Without a district, adcode becomes the city code only if a city name exists;
                    // otherwise no code is set.
                    searchItem.setCityCode(PlaceCodeConvertUtil.convertIfNeed(item.adcode));
                }
            } else {
                // With a district, the same adcode is stored as the district code.
                searchItem.setDistrictCode(PlaceCodeConvertUtil.convertIfNeed(item.adcode));
            }

            if (item.latLng != null) {
                searchItem.setLat(item.latLng.getLatitude());
                searchItem.setLon(item.latLng.getLongitude());
            }
            ArrayList<PoiSearchResult.PoiSubItem> subItems = subPoiItems.get(item.id);
            searchItem.setSubPoiItems(subItems);
            allItems.add(searchItem);
        }
        newResult.setAllPoiItems(allItems);
        newResult.setSuccess(true);
        return newResult;
    }

    /**
     * Fixed failure with code -1, used when checkParams rejects the converted query.
     */
    private PoiSearchResult createParamsErrorResult() {
        PoiSearchResult errorResult = new PoiSearchResult();
        errorResult.setSuccess(false);
        errorResult.setErrorCode(-1);
        errorResult.setErrorMessage("params err : keyword is null");
        return errorResult;
    }

    /**
     * Replays a stored validation failure at once. The error therefore arrives whether the
     * listener is set before or after setQueryParam.
     */
    @Override
    public void setPoiSearchResultListener(OnPoiSearchResultListener poiSearchResultListener) {
        mPoiSearchResultListener = poiSearchResultListener;
        if (mPoiSearchResultListener != null && mErrorResult != null) {
            mPoiSearchResultListener.onPoiSearchResult(mErrorResult);
        }
    }

    @Override
    public void setQueryParam(PoiSearchQueryParam query) {
        mParam = convertRequest(query);
        mErrorResult = null;
        // The rejected request stays stored, but startAsync does not send it.
        if (!mParam.checkParams()) {
            mErrorResult = createParamsErrorResult();
            if (mPoiSearchResultListener != null) {
                mPoiSearchResultListener.onPoiSearchResult(mErrorResult);
            }
        }
    }

    @Override
    public void startAsync() {
        if (mErrorResult != null) {
            return;
        }
        // Failure text comes from the SDK message and the throwable; on success it comes from a
        // non-OK payload.
        mTencentSearch.suggestion(mParam, new HttpResponseListener<SuggestionResultObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.onPoiSearchResult(convertResult(i, s == null ? "" : s, throwable, null));
                }
            }

            @Override
            public void onSuccess(int i, SuggestionResultObject suggestionResultObject) {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.onPoiSearchResult(convertResult(i, "", null, suggestionResultObject));
                }
            }
        });
    }

}
