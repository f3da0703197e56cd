/*
 * Measures how long a web page takes to load. onFragmentStart records the monotonic
 * elapsedRealtime clock, and the first onPageFinished stores the difference in loadDuration, which
 * stays 0 until then. Later finishes are ignored, and the stop and error hooks do nothing.
 */
package web;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebView;

/**
 * 用于统计Web页面加载耗时。
 */
public final class WebPerformanceTracker {
    public static final String TAG = "Web#WebPerformanceTracker";
    @Nullable
    public final String url;

    public long startTime;
    public long loadDuration = 0;

    public boolean finished;

    public WebPerformanceTracker(@Nullable String url) {
        this.url = url;
        finished = false;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public void onFragmentStart(Fragment fragment) {
        startTime = SystemClock.elapsedRealtime();
    }

    public void onFragmentStop(Fragment fragment) {
    }

    public void onPageFinished(WebView webView) {
        if (finished) {
            return;
        }

        finished = true;
        // A start at 10000 ms and a finish at 12500 ms gives 2500. If onFragmentStart never ran,
        // startTime is 0 and this is the time since boot.
        loadDuration = SystemClock.elapsedRealtime() - startTime;
    }

    public void onLoadError(@NonNull WebView webView, @Nullable WebLoadResult webLoadResult) {
    }
}
