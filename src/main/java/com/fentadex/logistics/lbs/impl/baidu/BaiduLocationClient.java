/*
 * Implements ILocator on top of a Baidu LocationClient bound to the application context. Options
 * are kept in their FentaDex form for getLocationOptions and are converted before being pushed to
 * the client, and the constructor installs default options. Each registered listener is wrapped by
 * BaiduListenerConverter, and the wrapper is remembered in listenerMap. Unregistering with the
 * same listener object can then find and remove the matching Baidu listener.
 */
package com.fentadex.logistics.lbs.impl.baidu;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fentadex.logistics.lbs.ILocator;
import com.fentadex.logistics.lbs.OnLocationResultListener;
import com.fentadex.logistics.lbs.FentaDexLocOptions;

import java.util.HashMap;
import java.util.Map;

public class BaiduLocationClient implements ILocator {

	public Context appContext;
	public LocationClient mClient;
	public FentaDexLocOptions mXwOptions;
	/**
	 * Keyed by the caller's listener, so lookups rely on its equals and hashCode. A second
	 * registration of the same listener overwrites the stored wrapper.
	 */
	public Map<OnLocationResultListener, BDLocationListener> listenerMap = new HashMap<>();

	@MainThread
	public BaiduLocationClient(Context context) {
		appContext = context.getApplicationContext();

		mClient = new LocationClient(context.getApplicationContext());
		// 默认的定位方式
		setLocationOptions(new FentaDexLocOptions());
	}

	@Override
	public FentaDexLocOptions getLocationOptions() {
		return mXwOptions;
	}

	@Override
	public void registerLocationListener(@NonNull OnLocationResultListener listener) {
		BDLocationListener baiduListener = BaiduListenerConverter.fentadex2baidu(appContext, listener);
		mClient.registerLocationListener(baiduListener);
		listenerMap.put(listener, baiduListener);
	}

	@Override
	public void requestLocation() {
		mClient.requestLocation();
	}

	@Override
	public void setLocationOptions(FentaDexLocOptions options) {
		mXwOptions = options;
		LocationClientOption baiduOptions = BaiduOptionsConverter.fentadex2baidu(options);
		mClient.setLocOption(baiduOptions);
	}

	@Override
	public void start() {
		mClient.start();
	}

	@Override
	public void stop() {
		mClient.stop();
	}

	@Override
	public void unregisterLocationListener(@NonNull OnLocationResultListener listener) {
		BDLocationListener baiduListener = listenerMap.get(listener);
		// A listener that was never registered, or was already removed, is ignored.
		if (baiduListener != null) {
			mClient.unRegisterLocationListener(baiduListener);
			listenerMap.remove(listener);
		}
	}
}
