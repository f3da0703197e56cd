/*
 * Picks a concrete POI search client for each query and forwards calls to it. setQueryParam must
 * come before startAsync, because impl is only created there. Strategy 2 uses explore and 3 uses
 * suggestion; 0 and all other values go through createDefaultClient. The latest listener is held
 * and handed to each client once it is made.
 */
package com.lorvonix.lib.lbs.tencent.map;

import android.content.Context;
import android.text.TextUtils;

import com.lorvonix.lib.location.service.poi.IPoiSearchClient;
import com.lorvonix.lib.location.service.poi.OnPoiSearchResultListener;
import com.lorvonix.lib.location.service.poi.PoiSearchQueryParam;

public class TencentPoiPlusSearchClient implements IPoiSearchClient {
    public IPoiSearchClient impl;
    public Context mContext;
    public String mKey;
    /**
     * Holds the latest listener, whether or not a client exists. setQueryParam gives it to the
     * client it creates.
     */
    public OnPoiSearchResultListener mOnPoiSearchResultListener;

    public TencentPoiPlusSearchClient(Context context, String secretKey) {
        this.mContext = context;
        this.mKey = secretKey;
    }

    @Override
    public void setPoiSearchResultListener(OnPoiSearchResultListener searchResultListener) {
        mOnPoiSearchResultListener = searchResultListener;
        if (impl != null) {
            impl.setPoiSearchResultListener(searchResultListener);
        }
    }

    @Override
    public void setQueryParam(PoiSearchQueryParam param) {
        // any other strategy value falls back to the default client, as 0 does
        switch (param.getPoiSearchStrategy()) {
            case 0:
            default:
                impl = createDefaultClient(param);
                break;
            case 2:
                impl = new TencentPoiExploreClient(mContext, mKey);
                break;
            case 3:
                impl = new TencentSuggestionSearchClient(mContext, mKey);
                break;
        }

        // Makes sure a client exists before the query is forwarded.
        if (impl == null) {
            impl = createDefaultClient(param);
        }

        // The listener is attached before the query, so the client is fully set up before
        // startAsync forwards to it.
        if (mOnPoiSearchResultListener != null) {
            impl.setPoiSearchResultListener(mOnPoiSearchResultListener);
        }
        impl.setQueryParam(param);
    }

    @Override
    public void startAsync() {
        impl.startAsync();
    }

    /**
     * A keyword plus either a city or positive lat and lon picks keyword search. No keyword with
     * positive lat and lon picks explore. Everything else picks suggestion, for example a keyword
     * with no city and no coordinates, or an empty query. A zero or negative coordinate counts as
     * absent.
     */
    private IPoiSearchClient createDefaultClient(PoiSearchQueryParam param) {
        if (((!TextUtils.isEmpty(param.getCity())) || ((param.getLat() > 0) && (param.getLon() > 0)))
                && (!TextUtils.isEmpty(param.getKeyword()))) {
            return new TencentPoiSearchClient(mContext, mKey);
        } else if (TextUtils.isEmpty(param.getKeyword())
                && (param.getLat() > 0) && (param.getLon() > 0)) {
            return new TencentPoiExploreClient(mContext, mKey);
        } else {
            return new TencentSuggestionSearchClient(mContext, mKey);
        }
    }
}
