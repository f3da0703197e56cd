/*
 * Keeps a pool of proxy hosts decrypted from an encrypted list and hands out one current host,
 * falling back to strategy objects when the pool runs dry. The list comes from
 * downloadProxyHostList or from the copy saved in SharedPreferences, and updateHosts loads it
 * under the lock. getProxyHost loads lazily on first use. Callers report failures through
 * shouldSwitchProxy, which blocks the current host and degrades the type from AUTO toward MANUAL
 * and then NULL. The single instance shares its fields across threads.
 */
package com.solnorix.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import crash.CrashReporter;

import domain.DomainSourceProvider;

import com.solnorix.encrypt.DESUtils;
import com.solnorix.proxy.common.ProxyType;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import proxy2.ProxyEndpoint;

import app.proxy2.ManualProxyStrategy;
import app.proxy2.NullProxyStrategy;

import analytics.AnalyticsTracker;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.proxy.ProxyHelper;

import app.crypto3.DesKeyInfoManager;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import remoteconfig.RemoteConfig;

public class ProxyHostPoolManager implements DomainSourceProvider.ProxyConfigProvider {

    public static final String TAG = "ProxyHostPoolManager";

    /**
     * Set by updateHosts; once true, ensureLoaded stops reading storage. A failed forced reload
     * sets it back to false, so the next getProxyHost retries from the saved list.
     */
    public boolean loaded = false;
    public static final String PREFS_NAME = "prefs_xx_oo_info";
    public static final String KEY_INFO = "key_xx_oo_info";
    public static final String ENABLE_PROXY_KEY = "enable_proxy";
    public static final String HTTP_DOWNLOAD_PROXY_KEY = "http_download_ip_proxy";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final ProxyHostPoolManager INSTANCE = new ProxyHostPoolManager();
    /**
     * Copy-on-write, so readers such as pickRandomHost and isHostPoolEmpty can run without the
     * lock while reloads replace the contents.
     */
    public final CopyOnWriteArrayList<String> hostPool = new CopyOnWriteArrayList<>();
    /**
     * Hosts taken out by switchProxyHost; created on first use and subtracted from every list that
     * decryptAndLoadHosts loads afterwards.
     */
    public ArrayList<String> blockedHosts;
    public String currentHost;
    public ProxyType proxyType = ProxyType.AUTO;
    public ProxyEndpoint proxyResolver;

    public final ReentrantLock lock = new ReentrantLock();

    public static ProxyHostPoolManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getProxyHost() {
        return resolveProxyHost();
    }

    @Override
    public boolean isProxyEnabled() {
        // An absent or empty remote value enables the proxy; any other value goes through
        // Boolean.valueOf, so only "true" in any case enables it, e.g. "1" disables it.
        String enableProxy = RemoteConfig.getInstance().getValue(ENABLE_PROXY_KEY);
        if (TextUtils.isEmpty(enableProxy)) {
            return true;
        }
        return Boolean.valueOf(enableProxy);
    }

    public ProxyType getProxyType() {
        return proxyType == null ? ProxyType.AUTO : proxyType;
    }

    private String resolveProxyHost() {
        // Loads the saved list on first use so that an empty currentHost below reflects real data,
        // not a pool that was never filled.
        ensureLoaded();

        if (TextUtils.isEmpty(currentHost)) {
            currentHost = pickRandomHost(hostPool);

            // With the pool empty, only MANUAL and NULL yield a host from a strategy; under AUTO
            // the result stays null or empty.
            if (TextUtils.isEmpty(currentHost)) {
                if (proxyType == ProxyType.MANUAL) {
                    if (proxyResolver == null) {
                        proxyResolver = new ManualProxyStrategy();
                    }

                    currentHost = proxyResolver.getHost();

                    LogUtil.d(TAG, "manual proxy-->" + currentHost);
                } else if (proxyType == ProxyType.NULL) {
                    if (proxyResolver == null) {
                        proxyResolver = new NullProxyStrategy();
                    }

                    currentHost = proxyResolver.getHost();
                }
            }
        }

        return currentHost;
    }

    private String pickRandomHost(List<String> hostPool) {
        if (hostPool == null || hostPool.isEmpty()) {
            return null;
        }

        int count = hostPool.size();
        if (count == 1) {
            return hostPool.get(0);
        } else {
            int position = new Random().nextInt(count);
            // The pool can shrink between size() and get() when another thread removes a host, so
            // an out-of-range index falls back to the first entry.
            try {
                return hostPool.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                return hostPool.get(0);
            }
        }
    }

