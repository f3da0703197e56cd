/*
 * Hosts a web page in a CommonH5Page fragment and gives the page's scripts native features through
 * request handlers. The handlers are built once in onCreate and attached to the fragment's
 * RequestHandlerManager on every ON_START, then detached on ON_STOP. The nested handler classes
 * keep a weak reference to the activity and store the latest callback and callback id, so that
 * results arriving later (picker, upload, payment) can still be answered to the page. Title-bar
 * clicks, back presses and lifecycle changes reach the page as named events, or as script calls
 * whose answers decide whether to go back or close. Builder and intent() build the launching
 * Intent with url, title and debugable extras.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.Base64ImagePicker;
import com.fentadex.logisitcs.websdk.ImagePicker4Address;
import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.api.WechatEvent;
import com.fentadex.logisitcs.websdk.handler.ExperienceHandler;
import com.fentadex.logisitcs.websdk.handler.MapAppRequestHandler;
import com.fentadex.logisitcs.websdk.handler.MessageRequestHandler;
import com.fentadex.logisitcs.websdk.handler.NativePayRequestHandler;
import com.fentadex.logisitcs.websdk.handler.PicVideoRequestHandler;
import com.fentadex.logisitcs.websdk.handler.PictureRequestHandler;
import com.fentadex.logisitcs.websdk.handler.ScanRequestHandler;
import com.fentadex.logisitcs.websdk.handler.UiRequestHandler;
import com.fentadex.logisitcs.websdk.handler.WaterMarkRequestHandler;
import com.fentadex.logisitcs.websdk.handler.WeChatInvoiceHandler;
import com.fentadex.logisitcs.websdk.model.PicRequest;
import com.fentadex.logisitcs.websdk.model.UploadFile;
import com.fentadex.logisitcs.websdk.utils.Checks;
import com.fentadex.logisitcs.websdk.utils.IAccoutService;
import com.fentadex.logisitcs.websdk.utils.JavaScriptBridge;
import com.fentadex.logisitcs.websdk.utils.JsUtil;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.capture.selector.SelectPickParam;
import com.lorvonix.capture.selector.manager.UploadResultV3;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.IPicDataReceiver;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickPic;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.commonbusiness.ymmbase.util.observer.ConcreteSubject;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.lib_oss_service.IUploader;
import com.lorvonix.lib.lib_oss_service.UploaderFactory;
import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.share.ShareInfo;
import com.lorvonix.lib.share.ShareManager;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.RequestHandlerManager;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import capture.EventCamera;
import capture.EventFile;
import capture.result.Idle;
import capture.result.UploadSuccess;
import capture.result.SyncEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * url, titlebar, titlebarContainer, rightAction, right2Action and uiCallback are used here but not
 * declared in this class, so they are inherited from BaseWebActivity.
 */
public class WebActivity extends BaseWebActivity {

    public static final String TAG = "WebActivity";

    /**
     * The handlers are fields rather than locals so that onActivityResult and onEventMain can
     * route results back to the same instances the fragment dispatches page requests to. Each one
     * is constructed with this activity when the activity object itself is created, before
     * onCreate.
     */
    public final YmmNativePayHandler ymmNativePayHandler = new YmmNativePayHandler(this);
    public final YmmPictureHandler pictureRequestHandler = new YmmPictureHandler(this);
    public final ShareHandler shareHandler = new ShareHandler(this);
    public final ScanRequestHandler scanRequestHandler = new ScanRequestHandler(this);
    public final ExperienceHandler experienceHandler = new ExperienceHandler();
    public final YmmPicVieHandler ymmPicVieHandler = new YmmPicVieHandler(this);
    public final WaterMarkRequestHandler waterMarkRequestHandler = new WaterMarkRequestHandler(this);
    /**
     * Filled in onCreate and iterated by the fragment lifecycle observer on every start and stop.
     * onDestroy clears it, so a later ON_START has nothing to register.
     */
    public final List<AbstractRequestHandler> mRequestHandlers = new ArrayList<>();
    /**
     * The app id is read from the ShareManager config during field initialisation, which runs when
     * the activity is instantiated and before onCreate.
     */
    public final WeChatInvoiceHandler wechatInvoiceHandler = new WeChatInvoiceHandler(this,
            ShareManager.getInstance().getConfig().getWxAppId());
    /**
     * A shared singleton fetched in onCreate. It is notified with code 2 from onResume, 3 from
     * onNewIntent and 4 from onDestroy, each time together with an intent.
     */
    public ConcreteSubject concreteSubject;

    /**
     * Null until onCreate assigns it, either as a new fragment or as the one restored into the
     * container. Most methods below dereference it without a check, so they rely on onCreate
     * having got past that assignment.
     */
    @Nullable
    public CommonH5Page commonH5Page;

