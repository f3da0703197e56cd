/*
 * Builds a new Baidu LocationClientOption from FentaDexLocOptions. Mode, scan interval,
 * kill-process behaviour and timeout come from the caller. The rest is fixed: gcj02 coordinates,
 * addresses requested, GPS on, no fixed-rate GPS notifications, and cache exceptions not ignored.
 */
package com.fentadex.logistics.lbs.impl.baidu;

import com.baidu.location.LocationClientOption;
import com.fentadex.logistics.lbs.FentaDexLocOptions;

/**
 * 调用百度SDK需要的LocationClientOption是从XiWeiLocOptions转换而来的
 */
public class BaiduOptionsConverter {

	public static LocationClientOption fentadex2baidu(FentaDexLocOptions options) {
		LocationClientOption baiduOptions = new LocationClientOption();
		// 设置定位模式
		switch (options.getLocMode()) {
			case 0:
				baiduOptions.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
				break;
			case 1:
				baiduOptions.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
				break;
			case 2:
				baiduOptions.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				break;
			default:
				baiduOptions.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
				break;
		}
		// 设置定位结果坐标系类型
		baiduOptions.setCoorType("gcj02");
		// 设置定位结果返回时间间隔时间
		baiduOptions.setScanSpan(options.getLocInterval());
		// 设置是否带地址信息
		baiduOptions.setIsNeedAddress(true);
		// 设置是否使用GPS定位
		baiduOptions.setOpenGps(true);
		// 设置是否当GPS有效时按固定频率输出GPS结果
		baiduOptions.setLocationNotify(false);
		// 设置app在被杀死之后是否在后台维持定位服务的开启
		baiduOptions.setIgnoreKillProcess(options.isIgnoreKillProcess());
		// 设置是否忽略缓存异常
		baiduOptions.SetIgnoreCacheException(false);
		// 设置定位SDK的超时时长
		baiduOptions.setTimeOut(options.getTimeOut());
		return baiduOptions;
	}

}
