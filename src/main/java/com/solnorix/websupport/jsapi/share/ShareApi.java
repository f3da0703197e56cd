/*
 * Lets web pages open native share flows under the JavaScript name WLShare. The shareTo* methods
 * share one param to a fixed platform through ShareParamTask and shareToPlatform. startShare
 * stores callbacks and shows a platform picker, and the user's choice is only reported to the
 * page's click callback. share stores callbacks, then shares a single entry directly or lets the
 * user pick among several, both through justShare. Each task posts its work to the UI thread and
 * returns an empty Result. The three callback-name fields are shared state that the latest
 * startShare or share call overwrites and that every later outcome reads.
 */
package com.solnorix.websupport.jsapi.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import auth.SessionStore;

import cn.ixvetec.ShareData;
import cn.ixvetec.SharePlatform;

import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import login.LoginNavigator;

import share.PlatformSelectListener;
import share.ShareHelper;
import share.ShareListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareApi extends JavascriptApi {

    public static final String TAG = "ShareApi";
    public static final String API_NAME = "WLShare";

    public static final String SHARE_TYPE_DEFAULT = "default";
    public static final String SHARE_TYPE_IMAGE = "image";
    public static final String SHARE_TYPE_MINI_PROGRAM = "miniProgram";

    /**
     * These hold the names of page functions. Request params set them, and they are read only when
     * a dialog or share finishes, so a newer request replaces them even for outcomes still
     * pending.
     */
    public String clickCallback;
    public String cancelCallback;
    public String successCallback;

    /**
     * shareToPlatform compares these names ignoring case and maps each to the SharePlatform
     * constant of the same spelling.
     */
    public interface SharePlatformNames {
        String QQ = "QQ";
        String QZONE = "QZone";
        String WECHAT = "Wechat";
        String WECHAT_MOMENTS = "WechatMoments";
        String SHORT_MESSAGE = "ShortMessage";
        String COPY_LINK = "CopyLink";
    }

    /**
     * Static bridge so the nested tasks can pass the activity to LoginNavigator; the result may be
     * null.
     */
    public static Activity getActivityOf(ShareApi api) {
        return api.getActivity();
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void share(String requestParam) {
        LogUtil.d(TAG, "Universal share params:%s", requestParam);
        // Entry for the list-based flow; the request is parsed into UniversalShareParam.
        new UniversalShareTask(this, UniversalShareParam.class).execute(requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void shareToQQ(String requestParam) {
        // The shareTo* methods differ only in the fixed platform name they give ShareParamTask;
        // the request's own platform field is not used on this path.
        executeShareTask(SharePlatformNames.QQ, requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void shareToWechat(String requestParam) {
        executeShareTask(SharePlatformNames.WECHAT, requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void shareToWechatMoments(String requestParam) {
        executeShareTask(SharePlatformNames.WECHAT_MOMENTS, requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void shareToQZone(String requestParam) {
        executeShareTask(SharePlatformNames.QZONE, requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void shareToShortMessage(String requestParam) {
        executeShareTask(SharePlatformNames.SHORT_MESSAGE, requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void shareToCopyLink(String requestParam) {
        executeShareTask(SharePlatformNames.COPY_LINK, requestParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void startShare(String request) {
        LogUtil.d(TAG, "start share-->params:%s", request);
        // Parsed into InitializationShareParam; this path reports the chosen platform and never
        // shares by itself.
        new InitializationShareTask(this, InitializationShareParam.class).execute(request);
    }

    @Override
    public String getName() {
        return API_NAME;
    }

    private void setClickCallback(String clickCallback) {
        this.clickCallback = clickCallback;
    }

    private void setCancelCallback(String cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setSuccessCallbackValue(String successCallback) {
        this.successCallback = successCallback;
    }

    private String getCancelCallback() {
        return this.cancelCallback;
    }

    private String getSuccessCallback() {
        return this.successCallback;
    }

    private void executeShareTask(String platformName, String requestParam) {
        LogUtil.d(TAG, "old executeTask params:%s", requestParam);
        new ShareParamTask(this, ShareParam.class, platformName).execute(requestParam);
    }

    /**
     * Returns null when the API's context is not an Activity. Every dialog and share path then
     * returns early without firing any callback.
     */
    private Activity getActivity() {
        Context context = getContext();
        return getContext() instanceof Activity ? (Activity) context : null;
    }

    /**
     * Builds the picker for the list flow. Entries whose platform is not an exact SharePlatform
     * constant name are left out of the dialog, so ["Wechat", "wechat"] shows one option. Choosing
     * a platform shares every entry with that name, so each duplicate triggers its own share.
     * Dismissing the dialog fires the cancel callback with no data.
     */
    private void showShareParamSelector(final List<ShareParam> shareList) {
        // A null or empty list shows no dialog and fires no callback.
        if (shareList == null || shareList.isEmpty()) {
            return;
        }

        List<SharePlatform> platforms = new ArrayList<>(shareList.size());
        for (ShareParam param : shareList) {
            try {
                platforms.add(SharePlatform.valueOf(param.platform));
            } catch (Exception ignored) {
            }
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ShareHelper.showPlatformDialog(activity, platforms, new PlatformSelectListener() {
            @Override
            public void platformSelected(SharePlatform platform) {
                LogUtil.d(TAG, "Universal share platformSelected:%s", platform.name());
                for (ShareParam param : shareList) {
                    if (platform.name().equals(param.platform)) {
                        justShare(platform, param);
                    }
                }
            }

            @Override
            public void cancel() {
                fireCallback(getCancelCallback(), null);
            }
        });
    }

    /**
     * Picker for startShare. A selection goes only to notifyPlatformSelected, and nothing is
     * shared here. Names that are not exact SharePlatform constant names are dropped, as in
     * showShareParamSelector.
     */
    private void showPlatformSelector(final List<String> platforms) {
        if (platforms == null || platforms.isEmpty()) {
            return;
        }

        List<SharePlatform> platformList = new ArrayList<>(platforms.size());
        for (String platformName : platforms) {
            try {
                platformList.add(SharePlatform.valueOf(platformName));
            } catch (Exception ignored) {
            }
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        ShareHelper.showPlatformDialog(activity, platformList, new PlatformSelectListener() {
            @Override
            public void platformSelected(SharePlatform platform) {
                notifyPlatformSelected(platform.name());
            }

            @Override
            public void cancel() {
                fireCallback(getCancelCallback(), null);
            }
        });
    }

    /**
     * Sends {"platform": name} to the click callback, or does nothing when no click callback is
     * set.
     */
    private void notifyPlatformSelected(String platformName) {
        if (TextUtils.isEmpty(this.clickCallback)) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("platform", platformName);
        } catch (Exception ignored) {
        }
        fireCallback(this.clickCallback, data);
    }

    /**
     * Shares one list entry to a platform that is already resolved. Fields are copied into
     * ShareData. shareType is matched ignoring case against the three SHARE_TYPE values, each of
     * which sets its own numeric type, and the mini-program fields are copied only for
     * miniProgram. An unmatched or null shareType sets no type. Every outcome sends {"platform":
     * name} to the page, and errors go to the cancel callback just like cancellations.
     */
    private void justShare(SharePlatform platform, ShareParam shareParam) {
        if (shareParam == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        LogUtil.d(TAG, "Universal share justShare: \nplatform=%s\nparam=%s", platform.name(), shareParam.toString());
        ShareData shareData = new ShareData();
        shareData.setTitle(shareParam.title);
        shareData.setText(shareParam.text);
        shareData.setImageUrl(shareParam.imageUrl);
        shareData.setUrl(shareParam.url);
        shareData.setChannel(shareParam.channel);

        if (SHARE_TYPE_DEFAULT.equalsIgnoreCase(shareParam.shareType)) {
            shareData.setShareType(4);
        } else if (SHARE_TYPE_IMAGE.equalsIgnoreCase(shareParam.shareType)) {
            shareData.setShareType(2);
        } else if (SHARE_TYPE_MINI_PROGRAM.equalsIgnoreCase(shareParam.shareType)) {
            shareData.setShareType(6);
            shareData.setMiniProgramUserName(shareParam.miniProgramUserName);
            shareData.setMiniProgramPath(shareParam.miniProgramPath);
        }

        // For QQ and QZone the link becomes titleUrl when it is non-empty, else url: titleUrl null
        // with url "u" keeps "u". Comparing ordinals here is the same as comparing the enum
        // constants.
        if (SharePlatform.QQ.ordinal() == platform.ordinal() || SharePlatform.QZone.ordinal() == platform.ordinal()) {
            shareData.setUrl(TextUtils.isEmpty(shareParam.titleUrl) ? shareParam.url : shareParam.titleUrl);
        }

        // Built once and shared by all three listener methods below.
        final JSONObject result = new JSONObject();
        try {
            result.put("platform", platform.name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareHelper.shareWithImageCheck(activity, platform, shareData, new ShareListener() {
            @Override
            public void onError(SharePlatform platform, Throwable throwable) {
                fireCallback(getCancelCallback(), result);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                fireCallback(getCancelCallback(), result);
            }

            @Override
            public void onComplete(SharePlatform platform) {
                fireCallback(getSuccessCallback(), result);
            }
        });
    }

    /**
     * Single-platform path with the same ShareData mapping as justShare. The platform comes from
     * the name a shareTo* method passed, matched ignoring case. Callbacks get an empty object
     * instead of the platform name, because fireCallback replaces the null data.
     */
    private void shareToPlatform(final String platformName, ShareParam shareParam) {
        // An empty name or a missing param ends here without any callback.
        if (TextUtils.isEmpty(platformName) || shareParam == null) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        LogUtil.d(TAG, "old share param:%s", shareParam.toString());
        ShareData shareData = new ShareData();
        shareData.setTitle(shareParam.title);
        shareData.setText(shareParam.text);
        shareData.setImageUrl(shareParam.imageUrl);
        shareData.setUrl(shareParam.url);
        shareData.setChannel(shareParam.channel);

        if (SHARE_TYPE_DEFAULT.equalsIgnoreCase(shareParam.shareType)) {
            shareData.setShareType(4);
        } else if (SHARE_TYPE_IMAGE.equalsIgnoreCase(shareParam.shareType)) {
            shareData.setShareType(2);
        } else if (SHARE_TYPE_MINI_PROGRAM.equalsIgnoreCase(shareParam.shareType)) {
            shareData.setShareType(6);
            shareData.setMiniProgramUserName(shareParam.miniProgramUserName);
            shareData.setMiniProgramPath(shareParam.miniProgramPath);
        }

        SharePlatform platform = null;
        if (SharePlatformNames.QQ.equalsIgnoreCase(platformName)) {
            shareData.setUrl(TextUtils.isEmpty(shareParam.titleUrl) ? shareParam.url : shareParam.titleUrl);
            platform = SharePlatform.QQ;
        } else if (SharePlatformNames.QZONE.equalsIgnoreCase(platformName)) {
            shareData.setUrl(TextUtils.isEmpty(shareParam.titleUrl) ? shareParam.url : shareParam.titleUrl);
            platform = SharePlatform.QZone;
        } else if (SharePlatformNames.WECHAT.equalsIgnoreCase(platformName)) {
            platform = SharePlatform.Wechat;
        } else if (SharePlatformNames.WECHAT_MOMENTS.equalsIgnoreCase(platformName)) {
            platform = SharePlatform.WechatMoments;
        } else if (SharePlatformNames.SHORT_MESSAGE.equalsIgnoreCase(platformName)) {
            platform = SharePlatform.ShortMessage;
        } else if (SharePlatformNames.COPY_LINK.equalsIgnoreCase(platformName)) {
            platform = SharePlatform.CopyLink;
        }


        // Errors are routed to the cancel callback, the same as in justShare.
        ShareHelper.shareWithImageCheck(activity, platform, shareData, new ShareListener() {
            @Override
            public void onError(SharePlatform platform, Throwable throwable) {
                fireCallback(getCancelCallback(), null);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                fireCallback(getCancelCallback(), null);
            }

            @Override
            public void onComplete(SharePlatform platform) {
                fireCallback(getSuccessCallback(), null);
            }
        });
    }

    /**
     * An empty callback name means the page registered nothing for this event, so nothing is sent.
     * Null data becomes an empty object. Success, cancel and error all pass the same fixed
     * trailing arguments to invokeCallback, so the page tells the outcomes apart only by which
     * function is called.
     */
    private void fireCallback(String callback, JSONObject data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        if (data == null) {
            data = new JSONObject();
        }
        invokeCallback(callback, data, "0", "");
    }

    /**
     * Carries a parsed ShareParam onto the UI thread and hands it to shareToPlatform, together
     * with the task's fixed platform name.
     */
    private static class ShareParamRunnable implements Runnable {
        private final ShareParamTask task;
        private final ShareParam param;

        public ShareParamRunnable(ShareParamTask task, ShareParam param) {
            this.task = task;
            this.param = param;
        }

        @Override
        public void run() {
            ShareParamTask shareTask = this.task;
            shareTask.api.shareToPlatform(shareTask.platform, this.param);
        }
    }

    /**
     * Task behind the shareTo* methods; its platform is fixed at construction from a
     * SharePlatformNames value.
     */
    private static class ShareParamTask extends ApiTask<ShareParam> {
        private final ShareApi api;
        private final String platform;

        public ShareParamTask(ShareApi api, Class<ShareParam> shareParamClass, String platform) {
            api.super(shareParamClass);
            this.api = api;
            this.platform = platform;
        }

        @Override
        public Result doInBackground(ShareParam inputParam) {
            // Sharing shows UI, so it is posted to the UI thread; the empty Result is returned
            // before the share has run.
            UI_Utils.postToUiThread(new ShareParamRunnable(this, inputParam));
            return new Result();
        }
    }

    /**
     * Request body of startShare: the platforms to offer, callback names for click, cancel and
     * success, and validateLogin as a string.
     */
    public static class InitializationShareParam extends BaseParam {
        public List<String> platforms;
        public String click;
        public String cancel;
        public String shareSuccess;
        public String validateLogin;

        public InitializationShareParam() {
        }
    }

    /**
     * Runs showPlatformSelector on the UI thread with the requested platform names.
     */
    private static class InitializationShareRunnable implements Runnable {
        private final InitializationShareTask task;
        private final List<String> platforms;

        public InitializationShareRunnable(InitializationShareTask task, List<String> platforms) {
            this.task = task;
            this.platforms = platforms;
        }

        @Override
        public void run() {
            InitializationShareTask shareTask = this.task;
            shareTask.api.showPlatformSelector(this.platforms);
        }
    }

    private static class InitializationShareTask extends ApiTask<InitializationShareParam> {
        private final ShareApi api;

        public InitializationShareTask(ShareApi api, Class<InitializationShareParam> paramClass) {
            api.super(paramClass);
            this.api = api;
        }

        @Override
        public Result doInBackground(InitializationShareParam inputParam) {
            List<String> platformList = inputParam.platforms;
            this.api.setClickCallback(inputParam.click);
            this.api.setCancelCallback(inputParam.cancel);
            this.api.setSuccessCallbackValue(inputParam.shareSuccess);
            // validateLogin is read with Boolean.parseBoolean, so only "true", in any case, turns
            // the gate on, while "1" or null do not. When the gate is on and the user is logged
            // out, the login navigator is opened and no picker is shown. The callbacks are stored
            // before this check, so they change even on the gated path.
            if (Boolean.parseBoolean(inputParam.validateLogin) && !SessionStore.getInstance().isLoggedIn()) {
                LoginNavigator.checkAndFinish(ShareApi.getActivityOf(this.api), null, false);
            } else {
                UI_Utils.postToUiThread(new ShareApi.InitializationShareRunnable(this, platformList));
            }

            return new Result();
        }
    }

    /**
     * Request body of share. It has no click field, so clickCallback keeps whatever an earlier
     * startShare set.
     */
    public static class UniversalShareParam extends BaseParam {
        public List<ShareParam> shareList;
        public String cancel;
        public String shareSuccess;
        public String validateLogin;

        public UniversalShareParam() {
        }
    }

    /**
     * One share entry. platform is read only by the list flow, and site appears only in toString.
     */
    public static class ShareParam extends BaseParam {
        public String platform;
        public String title;
        public String titleUrl;
        public String text;
        public String imageUrl;
        public String site;
        public String url;
        public String channel;
        public String shareType;
        public String miniProgramUserName;
        public String miniProgramPath;

        public ShareParam() {
        }

        @Override
        public String toString() {
            return "ShareParam{platform='" + this.platform + '\'' + ", title='" + this.title + '\'' + ", titleUrl='" + this.titleUrl + '\'' + ", text='" + this.text + '\'' + ", imageUrl='" + this.imageUrl + '\'' + ", site='" + this.site + '\'' + ", url='" + this.url + '\'' + ", channel='" + this.channel + '\'' + ", shareType='" + this.shareType + '\'' + ", miniProgramUserName='" + this.miniProgramUserName + '\'' + ", miniProgramPath='" + this.miniProgramPath + '\'' + '}';
        }
    }

    private static class UniversalShareRunnable implements Runnable {
        private final UniversalShareTask task;
        private final List<ShareParam> shareList;

        public UniversalShareRunnable(UniversalShareTask task, List<ShareParam> shareList) {
            this.task = task;
            this.shareList = shareList;
        }

        @Override
        public void run() {
            // A null list does nothing, and an empty list matches neither branch, so it also does
            // nothing. Several entries open the picker. Exactly one entry is shared at once,
            // unless its platform is not an exact SharePlatform name, in which case it is dropped
            // without any callback.
            if (this.shareList == null) {
                return;
            }
            if (this.shareList.size() > 1) {
                UniversalShareTask shareTask = this.task;
                shareTask.api.showShareParamSelector(this.shareList);
            } else if (this.shareList.size() == 1) {
                ShareParam param = this.shareList.get(0);
                SharePlatform platform;
                try {
                    platform = SharePlatform.valueOf(param.platform);
                } catch (Exception ignored) {
                    return;
                }
                UniversalShareTask shareTask = this.task;
                shareTask.api.justShare(platform, param);
            }

        }
    }

    private static class UniversalShareTask extends ApiTask<UniversalShareParam> {
        private final ShareApi api;

        public UniversalShareTask(ShareApi api, Class<UniversalShareParam> paramClass) {
            api.super(paramClass);
            this.api = api;
        }

        /**
         * Same login gate as InitializationShareTask, but only the cancel and success callbacks
         * are updated, and they are set before the gate.
         */
        @Override
        public Result doInBackground(UniversalShareParam inputParam) {
            List<ShareParam> shareList = inputParam.shareList;
            this.api.setCancelCallback(inputParam.cancel);
            this.api.setSuccessCallbackValue(inputParam.shareSuccess);
            if (Boolean.parseBoolean(inputParam.validateLogin) && !SessionStore.getInstance().isLoggedIn()) {
                LoginNavigator.checkAndFinish(ShareApi.getActivityOf(this.api), null, false);
                return new Result();
            } else {
                UI_Utils.postToUiThread(new ShareApi.UniversalShareRunnable(this, shareList));
                return new Result();
            }
        }
    }
}