    /**
     * Builds the share menu from the JSON the page sent through navigation.share. Four optional
     * channel keys are read in a fixed order, and each one is parsed by parseShareinfo with a
     * fixed type number. Empty or unparsable channels are skipped, so the popup lists only what
     * the page supplied. For example, {"wechat":{...},"copyLink":""} gives a single entry with
     * type 1. optString stringifies a nested object, so a channel may be sent either as an object
     * or as a JSON-encoded string.
     */
    private void doShare(String shareinfo) {
        HubbleLogUtil.log("WebActivity doShare:"+shareinfo);
        if(TextUtils.isEmpty(shareinfo))
            return;


        try {
            List<ShareInfo> mShareInfoList = new ArrayList<>();

            // Malformed top-level JSON throws JSONException here, which lands in the catch below;
            // in that case no popup is shown at all.
            JSONObject shareInfoObject = new JSONObject(shareinfo);
            ShareInfo wechatInfo = parseShareinfo(shareInfoObject.optString("wechat"),1);
            if(wechatInfo!=null){
                mShareInfoList.add(wechatInfo);
            }

            ShareInfo wechatFriendInfo = parseShareinfo(shareInfoObject.optString("wechatFriend"),2);
            if(wechatFriendInfo!=null){
                mShareInfoList.add(wechatFriendInfo);
            }

            ShareInfo dingdingInfo = parseShareinfo(shareInfoObject.optString("dingding"),10);
            if(dingdingInfo!=null) {
                mShareInfoList.add(dingdingInfo);
            }

            ShareInfo copyLinkInfo = parseShareinfo(shareInfoObject.optString("copyLink"),1000);
            if(copyLinkInfo!=null){
                mShareInfoList.add(copyLinkInfo);
            }

            // The popup is anchored to the title bar container inherited from the base activity.
            SharePopWindow mSharePopWindow = new SharePopWindow(this, mShareInfoList);
            mSharePopWindow.show(titlebarContainer);
            
        } catch (Exception e) {
            HubbleLogUtil.log("WebActivity doShare Exception:"+e.getMessage());
            Ymmlog.i(TAG, "doShare Exception:"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the fluent Builder; call create() on the result to get the launching Intent.
     */
    public static Builder make(Context context) {
        return new Builder(context);
    }

    /**
     * Stores the three extras under fixed keys; onCreate reads the "debugable" key back with a
     * default of false.
     */
    @NonNull
    public static Intent intent(Context context, String url, String title, boolean debugable) {
        Intent ints = new Intent(context, WebActivity.class);
        ints.putExtra("url", url);
        ints.putExtra("title", title);
        ints.putExtra("debugable", debugable);
        return ints;
    }

    /**
     * Returns null for an empty or malformed channel string, so the caller can skip it. Missing
     * text fields become empty strings through optString. When a miniProgram object is present,
     * its hdImageData is Base64-decoded: an absent key decodes "" to an empty byte array, but
     * invalid Base64 throws IllegalArgumentException. That exception is caught below, and the
     * whole channel is then dropped.
     */
    private ShareInfo parseShareinfo(String shareinfo,int type){
        if(TextUtils.isEmpty(shareinfo))
            return null;

        try {
            JSONObject object = new JSONObject(shareinfo);
            ShareInfo mShareInfo = new ShareInfo(object.optString("shareTitle"),
                    object.optString("shareContent"),
                    object.optString("shareImageUrl"),
                    object.optString("sharePageUrl"),
                    type);
            JSONObject miniProgramObj = object.optJSONObject("miniProgram");
            if(miniProgramObj!=null){
                byte[] hdImageData = Base64.decode(miniProgramObj.optString("hdImageData"),Base64.DEFAULT);
                // The mini-program option reuses the share image already parsed into mShareInfo,
                // rather than reading a separate image field.
                ShareInfo.MiniProgramOption option = new ShareInfo.MiniProgramOption(
                        mShareInfo.getImage(),
                        miniProgramObj.optString("path"),
                        miniProgramObj.optString("userName"),
                        hdImageData);

                mShareInfo.setMiniProgramOption(option);
            }

            return mShareInfo;
        } catch (Exception e) {
            HubbleLogUtil.log("WebActivity parseShareinfo Exception:"+e.getMessage());
            Ymmlog.i(TAG, "parseShareinfo Exception:"+e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    private void loginHandle(){
        if(!ApiManager.getImpl(IAccoutService.class).isLogin()){
            Intent loginIntent = Router.route(this,Uri.parse("ymm-crm://view/login?url="+ Uri.encode(url)));
            startActivity(loginIntent);
            finish();
        }
    }

    /**
     * Shrinks the web view while the soft keyboard is up and restores it afterwards. The listener
     * runs after every layout pass of the decor view. It is registered before commonH5Page is
     * assigned, but the callback only fires on a later layout pass, by which time onCreate has set
     * the fragment.
     */
    private void registerKeyboardLayoutListener(){
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                final View decorView = getWindow().getDecorView();
                decorView.getWindowVisibleDisplayFrame(rect);
                int totalHeight = decorView.getRootView().getHeight();
                //键盘的高度
                int keyboardHeight = totalHeight - rect.bottom;
                ViewGroup.LayoutParams layoutParams = commonH5Page.getWebView().getLayoutParams();
                // The 15% threshold separates a keyboard from small insets. With a root of 2000
                // px, anything over 300 px counts as a keyboard, so 800 px shrinks the view to its
                // measured height minus 800.
                if (keyboardHeight > totalHeight * 0.15F) {
                    // Shrinking only while the height is still MATCH_PARENT matters because
                    // setLayoutParams triggers another layout pass. Without the check, each pass
                    // would subtract the keyboard height again.
                    if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.height = commonH5Page.getWebView().getMeasuredHeight() - keyboardHeight;
                        commonH5Page.getWebView().setLayoutParams(layoutParams);
                    }
                } else {
                    // Restores full height once the keyboard is gone, again only when needed, so
                    // that layouts do not loop.
                    if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        commonH5Page.getWebView().setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Drops the event unless LifecycleUtils reports the fragment as active, so that events are not
     * pushed into a page that is not running.
     */
    private void sendEventToWeb(String event, JSONObject data) {
        if (LifecycleUtils.isActive(commonH5Page)) {
            commonH5Page.sendEvent(event, data);
        }
    }

    /**
     * Shows the save/share popup for a long-pressed image, anchored to the H5 container.
     */
    public void longClickImage(String imageUrl) {
        LongClickImagePopWindow mLongClickImagePopWindow = new LongClickImagePopWindow(this, imageUrl);
        mLongClickImagePopWindow.show(findViewById(R.id.h5_container));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10000 goes to the pay handler, which answers the pending page callback.
        // Every other request code is handed to the scan handler.
        if (requestCode == 10000) {
            ymmNativePayHandler.onActivityResult(requestCode, resultCode, data);
        }else{
            scanRequestHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * When the web history can go back, it first shows a close button on the title bar wired to
     * onLeftClose, then asks the page via amhHeaderCanGoBack(). evaluateJavascript hands back the
     * result JSON-encoded, so a boolean true arrives as "true". An undefined result, including a
     * page that lacks the function, arrives as "null", and both of these allow the navigation. A
     * string "true" arrives quoted, and it blocks the navigation just like false or any other
     * value.
     */
    @Override
    public void onBackPressed() {
        if(commonH5Page.getWebView().canGoBack()){
            titlebar.setLeftCloseShow(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClose();
                }
            });
            commonH5Page.getWebView().evaluateJavascript("amhHeaderCanGoBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("true")){
                        commonH5Page.getWebView().goBack();
                    }else if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("null")){
                        commonH5Page.getWebView().goBack();
                    }
                }
            });
        }else{
            // With no history left, the page is asked via amhHeaderCanClose(), and the activity
            // finishes only on "true" or "null", following the same rule as going back.
            commonH5Page.getWebView().evaluateJavascript("amhHeaderCanClose()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("true")){
                        finish();
                    }else if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("null")){
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HubbleLogUtil.log("WebActivity onCreate start");
        concreteSubject = ConcreteSubject.getInstance();
        // An empty url shows a toast and finishes before any listener, handler or EventBus
        // registration happens.
        if (TextUtils.isEmpty(url)) {
            HubbleLogUtil.log("WebActivity TextUtils.isEmpty(url)");
            ToastUtil.showToast(WebActivity.this, getString(com.fentadex.logistics.lib.websdk.R.string.web_illegal_url));
            finish();
            return;
        }

        registerKeyboardLayoutListener();
        // The handler list is filled before the lifecycle observer is attached, so the first
        // ON_START registers the full set. UiRequestHandler gets the inherited uiCallback so that
        // page UI requests can reach the title bar.
        mRequestHandlers.add(new MessageRequestHandler());
        mRequestHandlers.add(UiRequestHandler.create(this, uiCallback));
        mRequestHandlers.add(ymmNativePayHandler);
        mRequestHandlers.add(wechatInvoiceHandler);
        mRequestHandlers.add(pictureRequestHandler);
        mRequestHandlers.add(shareHandler);
        mRequestHandlers.add(scanRequestHandler);
        mRequestHandlers.add(experienceHandler);
        mRequestHandlers.add(ymmPicVieHandler);
        mRequestHandlers.add(waterMarkRequestHandler);
        mRequestHandlers.add(new MapAppRequestHandler());

        boolean debugable = getIntent().getBooleanExtra("debugable", false);
        // On a fresh start a new fragment is committed into the container. After recreation, the
        // fragment manager has already restored the old one, so it is looked up instead of adding
        // a second fragment. commitAllowingStateLoss avoids an IllegalStateException if state was
        // already saved.
        if (savedInstanceState == null) {
            commonH5Page = CommonH5Page.newInstance(url, debugable);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.h5_container, commonH5Page)
                    .commitAllowingStateLoss();
        } else {
            commonH5Page = (CommonH5Page) getSupportFragmentManager().findFragmentById(R.id.h5_container);
        }
        // requireNonNull throws if recreation finds no fragment in the container. The observer
        // ties handler availability to the fragment: the handlers are added on every ON_START and
        // removed on every ON_STOP, so page requests reach them only while the fragment is
        // started.
        Objects.requireNonNull(commonH5Page).getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    RequestHandlerManager requestHandlerManager = ((CommonH5Page) source).getRequestHandlerManager();
                    for (AbstractRequestHandler requestHandler : mRequestHandlers) {
                        requestHandlerManager.addRequestHandler(requestHandler);
                    }
                } else if (event == Lifecycle.Event.ON_STOP) {
                    RequestHandlerManager requestHandlerManager = ((CommonH5Page) source).getRequestHandlerManager();
                    for (AbstractRequestHandler requestHandler : mRequestHandlers) {
                        requestHandlerManager.removeRequestHandler(requestHandler);
                    }
                }
            }
        });
        // The reset-password page returns early, skipping the login check and the EventBus
        // registration, so it opens without a logged-in account and receives no WechatEvent.
        if (url.contains("/crm-personal/#!/resetPwd")) {
            HubbleLogUtil.log("WebActivity url.contains resetPwd");
            return;
        }
        // loginHandle may call finish(), but registration still happens afterwards; onDestroy then
        // unregisters.
        loginHandle();
        EventBus.getDefault().register(this);
        HubbleLogUtil.log("WebActivity onCreate end");
    }

    @Override
    public void onDestroy() {
        // The destroy event is sent before super.onDestroy() tears the fragment down, while
        // sendEventToWeb can still reach the page.
        sendEventToWeb("webview.destroy", new JSONObject());
        // By this point ON_STOP has already detached the handlers from the fragment; clearing the
        // list leaves nothing to re-add.
        mRequestHandlers.clear();
        super.onDestroy();
        concreteSubject.change(4, getIntent());
        EventBus.getDefault().unregister(this);
        HubbleLogUtil.log("WebActivity onDestroy");
    }

    /**
     * EventBus delivers on the main thread. The event is passed to the invoice handler, which
     * answers the page's pending invoice request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(WechatEvent event) {
        HubbleLogUtil.log("WebActivity onEventMain");
        wechatInvoiceHandler.sendBridgeResp(event);
    }

    /**
     * Tells the page about the click, then runs the same back logic as the system back key.
     */
    @Override
    public void onLeftClick() {
        sendEventToWeb("click.left.button", new JSONObject());
        onBackPressed();
        HubbleLogUtil.log("WebActivity onLeftClick");
    }

    /**
     * Closes only when amhHeaderCanClose() yields "true" or "null", which is the same rule used by
     * onBackPressed.
     */
    @Override
    public void onLeftClose() {
        commonH5Page.getWebView().evaluateJavascript("amhHeaderCanClose()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("true")){
                    finish();
                }else if(!TextUtils.isEmpty(value) && value.equalsIgnoreCase("null")){
                    finish();
                }
            }
        });
        HubbleLogUtil.log("WebActivity onLeftClose");
    }

    /**
     * The event goes out before super.onNewIntent(). The new intent is passed to the subject
     * directly, because getIntent() is not updated here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        sendEventToWeb("webview.newIntent", new JSONObject());
        super.onNewIntent(intent);
        concreteSubject.change(3, intent);
        HubbleLogUtil.log("WebActivity onNewIntent");
    }

    /**
     * The resume event goes out after super.onResume(), once the fragment has resumed; the subject
     * is then notified with the current intent.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendEventToWeb("webview.resume", new JSONObject());
        concreteSubject.change(2, getIntent());
        HubbleLogUtil.log("WebActivity onResume");
    }

    /**
     * Both right buttons send the same "click.right.button" event, so the page cannot tell them
     * apart from the event alone. Only the script in right2Action shows which button was pressed,
     * and it runs only when set.
     */
    @Override
    public void onRight2Click() {
        sendEventToWeb("click.right.button", new JSONObject());
        if(!TextUtils.isEmpty(right2Action)){
            JsUtil.callJs(commonH5Page.getWebView(),right2Action);
        }
        HubbleLogUtil.log("WebActivity onRight2Click");
    }

    @Override
    public void onRightClick() {
        sendEventToWeb("click.right.button", new JSONObject());
        if(!TextUtils.isEmpty(rightAction)){
            JsUtil.callJs(commonH5Page.getWebView(),rightAction);
        }
        HubbleLogUtil.log("WebActivity onRightClick");
    }

    /**
     * The segment index is ignored; the action string is run as script in the web view.
     */
    @Override
    public void onSegmentClicked(String index, String action) {
        JsUtil.callJs(commonH5Page.getWebView(),action);
    }

    @Override
    public void onStop() {
        // Sent before super.onStop(), because that call stops the fragment and, through the
        // observer, detaches the handlers.
        sendEventToWeb("webview.stop", new JSONObject());
        super.onStop();
        HubbleLogUtil.log("WebActivity onStop");
    }

    @Override
    public void reload() {
        commonH5Page.getWebView().reload();
    }

    /**
     * Lets Builder.create() and launch() share the single Intent layout defined in intent(Context,
     * ...).
     */
    @NonNull
    public static Intent intent(Builder builder) {
        return intent(builder.context, builder.url, builder.title, builder.debugable);
    }

    /**
     * Handles "file" group requests. resultCallback and callbackId are shared between
     * selectPictures and uploadFile, so only the latest request is answered. A second request made
     * before an upload finishes redirects that upload's progress and result to the newer callback.
     * activityWeakReference is inherited from PicVideoRequestHandler.
     */
    @JsRequestHandler(group = "file")
    public static class YmmPicVieHandler extends PicVideoRequestHandler {

        public IJsRequestRouter.ResultCallback resultCallback;
        public String callbackId;

        public YmmPicVieHandler(Activity activity) {
            activityWeakReference = new WeakReference<Activity>(activity);
        }

        /**
         * Stores the callback, then opens PickPic. Only the first returned file is used.
         * Cancelling only logs, so the page receives no response in that case.
         */
        @Override
        public void selectPictures(PickParam param, int fileMaxSize, String bizType, String callbackId, IJsRequestRouter.ResultCallback callback) {

            HubbleLogUtil.log("WebActivity selectPictures");

            this.resultCallback = callback;
            this.callbackId = callbackId;

            PickPic pictureSelector = new PickPic(new IPicDataReceiver() {
                @Override
                public void onDataReceived(int from, List<? extends File> resultFiles) {
                    if (resultFiles != null && resultFiles.size() > 0) {
                        long fileSize = resultFiles.get(0).length();
                        // A limit applies only when fileMaxSize is greater than 0, and the
                        // comparison is >=. With a limit of 1048576, a file of exactly 1048576
                        // bytes is rejected with status "2" and no upload happens.
                        if (fileMaxSize > 0 && fileSize >= fileMaxSize) {
                            JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.UNKNOWN_ERROR);
                            response.appendData("status", "2");
                            callback.call(response);
                            return;
                        }
                        // The file's absolute path is passed as uploadFile's first argument,
                        // together with the page's bizType.
                        uploadFile(resultFiles.get(0).getAbsolutePath(), bizType);
                    }
                }

                @Override
                public void onCanceled() {
                    HubbleLogUtil.log("WebActivity selectPictures onCanceled");
                }
            });

            pictureSelector.pick(activityWeakReference.get(), param);
        }

        /**
         * Reports upload progress to the page with status "0" plus currentSize and totalSize,
         * success with "1" plus key and fileKey, and failure with "-1". Every response uses the
         * stored callback and id from the latest selectPictures call, not anything passed in here.
         */
        @Override
        public void uploadFile(final String paramsJson, String bizType) {

            HubbleLogUtil.log("WebActivity uploadFile");

            IUploader.UploadCallbackV2 cb = new IUploader.UploadCallbackV2() {
                @Override
                public void onResult(List<IUploader.SuccessFile> successList, List<IUploader.FailedFile> failedList) {

                    // Only the first success entry is reported; failedList is not read, and a null
                    // first entry sends nothing.
                    if (CollectionUtil.isEmpty(successList)) {
                        onFailed("no uploaded file");
                        return;
                    }
                    if (successList.get(0) == null) return;

                    String filePath = successList.get(0).key;
                    JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                    response.appendData("status", "1");
                    response.appendData("key", filePath);
                    response.appendData("fileKey", successList.get(0).bizFile.getFilePath());
                    resultCallback.call(response);
                }

                @Override
                public void onFailed(String msg) {
                    HubbleLogUtil.log("WebActivity uploadFile onFailed:" + msg);
                    JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.UNKNOWN_ERROR);
                    response.appendData("status", "-1");
                    resultCallback.call(response);
                }

                @Override
                public void onProgress(long current, long total) {
                    JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                    response.appendData("status", "0");
                    response.appendData("currentSize", current);
                    response.appendData("totalSize", total);
                    resultCallback.call(response);
                }
            };

            // Wraps the single file in a one-element list with the business type, because the
            // uploader takes a list.
            IUploader uploader = UploaderFactory.getUploader();
            List<UploadFile> uploadFiles = new ArrayList<>();
            UploadFile uploadFile = new UploadFile(paramsJson);
            uploadFile.setBizType(bizType);
            uploadFiles.add(uploadFile);
            uploader.upload(uploadFiles, cb);
        }
    }

    /**
     * Handles the picture requests in the "ui" group. The "Old" callback pair serves getPicture
     * through base64ImagePickerOld. The other pair is shared by multiSelectFunc, selectPictures
     * and selectPictures4Address, so these three overwrite each other and only the latest caller
     * gets the result. All pickers are created once here and reused.
     */
    @JsRequestHandler(group = "ui")
    public static class YmmPictureHandler extends PictureRequestHandler {

        public static final String TAG = "YmmPictureHandler";
        public ImagePicker4Address imagePicker4Address;
        public WeakReference<Activity> activityWeakReference;
        public IJsRequestRouter.ResultCallback resultCallbackOld;
        public IJsRequestRouter.ResultCallback resultCallback;
        public String callbackIdOld;
        public String callbackId;
        public Base64ImagePicker base64ImagePickerOld;
        public Base64ImagePicker base64ImagePicker;

        public YmmPictureHandler(Activity activity) {
            activityWeakReference = new WeakReference<Activity>(activity);
            base64ImagePickerOld = new Base64ImagePicker();
            // Uses the first returned path as a key into SimpCache and sends that entry's data
            // under "image". Nothing is sent when there are no paths, no stored callback, or the
            // cache entry is missing or empty.
            base64ImagePickerOld.setOnPickedListener(new Base64ImagePicker.OnPickedListener() {
                @Override
                public void onPickFinished(List<String> paths) {
                    HubbleLogUtil.log(TAG + " base64ImagePickerOld onPickFinished");
                    if (CollectionUtil.isNotEmpty(paths) && resultCallbackOld != null) {
                        CacheEntry entry = SimpCache.getInstance().getCache(paths.get(0));
                        if (entry != null && !TextUtils.isEmpty(entry.data)) {
                            JsResponse response = JsResponse.getFromResultCode(callbackIdOld, ResultCode.SUCCESS);
                            response.appendData("image", entry.data);
                            resultCallbackOld.call(response);
                        }
                    }
                }
            });

            base64ImagePicker = new Base64ImagePicker();
            base64ImagePicker.setOnPickedListener(new Base64ImagePicker.OnPickedListener() {
                @Override
                public void onPickFinished(List<String> paths) {
                    HubbleLogUtil.log(TAG + " base64ImagePicker onPickFinished");
                    if (CollectionUtil.isNotEmpty(paths) && resultCallback != null) {
                        // The paths are serialised with JsonUtils and re-parsed into an org.json
                        // JSONArray, so that "images" goes out as a real array rather than a
                        // quoted string. If parsing fails, the response is still sent, just
                        // without images.
                        String imagesJson = JsonUtils.toJson(paths);
                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                        try {
                            response.appendData("images", new org.json.JSONArray(imagesJson));
                        } catch (JSONException e) {
                            HubbleLogUtil.log(TAG + " base64ImagePicker onPickFinished JSONException:" + e.getMessage());
                            Ymmlog.i(TAG, "base64ImagePicker onPickFinished JSONException:" + e.getMessage());
                            e.printStackTrace();
                        }
                        resultCallback.call(response);
                    }
                }
            });

            // Maps picker events to status codes. Idle sends "5". A camera or file event sends one
            // "files" entry with "1". An upload success sends every uploaded entry with "1", or an
            // empty list with "3" when there is no result or the result list is empty. Other event
            // types send nothing.
            base64ImagePicker.setOnMultiSelectListener(new Base64ImagePicker.OnMultiSelectListener() {
                @Override
                public void onMultiSelectFished(SyncEvent syncEvent) {
                    HubbleLogUtil.log(TAG + " base64ImagePicker onMultiSelectFished");
                    if (syncEvent instanceof Idle) {
                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                        response.appendData("status", "5");
                        resultCallback.call(response);
                    } else if (syncEvent instanceof EventCamera) {

                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                        JSONArray arr = new JSONArray();
                        JSONObject obj = new JSONObject();
                        try {
                            // Camera results carry their own type value, whereas upload results
                            // below always report type 0.
                            obj.put("key", ((EventCamera) syncEvent).getResult().getKey());
                            obj.put("type", ((EventCamera) syncEvent).getResult().getType());
                            obj.put("name", ((EventCamera) syncEvent).getResult().getName());
                            obj.put("absoluteUrl", ((EventCamera) syncEvent).getResult().getAbsoluteUrl());
                            obj.put("suffix", ((EventCamera) syncEvent).getResult().getSuffix());
                            obj.put("time", ((EventCamera) syncEvent).getResult().getTime());
                            arr.put(obj);
                        } catch (JSONException e) {
                            HubbleLogUtil.log(TAG + " base64ImagePicker EventCamera JSONException:" + e.getMessage());
                            Ymmlog.i(TAG, "base64ImagePicker EventCamera JSONException:" + e.getMessage());
                            e.printStackTrace();
                        }
                        response.appendData("files", arr);
                        response.appendData("status", "1");
                        Ymmlog.d(TAG, "onMultiSelectFished jsResponse = " + JsonUtils.toJson(response));
                        resultCallback.call(response);

                    } else if (syncEvent instanceof UploadSuccess) {
                        UploadResultV3 resultV3 = ((UploadSuccess) syncEvent).getResult();
                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                        JSONArray arr = new JSONArray();
                        // A null result or an empty V2 list takes the else branch below, which
                        // answers with status "3".
                        if (resultV3 != null && resultV3.getResultV2List().size() > 0) {
                            for (int i = 0; i < resultV3.getResultV2List().size(); i++) {
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put("key", resultV3.getResultV2List().get(i).getKey());
                                    obj.put("name", resultV3.getResultV2List().get(i).getName());
                                    obj.put("absoluteUrl", resultV3.getResultV2List().get(i).getAbsoluteUrl());
                                    obj.put("suffix", resultV3.getResultV2List().get(i).getSuffix());
                                    obj.put("time", resultV3.getResultV2List().get(i).getTime());
                                    obj.put("type", 0);
                                    arr.put(obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            response.appendData("files", arr);
                            response.appendData("status", "1");
                            resultCallback.call(response);
                        } else {
                            response.appendData("files", arr);
                            response.appendData("status", "3");
                            resultCallback.call(response);
                        }

                    } else if (syncEvent instanceof EventFile) {
                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                        JSONArray arr = new JSONArray();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("key", ((EventFile) syncEvent).getResult().getKey());
                            obj.put("type", ((EventFile) syncEvent).getResult().getType());
                            obj.put("name", ((EventFile) syncEvent).getResult().getName());
                            obj.put("absoluteUrl", ((EventFile) syncEvent).getResult().getAbsoluteUrl());
                            obj.put("suffix", ((EventFile) syncEvent).getResult().getSuffix());
                            obj.put("time", ((EventFile) syncEvent).getResult().getTime());
                            arr.put(obj);
                        } catch (JSONException e) {
                            HubbleLogUtil.log(TAG + " base64ImagePicker EventFile JSONException:" + e.getMessage());
                            Ymmlog.i(TAG, "base64ImagePicker EventFile JSONException:" + e.getMessage());
                            e.printStackTrace();
                        }
                        response.appendData("files", arr);
                        response.appendData("status", "1");
                        Ymmlog.d(TAG, "onMultiSelectFished jsResponse = " + JsonUtils.toJson(response));
                        resultCallback.call(response);
                    }
                }
            });

            // Serialises the address-picker results the same way as the list above. A cancel
            // answers the stored callback with UNKNOWN_ERROR and no data, so the page learns the
            // pick ended.
            imagePicker4Address = new ImagePicker4Address();
            imagePicker4Address.setOnPickedListener(new ImagePicker4Address.OnPickedListener() {
                @Override
                public void onPickFinished(List<ImagePicker4Address.ImageInfo> imageInfoList) {

                    HubbleLogUtil.log(TAG + " imagePicker4Address onPickFinished");

                    if (!CollectionUtil.isEmpty(imageInfoList) && resultCallback != null) {
                        String imagesJson = JsonUtils.toJson(imageInfoList);
                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                        try {
                            response.appendData("images", new org.json.JSONArray(imagesJson));
                        } catch (JSONException e) {

                            HubbleLogUtil.log(TAG + " imagePicker4Address onPickFinished JSONException:" + e.getMessage());
                            Ymmlog.i(TAG, "imagePicker4Address onPickFinished JSONException:" + e.getMessage());
                            e.printStackTrace();
                        }
                        resultCallback.call(response);
                    }
                }

                @Override
                public void onCanceled() {
                    if (resultCallback != null) {
                        JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.UNKNOWN_ERROR);
                        resultCallback.call(response);
                    }
                }
            });
        }

        /**
         * Stores the callback in the "Old" slots and picks one square image, using size for both
         * width and height and maxBytes as the byte cap. The weak reference is checked again
         * inside the Runnable, because the activity may be gone by the time the UI thread runs it.
         */
        @Override
        public void getPicture(final int size, final int maxBytes, final boolean isCrop,
                               String callbackId, final IJsRequestRouter.ResultCallback resultCallback) {
            HubbleLogUtil.log(TAG + " getPicture");
            this.resultCallbackOld = resultCallback;
            this.callbackIdOld = callbackId;
            if (activityWeakReference.get() != null) {
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            base64ImagePickerOld.pick(activityWeakReference.get(), new com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam.Builder()
                                    .setWidth(size)
                                    .setHeight(size)
                                    .setTopSizeInByte(maxBytes)
                                    .createPickParam());
                        }
                    }
                });
            }
        }

        /**
         * Overwrites the shared callback slots, then starts the multi-select flow on the UI
         * thread. Its events arrive in the OnMultiSelectListener set up in the constructor.
         */
        @Override
        public void multiSelectFunc(final SelectPickParam param, String callbackId,
                                    final IJsRequestRouter.ResultCallback resultCallback) {
            HubbleLogUtil.log(TAG + " multiSelectFunc");

            this.resultCallback = resultCallback;
            this.callbackId = callbackId;

            if (activityWeakReference.get() != null) {
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            base64ImagePicker.multiSelectFunc(activityWeakReference.get(), param);
                        }
                    }
                });
            }
        }

        /**
         * Uses the same shared slots as multiSelectFunc. Size, byte cap, crop, count and source
         * all come from the request, and the result arrives in base64ImagePicker's
         * OnPickedListener.
         */
        @Override
        public void selectPictures(final PicRequest picRequest, String callbackId,
                                   final IJsRequestRouter.ResultCallback resultCallback) {

            HubbleLogUtil.log(TAG + " selectPictures");

            this.resultCallback = resultCallback;
            this.callbackId = callbackId;

            if (activityWeakReference.get() != null) {
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            base64ImagePicker.pick(activityWeakReference.get(), new com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam.Builder()
                                    .setWidth(picRequest.getSize())
                                    .setHeight(picRequest.getSize())
                                    .setTopSizeInByte(picRequest.getMaxBytes())
                                    .setIsCrop(picRequest.isCrop())
                                    .setCount(picRequest.getCount())
                                    .setFrom(picRequest.getFrom())
                                    .createPickParam());
                        }
                    }
                });
            }
        }

        /**
         * Like selectPictures, but it uses imagePicker4Address and also passes the request's
         * picture type. Results or a cancel go through that picker's listener to the shared
         * callback.
         */
        @Override
        public void selectPictures4Address(final PicRequest picRequest, String callbackId,
                                           final IJsRequestRouter.ResultCallback resultCallback) {
            HubbleLogUtil.log(TAG + " selectPictures4Address");

            this.resultCallback = resultCallback;
            this.callbackId = callbackId;

            if (activityWeakReference.get() != null) {
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            imagePicker4Address.pick(activityWeakReference.get(), new com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam.Builder()
                                    .setWidth(picRequest.getSize())
                                    .setHeight(picRequest.getSize())
                                    .setTopSizeInByte(picRequest.getMaxBytes())
                                    .setIsCrop(picRequest.isCrop())
                                    .setCount(picRequest.getCount())
                                    .setFrom(picRequest.getFrom())
                                    .createPickParam(), picRequest.getPicType());
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles navigation.share. It casts the referenced activity to WebActivity, so it must be
     * built with a WebActivity, as the field in this class is.
     */
    @JsRequestHandler(group = "navigation")
    public static class ShareHandler extends AbstractRequestHandler implements YmmDemands.ShareDemands {

        public WeakReference<Activity> activityWeakReference;

        public ShareHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        @JsAsyncRequestMethod(methodName = "share")
        public void share(final JsRequest request, IJsRequestRouter.ResultCallback callback) {

            HubbleLogUtil.log("WebActivity [bridge] navigation.share");
            Ymmlog.i(TAG, "[bridge] navigation.share");
            if (activityWeakReference.get() != null) {
                // doShare shows a popup, so the work is posted to the activity's UI thread.
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String params = request.getParams().toString();
                        // The params are logged with the message and result from Checks.checkArg,
                        // which is evaluated once for each.
                        YmmLogger.webCallNativeLog()
                                .method("share")
                                .errorMsg(Checks.checkArg(params).message)
                                .result(Checks.checkArg(params).result)
                                .enqueue();

                        ((WebActivity) activityWeakReference.get()).doShare(params);
                        HubbleLogUtil.log("WebActivity [bridge] navigation.share doShare");
                    }
                });
            } else {
                HubbleLogUtil.log("WebActivity [bridge] navigation.share activityWeakReference.get() == null");
            }
        }
    }

    /**
     * Starts native payment for the page. The outcome comes back through
     * WebActivity.onActivityResult, which forwards request code 10000 here.
     */
    @JsRequestHandler(description = "本地支付", group = "pay")
    public static class YmmNativePayHandler extends NativePayRequestHandler {

        public WeakReference<Activity> activityWeakReference;
        public IJsRequestRouter.ResultCallback resultCallback;
        public String callbackId;

        public YmmNativePayHandler(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Stores the callback and id, then hands the raw JSON to the pay provider from
         * JavaScriptBridge on the UI thread. The weak reference is checked again inside the
         * Runnable.
         */
        @Override
        public void startPay(final String jsonStr, String callbackId, IJsRequestRouter.ResultCallback resultCallback) {

            HubbleLogUtil.log("WebActivity startPay");

            this.resultCallback = resultCallback;
            this.callbackId = callbackId;

            if (activityWeakReference.get() != null) {
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activityWeakReference.get() != null) {
                            JavaScriptBridge.getInstance(activityWeakReference.get()).getPayProvider().pay(activityWeakReference.get(), jsonStr);
                        }
                    }
                });
            } else {
                HubbleLogUtil.log("WebActivity startPay activityWeakReference.get() == null");
            }
        }

        /**
         * Converts the activity result into a page response. RESULT_OK gives code 0 and an empty
         * message. Any other result with data takes the "code" extra (default 1) and the "message"
         * extra, which may be null. With no data at all, it sends code 1 and a fixed message. The
         * envelope is always ResultCode.SUCCESS, so the outcome is carried only in "code".
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            int tempCode;
            String tempMsg;
            if (resultCode == RESULT_OK) {
                tempCode = 0;
                tempMsg = "";
            } else {
                if (data != null) {
                    tempCode = data.getIntExtra("code", 1);
                    tempMsg = data.getStringExtra("message");
                } else {
                    tempCode = 1;
                    tempMsg = "支付取消";
                }
            }
            // Sends nothing if startPay was never called. The callback is not cleared afterwards,
            // so a later result goes to the same page callback again.
            if (resultCallback != null) {
                JsResponse response = JsResponse.getFromResultCode(callbackId, ResultCode.SUCCESS);
                response.appendData("code", tempCode);
                response.appendData("message", tempMsg);
                resultCallback.call(response);
            }
        }
    }

    /**
     * Collects the launch parameters. title defaults to "" and debugable to WebUI.isDebug(). url
     * stays null unless set, and WebActivity then shows a toast and finishes at once.
     */
    public static class Builder {
        public Context context;
        public String url;
        public String title = "";
        public boolean debugable = WebUI.isDebug();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the Intent without starting anything, so the caller chooses how to launch it.
         */
        public Intent create() {
            return intent(this);
        }

        @Deprecated
        public void launch() {
            // Starts the activity directly from the stored context, with no flags added to the
            // Intent.
            context.startActivity(intent(this));
        }

        public Builder setDebugable(boolean value) {
            this.debugable = value;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