    /**
     * 从sp文件读取已经保存的加密数据
     */
    private String readSavedInfo() {
        try {
            SharedPreferences sp = AppContext.getContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getString(KEY_INFO, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 下载完成后更新host列表
     */
    private void updateHosts(String encryptedInfo, boolean forceUpdate) {
        try {
            lock.lock();

            if (!loaded || forceUpdate) {
                boolean update = decryptAndLoadHosts(encryptedInfo);

                // Non-forced calls mark the pool loaded whatever the outcome, so a missing saved
                // list is not retried; a forced call marks it only if parsing succeeded, e.g. a
                // download whose text is not a JSON array leaves loaded false.
                loaded = !forceUpdate || update;
            }
        } finally {
            lock.unlock();
        }
    }

    private void ensureLoaded() {
        if (!loaded) {
            // The second check under the monitor keeps two first callers from both loading the
            // saved list.
            synchronized (this) {
                if (!loaded) {
                    updateHosts(readSavedInfo(), false);
                }
            }
        }
    }

    /**
     * 解密写入host池
     */
    private boolean decryptAndLoadHosts(String encryptedInfo) {
        // Each load starts from AUTO with no strategy; the steps below may switch to MANUAL.
        setProxyType(ProxyType.AUTO);
        proxyResolver = null;

        // Line breaks are removed before decryption and before saving; empty input becomes null
        // and triggers the fallback to the saved list below.
        encryptedInfo = stripLineBreaks(encryptedInfo);

        // 如果encryptedInfo为空，读取之前保留的
        if (TextUtils.isEmpty(encryptedInfo)) {
            encryptedInfo = stripLineBreaks(readSavedInfo());
        }

        String decryptedInfo = null;
        try {
            if (!TextUtils.isEmpty(encryptedInfo)) {
                // A decryption failure is reported and then handled like an empty result.
                decryptedInfo = DESUtils.decrypt(encryptedInfo, DesKeyInfoManager.getInstance().getDownloadHosts());
            }
        } catch (Exception e) {
            e.printStackTrace();

            CrashReporter.report(new IPProxyDecryptException("Ip Proxy decrypt exception", e));
        }

        // No decrypted data clears the pool and the current host and moves to MANUAL, yet still
        // counts as a successful load.
        if (TextUtils.isEmpty(decryptedInfo)) {
            hostPool.clear();
            currentHost = null;
            setProxyType(ProxyType.MANUAL);

            return true;
        }

        try {
            LogUtil.d(TAG, "all ip proxy host address-->" + decryptedInfo);

            // The text is saved only after it parses as a JSON array, so storage never receives
            // text that failed to parse.
            JSONArray json = new JSONArray(decryptedInfo);

            // 保存当前加密数据
            saveEncryptedInfo(encryptedInfo);
            int count = json.length();
            List<String> hostList = new ArrayList<String>(count);
            for (int i = 0; i < count; i++) {
                String host = json.optString(i);
                // Blank entries and any entry equal to "null" in any case are dropped, e.g.
                // ["a","NULL",""] yields only a.
                if (!TextUtils.isEmpty(host) && !"null".equalsIgnoreCase(host)) {
                    hostList.add(host);
                }
            }
            // The pool is replaced as a whole, then previously blocked hosts are removed again so
            // a reload does not bring them back.
            hostPool.clear();
            hostPool.addAll(hostList);
            if (blockedHosts != null && !blockedHosts.isEmpty()) {
                hostPool.removeAll(blockedHosts);
            }

            if (!hostPool.isEmpty()) {
                currentHost = pickRandomHost(hostPool);
            } else {
                setProxyType(ProxyType.MANUAL);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the decrypted text is not a JSON array; the pool and current host keep
        // their old values, while the type is already back to AUTO with no strategy.
        return false;
    }

    private void setProxyType(ProxyType newProxyType) {
        proxyType = newProxyType;

        if (proxyType == ProxyType.MANUAL) {
            proxyResolver = new ManualProxyStrategy();
        } else if (proxyType == ProxyType.NULL) {
            proxyResolver = new NullProxyStrategy();
        }
    }

    /**
     * 保存http download api的加密数据到sp文件
     */
    private void saveEncryptedInfo(String encryptedInfo) {
        if (!TextUtils.isEmpty(encryptedInfo)) {
            try {
                SharedPreferences sp = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_INFO, encryptedInfo);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchProxyHost() {
        // Only a host that is actually in the pool gets blocked; a host supplied by a strategy is
        // not in the pool, so nothing is added for it.
        if (hostPool.remove(currentHost)) {
            if (blockedHosts == null) {
                blockedHosts = new ArrayList<String>();
            }
            blockedHosts.add(currentHost);
        }

        LogUtil.d(TAG, "switchProxyHost removed proxy address-->" + blockedHosts);
        LogUtil.d(TAG, "switchProxyHost leave host-->" + hostPool);

        if (hostPool.isEmpty()) {
            currentHost = null;
        } else {
            currentHost = pickRandomHost(hostPool);
        }

        LogUtil.d(TAG, "switchProxyHost switch proxy address-->" + currentHost);

        // When no pooled host remains, the type degrades one step: AUTO becomes MANUAL if the
        // probe is reachable, else NULL; MANUAL becomes NULL; NULL stays. E.g. with pool [a], a
        // failure on a blocks it and AUTO becomes MANUAL; the next failure turns MANUAL into NULL.
        if (TextUtils.isEmpty(currentHost)) {
            if (proxyType == ProxyType.AUTO) {
                if (ProxyHelper.isProbeReachable()) {
                    setProxyType(ProxyType.MANUAL);
                } else {
                    setProxyType(ProxyType.NULL);
                }
            } else if (proxyType == ProxyType.MANUAL) {
                setProxyType(ProxyType.NULL);
            }
        }
    }

    public boolean shouldSwitchProxy(Exception e) {
        // Only exceptions that ProxyHelper counts as retryable move to another host, and the same
        // decision is returned.
        boolean shouldSwitch = ProxyHelper.isRetryableException(e);

        if (shouldSwitch) {
            lock.lock();
            try {
                switchProxyHost();
            } finally {
                lock.unlock();
            }
        }

        LogUtil.d(TAG, "need proxy-->" + shouldSwitch);

        return shouldSwitch;
    }

    public boolean isHostPoolEmpty() {
        return hostPool.isEmpty();
    }

    /**
     * 下载加密的代理host列表，完成或失败后更新host池
     */
    @SuppressLint("CheckResult")
    public void downloadProxyHostList(String url) {
        LogUtil.d(TAG, "download proxy host url-->" + url);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        final OkHttpClient httpClient = new OkHttpClient().newBuilder()
                .readTimeout(30, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS) //设置写的超时时间
                .connectTimeout(30, TimeUnit.SECONDS) //设置连接超时时间
                .retryOnConnectionFailure(true)
                .build();
        // Retrofit requires a base URL; an absolute url passed through @Url replaces it, while a
        // relative one would resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.proxy-base.example/")
                .client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        ProxyHostApi apiService = retrofit.create(ProxyHostApi.class);

        apiService.fetchProxyHostList(url)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        LogUtil.d(TAG, "encrypt proxy ip host-->" + response);

                        // A non-empty body forces a reload; an empty one only fills a
                        // still-unloaded pool from storage. Either way the reported code is a
                        // fixed 200, not the actual response status.
                        if (!TextUtils.isEmpty(response)) {
                            updateHosts(response, true);
                        } else {
                            String savedInfo = readSavedInfo();
                            updateHosts(savedInfo, false);
                        }

                        reportDownloadResult(true, HttpURLConnection.HTTP_OK, null);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Also runs when the doOnNext consumer above throws, because that
                        // exception travels downstream as an error; it falls back to the saved
                        // list and reports the HttpException status, or 0 for other errors.
                        LogUtil.e(TAG, throwable.toString(), throwable);

                        String savedInfo = readSavedInfo();
                        updateHosts(savedInfo, false);

                        int errorCode = 0;
                        if (throwable instanceof HttpException) {
                            errorCode = ((HttpException) throwable).code();
                        }
                        reportDownloadResult(false, errorCode, throwable);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success, error or disposal; shutting down the executor and
                        // evicting connections frees this one-off client's threads and sockets.
                        try {
                            httpClient.dispatcher().executorService().shutdown();
                            httpClient.connectionPool().evictAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .subscribeWith(new DisposableObserver<String>() {
                    // The observer only logs; overriding onError keeps the error from reaching
                    // RxJava's global error handler.
                    @Override
                    public void onNext(String s) {
                        LogUtil.d(TAG, "onNext->" + s);
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e(TAG, "onComplete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e);
                    }
                });
    }

    /**
     * Sends one analytics event with the status code as a string and the throwable's message, or
     * the text "Null" when there is no throwable.
     */
    public static void reportDownloadResult(boolean success, int httpCode, Throwable throwable) {
        Map<String, Object> extValues = new HashMap<String, Object>(2);
        extValues.put("http_code", String.valueOf(httpCode));
        extValues.put("throwable", throwable == null ? "Null" : throwable.getMessage());

        AnalyticsTracker.getInstance()
                .track(HTTP_DOWNLOAD_PROXY_KEY,
                        success ? "success" : "failure",
                        extValues);
    }

    public void reloadSavedHosts() {
        String savedInfo = readSavedInfo();
        // Forced, so it reparses storage even when the pool is already loaded; an empty store
        // clears the pool and switches to MANUAL.
        updateHosts(savedInfo, true);
    }

    /**
     * 提供下载ip代理的接口
     */
    public interface ProxyHostApi {
        @GET
        @Headers({"Cache-Control: no-store"})
        Observable<String> fetchProxyHostList(@Url String url);
    }

    @Nullable
    public static String stripLineBreaks(String str) {
        // Empty input becomes null rather than "", e.g. "ab\r\ncd" becomes "abcd".
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            return str.replace("\n", "").replace("\r", "");
        }
    }

    public static class IPProxyDecryptException extends Exception {

        public IPProxyDecryptException(String message, Exception e) {
            super(message, e);
        }
    }
}
