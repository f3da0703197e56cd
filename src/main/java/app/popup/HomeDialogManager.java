/*
 * Fetches the home-page popup activities for the app version and shows them one at a time as
 * dialogs. requestDialogInfo starts the flow, and the response is sorted and handed to showNext,
 * which skips entries that cannot be shown and opens the next one through showDialog. Every
 * dismissal calls showNext again, so currentIndex walks the list once. The finish listener fires
 * on an empty list, an exhausted list or a failed request, and the context is held only weakly.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.solnorix.utils.LogUtil;
import com.fentadex.logisitcs.websdk.WebUI;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.response.DialogInfoResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmSilentCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.picker.util.ScreenUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class HomeDialogManager {
    /**
     * showDialog and requestDialogInfo return early once this reference has been cleared.
     */
    public WeakReference<Context> contextRef;
    public Dialog dialog;
    /**
     * Starts at -1 so that the first showNext lands on index 0.
     */
    public int currentIndex = -1;
    public List<DialogInfoResponse.ActivityInfo> activities;
    /**
     * Set on both success and error, so isRequestDone reports that the request ended either way.
     */
    public boolean requestDone;
    public OnFinishListener finishListener;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public HomeDialogManager(@NonNull Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Screen width minus three times dimen_dp_29. For example, a 1080px screen with 87px per unit
     * gives 1080 − 174 − 87 = 819.
     */
    private int dialogWidth(Context context) {
        return (ScreenUtils.widthPixels(context))
                - context.getResources().getDimensionPixelSize(R.dimen.dimen_dp_29) * 2
                - context.getResources().getDimensionPixelSize(R.dimen.dimen_dp_29);
    }

    /**
     * Network URLs open in WebUI, and any other non-/web link goes through Router. A /web or
     * /webview link opens only when its url parameter is followed by a fragment; otherwise the
     * intent stays null and nothing starts.
     */
    private void openLink(Context context, String linkUrl) {
        Intent intent;
        if (URLUtil.isNetworkUrl(linkUrl)) {
            intent = WebUI.intent(new WebUI.Builder(context).setUrl(linkUrl).setTitle(""));
        } else {
            Uri uri = Uri.parse(linkUrl);
            String path = uri.getPath();
            if ("/web".equals(path) || "/webview".equals(path)) {
                // An unencoded http: value after url= is URL-encoded, so that Uri parsing keeps
                // its query and fragment inside the parameter.
                if (linkUrl.contains("url=")) {
                    int  fromIndex = linkUrl.indexOf("url=") + "url=".length();
                    String prefix = linkUrl.substring(0, fromIndex);
                    String suffix = linkUrl.substring(fromIndex);
                    if (suffix.startsWith("http:")) {
                        suffix = URLEncoder.encode(suffix);
                        uri = Uri.parse(prefix + suffix);
                    }
                }
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    // The decoded parameter is located again in the raw link, and everything from
                    // there to the end becomes the page URL. For a link ending in url=X#Y, WebUI
                    // receives X#Y.
                    int startIndex = linkUrl.indexOf(url);
                    if (startIndex >= 0) {
                        String querySub = linkUrl.substring(startIndex);
                        if (querySub.contains("#")) {
                            url = linkUrl.substring(startIndex);
                            intent = WebUI.intent(new WebUI.Builder(context).setUrl(url).setTitle(""));
                        } else {
                            intent = null;
                        }
                    } else {
                        intent = null;
                    }
                } else {
                    intent = null;
                }
            } else {
                intent = Router.route(context, Uri.parse(linkUrl));
            }
        }
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private void notifyFinish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * A null or empty list ends the flow at once. Otherwise the list is sorted by ActivityInfo's
     * own ordering before showing begins.
     */
    private void setActivityList(List<DialogInfoResponse.ActivityInfo> data) {
        if (data == null || data.size() == 0) {
            Ymmlog.F("popdialog", "dialog list is empty");
            notifyFinish();
            return;
        }
        this.activities = data;
        Collections.sort(activities);
        showNext();
    }

    private void showDialog(DialogInfoResponse.ActivityInfo info) {

        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Context context = contextRef.get();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_activity, null);
        LinearLayout wrapper = view.findViewById(R.id.image_wrapper);
        ImageView ivContent = view.findViewById(R.id.iv_content);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        LottieAnimationView lottie = view.findViewById(R.id.lottie_view);
        String url = info.imageUrl;
        // URLs ending in .json are played as Lottie animations loaded from the URL; anything else
        // is loaded by Glide as a still image.
        if (!url.endsWith(".json")) {
            ivContent.setVisibility(View.VISIBLE);
            lottie.setVisibility(View.GONE);
            // The image is fitted within the dialog width and 60% of the screen height; a
            // 2000px-tall screen caps it at 1200px.
            RequestOptions options = RequestOptions.fitCenterTransform()
                    .override(dialogWidth(context),
                            (int) (ScreenUtils.heightPixels(context) * 0.6));
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("User-Agent", "Mozilla/5.0 (android) GoogleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.87 Safari/537.36")
                    .build());
            Glide.with(context).load(glideUrl).apply(options).into(ivContent);
        } else {
            ivContent.setVisibility(View.GONE);
            lottie.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = lottie.getLayoutParams();
            if (params != null) {
                // The animation view is 70% of screen height (1400px on a 2000px screen) and stays
                // unchanged if it has no layout params.
                params.height = (int) (ScreenUtils.heightPixels(context) * 0.7);
                lottie.setLayoutParams(params);
            }

            lottie.setAnimationFromUrl(url);
            lottie.playAnimation();
        }


        // Closing only dismisses the dialog; the dismiss listener then moves on to the next entry.
        ivClose.setOnClickListener(v -> {
            YmmLogger.commonLog()
                    .page("home_page")
                    .elementId("tcgb")
                    .tap().enqueue();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        wrapper.setOnClickListener(v -> {
            YmmLogger.commonLog()
                    .page("home_page")
                    .elementId("home_pop_act_click")
                    .tap().enqueue();
            // Without a link, the tap is logged but the dialog stays open.
            if (TextUtils.isEmpty(info.linkUrl)) {

                return;
            }
            openLink(context, info.linkUrl);
            // Dismissing after opening the link also advances to the next entry.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.custom_dialog2);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This listener chains the popups: each dismissal, whatever its cause, calls showNext.
        dialog.setOnDismissListener(dialog -> showNext());
        dialog.show();
    }

    public void requestDialogInfo() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        // The app version name goes with the request, and showDialog re-checks the context when an
        // entry is finally shown.
        HomepageManager.getDialogInfo(PackageUtils.getVersionName(contextRef.get()))
                .enqueue(new YmmSilentCallback<DialogInfoResponse>() {
                    @Override
                    public void onBizSuccess(DialogInfoResponse data) {
                        requestDone = true;
                        if (data != null && data.data != null) {
                            // The logging serialization is guarded so that a Gson failure cannot
                            // stop the list from being shown.
                            try {
                                Ymmlog.F("popdialog", "网络数据" + new Gson().toJson(data.data));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setActivityList(data.data);
                        }else {
                            notifyFinish();
                        }

                    }

                    @Override
                    public void onError(Call call, ErrorInfo error) {
                        Ymmlog.F("popdialog", "checkFailed");
                        requestDone = true;
                        LogUtil.d("", error.getMessage());
                        notifyFinish();
                    }
                });
    }

    public boolean isRequestDone() {
        return requestDone;
    }

    public void showNext() {
        if (activities == null || currentIndex + 1 >= activities.size()) {
            notifyFinish();
            Ymmlog.F("popdialog", "dialog list is end mCurrent: " + currentIndex + "  size: " + activities.size());
            return;
        }
        currentIndex++;

        // Scans forward for the first entry that is non-null, passes canShow and has an image URL.
        // With three entries where only the third qualifies, currentIndex goes 0, 1, 2 and the
        // third is shown. Running past the end fires the finish listener.
        while (true) {
            DialogInfoResponse.ActivityInfo info = activities.get(currentIndex);
            if (info != null && info.canShow() && !TextUtils.isEmpty(info.imageUrl)) {
                showDialog(info);
                return;
            }
            if (info != null) {
                Ymmlog.F("popdialog", "dont show " + "canShow: " + info.canShow() + "  image isempty: " + TextUtils.isEmpty(info.imageUrl));
            }
            currentIndex++;
            if (currentIndex >= activities.size()) {
                notifyFinish();
                break;
            }
        }

    }

    /**
     * Called when the popup flow ends, whether the list ran out, the response was empty or the
     * request failed.
     */
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * notifyFinish reads this only when the flow ends and skips it when it is null, so set it
     * before that point.
     */
    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
