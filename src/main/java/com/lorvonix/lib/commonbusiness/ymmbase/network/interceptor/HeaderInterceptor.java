/*
 * A singleton OkHttp interceptor that adds a client-info header to each request that lacks one.
 * The header is built from the ClientParams given to setParams, the app's package version and
 * Build fields. getClientInfo builds the string lazily and caches it; setParams replaces the
 * params and clears the cache, so the next call rebuilds it. With no params, the string starts
 * "//0/android/", from the empty app type, the empty version name and version code 0.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.interceptor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.lorvonix.lib.commonbusiness.ymmbase.network.ClientParams;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the "client-info" header (app type, version, OS, device) to every request. */
public final class HeaderInterceptor implements Interceptor {
    public static final String HEADER_CLIENT_INFO = "client-info";
    private static final HeaderInterceptor INSTANCE = new HeaderInterceptor();
    private volatile ClientParams params;
    private volatile String clientInfo;

    private HeaderInterceptor() {
    }

    public static HeaderInterceptor getInstance() {
        return INSTANCE;
    }

    public synchronized void setParams(ClientParams params) {
        this.params = params;
        this.clientInfo = null;
    }

    /** "appType/versionName/versionCode/android/osVersion/brand/model". */
    public String getClientInfo() {
        String info = clientInfo;
        if (info != null) {
            return info;
        }
        String versionName = "";
        long versionCode = 0;
        ClientParams p = params;
        String appType = p == null ? "" : p.getAppType();
        Context context = p == null ? null : p.getAppContext();
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            } catch (Exception ignored) {
                // version unknown
            }
        }
        info = appType + "/" + versionName + "/" + versionCode + "/android/" + Build.VERSION.RELEASE + "/" + Build.BRAND + "/" + Build.MODEL;
        synchronized (this) {
            // The string is cached only if params was not replaced while it was being built, so a
            // setParams made in between is not overwritten by a string from the old params.
            if (params == p) {
                clientInfo = info;
            }
        }
        return info;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(HEADER_CLIENT_INFO) == null) {
            // Characters outside printable ASCII 0x20–0x7e, such as a non-Latin brand or model
            // name, become "?", because OkHttp rejects such characters in header values.
            request = request.newBuilder().header(HEADER_CLIENT_INFO, getClientInfo().replaceAll("[^\\x20-\\x7e]", "?")).build();
        }
        return chain.proceed(request);
    }
}
