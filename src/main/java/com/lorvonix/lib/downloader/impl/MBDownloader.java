/*
 * Sets up one process-wide OkDownload engine and starts single or batch downloads on it. The first
 * constructor call sets the shared request headers and installs the engine: an OkHttp client
 * limited to HTTP/1.1, the platform's default TLS trust, a shared network executor and a
 * speed-limiting network interceptor. Every response body is wrapped so that, while the static
 * limit flag is on, reads run for only part of each 600 ms cycle and sleep for the rest.
 * setLimitSpeed turns the flag on and later off, and the startDownload overloads all end in one
 * method that validates the url, builds a DownloadTask and runs it.
 */
package com.lorvonix.lib.downloader.impl;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.CustomBreakpointStoreOnSQLite;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;
import com.lorvonix.lib.downloader.MBDownloaderListener;
import com.lorvonix.lib.downloader.MBDownloaderListenerForBatch;
import com.lorvonix.lib.downloader.MBDownloaderListenerV3;
import com.lorvonix.lib.downloader.util.ErrorUtil;
import com.lorvonix.lib.downloader.util.StatUtil;
import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;
import com.lorvonix.lib.util.ProcessUtil;

import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class MBDownloader {

    public static final int PRIORITY_LOW = -5;
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_HIGH = 5;
    public static final String TAG = "MBDownloader";
    public static final long DEFAULT_LIMIT_TIME_THRESHOLD_TIME = 600;

    /**
     * Static, so one setLimitSpeed call throttles every download in the process, including
     * downloads already reading.
     */
    public static volatile boolean sEnableLimitSpeed = false;
    /**
     * Share of each 600 ms cycle in which reads may run; setLimitSpeed only stores values from 0.1
     * to 0.9.
     */
    public static double sLimitPercentage;
    private static final AtomicInteger sLimitSpeedSeq = new AtomicInteger();

    /**
     * Keyed by url and looked up by cancel; each single-download listener is given this map.
     */
    public ConcurrentHashMap<String, DownloadTask> cachedTask = new ConcurrentHashMap<>();


    /**
     * Only the first instance in the process sets things up. The finally block marks the setup
     * done even when it threw, so a failed setup is logged and never retried.
     */
    public MBDownloader(Context context) {
        if (!hasInitialized) {
            try {
                initHeader();
                initOkDownload(context);
            } catch (Exception e) {
                Log.e(TAG, "init:" + e.getMessage());
            } finally {
                hasInitialized = true;
            }
        }
    }

    public static void enableLog(boolean enable) {
        if (enable) Util.enableConsoleLog();
    }


    /**
     * Static, so it guards setup across all MBDownloader instances, not just this one.
     */
    public static boolean hasInitialized = false;
    /**
     * The same map object is passed as header fields to every task built here, single or batch.
     */
    public static Map<String, List<String>> headerMapFields = new HashMap<>();

    private void initHeader() {
        List<String> contentEncoding = new ArrayList<>();
        contentEncoding.add("identity");
        headerMapFields.put("Accept-Encoding", contentEncoding);
    }

    private void initOkDownload(Context context) {
        // Both timeouts are 120 seconds, and HTTP/1.1 is the only allowed protocol.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(120, TimeUnit.SECONDS);
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        try {
            // A null KeyStore makes the factory use the platform's default trusted CAs. Any
            // failure here is only logged, and the builder keeps its default SSL setup.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // OkHttp calls run on the shared network executor instead of a private thread pool.
        builder.dispatcher(new Dispatcher(MBSchedulers.network().getExecutorService()));

        // As a network interceptor, it wraps the raw body of every response this client fetches.
        builder.addNetworkInterceptor(new LimitSpeedInterceptor());

        DownloadOkHttp3Connection.Factory factory = new DownloadOkHttp3Connection.Factory().setBuilder(builder);

        CustomBreakpointStoreOnSQLite customBreakpointStoreOnSQLite;
        // In a process other than the main one, the breakpoint store gets that process's suffix,
        // so each process keeps its own resume records.
        if (ProcessUtil.isMainProcess(context)) {
            customBreakpointStoreOnSQLite = new CustomBreakpointStoreOnSQLite(context);
        } else {
            String processSuffix = ProcessUtil.getProcessSuffix(context);
            customBreakpointStoreOnSQLite = new CustomBreakpointStoreOnSQLite(context, processSuffix);
        }

        CustomProcessFileStrategy customProcessFileStrategy = new CustomProcessFileStrategy();

        OkDownload okDownload = new OkDownload.Builder(context)
                .connectionFactory(factory)
                .downloadStore(customBreakpointStoreOnSQLite)
                .processFileStrategy(customProcessFileStrategy)
                .build();
        // This replaces OkDownload's global instance, so every DownloadTask in the process uses
        // this configuration.
        OkDownload.setSingletonInstance(okDownload);
    }

    public class LimitSpeedInterceptor implements Interceptor {

        private LimitSpeedInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            return limitSpeed(chain);
        }

    }

    /**
     * Proceeds with the request unchanged and replaces only the body, so headers and status pass
     * through untouched.
     */
    private Response limitSpeed(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        ResponseBody responseBody = originalResponse.body();
        SpeedLimitResponseBody limitSpeedResponseBody = new SpeedLimitResponseBody(responseBody);
        return originalResponse.newBuilder().body(limitSpeedResponseBody).build();
    }

    public class SpeedLimitResponseBody extends ResponseBody {

        public ResponseBody mResponseBody;
        public BufferedSource mBufferedSource;

        public SpeedLimitResponseBody(ResponseBody responseBody) {
            this.mResponseBody = responseBody;
        }

        @Override
        public long contentLength() {
            return mResponseBody.contentLength();
        }

        @Override
        public MediaType contentType() {
            return mResponseBody.contentType();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is built once and cached, so every caller reads from the same
            // throttled stream.
            if (mBufferedSource == null) {
                mBufferedSource = Okio.buffer(source(mResponseBody.source()));
            }
            return mBufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Start of the current cycle in uptime ms; 0 means a new cycle must begin on the
                // next read.
                public long cacheStartTime;
                // True once the cycle start has been aligned to a 600 ms boundary.
                public boolean isAdjust;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    if (sEnableLimitSpeed) {
                        // Example: uptime 1250 gives 1250 + 600 - 1250 % 600 = 1800, the next
                        // boundary. Until then readSpentTime is negative, so neither branch below
                        // fires. A cycle that starts right after a sleep keeps isAdjust true and
                        // uses the raw uptime.
                        if (cacheStartTime == 0) {
                            cacheStartTime = SystemClock.uptimeMillis();
                            if (!isAdjust) {
                                //说明此时正处于第N个周期，且未调整
                                cacheStartTime = cacheStartTime + DEFAULT_LIMIT_TIME_THRESHOLD_TIME - cacheStartTime % DEFAULT_LIMIT_TIME_THRESHOLD_TIME;
                                isAdjust = true;
                            }
                        }
                        // Reads at most 1024 bytes whatever byteCount asks for. Because
                        // Buffer.buffer() returns the buffer itself, data goes straight into sink.
                        long downLoadedLength = super.read(sink.buffer(), 1024L);
                        if (downLoadedLength == -1) {
                            return downLoadedLength;
                        }
                        long readSpentTime = SystemClock.uptimeMillis() - cacheStartTime;
                        // With percentage 0.5 the limit is 300 ms: a read that ends 320 ms into
                        // the cycle sleeps 280 ms on this thread, then a new cycle starts.
                        if (readSpentTime >= DEFAULT_LIMIT_TIME_THRESHOLD_TIME * sLimitPercentage
                                && readSpentTime < DEFAULT_LIMIT_TIME_THRESHOLD_TIME) {
                            SystemClock.sleep(DEFAULT_LIMIT_TIME_THRESHOLD_TIME - readSpentTime);
                            cacheStartTime = 0;
                        } else if (readSpentTime > DEFAULT_LIMIT_TIME_THRESHOLD_TIME) {
                            cacheStartTime = 0;
                            isAdjust = false;
                        }
                        return downLoadedLength;
                    } else {
                        // Without the limit, reads still come in chunks of at most 1024 bytes.
                        return super.read(sink.buffer(), 1024L);
                    }
                }
            };
        }

    }


    public void cancel(String url) {
        // Does nothing for an empty url or a url not in the map; an exception from cancel is only
        // logged.
        if (!TextUtils.isEmpty(url) && cachedTask != null && cachedTask.get(url) != null) {
            try {
                cachedTask.get(url).cancel();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    public void cancelAll() {
        if (cachedTask != null) {
            // The values view of a ConcurrentHashMap can be walked while other threads change the
            // map; each task is cancelled again by its url.
            Collection<DownloadTask> allValues = cachedTask.values();
            for (DownloadTask downloadTask : allValues) {
                if (downloadTask != null) {
                    cancel(downloadTask.getUrl());
                }
            }
        }
    }

    /**
     * 限速下载
     *
     * @param limitSpeed           是否限速下载
     * @param limitSpeedTimeSecond 限速的时间 单位s
     * @param limitPercentage      占比
     */
    public void setLimitSpeed(boolean limitSpeed, long limitSpeedTimeSecond, double limitPercentage) {
        // A percentage outside 0.1 to 0.9 turns limiting off whatever limitSpeed says, and
        // sLimitPercentage keeps its old value.
        if (limitPercentage < 0.1 || limitPercentage > 0.9) {
            //占比无效,则不限速
            sEnableLimitSpeed = false;
            return;
        }

        sLimitPercentage = limitPercentage;
        sEnableLimitSpeed = limitSpeed;
        final int seq = sLimitSpeedSeq.incrementAndGet();

        if (sEnableLimitSpeed) {
            // A duration of zero or less turns limiting off. Otherwise a background action clears
            // the flag after that many seconds. Each call schedules its own action, and an earlier
            // pending one does nothing once a later call has been made.
            if (limitSpeedTimeSecond <= 0) {
                sEnableLimitSpeed = false;
            } else {
                MBSchedulers.background().schedule(new Action() {
                    @Override
                    public void action() {
                        if (seq == sLimitSpeedSeq.get()) {
                            sEnableLimitSpeed = false;
                        }
                    }
                }, limitSpeedTimeSecond, TimeUnit.SECONDS);
            }
        }
    }

    public void startDownload(MBDownloaderParamBuilder builder) {
        // Fields are read directly; tag is not passed on.
        startDownload(builder.url, builder.parentPath, builder.targetName, builder.listener, builder.isSync, builder.forceReDownload, builder.priority, builder.connectionCount, builder.isCallbackToUIThread);
    }

    /**
     * 对downloader批量下载的封装
     */
    public void startDownloadBatch(List<MBDownloaderParamBuilder> list, boolean isSync, MBDownloaderListenerForBatch listener) {
        // A null or empty list starts nothing and calls no listener.
        if (list == null || list.size() <= 0) {
            return;
        }

        ArrayList<DownloadTask> batchTaskList = new ArrayList<>();
        HashMap<String, MBDownloaderParamBuilder> paramMap = new HashMap<>();

        int count = list.size();

        for (  int i = 0;i < count;i++) {
            MBDownloaderParamBuilder paramBuilder = list.get(i);

            // The first invalid url stops the whole batch before anything starts. Its 0-based
            // index goes to the batch listener, and that entry's own listener gets the failure
            // from checkValidUrl. Entries already checked have had StatUtil.start called.
            if (!checkValidUrl(paramBuilder.url, paramBuilder.listener)) {
                if (listener != null) {
                    listener.onParamError("第" + i + "个下载任务:下载url不合法");
                }
                return;
            }

            StatUtil.start("batch", paramBuilder.url);

            // Unlike a single download, an empty targetName is passed on as is and not taken from
            // the url.
            DownloadTask.Builder builder = new DownloadTask.Builder(paramBuilder.url, paramBuilder.parentPath, paramBuilder.targetName)
                    .setMinIntervalMillisCallbackProcess(200)
                    .setPassIfAlreadyCompleted(!paramBuilder.forceReDownload)
                    .setAutoCallbackToUIThread(paramBuilder.isCallbackToUIThread)
                    .setHeaderMapFields(headerMapFields)
                    .setPriority(paramBuilder.priority);
            if (paramBuilder.connectionCount > 0) {
                //大于0是优化后的线程数，否则走默认配置
                builder.setConnectionCount(paramBuilder.connectionCount);
            }

            DownloadTask task = builder.build();
            batchTaskList.add(task);

            // Lets the batch listener map a task back to its parameters by url; a repeated url
            // keeps only the last entry.
            paramMap.put(task.getUrl(), paramBuilder);
        }


        DownloadContext.Builder contextBuilder = new DownloadContext.Builder(new DownloadContext.QueueSet(), batchTaskList);
        CompatBatchListener4OkDownloader compatBatchListener4OkDownloader = new CompatBatchListener4OkDownloader(listener, paramMap);
        contextBuilder.setListener(compatBatchListener4OkDownloader);

        DownloadContext downloadContext = contextBuilder.build();
        // isSync picks serial start for the whole batch; otherwise all tasks start in parallel.
        if (isSync) {
            downloadContext.startOnSerial(null);
        } else {
            downloadContext.startOnParallel(null);
        }

    }

    public void startDownload(String url, String parentPath, String targetName, MBDownloaderListener listener, boolean isSync) {
        // Defaults: forced re-download, default priority, library connection count and callbacks
        // on the UI thread.
        startDownload(url, parentPath, targetName, listener, isSync, true, PRIORITY_DEFAULT);
    }

    public void startDownload(String url, String parentPath, String targetName, MBDownloaderListener listener, boolean isSync, boolean forceReDownload, int priority) {
        startDownload(url, parentPath, targetName, listener, isSync, forceReDownload, priority, 0);
    }

    public void startDownload(String url, String parentPath, String targetName, MBDownloaderListener listener, boolean isSync, boolean forceReDownload, int priority, int connectionCount) {
        startDownload(url, parentPath, targetName, listener, isSync, forceReDownload, priority, connectionCount, true);
    }

    public void startDownload(String url, String parentPath, String targetName, MBDownloaderListener listener, boolean isSync, boolean forceReDownload, int priority, int connectionCount, boolean isCallbackToUIThread) {

        if (!checkValidUrl(url, listener)) return;

        StatUtil.start("single", url);

        if (TextUtils.isEmpty(targetName)) {
            try {
                String[] _urls = url.split("/");
                targetName = _urls[_urls.length - 1];
            } catch (Exception e) {
            }
        }

        DownloadTask.Builder builder = new DownloadTask.Builder(url, parentPath, targetName)
                .setMinIntervalMillisCallbackProcess(200)
                .setPassIfAlreadyCompleted(!forceReDownload)
                .setAutoCallbackToUIThread(isCallbackToUIThread)
                .setHeaderMapFields(headerMapFields)
                .setPriority(priority);
        // Zero or less keeps OkDownload's default number of connections for the task.
        if (connectionCount > 0) {
            builder.setConnectionCount(connectionCount);
        }

        DownloadTask task = builder.build();

        CompatListener4OkDownloader compatListener4OkDownloader = new CompatListener4OkDownloader(listener, cachedTask);

        // execute runs the download on the calling thread; enqueue hands it to OkDownload's
        // dispatcher and returns at once.
        if (isSync) {
            task.execute(compatListener4OkDownloader);
        } else {
            task.enqueue(compatListener4OkDownloader);
        }
    }

    private boolean checkValidUrl(String url, MBDownloaderListener listener) {
        // HttpUrl.parse returns null for anything that is not a well-formed http or https url. A
        // V3 listener also gets ErrorUtil.CODE_ILLEGAL_URL and a reason that says whether the url
        // was empty.
        if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
            if (listener != null) {
                if (listener instanceof MBDownloaderListenerV3) {
                    ((MBDownloaderListenerV3) listener).onFailedV3(url, "下载url不合法", ErrorUtil.CODE_ILLEGAL_URL, TextUtils.isEmpty(url) ? "url is empty" : "url is illegal");
                } else {
                    listener.onFailed(url, "下载url不合法");
                }
            }
            return false;
        } else {
            return true;
        }
    }

}
