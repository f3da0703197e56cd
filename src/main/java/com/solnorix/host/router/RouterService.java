package com.solnorix.host.router;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Router service interface
 */
public interface RouterService {
    /**
     * Open an url without callback
     *
     * @param context <code>Context</code>
     * @param url     <code>String</code>
     */
    void open(final Context context, final String url);

    /**
     * Open an url with callback
     *
     * @param context  <code>Context</code>
     * @param url      <code>String</code>
     * @param callback <code>RouterCallback</code>
     */
    void open(final Context context, final String url, final RouterCallback callback);

    /**
     * For activity result without callback
     *
     * @param activity for activityResult
     * @param url      target
     * @param code     startActivityForResult's params
     */
    void openForResult(final Activity activity, final String url, int code);

    /**
     * For activity result with callback
     *
     * @param activity for activityResult
     * @param url      target
     * @param code     startActivityForResult's params
     * @param callback RouterCallback
     */
    void openForResult(final Activity activity, final String url, int code, final RouterCallback callback);

    /**
     * Open an url with request code and callback
     *
     * @param context <code>Context</code>
     * @param url     <code>String</code>
     */
    void open(@NonNull final Context context, @NonNull final String url, int requestCode, @Nullable RouterCallback callback);

    void openForResult(@NonNull final Activity activity, @NonNull final String url, int code, int flag, RouterCallback callback);

    /**
     * Register custom parser
     * @param host to register
     * @param parser callback of parsing url
     */
    void register(String host, RouterCallback parser);
}
