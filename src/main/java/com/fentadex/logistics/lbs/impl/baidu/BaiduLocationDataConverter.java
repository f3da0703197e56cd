/*
 * Maps a Baidu BDLocation into a LocationInfo. Address, coordinates, time, radius as accuracy,
 * speed and direction are copied as they are, and the location type code decides success. GPS and
 * network fixes are successes with location type 1 and 0. Every other code is a failure with type
 * -1, a Chinese user message ending in the raw code, and a JSON SDK message built by
 * generateBaiduSdkMessage.
 */
package com.fentadex.logistics.lbs.impl.baidu;

import com.baidu.location.BDLocation;
import com.fentadex.logistics.lbs.LocationInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将百度的定位结果数据转成LocationInfo
 */
public class BaiduLocationDataConverter {

	public static final String TIME_FORMAT_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(TIME_FORMAT_PATTERN);

	public static LocationInfo baidu2xiwei(BDLocation location) {
		LocationInfo info = new LocationInfo();
		info.setAddress(location.getAddrStr());
		info.setCity(location.getCity());
		info.setDistrict(location.getDistrict());
		info.setLatitude(location.getLatitude());
		info.setLongitude(location.getLongitude());
		info.setProvince(location.getProvince());
		info.setStreet(location.getStreet());
		info.setStreetNumber(location.getStreetNumber());
		info.setLocationTime(location.getTime());
		info.setAccuracy(location.getRadius());
		info.setSpeed(location.getSpeed());
		info.setDirection(location.getDirection());
		// 定位错误码
		int errCode = location.getLocType();
		// 61为GPS定位结果，161为网络定位结果，其余均视为定位失败
		if (errCode == BDLocation.TypeGpsLocation || errCode == BDLocation.TypeNetWorkLocation) {
			info.setIsSuccess(true);
			if (errCode == BDLocation.TypeGpsLocation) {
				info.setLocationType(1);
			} else {
				info.setLocationType(0);
			}
		} else {
			info.setIsSuccess(false);
			info.setLocationType(-1);
			String errorMsg = "定位失败";
			// Codes not listed here keep the generic message. For example, a network exception
			// gives the network-check text followed by the code in parentheses.
			switch (errCode) {
				case BDLocation.TypeCriteriaException:
					errorMsg = "定位失败，请检查手机手否打开了飞行模式";
					break;
				case BDLocation.TypeNetWorkException:
				case BDLocation.TypeOffLineLocationFail:
					errorMsg = "定位失败，请检查网络连接是否正常";
					break;
			}
			info.setErrorMessage(errorMsg + "(" + location.getLocType() + ")");
			info.setSdkMessage(generateBaiduSdkMessage(location));
		}
		return info;
	}

	/**
	 * 将location中的百度定位错误信息以Json的形式返回
	 **/
	public static String generateBaiduSdkMessage(BDLocation location) {
		JSONObject jo = new JSONObject();
		try {
			// 固定值，标识定位SDK
			jo.put("sdk", "baidu");
			jo.put("errorCode", location.getLocType());
			// 运营商信息
			jo.put("operators", location.getOperators());
			jo.put("time", location.getTime());
		} catch (JSONException e) {
			// A JSON error is only printed, and the object is still serialized with whatever keys
			// were added before it.
			e.printStackTrace();
		}
		return jo.toString();
	}
}
