// Stand-in for the Tencent location web-service SDK's keyword suggestion request.
package com.tencent.lbssearch.object.param;

import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {

    private String keyword;
    private String region;
    private LatLng location;
    private int pageSize;
    private int pageIndex;
    private boolean regionFix;
    private boolean subPois;
    private String filter;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionParam region(String region) {
        this.region = region;
        return this;
    }

    public SuggestionParam location(LatLng location) {
        this.location = location;
        return this;
    }

    public SuggestionParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SuggestionParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SuggestionParam regionFix(boolean regionFix) {
        this.regionFix = regionFix;
        return this;
    }

    public SuggestionParam getSubPois(boolean subPois) {
        this.subPois = subPois;
        return this;
    }

    public SuggestionParam filter(String filter) {
        this.filter = filter;
        return this;
    }

    /** A suggestion needs a keyword. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(keyword);
    }
}
