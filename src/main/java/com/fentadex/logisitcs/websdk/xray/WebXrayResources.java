/*
 * Serves selected H5 pages to a WebView from locally held bundles instead of the network. A fixed
 * set of business names is filled once by checkInit. prepare asks the bundle manager to fetch each
 * of those bundles ahead of time and only logs the progress. intercept matches the first URL path
 * segment against the set and then builds a path in the asset tree or on disk from the rest of the
 * URL. It returns a stream for that path, or null so that the WebView loads the URL normally.
 */
package com.fentadex.logisitcs.websdk.xray;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.lorvonix.lib.commonbusiness.ymmbase.h5op.H5CacheInterceptUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import app.util.BaseXarLoader;
import app.util.XRayManager;

import xray.model.DownloadRequest;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

// 目前用于在H5框架中使用Xray加载H5资源
public class WebXrayResources {

    public static final String TAG = "Web.Xray";

    // 添加Xray支持的业务
    public static final Set<String> XRAY_BIZ_SET = new ArraySet<>(4);

    // 方法是幂等的
    public static synchronized void checkInit() {
        // A non-empty set marks that setup is already done; the lock stops two threads from both
        // filling it.
        if (!XRAY_BIZ_SET.isEmpty()) {
            return;
        }
        XRAY_BIZ_SET.add("oa-bbs-mobile");
        XRAY_BIZ_SET.add("workspace-mobile");
        XRAY_BIZ_SET.add("amh-home");
        XRAY_BIZ_SET.add("crm-home");
    }

    // 预请求资源，不返回结果
    public static void prepare() {
        Log.d(TAG, "prepare");
        checkInit();
        // Requests for all names are started in turn; the listener only logs, so the outcome is
        // known from the log alone.
        for (final String bizName : XRAY_BIZ_SET) {
            XRayManager.getH5Bundle().loadBiz(bizName, false, new BaseXarLoader.LoadingListener() {
                @Override
                public void showLoading() {
                }

                @Override
                public void updateLoadingProgress(int progress, float downloaded, float speed) {
                    Log.d(TAG, bizName + " onLoading: " + progress + " " + downloaded + " " + speed);
                }

                @Override
                public void onLoaded(boolean success, @Nullable DownloadRequest request) {
                    Log.d(TAG, bizName + " onLoaded: " + success + " " + (request != null ? request.filePath : null) + " " + (request != null ? request.saveDir : null));
                }

                @Override
                public void hideLoading() {
                }
            });
        }
    }

    // 按指定业务拦截固定页面
    public static WebResourceResponse intercept(WebView view, WebResourceRequest request) {
        checkInit();
        final Uri requestUri = request.getUrl();
        final List<String> segments = requestUri.getPathSegments();
        final String biz = segments == null || segments.isEmpty() ? null : segments.get(0);
        if (biz != null && XRAY_BIZ_SET.contains(biz)) {
            if (hasUnsafeSegment(segments)) {
                return null;
            }
            final DownloadRequest downloadRequest = XRayManager.getH5Bundle().loadBizSync(biz, false);
            // With no bundle for this business, null lets the WebView fetch the page itself.
            if (downloadRequest == null) {
                return null;
            }
            final String clsName = view.getContext().getClass().getSimpleName();
            // Pages are served locally only when the WebView's context class has the simple name
            // HomeActivity; every other screen gets null.
            if (!"HomeActivity".equals(clsName)) {
                return null;
            }
            Log.d(TAG, "path: " + requestUri.getPath() + " segments: " + requestUri.getPathSegments());
            // 检查是asset文件
            if ("assets".equals(downloadRequest.saveDir)) {
                final Uri formattedUri = formatUri(requestUri);
                final String assetFilePath = parseAssetFilePath(downloadRequest.pluginName, formattedUri.getPathSegments());
                try {
                    final String mimeType = H5CacheInterceptUtil.getMimeTypeByUrl(formattedUri.toString());
                    // The stream is handed to the WebResourceResponse and is not closed here,
                    // since the WebView reads it after this method returns.
                    final InputStream inputStream = ContextUtil.get().getAssets().open(assetFilePath);
                    Log.d(TAG, "mimeType: " + mimeType + " assetFile: " + assetFilePath);
                    return new WebResourceResponse(mimeType, "UTF-8", inputStream);
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
                // When the asset cannot be opened, the error is logged and null makes the WebView
                // use the network.
                return null;
            }
            final Uri formattedUri = formatUri(requestUri);
            // Example: for bundle path "/data/b" and the URL /crm-home/list, formatUri gives
            // segments [crm-home, list, index.html], and the file becomes
            // "/data/b/list/index.html".
            final String file = parseFilePath(downloadRequest.pluginName, formattedUri.getPathSegments());
            try {
                final String mimeType = H5CacheInterceptUtil.getMimeTypeByUrl(formattedUri.toString());
                final FileInputStream inputStream = new FileInputStream(file);
                Log.d(TAG, "mimeType: " + mimeType + " file: " + file);
                return new WebResourceResponse(mimeType, "UTF-8", inputStream);
            } catch (FileNotFoundException | SecurityException e) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }
        return null;
    }

    /**
     * Drops the first segment, which is the business name matched in intercept, and joins the rest
     * onto the base with "/". An empty or single-segment list returns the base unchanged.
     */
    public static String parseAssetFilePath(String baseAssetPath, List<String> pathSegments) {
        final StringBuilder builder = new StringBuilder(baseAssetPath);
        for (int i = 0; i < pathSegments.size(); i++) {
            if (i == 0) { // 忽略第一段path
                continue;
            }
            final String segment = pathSegments.get(i);
            builder.append("/").append(segment);
        }
        return builder.toString();
    }

    /**
     * Same joining as parseAssetFilePath, used for bundles stored as files rather than assets.
     */
    public static String parseFilePath(String baseAssetPath, List<String> pathSegments) {
        final StringBuilder builder = new StringBuilder(baseAssetPath);
        for (int i = 0; i < pathSegments.size(); i++) {
            if (i == 0) { // 忽略第一段path
                continue;
            }
            final String segment = pathSegments.get(i);
            builder.append("/").append(segment);
        }
        return builder.toString();
    }

    private static boolean hasUnsafeSegment(List<String> segments) {
        for (String segment : segments) {
            if (".".equals(segment) || "..".equals(segment) || segment.contains("/")
                    || segment.contains("\\") || segment.indexOf('\0') >= 0) {
                return true;
            }
        }
        return false;
    }

    // 添加检测索引html做为默认页面
    @NonNull
    public static Uri formatUri(@NonNull Uri uri) {
        // Example: /crm-home/list becomes /crm-home/list/index.html, while /crm-home/app.js is
        // kept. Any last segment containing a dot, such as "v1.2", counts as a file and gets no
        // index.html. A URL with no path is also returned unchanged.
        final String last = uri.getLastPathSegment();
        if (last == null) {
            return uri;
        }
        if (last.contains(".")) {
            return uri;
        }
        return uri.buildUpon().appendPath("index.html").build();
    }
}
