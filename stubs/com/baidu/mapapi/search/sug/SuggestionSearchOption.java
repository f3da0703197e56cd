// Stand-in for the Baidu map SDK's place-suggestion request: the fields its request builders read.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {
    public String mKeyword;
    public String mCity;
    public LatLng mLocation;
    public boolean mCityLimit;
}
