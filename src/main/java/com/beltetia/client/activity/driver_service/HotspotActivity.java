/*
 * Shares an APK over a phone hotspot: the screen turns on a Wi-Fi access point, serves a versioned
 * APK from a folder on external storage through a local HTTP server, and shows the file's URL as
 * text and as a QR code. On opening, the screen makes sure the share folder exists and simulates a
 * tap on the switch button. That tap either stops a running service or picks the highest-numbered
 * local APK, offering a download when none exists or when the remotely configured version code is
 * higher. Downloads and start-up run as background tasks that report back on the UI thread, where
 * hotspotRunning and the views change. Stopping reverses start-up, and onDestroy stops the service
 * if it is still running.
 */
package com.beltetia.client.activity.driver_service;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.TimingLogger;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.task.AsyncTask;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.StorageUtils;
import com.solnorix.utils.io.thirdparty.FileUtils;
import com.solnorix.utils.thirdparty.MobileDataUtils;
import com.solnorix.utils.thirdparty.WifiApUtils;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.util.QRCodeUtils;
import com.lorvonix.app_crm.R;

import errorlog.ExceptionLogger;
import dialog.BaseDialog;
import dialog.DialogUtils;
import fi.iki.elonen.NanoHTTPD;
import dialoglistener.DialogButtonListener;

import analytics.AnalyticsTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solnorix.downloader.utils.NetworkUtils;
import com.solnorix.utils.io.IoUtil;
import listener.ClickListener;
import config.ConfigManager;
import webserver.ShareWebServer;

public class HotspotActivity extends BaseActivity {

    private static final String TAG = "HotspotActivity";

    /**
     * Keys and fallbacks read through AppOnlineConfig; the version-code fallback is a string
     * because it is parsed with Integer.parseInt in getRemoteVersionCode.
     */
    private static final String APK_URL_KEY = "siji_apk_download_url";
    private static final String VERSION_CODE_KEY = "siji_apk_version_code";
    private static final String DEFAULT_APK_URL = "https://downloads.example/latest/siji.apk";
    private static final String DEFAULT_VERSION_CODE = "166";

    private static final String ADMIN_EDITION_LABEL = "管理版";

    private static final int SERVER_PORT = 8080;
    private static final String APK_FILE_NAME_FORMAT = "siji_%d.apk";
    private static final String SERVE_URL_FORMAT = "http://%s:%d/%s";

    private static final int CONNECT_TIMEOUT_MS = 10000;

    /**
     * Both the web server root and the download target; APK files here are named
     * siji_<version>.apk so that apkFilePattern can read their version back.
     */
    private static final File shareDir = new File(Environment.getExternalStorageDirectory(), "wifi_apk_share");

