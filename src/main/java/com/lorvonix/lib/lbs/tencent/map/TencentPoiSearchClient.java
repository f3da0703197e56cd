/*
 * Runs a keyword place search through the Tencent search SDK and maps the response to
 * PoiSearchResult, attaching sub-places to their parents. setQueryParam converts the query into a
 * SearchParam kept in mParam, and startAsync sends it. Both callbacks go through convertResult,
 * which passes non-empty OK responses to handleData. handleData first groups sub-POIs by parent
 * id, then builds one item per place and looks up that place's children by its id.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tencent.lbssearch.HttpResponseListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lorvonix.lib.location.service.poi.IPoiSearchClient;
import com.lorvonix.lib.location.service.poi.OnPoiSearchResultListener;
import com.lorvonix.lib.location.service.poi.PoiSearchQueryParam;
import com.lorvonix.lib.location.service.poi.PoiSearchResult;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.util.ArrayList;
import java.util.Map;

public class TencentPoiSearchClient implements IPoiSearchClient {

    public TencentSearch mTencentSearch;
    public SearchParam mParam;
    public OnPoiSearchResultListener mPoiSearchResultListener;

    public TencentPoiSearchClient(Context context, String key) {
        mTencentSearch = new TencentSearch(context, key);
    }

    private SearchParam convertParams(PoiSearchQueryParam param) {
        // With no city, autoExtend is always on. With a city, it is on unless the query limits
        // results to that city. For example, a set city with isLimitCity true gives false.
        SearchParam.Region region = new SearchParam.Region(param.getCity())
                .autoExtend(TextUtils.isEmpty(param.getCity()) ? true : !param.isLimitCity());
        // Coordinates set the region center only when both are positive; zero means unset.
        if (param.getLat() > 0 && param.getLon() > 0) {
            region.center(new LatLng(param.getLat(), param.getLon()));
        }
        SearchParam params = new SearchParam();
        params.keyword(param.getKeyword());
        params.boundary(region);
        params.pageIndex(param.getPageNum());
        params.pageSize(param.getPageSize());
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
     * Starts as a failure with the callback's code and message. Only an OK SearchResultObject with
     * non-empty data becomes a success. An OK object of another type falls to the failure branch
     * and takes that object's status and message.
     */
    private PoiSearchResult convertResult(int rCode, String msg, Throwable throwable, BaseObject object) {
        PoiSearchResult result = new PoiSearchResult();
        result.setErrorCode(rCode);
        result.setErrorMessage(convertErrorMsg(msg, throwable));
        result.setSuccess(false);

        if (object != null && object.isStatusOk() && object instanceof SearchResultObject) {
            SearchResultObject resultObject = (SearchResultObject) object;
            if (resultObject.data != null && !resultObject.data.isEmpty()) {
                handleData(resultObject, result);
            } else {
                result.setErrorCode(resultObject.status);
                result.setErrorMessage(convertErrorMsg("SDK返回空对象", throwable));
                result.setSuccess(false);
                Ymmlog.i("TencentLBS-PoiSearch", "sdk return null : " + resultObject.status + "," + result.getErrorMessage());
            }
        } else {
            if (object != null) {
                result.setErrorCode(object.status);
                result.setErrorMessage(convertErrorMsg(object.message, object.exception));
            }
            Ymmlog.i("TencentLBS-PoiSearch", "failed : " + rCode + "," + msg);
        }

        return result;
    }

    private void handleData(SearchResultObject result, PoiSearchResult searchResult) {
        // Sub-POIs are grouped first, so each parent below needs a single map lookup instead of a
        // scan.
        Map<String, ArrayList<PoiSearchResult.PoiSubItem>> subItemMap = new ArrayMap<>();
        if (result.sub_pois != null && !result.sub_pois.isEmpty()) {
            PoiSearchResult.PoiSubItem poiSubItem;
            ArrayList<PoiSearchResult.PoiSubItem> itemArrayList;
            for (SuggestionResultObject.SubPoi subPoi : result.sub_pois) {
                poiSubItem = new PoiSearchResult.PoiSubItem();
                poiSubItem.setName(subPoi.title);
                poiSubItem.setType(subPoi.type);
                if (subPoi.latLng != null) {
                    poiSubItem.setLat(subPoi.latLng.getLatitude());
                    poiSubItem.setLon(subPoi.latLng.getLongitude());
                }
                // The list is created the first time a parent id appears, and sub-POIs keep their
                // response order within it.
                itemArrayList = subItemMap.get(subPoi.parent_id);
                if (itemArrayList == null) {
                    itemArrayList = new ArrayList<>();
                    subItemMap.put(subPoi.parent_id, itemArrayList);
                }
                itemArrayList.add(poiSubItem);
            }
        }
        ArrayList<PoiSearchResult.PoiSearchItem> list = new ArrayList<>();
        PoiSearchResult.PoiSearchItem poiItem;
        for (SearchResultObject.SearchResultData resultData : result.data) {
            poiItem = new PoiSearchResult.PoiSearchItem();
            poiItem.setAddress(resultData.address);
            poiItem.setPoiName(resultData.title);
            if (resultData.ad_info != null) {
                poiItem.setProvinceName(resultData.ad_info.province);
                poiItem.setCityName(resultData.ad_info.city);
                // city_code is stored first. The adcode then becomes the district code if there is
                // a district name, or replaces the city code if there is only a city name. For
                // example, an empty district with a city and adcode 442099 gives city code 442000.
                poiItem.setCityCode(PlaceCodeConvertUtil.convertIfNeed(resultData.ad_info.city_code));
                poiItem.setDistrictName(resultData.ad_info.district);
                if (!TextUtils.isEmpty(resultData.ad_info.district)) {
                    poiItem.setDistrictCode(PlaceCodeConvertUtil.convertIfNeed(resultData.ad_info.adcode));
                } else if (!TextUtils.isEmpty(resultData.ad_info.city)) {
                    poiItem.setCityCode(PlaceCodeConvertUtil.convertIfNeed(resultData.ad_info.adcode));
                }
            }
            if (resultData.latLng != null) {
                poiItem.setLat(resultData.latLng.getLatitude());
                poiItem.setLon(resultData.latLng.getLongitude());
            }
            // Places with no sub-POIs get null rather than an empty list, because the map has no
            // entry for their id.
            poiItem.setSubPoiItems(subItemMap.get(resultData.id));
            list.add(poiItem);
        }
        searchResult.setAllPoiItems(list);
        // Success is set here, not in convertResult, so it is only marked after every item has
        // been built.
        searchResult.setSuccess(true);
    }

    @Override
    public void setPoiSearchResultListener(OnPoiSearchResultListener searchResultListener) {
        this.mPoiSearchResultListener = searchResultListener;
    }

    @Override
    public void setQueryParam(PoiSearchQueryParam param) {
        this.mParam = convertParams(param);
    }

    @Override
    public void startAsync() {
        // The listener is read when the response arrives. If none is set, the result is dropped.
        mTencentSearch.search(mParam, new HttpResponseListener<BaseObject>() {
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.onPoiSearchResult(convertResult(i, s, throwable, null));
                }
            }

            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.onPoiSearchResult(convertResult(i, "", null, baseObject));
                }
            }
        });
    }
}
