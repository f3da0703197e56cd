/*
 * Adapts an OnLocationResultListener to the Baidu SDK callback: each received BDLocation is
 * converted to a LocationInfo, saved locally through LocationSaver only when it succeeded, and
 * then passed to the wrapped listener whether it succeeded or failed.
 */
package com.fentadex.logistics.lbs.impl.baidu;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.fentadex.logistics.lbs.LocationInfo;
import com.fentadex.logistics.lbs.LocationSaver;
import com.fentadex.logistics.lbs.OnLocationResultListener;

public class BaiduListenerConverter {

	/** 将定位结果监听器包装成百度的定位结果监听器 **/
	public static BDLocationListener fentadex2baidu(final Context context, @NonNull final OnLocationResultListener listener) {
		return new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LocationInfo info = BaiduLocationDataConverter.baidu2xiwei(location);
				if (info.isSuccess()) {
					// 保存定位结果到本地
					LocationSaver.saveLocation(context, info);
				}
				listener.onGetLocationResult(info);
			}
		};
	}
}
