/*
 * Reads text from the system clipboard and, when it looks like a link, asks the backend through
 * HomepageManager.getAppUrl to turn it into an app URL. It then offers to open that URL in
 * WebActivity through a confirmation dialog. The clipboard read runs off the main thread after a
 * one-second delay. The network reply is moved back with runOnUiThread before any dialog or
 * listener call. Showing the dialog also wipes the clipboard text, and requestAppUrl skips the
 * clipboard to hand the converted URL to a caller's listener instead.
 */
package app.clipboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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

public class ClipboardLinkHelper
{
    /**
     * Thin entry used by openClipboardAppUrl once a non-empty app URL has come back; all checks
     * and UI live in showLinkDialog.
     */
    public static void showClipboardLink(String url, Activity activity) {
        ClipboardLinkHelper.showLinkDialog(url, activity);
    }

    /**
     * Does nothing when there is no clip or the clip has no items; otherwise it puts the current
     * clip back and then sets the text to null, so the next read finds no usable text.
     */
    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) CrmApplication.get().getSystemService("clipboard");
        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            ClipData data = cm.getPrimaryClip();
            cm.setPrimaryClip(data);
            cm.setText(null);
        }
    }

    public static Observable<String> clipboardUrlObservable() {
        return Observable.just(1)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, String>() {
                    @Override
                    public String apply(@NonNull Integer integer) throws Exception {
                        ClipboardManager cm = (ClipboardManager) CrmApplication.get().getSystemService("clipboard");
                        if (cm != null && cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
                            // Only the first clip item is read. A null text becomes the
                            // four-letter string "null" through String.valueOf, which passes the
                            // empty check but is later rejected by isUrl.
                            String clipboard = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
                            if(!TextUtils.isEmpty(clipboard)) {
                                return clipboard.trim();
                            }
                        }
                        return "";
                    }
                })
                .onErrorReturnItem("")
                .takeWhile(new Predicate<String>() {
                    @Override
                    public boolean test(@NonNull String url) throws Exception {
                        return ClipboardLinkHelper.isUrl(url.trim());
                    }
                });
    }

    /**
     * Plain substring test with no parsing of scheme or host: any text containing "http" anywhere,
     * such as "see http docs", counts as a URL.
     */
    public static boolean isUrl(String url) {
        return url.contains("http") || url.contains("https");
    }

    /**
     * Does nothing unless LifecycleUtils.isActive reports the activity active. It builds and shows
     * a non-cancelable dialog, logs a page view for "copy-password", and clears the clipboard
     * straight after showing.
     */
    public static void showLinkDialog(@NonNull final String url, final Activity activity) {
        if(LifecycleUtils.isActive(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.clipboard_tip))
                    .setPositiveButton(activity.getString(com.solnorix.map.R.string.ok),
                            new DialogInterface.OnClickListener()
                            {
                                // On "yes" it logs the tap, dismisses the dialog, and starts
                                // WebActivity with the given url built through make, setUrl and
                                // create.
                                public void onClick(DialogInterface dialog, int id) {
                                    YmmLogger.commonLog().page("copy-password")
                                            .elementId("yes")
                                            .tap()
                                            .enqueue();
                                    dialog.dismiss();
                                    Intent intent = new Intent();
                                    intent = WebActivity
                                            .make(activity)
                                            .setUrl(url)
                                            .create();
                                    activity.startActivity(intent);
                                }
                            });
            builder.setNegativeButton(activity.getString(R.string.date_range_picker_cancel),
                    new DialogInterface.OnClickListener()
                    {
                        // On "no" it only logs and dismisses; the clipboard was already cleared
                        // when the dialog was shown, so the link is gone either way.
                        public void onClick(DialogInterface dialog, int id) {
                            YmmLogger.commonLog().page("copy-password")
                                    .elementId("no")
                                    .tap()
                                    .enqueue();
                            dialog.dismiss();
                        }
                    });
            builder.setTitle(activity.getString(R.string.page_tip));
            // With setCancelable(false), back or an outside touch cannot close the dialog; one of
            // the two buttons must be chosen.
            builder.setCancelable(false).create().show();
            YmmLogger.commonLog().page("copy-password")
                    .elementId("pageview")
                    .view()
                    .enqueue();
            // The clipboard is cleared at show time, before the user answers, not inside either
            // button handler.
            clearClipboard();
        }
    }

    /**
     * Subscribes to clipboardUrlObservable and discards the returned subscription, so it cannot be
     * disposed. For a URL-looking clip it calls getAppUrl and shows the dialog only if a non-empty
     * appUrl comes back.
     */
    @SuppressLint("CheckResult")
    public static void openClipboardAppUrl(final Activity activity) {
        clipboardUrlObservable().observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // Runs on an io thread because of observeOn(Schedulers.io()); the request
                        // is enqueued from there.
                        HomepageManager.getAppUrl(url.trim()).enqueue(this, new Callback<ClipTransResponse>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void onResponse(Call<ClipTransResponse> call, final Response<ClipTransResponse> response) {
                                // showLinkDialog builds UI, so the response handling is posted to
                                // the activity's UI thread rather than run on the callback's
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing response, body or data yields "", and an empty
                                        // appUrl shows nothing.
                                        String appUrl = response != null && response.body() != null
                                                && response.body().data != null ? response.body().data.appUrl : "";
                                        if (!TextUtils.isEmpty(appUrl)) {
                                            ClipboardLinkHelper.showClipboardLink(appUrl, activity);
                                        }
                                    }
                                });
                            }

                            // A failed request is dropped with no dialog and no log.
                            @Override
                            public void onFailure(Call<ClipTransResponse> call, Throwable throwable) {
                            }
                        });
                    }
                });
    }

    /**
     * A null or empty url returns at once and the listener is never called. Otherwise the same
     * conversion runs, and the listener gets the app URL on the UI thread only when it is
     * non-empty. No callback is made on failure or on an empty result.
     */
    @SuppressLint("CheckResult")
    public static void requestAppUrl(final Activity activity, String url, final AppUrlListener listener) {
        if (!TextUtils.isEmpty(url)) {
            Observable.just(url)
                    .observeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(String url) throws Exception {
                            HomepageManager.getAppUrl(url.trim()).enqueue(this, new Callback<ClipTransResponse>() {
                                @Override
                                public void onResponse(Call<ClipTransResponse> call, final Response<ClipTransResponse> response) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String appUrl = response != null && response.body() != null
                                                    && response.body().data != null ? response.body().data.appUrl : "";
                                            if (!TextUtils.isEmpty(appUrl)) {
                                                if (listener != null) {
                                                    listener.onResult(appUrl);
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Call<ClipTransResponse> call, Throwable throwable) {
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Receives a non-empty converted app URL, always on the activity's UI thread.
     */
    public interface AppUrlListener {
        void onResult(String url);
    }
}
