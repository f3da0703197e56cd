/*
 * Fills the request parameters for a suggestion search from a SuggestionSearchOption: keyword,
 * city, an optional location, the city-limit flag and fixed source and output values. The location
 * is sent as "lat,lng".
 */
package com.baidu.platform.core.f;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.platform.base.e_2;
import com.baidu.platform.comapi.util.CoordTrans;

public class d extends e_2 {
	
	/**
	 * Parameters are filled during construction, so the object is complete once built.
	 */
	public d(SuggestionSearchOption option ) {
		super();
		a(option);
	}
	
	private void a(SuggestionSearchOption option) {
		a.a("q", option.mKeyword);
	    a.a("region", option.mCity);
	    // With no location, no location parameter is sent at all.
	    if (option.mLocation != null) {
			LatLng location = new LatLng(option.mLocation.latitude, option.mLocation.longitude);
			CoordType type = SDKInitializer.getCoordType();
			
			// GCJ-02 input is converted to Baidu coordinates
			if (type == CoordType.GCJ02) {
				location = CoordTrans.gcjToBaidu(location);
			}
			
	        a.a("location", location.latitude + "," + location.longitude);
	    }
	    // The flag is sent as the literal string true or false.
	    a.a("city_limit", option.mCityLimit ? "true" : "false");
	    a.a("from", "android_map_sdk");
	    a.a("output", "json");
	}
	
	@Override
	public String a(com.baidu.platform.domain.c params) {
		return params.d();
	}
}