    /**
     * Changed only on the UI thread (onPostExecute of the start task and stopHotspotService), and
     * it decides what the switch button does next.
     */
    private boolean hotspotRunning;
    private WifiConfiguration wifiConfig;
    /**
     * Created lazily on the first successful start and reused by later starts; stopWebServer stops
     * it without discarding it.
     */
    private ShareWebServer webServer;

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.qrcode_bitmap)
    ImageView mQRcodeBitmap;
    @Bind(R.id.download_url)
    TextView mDownloadUrl;
    @Bind(R.id.hotspot_name)
    TextView mHotspotName;
    @Bind(R.id.start_stop_hotspot)
    TextView mBtnHotspotSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotspot);
        ButterKnife.bind(this);
        setupViews();

        // The access-point config is built once per activity, before the simulated click below,
        // because both start and stop pass it to WifiApUtils.
        wifiConfig = WifiApUtils.createWifiConfig(buildSsid());

        // Must run before the click: findLatestLocalApk lists this folder and downloads write into
        // it.
        ensureShareDir();
        // Starts the start-or-download flow as soon as the screen opens, without waiting for a
        // user tap.
        mBtnHotspotSwitch.performClick();
    }

    /**
     * Appends the configured version code to the edition label, for example 5 gives the label
     * followed by "5"; zero or a negative value gives the bare label.
     */
    private String buildSsid() {
        long versionCode = ConfigManager.getInstance().getVersionCode();

        if(versionCode > 0){
           return ADMIN_EDITION_LABEL + versionCode;
        }

        return ADMIN_EDITION_LABEL;
    }

    private void setupViews() {
        mTitle.setText(R.string.hotspot_title);
        mBackImageView.setVisibility(View.VISIBLE);
        mBtnHotspotSwitch.setText(R.string.hotspot_start_service);

        mBackImageView.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(final View view) {
                onBackPressed();
            }
        });
        mBtnHotspotSwitch.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Toggle: when not running, a missing local APK leads to the download dialog, an
                // older one leads to the update dialog, and a current one starts the service
                // directly.
                if (hotspotRunning) {
                    stopHotspotService();
                } else {
                    File latestApk = findLatestLocalApk();
                    if (latestApk == null) {
                        showDownloadDialog();
                    } else {
                        if (isApkOutdated(latestApk)) {
                            showUpdateDialog(latestApk);
                        } else {
                            startHotspotService(latestApk);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each step is timed with TimingLogger and the splits are dumped to the log once all four
     * system changes are done.
     */
    private void stopHotspotService() {
        LogUtil.d(TAG, "stopHotspotService");

        TimingLogger timingLogger = new TimingLogger(TAG, "stopHotspotService");
        stopWebServer();
        timingLogger.addSplit("stopWebServer");

        // Reverses doInBackground's order: the access point goes off first, then mobile data and
        // station Wi-Fi come back on.
        WifiApUtils.setWifiApEnabled(HotspotActivity.this, wifiConfig, false);
        timingLogger.addSplit("setWifiApEnabled false");

        MobileDataUtils.setMobileDataEnabled(HotspotActivity.this, true);
        timingLogger.addSplit("setMobileDataEnabled true");

        setWifiEnabled2(true);
        timingLogger.addSplit("setWifiEnabled true");

        timingLogger.dumpToLog();

        // Clears what onPostExecute filled in, so a stopped service shows no stale URL or QR code.
        mHotspotName.setText("");
        mDownloadUrl.setText("");
        mQRcodeBitmap.setImageBitmap(null);

        hotspotRunning = false;
        mBtnHotspotSwitch.setText(getString(R.string.hotspot_start_service));
    }

    /**
     * Switches station Wi-Fi through the system WifiManager, obtained from the application
     * context.
     */
    private void setWifiEnabled2(boolean enabled) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Runs the slow system changes on THREAD_POOL_EXECUTOR under a non-cancelable progress dialog;
     * results travel from doInBackground to onPostExecute through the qrBitmap and downloadUrl
     * fields.
     */
    private void startHotspotService(final File file) {
        new AsyncTask<File, Void, Boolean>() {

            private Bitmap qrBitmap;
            private String downloadUrl;

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(HotspotActivity.this);
                progressDialog.setMessage(getString(R.string.hotspot_progress_msg_start_service));
                progressDialog.setCancelable(false);
                // A failure to show the dialog is swallowed so the task still runs; onPostExecute
                // checks isShowing before dismissing.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    // ignored
                }
            }

            @Override
            protected Boolean doInBackground(File... params) {
                boolean webserverStartOk = false;

                File file = params[0];
                LogUtil.d(TAG, "startHotspotService, file: " + file.getName());

                TimingLogger timingLogger = new TimingLogger(TAG, "startHotspotService");
                // Mobile data is turned off before the access point is enabled, and the catch
                // block below turns it back on if start-up fails.
                MobileDataUtils.setMobileDataEnabled(HotspotActivity.this, false);
                timingLogger.addSplit("setMobileDataEnabled");

                WifiApUtils.setWifiApEnabled(HotspotActivity.this, wifiConfig, true);
                timingLogger.addSplit("setWifiApEnabled");

                try {
                    // Polls the access-point state once per second. With CONNECT_TIMEOUT_MS at
                    // 10000, the loop gives up after at most ten sleeps.
                    int waitTimeMs = 0;
                    do {
                        try {
                            Thread.sleep(1000);
                            waitTimeMs += 1000;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 13 is WifiManager.WIFI_AP_STATE_ENABLED, a hidden API constant
                        if (WifiApUtils.getWifiApState(HotspotActivity.this) == 13
                                || waitTimeMs >= CONNECT_TIMEOUT_MS) {
                            break;
                        }
                    } while (true);

                    timingLogger.addSplit("setWifiApEnabled OK, waitTimeMs: " + waitTimeMs);

                    if (waitTimeMs >= CONNECT_TIMEOUT_MS) {
                        throw new Exception("wait WIFI_AP_STATE_ENABLED timeout after " + waitTimeMs);
                    }

                    // The server is kept across stop and start cycles. The callback is set again
                    // on each start because stopWebServer clears it.
                    if (webServer == null) {
                        webServer = new ShareWebServer(SERVER_PORT, shareDir);
                    }
                    webServer.setCallback(serverCallback);
                    webServer.start();

                    timingLogger.addSplit("webServer start");

                    String localIpAddress = WifiApUtils.getLocalIpAddress();
                    downloadUrl = String.format(Locale.CHINA, SERVE_URL_FORMAT, localIpAddress, SERVER_PORT,
                            file.getName());

                    // The QR bitmap is sized from the image view's layout params, so its pixel
                    // size matches the space reserved in the layout.
                    ViewGroup.LayoutParams layoutParams = mQRcodeBitmap.getLayoutParams();
                    qrBitmap = QRCodeUtils.createQRCode(downloadUrl, layoutParams.width, layoutParams.height);

                    timingLogger.addSplit("create qrcode");

                    timingLogger.dumpToLog();

                    HotspotStats.trackServerReady();

                    webserverStartOk = true;
                } catch (Exception e) {
                    // Any failure, including the timeout thrown above, undoes the access point,
                    // mobile data and Wi-Fi changes, then reports the exception and an analytics
                    // event.
                    LogUtil.e(TAG, "webserver start error", e);

                    WifiApUtils.setWifiApEnabled(HotspotActivity.this, wifiConfig, false);
                    MobileDataUtils.setMobileDataEnabled(HotspotActivity.this, true);
                    setWifiEnabled2(true);

                    HotspotStats.trackServerStartError();
                    ExceptionLogger.report(e);
                }
                return webserverStartOk;
            }

            // On failure only a toast is shown and hotspotRunning stays false, so the next tap
            // tries to start again.
            @Override
            protected void onPostExecute(Boolean result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // ignored
                    }
                }

                if (result) {
                    hotspotRunning = true;

                    mDownloadUrl.setText(downloadUrl);
                    mQRcodeBitmap.setImageBitmap(qrBitmap);
                    // The SSID from the access-point config is inserted into the hotspot_ssid
                    // format string.
                    mHotspotName.setText(String.format(getString(R.string.hotspot_ssid), wifiConfig.SSID));

                    mBtnHotspotSwitch.setText(getString(R.string.hotspot_stop_service));

                    showToast(R.string.hotspot_toast_start_webserver_ok);
                } else {
                    showToast(R.string.hotspot_toast_start_webserver_error);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
    }

    /**
     * Fires for each file the server sends. It records the requested URL, using an empty string
     * when the URL is null, and the response status description.
     */
    private final ShareWebServer.ResponseCallback serverCallback = new ShareWebServer.ResponseCallback() {
        @Override
        public void onFileServed(String url, NanoHTTPD.Response response) {
            HashMap<String, Object> statsMap = new HashMap<String, Object>();
            statsMap.put("url", url != null ? url : "");
            statsMap.put("status", response.getStatus().getDescription());
            AnalyticsTracker.getInstance().trackEvent(HotspotStats.EVENT_CATEGORY,
                    HotspotStats.EVENT_SERVE_FILE, statsMap);
        }
    };

    /**
     * Analytics helpers that all log under the hotspot_share category; trackServerReady is the
     * entry point used by the start task and forwards to trackServerStartOk.
     */
    private static class HotspotStats {
        private static final String EVENT_CATEGORY = "hotspot_share";
        private static final String EVENT_DOWNLOAD_START = "download_start";
        private static final String EVENT_DOWNLOAD_FINISH = "download_finish";
        private static final String EVENT_WEBSERVER_OK = "webserver_start_ok";
        private static final String EVENT_WEBSERVER_ERROR = "webserver_start_error";
        private static final String EVENT_SERVE_FILE = "serve_file";

        static void trackServerReady() {
            trackServerStartOk();
        }

        private static void trackDownloadStart() {
            AnalyticsTracker.getInstance().track(EVENT_CATEGORY, EVENT_DOWNLOAD_START);
        }

        /**
         * The result code is sent as a string, so RESULT_SUCCESS arrives as "0".
         */
        private static void trackDownloadFinish(int status) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("status", String.valueOf(status));
            AnalyticsTracker.getInstance().trackEvent(EVENT_CATEGORY, EVENT_DOWNLOAD_FINISH, map);
        }

        private static void trackServerStartOk() {
            AnalyticsTracker.getInstance().track(EVENT_CATEGORY, EVENT_WEBSERVER_OK);
        }

        private static void trackServerStartError() {
            AnalyticsTracker.getInstance().track(EVENT_CATEGORY, EVENT_WEBSERVER_ERROR);
        }
    }

    /**
     * Replaces a plain file that sits on the folder's path, then creates the folder. IO errors are
     * only printed, so the folder can still be missing afterwards.
     */
    private void ensureShareDir() {
        if (!shareDir.isDirectory()) {
            if (shareDir.isFile()) {
                try {
                    FileUtils.deleteFile(shareDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileUtils.createDirectory(shareDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares the local file's version with the remote one, for example siji_150.apk against a
     * remote "166" gives 150 < 166, so the APK is outdated.
     */
    private boolean isApkOutdated(File apk) {
        return parseVersionCode(apk.getName()) < getRemoteVersionCode();
    }

    /**
     * Returns 0 when the configured value is not a number. Any local APK then counts as current,
     * because no version is below 0.
     */
    private int getRemoteVersionCode() {
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(
                    AppOnlineConfig.getInstance().getString(VERSION_CODE_KEY, DEFAULT_VERSION_CODE));
        } catch (NumberFormatException e) {
            // ignored
        }
        return versionCode;
    }

    /**
     * Whole-name match with one captured digit run, shared by the file filter, the sort and
     * parseVersionCode.
     */
    private static final Pattern apkFilePattern = Pattern.compile("siji_(\\d+)\\.apk");

    /**
     * A name that does not match gives 0. findLatestLocalApk only returns matching names, so that
     * case does not reach this method from the click path.
     */
    private int parseVersionCode(String fileName) {
        int versionCode = 0;
        Matcher matcher = apkFilePattern.matcher(fileName);
        if (matcher.matches()) {
            versionCode = Integer.parseInt(matcher.group(1));
        }
        return versionCode;
    }

    /**
     * Shown when no local APK exists and cannot be dismissed by back or an outside tap. The left
     * button closes the screen, and the right one downloads the remote version.
     */
    private void showDownloadDialog() {
        DialogParams dialogParams = new DialogParams("",
                getString(R.string.hotspot_dialog_message_download_siji_apk),
                DialogLevel.ALERT,
                getString(android.R.string.cancel),
                getString(android.R.string.ok));
        dialogParams.isCancelable = false;
        DialogUtils.show(this, dialogParams, new DialogButtonListener() {
            @Override
            public void onLeftBtnClick(BaseDialog dialog, View view) {
                finish();
            }

            @Override
            public void onRightBtnClick(BaseDialog dialog, View view) {
                // The saved file name comes from the remote version code, so an unparsable config
                // value saves siji_0.apk.
                downloadLatestApk(getDownloadUrl(), getRemoteVersionCode());
            }
        }).show();
    }

    /**
     * Left keeps the existing older APK and starts the service with it, while right downloads the
     * newer one instead.
     */
    private void showUpdateDialog(final File apkFile) {
        DialogParams dialogParams = new DialogParams("",
                getString(R.string.hotspot_dialog_message_download_siji_apk_new),
                DialogLevel.ALERT,
                getString(android.R.string.cancel),
                getString(android.R.string.ok));
        dialogParams.isCancelable = false;
        DialogUtils.show(this, dialogParams, new DialogButtonListener() {
            @Override
            public void onLeftBtnClick(BaseDialog dialog, View view) {
                startHotspotService(apkFile);
            }

            @Override
            public void onRightBtnClick(BaseDialog dialog, View view) {
                downloadLatestApk(getDownloadUrl(), getRemoteVersionCode());
            }
        }).show();
    }

    /**
     * A download ends with a toast only, so the service starts on the next tap, which then finds
     * the new file as the highest version.
     */
    private void downloadLatestApk(final String apkUrl, final int versionCode) {
        LogUtil.d(TAG, "downloadLatestApk, apkUrl: " + apkUrl + ", versionCode: " + versionCode);

        String apkFileName = String.format(Locale.CHINA, APK_FILE_NAME_FORMAT, versionCode);
        String filePath = new File(shareDir, apkFileName).getAbsolutePath();
        new DownloadApkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apkUrl, filePath);
    }

    /**
     * Runs with params of URL then target path. Pre-checks return early in the order storage, free
     * space, network, before any connection is opened.
     */
    private class DownloadApkTask extends AsyncTask<String, Integer, Integer> {

        /**
         * RESULT_HTTP_ERROR and RESULT_INCOMPLETE have no case of their own in onPostExecute and
         * fall to the default file-length toast.
         */
        private static final int RESULT_SUCCESS = 0;
        private static final int RESULT_NETWORK_ERROR = 1;
        private static final int RESULT_INCOMPLETE = 2;
        private static final int RESULT_EXCEPTION = 3;
        private static final int RESULT_HTTP_ERROR = 4;
        private static final int RESULT_NO_SDCARD = 5;
        private static final int RESULT_NO_FREE_SPACE = 6;

        private static final long MIN_FREE_SPACE_BYTES = 100 * 1024 * 1024; // 100MB

        private ProgressDialog progressDialog;

        /**
         * The horizontal dialog runs from 0 to 100 to match the percentages published from
         * doInBackground.
         */
        @Override
        protected void onPreExecute() {
            try {
                progressDialog = new ProgressDialog(HotspotActivity.this);
                progressDialog.setTitle(getString(R.string.hotspot_download_progress_title));
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            // The start event is tracked even if the dialog failed to show.
            HotspotStats.trackDownloadStart();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    // ignored
                }
            }

            // The finish event is recorded for every outcome, before the toast chosen by the
            // switch.
            HotspotStats.trackDownloadFinish(result);

            switch (result) {
                case RESULT_SUCCESS:
                    showToast(R.string.hotspot_toast_download_success);
                    break;
                case RESULT_NETWORK_ERROR:
                case RESULT_EXCEPTION:
                    showToast(R.string.hotspot_toast_download_error_network);
                    break;
                case RESULT_NO_SDCARD:
                    showToast(R.string.hotspot_toast_download_error_no_sdcard);
                    break;
                case RESULT_NO_FREE_SPACE:
                    showToast(R.string.hotspot_toast_download_error_no_free_space);
                    break;
                default:
                    showToast(R.string.hotspot_toast_download_error_file_length);
                    break;
            }
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Guards the params[1] read below, since the task needs both a URL and a path.
            if (params.length < 2) {
                throw new IllegalArgumentException("illegal params, length < 2");
            }

            // None of these early returns touch a file at the target path.
            if (!StorageUtils.isExternalStorageAvailable()) {
                return RESULT_NO_SDCARD;
            }

            if (StorageUtils.getAvailableSpace() < MIN_FREE_SPACE_BYTES) {
                return RESULT_NO_FREE_SPACE;
            }

            if (!NetworkUtils.isNetworkConnected(HotspotActivity.this)) {
                return RESULT_NETWORK_ERROR;
            }

            String downloadUrl = params[0];
            String filePath = params[1];

            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            int result;
            try {
                conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                // A read that stalls for 30 seconds raises an IOException, which the catch below
                // turns into RESULT_EXCEPTION.
                conn.setReadTimeout(30000);

                int statusCode = conn.getResponseCode();

                // Any status other than 200 deletes a file at the target path, which may come from
                // an earlier attempt, before returning.
                if (statusCode != HttpURLConnection.HTTP_OK) {
                    LogUtil.d(TAG, "download file http status: " + statusCode);
                    deletePartialFile(filePath);
                    return RESULT_HTTP_ERROR;
                }

                // These three headers are read for logging; only contentLength affects the result.
                String contentDisposition = conn.getHeaderField("Content-Disposition");
                String contentType = conn.getContentType();
                int contentLength = conn.getContentLength();

                LogUtil.d(TAG, "Content-Type = " + contentType);
                LogUtil.d(TAG, "Content-Disposition = " + contentDisposition);
                LogUtil.d(TAG, "Content-Length = " + contentLength);

                in = new BufferedInputStream(conn.getInputStream());
                out = new BufferedOutputStream(new FileOutputStream(filePath));

                int total = 0;
                int count;
                // Copies in 4 KB chunks, writing exactly count bytes each round because the last
                // read can be short.
                byte data[] = new byte[4 * 1024];
                while ((count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                    total += count;
                    // Progress is only known when the server sent a length. The product uses long
                    // arithmetic so total times 100 does not overflow int on large files: 2048 of
                    // 8192 bytes gives 25.
                    if (contentLength > 0) {
                        publishProgress((int) (total * 100L / contentLength));
                    }
                }

                // -1: the server sent no length (chunked), so the whole stream is the file
                if (contentLength < 0 || total == contentLength) {
                    result = RESULT_SUCCESS;
                } else {
                    // A short stream, for example 4000 of 8192 bytes, is deleted so it cannot
                    // later be picked as the newest local APK.
                    deletePartialFile(filePath);
                    result = RESULT_INCOMPLETE;
                }

            } catch (IOException e) {
                // The partial file is removed here too, so the folder only keeps complete
                // downloads or files from earlier runs.
                LogUtil.e(TAG, "download file exception", e);
                deletePartialFile(filePath);
                result = RESULT_EXCEPTION;
            } finally {
                // Runs on every path, including the early HTTP-error return, closing the output
                // before the input and then dropping the connection.
                IoUtil.closeQuietly(out);
                IoUtil.closeQuietly(in);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        /**
         * Deletes only when the path is a regular file, and logs a failed delete without changing
         * the result code.
         */
        private void deletePartialFile(String filePath) {
            File file = new File(filePath);
            if (file.isFile()) {
                try {
                    FileUtils.deleteFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String getDownloadUrl() {
        return AppOnlineConfig.getInstance().getString(APK_URL_KEY, DEFAULT_APK_URL);
    }

    /**
     * Returns null when the folder is missing or empty, or holds no matching name; otherwise
     * returns the file with the highest version.
     */
    @Nullable
    private File findLatestLocalApk() {

        File[] files = shareDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return apkFilePattern.matcher(filename).matches();
            }
        });

        // listFiles gives null when shareDir is not a directory, which happens if ensureShareDir
        // could not create it.
        if (files == null || files.length == 0) {
            return null;
        }

        // newest version first
        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareFiles((File) lhs, (File) rhs);
            }

            // Arguments are passed in reverse order so the sort is descending: siji_166.apk sorts
            // before siji_150.apk.
            public int compareFiles(File lhs, File rhs) {
                return compareInts(extractVersion(rhs.getName()), extractVersion(lhs.getName()));
            }

            private int extractVersion(String fileName) {
                int version = 0;
                Matcher m = apkFilePattern.matcher(fileName);
                if (m.matches()) {
                    // A digit run too large for an int is treated as version 0 instead of breaking
                    // the sort.
                    try {
                        version = Integer.parseInt(m.group(1));
                    } catch (NumberFormatException e) {
                        // ignored
                    }
                }
                return version;
            }

            public int compareInts(int lhs, int rhs) {
                return lhs > rhs ? 1 : (lhs == rhs ? 0 : -1);
            }
        });

        // After the descending sort, index 0 holds the highest version; equal versions keep no
        // defined order among themselves.
        return files[0];
    }

    /**
     * Does nothing unless a server exists and is alive. The callback is cleared after stopping,
     * and the next start sets it again.
     */
    private void stopWebServer() {
        if (webServer != null && webServer.isAlive()) {
            webServer.stop();
            webServer.setCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Restores the access point, mobile data and Wi-Fi when the screen goes away while the
        // service is running.
        if (hotspotRunning) {
            stopHotspotService();
        }
    }
}
