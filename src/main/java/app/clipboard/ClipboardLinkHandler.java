/*
 * Watches the system clipboard for text containing "http", sends that text to the server through
 * HomepageManager.getAppUrl, and offers to open the server's appUrl in a WebActivity.
 * readClipboardUrl produces the clipboard text, checkClipboard sends it to the server,
 * and the response is moved to the UI thread before showLinkDialog builds the dialog. Showing the
 * dialog clears the clipboard, so the same text is not offered again on the next read.
 * resolveAppUrl runs the same server lookup on a caller-supplied string but passes the result to a
 * UrlResolvedCallback instead of prompting. The only shared state is the system clipboard, reached
 * through the application context.
 */
package app.clipboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.CrmApplication;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.response.ClipTransResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ClipboardLinkHandler {
    /**
     * Delegates straight to showLinkDialog, so the same active-activity check and clipboard
     * clearing apply.
     */
    public static void promptOpenLink(String url, Activity activity) {
        showLinkDialog(url, activity);
    }

    /**
     * Uses the application context, so it can be called without an activity. It does nothing when
     * there is no clip or the clip has no items.
     */
    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) CrmApplication.get().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            cm.setPrimaryClip(cm.getPrimaryClip());
            cm.setText(null);
        }
    }

    public static Observable<String> readClipboardUrl() {
        return Observable
                .just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        ClipboardManager cm = (ClipboardManager) CrmApplication.get().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
                            // A null clip text becomes the four-letter string "null". It passes
                            // the empty check but contains no "http", so takeWhile drops it.
                            String s = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
                            if (!TextUtils.isEmpty(s)) {
                                return s.trim();
                            }
                        }
                        // Returned when the clipboard service, the clip or its text is missing or
                        // empty.
                        return "";
                    }
                })
                .onErrorReturnItem("")
                .takeWhile(new Predicate<String>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull String s) throws Exception {
                        return containsHttpUrl(s.trim());
                    }
                });
    }

    public static boolean containsHttpUrl(String url) {
        return url.contains("http") || url.contains("https");
    }

    /**
     * Returns without showing anything if LifecycleUtils reports the activity as inactive.
     * Otherwise it shows a dialog that cannot be cancelled, so the user must press one of the two
     * buttons.
     */
    public static void showLinkDialog(@NonNull final String url, final Activity activity) {
        if (!LifecycleUtils.isActive(activity)) {
            return;
        }
        final AlertDialog.Builder delivery = new AlertDialog.Builder(activity);
        delivery.setMessage(activity.getString(R.string.clipboard_tip))
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button press logs a tap under the "copy-password" page with its own
                        // element id before the dialog is dismissed.
                        YmmLogger.commonLog().page("copy-password").elementId("yes").tap().enqueue();
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent = WebActivity.make(activity).setUrl(url).create();
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(activity.getString(R.string.date_range_picker_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YmmLogger.commonLog().page("copy-password").elementId("no").tap().enqueue();
                        dialog.dismiss();
                    }
                })
                .setTitle(activity.getString(R.string.page_tip));
        delivery.setCancelable(false).create().show();
        YmmLogger.commonLog().page("copy-password").elementId("pageview").view().enqueue();
        // Clearing runs right after the dialog is shown, whatever the user later chooses, so a
        // later readClipboardUrl no longer finds this link.
        clearClipboard();
    }

    /**
     * Only an onNext consumer is given; errors during the read are already turned into ""
     * upstream, and "" is filtered out by takeWhile, so accept only sees text containing "http".
     */
    @SuppressLint("CheckResult")
    public static void checkClipboard(final Activity activity) {
        ClipboardLinkHandler.readClipboardUrl()
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String clipUrl) throws Exception {
                        // The request is enqueued with the consumer itself as the first argument.
                        // The response may arrive off the main thread, so it is moved to the UI
                        // thread before any dialog is built.
                        HomepageManager.getAppUrl(clipUrl.trim()).enqueue(this, new Callback<ClipTransResponse>() {
                            @Override
                            @SuppressLint("CheckResult")
                            public void onResponse(Call<ClipTransResponse> call, final Response<ClipTransResponse> response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String url = "";
                                        // Each link in response, body and data is null-checked.
                                        // Any missing part leaves url empty, and then no dialog
                                        // appears.
                                        if (response != null
                                                && response.body() != null
                                                && response.body().data != null) {
                                            url = response.body().data.appUrl;
                                        }
                                        if (!TextUtils.isEmpty(url)) {
                                            promptOpenLink(url, activity);
                                        }
                                    }
                                });
                            }

                            // Network failures are ignored, so the user gets no prompt and no
                            // message.
                            @Override
                            public void onFailure(Call<ClipTransResponse> call, Throwable e) {

                            }
                        });
                    }
                });
    }

    /**
     * 解析链接，将服务端返回的url回调到callback
     */
    @SuppressLint("CheckResult")
    public static void resolveAppUrl(final Activity activity, final String url, final UrlResolvedCallback callback) {
        // TextUtils.isEmpty covers both null and "", and in either case nothing runs and the
        // callback is never called.
        if (!TextUtils.isEmpty(url)) {
            Observable.just(url)
                    .observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override @SuppressLint("CheckResult")
                        public void accept(String clipUrl) throws Exception {
                            // Follows the same request path as checkClipboard, but
                            // without the clipboard read or the dialog.
                            HomepageManager.getAppUrl(clipUrl.trim()).enqueue(this, new Callback<ClipTransResponse>() {
                                @Override
                                public void onResponse(Call<ClipTransResponse> call, final Response<ClipTransResponse> response) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String resolvedUrl = "";
                                            if (response != null
                                                    && response.body() != null
                                                    && response.body().data != null) {
                                                resolvedUrl = response.body().data.appUrl;
                                            }
                                            // The callback runs on the UI thread and only with a
                                            // non-empty result. An empty result, a missing body or
                                            // a failure all produce no call, so callers cannot
                                            // tell these cases apart.
                                            if (!TextUtils.isEmpty(resolvedUrl) && callback != null) {
                                                callback.onUrlResolved(resolvedUrl);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Call<ClipTransResponse> call, Throwable e) {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Receives the server's non-empty appUrl, on the UI thread of the activity passed to
     * resolveAppUrl.
     */
    public interface UrlResolvedCallback {
        void onUrlResolved(String url);
    }
}
