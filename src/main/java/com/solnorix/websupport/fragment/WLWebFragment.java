/*
 * Hosts a web page inside a fragment: onCreate starts a performance tracker for the "url"
 * argument, and onCreateView inflates the layout, builds a WLWebView, wires its settings, clients,
 * URL processor chain and JavaScript bridge, then loads the URL. Page scripts reach native
 * features through CustomFactory, which builds a bridge object per name and otherwise falls back
 * to APIs registered through registerJavascriptApi. Several bridge objects hook back into the
 * fragment: the navigation API takes over back presses and title-bar item clicks, the router and
 * file APIs receive activity results, and the lifecycle API is told when the page becomes visible
 * or invisible. Visibility is reported only after the JS-SDK check passes, at most once until
 * onStop resets it. A global layout listener shrinks the web view while the soft keyboard is open
 * and restores full height when it closes.
 */
package com.solnorix.websupport.fragment;

import web.R;
import web.WebComponents;
import web.WebDelegate;
import web.WebLoadResult;
import web.WebPerformanceTracker;
import web.WebSettingsConfigurator;
import web.X5WebViewUtil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.JavascriptManager;
import com.solnorix.websupport.activity.WebActivity;
import com.solnorix.websupport.download.FileApi;
import com.solnorix.websupport.jsapi.advertisement.WebAdvApi;
import com.solnorix.websupport.jsapi.app.ApplicationApi;
import com.solnorix.websupport.jsapi.location.LocationApi;
import com.solnorix.websupport.jsapi.navigation.NavigationApi;
import com.solnorix.websupport.jsapi.network.HttpApi;
import com.solnorix.websupport.jsapi.network.NetworkApi;
import com.solnorix.websupport.jsapi.phone.PhoneApi;
import com.solnorix.websupport.jsapi.pv.WebPVApi;
import com.solnorix.websupport.jsapi.region.RegionApi;
import com.solnorix.websupport.jsapi.router.RouterApi;
import com.solnorix.websupport.jsapi.share.ShareApi;
import com.solnorix.websupport.jsapi.webdebug.DebugLogApi;
import com.solnorix.websupport.view.WebTitleBarWidget;
import com.solnorix.websupport.widget.WLWebView;

import app.stat.KeyDownListener;

import app.web.LifeCycleListener;
import app.web.LifeCycleWebApi;
import app.web.listener.WebLoadListener;
import app.web.util.HttpUrlUtil;
import app.web2.UserInfoApi;
import app.web3.ErrorPageWebViewLoad;
import app.pelsanix.PelsaNixApi;
import auth.SessionStore;
import app.callback2.ActivityResultCallback;
import app.callback2.ResultCallback;
import contacts.js.ContactsApi;
import net.jalvovia.tracking.Tracker2;
import scale.ScaleCallback;
import stats.ReportManager;
import urlprocessor.CallbackUrlProcessor;
import urlprocessor.DecoratingUrlProcessor;
import web.chooser.FileChooseHandler;
import web.track.WebTrackHandler;
import web2.ChainedUrlProcessor;
import web2.UrlProcessor;
import web2.WebChromeHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WLWebFragment extends Fragment
        implements KeyDownListener, WebChromeHandler.TitleListener,
        WebTitleBarWidget.OnCloseBtnClickListener {

    public static final String TAG = "WLWeb.WLWebFragment";

    /**
     * Bundle key under which onSaveInstanceState stores mPageStartTime.
     */
    public static final String PAGE_START_KEY = "page_start_key";
    /**
     * Read as a string argument and parsed with Boolean.parseBoolean, so only "true" in any letter
     * case hides the title bar; a missing entry counts as false.
     */
    public static final String FULL_SCREEN_KEY = "fullscreen";

    /**
     * Created in initContentView; most methods below dereference it and so expect onCreateView to
     * have run.
     */
    public WLWebView mWebview;
    /**
     * Holds the page name last reported through WebPVTrackApi.onPageStart.
     */
    public String mAlias;
    public Activity mActivity;
    public LinearLayout mLoadingLayout;
    public AnimationDrawable mLoadingAnimationDrawable;
    /**
     * Only one lifecycle listener is kept; a second "LifeCycleApi" lookup replaces the first.
     */
    public LifeCycleListener mOnActivityLifeCycleListener;
    /**
     * Set to true in setupView and cleared by the first page start, so the loading animation is
     * shown only for the first load.
     */
    public boolean mNeedShowProgress;
    public int mTitleResourceId = 0;
    public WebTitleBarWidget mTitleBarWidget;
    public long mPageStartTime = -1;
    /**
     * True between an onVisible and the matching onInvisible; it keeps either call from being sent
     * twice in a row.
     */
    public boolean mActivityResumed = false;
    /**
     * Set once the JS-SDK check reports state 100; pageVisible does nothing until then.
     */
    public boolean mIsApiChecked = false;
    public WebPerformanceTracker mPerformanceTracker;
    /**
     * Created lazily; being a HashSet, adding the same listener twice still delivers each result
     * to it once, in no fixed order.
     */
    public Set<ActivityResultCallback> mOnActivityResultListeners;
    /**
     * Kept so onDestroyView can remove exactly this listener from the decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    /**
     * trackPageLoadTime sends its timing event only for a page reported under this alias.
     */
    public static final String INSURANCE_PAGE_NAME = "onload_H5_native_consignorInsurance_insuranceIndex_page_1";

    /**
     * 记录点击页面加载的起始时间 ms
     **/
    public long mLoadUrlMillis;

    /**
     * Created in config and handed the file chooser results in onActivityResult.
     */
    public FileChooseHandler mFileChoose;
    /**
     * When set, the back key is routed to it instead of back(); the navigation bridge installs
     * itself here.
     */
    public OnBackListener mOnBackListener;

    /**
     * Maps bridge names to new JavascriptApi objects; each call builds a fresh object, and some
     * lookups also register that object with the fragment as a side effect.
     */
    public class CustomFactory implements JavascriptManager.ApiProvider {
        /**
         * The 18 built-in names; createApi checks them before mExternalApi, so an external API
         * registered under one of these names is never returned.
         */
        public final String[] mApiNames = {
                "WLContact", "WLPhone", "WLNavigation",
                "WLTrack", "WLShare", "WLUser",
                "WLApp", "WLRouter", "WLWebPV",
                "WLFile", "DebugLog", "LifeCycleApi",
                "WLNetwork", "WLLocation", "WLRegion",
                "WLHttp","WLWebAdv","WLMonitor"
        };

        private CustomFactory() {
        }

        @Override
        public JavascriptApi createApi(String apiName) {
            if ("WLContact".equals(apiName)) {
                return new ContactsApi();
            } else if ("WLPhone".equals(apiName)) {
                return new PhoneApi();
            } else if ("WLNavigation".equals(apiName)) {
                // The navigation API becomes both the back listener and the right-button listener;
                // a later lookup replaces the earlier instance in both roles.
                WLWebFragment.ActivityNavigationApi nav = new WLWebFragment.ActivityNavigationApi();
                setOnBackListener(nav);
                setOnRightBtnItemClickListener(nav);
                return nav;
            } else if ("WLTrack".equals(apiName)) {
                return new WebTrackHandler(mWebview);
            } else if ("WLShare".equals(apiName)) {
                return new ShareApi();
            } else if ("WLUser".equals(apiName)) {
                return new UserInfoApi();
            } else if ("WLApp".equals(apiName)) {
                return new ApplicationApi();
            } else if ("WLRouter".equals(apiName)) {
                RouterApi routerApi = new RouterApi();
                // The router API is added to the activity-result listeners so it sees every result
                // the fragment gets.
                addOnActivityResultListener(routerApi);
                return routerApi;
            } else if ("WLWebPV".equals(apiName)) {
                return new WLWebFragment.WebPVTrackApi();
            } else if ("WLFile".equals(apiName)) {
                FileApi fileApi = new FileApi(getActivity());
                addOnActivityResultListener(fileApi);
                return fileApi;
            } else if ("DebugLog".equals(apiName)) {
                return new DebugLogApi();
            } else if ("LifeCycleApi".equals(apiName)) {
                LifeCycleWebApi listener = new LifeCycleWebApi();
                addActivityLifeCycleListener(listener);
                return listener;
            } else if ("WLNetwork".equals(apiName)) {
                // Returns null while the fragment is not yet attached, since NetworkApi needs the
                // activity.
                return mActivity == null ? null : new NetworkApi(mActivity);
            } else if ("WLLocation".equals(apiName)) {
                return new LocationApi();
            } else if ("WLRegion".equals(apiName)) {
                return new RegionApi();
            } else if ("WLHttp".equals(apiName)) {
                return new HttpApi();
            } else if ("WLWebAdv".equals(apiName)) {
                return new WebAdvApi();
            } else if ("WLMonitor".equals(apiName)) {
                // Shares the fragment's tracker; after onDestroy that field is null.
                return new PelsaNixApi(mPerformanceTracker);
            }

            // Falls back to externally registered APIs; an unknown name yields null.
            return mExternalApi.get(apiName);
        }

        @Override
        public String[] listApiNames() {
            // The set merges duplicates, so with 2 external names, one equal to a built-in, the
            // result has 18 + 2 - 1 = 19 names.
            Set<String> apiNames = new HashSet<>(mExternalApi.size() + mApiNames.length);
            apiNames.addAll(mExternalApi.keySet());
            Collections.addAll(apiNames, mApiNames);
            return apiNames.toArray(new String[apiNames.size()]);
        }
    }

    /**
     * Filled by registerJavascriptApi and read at lookup time by CustomFactory, so an API only
     * needs to be registered before the page first asks for it.
     */
    public final HashMap<String, JavascriptApi> mExternalApi =
            new HashMap<>();

    /**
     * The bundle is read by onCreate and setupView for the "url", "cacheable_key" and fullscreen
     * entries.
     */
    public static WLWebFragment newInstance(@NonNull Bundle args) {
        WLWebFragment fragment = new WLWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @LayoutRes
    public int getContentViewLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String url = arguments.getString("url");
        // The tracker exists before any view is built, so it can time the fragment from its start.
        mPerformanceTracker = new WebPerformanceTracker(url);
        mPerformanceTracker.onFragmentStart(WLWebFragment.this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(getContentViewLayout(), container, false);
        setupView(contentView);
        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for finishing the activity, the file chooser, the network API and the keyboard
        // listener.
        mActivity = activity;
    }

    @Override
    public void updateTitle(String title) {
        // Empty or null titles are ignored, so the previous title stays shown.
        if (!TextUtils.isEmpty(title)) {
            mTitleBarWidget.setTitleText(title);
        }
    }

    public void setupView(View contentView) {
        mNeedShowProgress = true;
        Bundle arguments = getArguments();
        String url = arguments.getString("url");
        String cacheableKey = arguments.getString("cacheable_key");
        // A missing entry gives parseBoolean(null), which is false.
        boolean fullscreen = Boolean.parseBoolean(arguments.getString(FULL_SCREEN_KEY));
        // The title bar is found before the fullscreen check, and the web view is built before
        // config, which reads mWebview.
        initTitle(contentView);
        initContentView(contentView);
        if (fullscreen && mTitleBarWidget != null) {
            mTitleBarWidget.setVisibility(View.GONE);
        }
        // Boolean.valueOf turns null or anything other than "true" into false.
        config(Boolean.valueOf(cacheableKey), url);
        // Start time for trackPageLoadTime; it is set only here, so later page starts are measured
        // from this first load.
        mLoadUrlMillis = SystemClock.elapsedRealtime();
        loadUrl(url);
        LogUtil.d(TAG, String.format("origin url -> [%s] ", url));
        // Registered last because the listener reads mWebview's layout params.
        registerKeyboardLayoutListener();
    }

    private void initTitle(View contentView) {
        // The title bar may be absent from the layout; title setup is then skipped.
        mTitleBarWidget = contentView.findViewById(R.id.title_bar);
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setOnTitleBtnClickListener(this);
            // Zero means no title resource; subclasses can override getTitleResourceId to supply
            // one.
            if (getTitleResourceId() > 0) {
                mTitleBarWidget.setTitleText(getString(getTitleResourceId()));
            }
            // The colour is applied only when the package name passes isYmmApp.
            if (isYmmApp(contentView.getContext().getPackageName())) {
                mTitleBarWidget.setBackgroundColor(0xfffc871e);
            }
        }
    }

    private void initContentView(View contentView) {
        // The core is chosen before the WLWebView below is built: the X5 core when it is
        // initialised, otherwise the system WebView.
        if (X5WebViewUtil.isX5CoreInited(getContext())) {
            LogUtil.d(TAG, "new x5 WebView unForceSysWebView ");
            QbSdk.unForceSysWebView();
        } else {
            LogUtil.d(TAG, "new x5 WebView forceSysWebView ");
            QbSdk.forceSysWebView();
        }
        long startMillis = SystemClock.elapsedRealtime();
        mWebview = new WLWebView(getContext());
        mWebview.setHorizontalFadingEdgeEnabled(false);
        mWebview.setVerticalFadingEdgeEnabled(false);
        // A non-null extension means the X5 core backs this view; here it is only logged.
        boolean x5ExtAvailable = mWebview.getX5WebViewExtension() != null;
        LogUtil.d(TAG, "new x5 WebView finished, cost %d ms, X5WebViewExtension=%s",
                SystemClock.elapsedRealtime() - startMillis, x5ExtAvailable);
        ((RelativeLayout) contentView.findViewById(R.id.web_view_container)).addView(mWebview, 0,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
        mLoadingLayout = (LinearLayout) contentView.findViewById(R.id.web_loading_layout);
        ImageView loadingImage = (ImageView) contentView.findViewById(R.id.web_loading_img);
        if (loadingImage != null) {
            // The loading image's background is used as the animation; without the image the
            // drawable stays null and the progress listener never shows the loading layout.
            mLoadingAnimationDrawable = (AnimationDrawable) loadingImage.getBackground();
        }
    }

    private void config(boolean cacheable, String url) {
        WebSettingsConfigurator configurator = new WebSettingsConfigurator(mWebview.getSettings());
        configurator.enableAppCache();
        WebDelegate delegate = WebDelegate.getInstance();
        // The chain wraps the delegate's current callback: this processor first runs the decorated
        // chain and then asks a WebActivity host; onDestroy clears the callback from the shared
        // WebDelegate.
        UrlCloseWindowProcessor processor =
                new UrlCloseWindowProcessor(
                        new DecoratingUrlProcessor(new CallbackUrlProcessor(new ChainedUrlProcessor(delegate.getCallback())))
                );
        delegate.wrapAndSetCallback(processor);
        mFileChoose = new FileChooseHandler(mActivity);
        // Page load events go to mProgress, load errors to an error-page retry, file chooser
        // requests to mFileChoose, and URL handling to the same processor set on the delegate.
        WebComponents components = WebComponents.builder()
                .setNetwork(mProgress)
                .setRetryPolicy(new ErrorPageWebViewLoad())
                .setCacheStrategy(mFileChoose)
                .setNetworkConfig(this)
                .setCallback(processor)
                .build();
        mWebview.setWebChromeClient(components.createClient());
        mWebview.setWebViewClient(components.createDownloader());
        JavascriptManager jsm = new JavascriptManager();
        // Added first so its names are looked up before those of any other provider.
        jsm.addProviderFirst(new WLWebFragment.CustomFactory());
        jsm.attach(mWebview, url);
        // On state 100 the page may already be resumed, so pageVisible is called here as well as
        // in onResume; whichever comes last sends onVisible.
        jsm.setResultListener(new ResultCallback() {
            @Override
            public void onResult(int state) {
                LogUtil.d(TAG, "JS-SDK check complete");
                // 100: the JS-SDK check passed
                if (state == 100) {
                    mIsApiChecked = true;
                    pageVisible();
                }
            }
        });
    }

    /**
     * 解析当前url
     * 在url后面拼接用户id等字段
     *
     * @param originUrl 待加载的url
     * @return 扩展后的url
     */
    @NonNull
    public static String extendUrlParameters(@NonNull String originUrl) {
        // Any exception, including one from a null session, leaves the original URL unchanged.
        String extendedUrl = originUrl;
        try {

            Uri.Builder builder = Uri.parse(originUrl).buildUpon();
            Session session = SessionStore.getInstance().getSession();
            if (session.id > 0) {
                builder.appendQueryParameter("_sid_", String.valueOf(session.id));
            }
            SimpleProfile userInfo = session.user;
            if (userInfo != null && userInfo.rid > 0) {
                builder.appendQueryParameter("_rid_", String.valueOf(userInfo.rid));
            }
            String version = AppUtil.getVersionName(AppContext.getContext());
            if (!TextUtils.isEmpty(version)) {
                builder.appendQueryParameter("_ver_", version);
            }

            extendedUrl = builder.build().toString();
        } catch (Exception e) {
            // ignored
        }

        return extendedUrl;
    }

    public void loadUrl(@NonNull String url) {
        // Only URLs accepted by HttpUrlUtil.isCompanyUrl get the extra parameters; other URLs are
        // loaded exactly as given.
        if (HttpUrlUtil.isCompanyUrl(url)) {
            String extendedUrl = extendUrlParameters(url);
            LogUtil.d(TAG, "loadUrl # extend url is --> " + extendedUrl);
            mWebview.loadUrl(extendedUrl);
        } else {
            mWebview.loadUrl(url);
        }
    }

    public void reload() {
        if (mWebview != null) {
            mWebview.reload();
        }
    }

    /**
     * Sends onVisible only when a listener exists, the page is not already marked visible, and the
     * JS-SDK check has passed.
     */
    public void pageVisible() {
        if (mOnActivityLifeCycleListener != null
                && !mActivityResumed && mIsApiChecked) {
            mOnActivityLifeCycleListener.onVisible();
            mActivityResumed = true;
        }
    }

    /**
     * Replaces any previous listener rather than adding to it.
     */
    private void addActivityLifeCycleListener(LifeCycleListener listener) {
        mOnActivityLifeCycleListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible();
        if (mWebview != null) {
            mWebview.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The early returns below mean "cacheFile" is written only when the chooser exists and
            // has a camera path, and they also skip the log line.
            outState.putLong(PAGE_START_KEY,
                    mPageStartTime);
            if (mFileChoose == null) {
                return;
            }
            String cacheFile = mFileChoose.getCameraPath();
            if (cacheFile == null) {
                return;
            }
            outState.putString("cacheFile", cacheFile);
        }
        LogUtil.d("WebActivity", "onSaveInstanceState" + mPageStartTime);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onInvisible is sent only if onVisible was, and clearing the flag lets the next resume
        // report visibility again.
        mPerformanceTracker.onFragmentStop(WLWebFragment.this);
        if (mOnActivityLifeCycleListener != null && mActivityResumed) {
            mOnActivityLifeCycleListener.onInvisible();
            mActivityResumed = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebview != null) {
            mWebview.onPause();
        }
        // Pending reports are flushed on each pause.
        ReportManager.getInstance().flush();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The decor view belongs to the activity and outlives this view, so the listener is
        // removed here and the field cleared to avoid a second removal.
        if (mKeyboardLayoutListener != null && mActivity != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnGlobalLayoutListener(mKeyboardLayoutListener);
            mKeyboardLayoutListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebview != null) {
            // After destroy the shared delegate callback is cleared and the tracker dropped, so
            // mProgress.finish skips tracking from then on.
            mWebview.destroy();
        }
        WebDelegate.getInstance().clearCallback();
        mPerformanceTracker = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when it ends in closing the activity; other keys
        // return false so the host handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mOnBackListener != null) {
                mOnBackListener.onBack();
            } else {
                this.back();
            }
            return true;
        } else {
            return false;
        }
    }

    public void back() {
        // Steps back through web history first and finishes the activity only when there is none.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        // Finishing goes through UI_Utils.runOnUiThread because closeWindow in the navigation
        // bridge calls this method directly.
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }

    public void registerJavascriptApi(
            @NonNull String apiName,
            @NonNull JavascriptApi api) {
        // Empty names and null APIs are ignored; a repeated name replaces the earlier API.
        if (TextUtils.isEmpty(apiName) || api == null) {
            return;
        }
        mExternalApi.put(apiName, api);
    }

    public void unregisterJavascriptApi(@Nullable String apiName) {
        // Built-in names cannot be removed this way, because createApi checks them before
        // mExternalApi.
        if (TextUtils.isEmpty(apiName)) {
            return;
        }
        mExternalApi.remove(apiName);
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        mOnBackListener = onBackListener;
    }

    public void setOnRightBtnItemClickListener(
            WebTitleBarWidget.OnItemClickListener onRightBtnItemClickListener) {
        // Without a title bar this does nothing, so the navigation bridge then receives no item
        // clicks.
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setOnRightBtnItemClickListener(onRightBtnItemClickListener);
        }
    }

    public void updateRightBtnItems(List<WebTitleBarWidget.Item> topRightBtnItemModels) {
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setItems(topRightBtnItemModels);
        }
    }

    public int getTitleResourceId() {
        return mTitleResourceId;
    }

    public static boolean isYmmApp(String packageName) {
        // Null or empty names give false; otherwise only the two package prefixes match.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return packageName.startsWith("com.fentadex") || packageName.startsWith("com.lorvonix");
    }

    public void clearCache() {
        if (mWebview != null) {
            // The true argument also clears disk cache files; history and form data are cleared as
            // well.
            mWebview.clearCache(true);
            mWebview.clearHistory();
            mWebview.clearFormData();
        }
    }

    public void registerKeyboardLayoutListener() {
        mActivity.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Compares the visible frame's bottom with the root height; a gap above
                        // 15% counts as an open keyboard. E.g. root 2000 px and bottom 1200 gives
                        // 800 > 300, so a web view measured at 1800 gets height 1000.
                        Rect r = new Rect();
                        View decorView = mActivity.getWindow().getDecorView();
                        decorView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = decorView.getRootView().getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        boolean isShowkeyboard = heightDifference > screenHeight * 0.15f;
                        if (isShowkeyboard) {
                            ViewGroup.LayoutParams params = mWebview.getLayoutParams();
                            // Shrinking only from MATCH_PARENT stops later layout passes, while
                            // the keyboard stays open, from shrinking the view again.
                            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                                params.height = mWebview.getMeasuredHeight() - heightDifference;
                                mWebview.setLayoutParams(params);
                            }
                        } else {
                            ViewGroup.LayoutParams params = mWebview.getLayoutParams();
                            // Once the keyboard closes, full height is restored only if it was
                            // changed.
                            if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                mWebview.setLayoutParams(params);
                            }
                        }
                    }
                });
    }

    public void addOnActivityResultListener(ActivityResultCallback listener) {
        // The set is created on first use, so it stays null while no bridge needs activity
        // results.
        if (mOnActivityResultListeners == null) {
            mOnActivityResultListeners = new HashSet<>();
        }
        mOnActivityResultListeners.add(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every listener sees every result first; the switch then hands the chooser's own request
        // codes to mFileChoose.
        if (mOnActivityResultListeners != null && !mOnActivityResultListeners.isEmpty()) {
            for (ActivityResultCallback listener : mOnActivityResultListeners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        switch (requestCode) {
            // file picked from the chooser
            case 4369:
                if (mFileChoose != null) {
                    // A null intent is passed on through deliverNull rather than skipped.
                    if (data == null) {
                        mFileChoose.deliverNull();
                    } else {
                        mFileChoose.deliverUri(data.getData());
                    }
                }
                break;
            // photo taken with the camera
            case 4368:
                if (mFileChoose != null) {
                    // The capture case ignores the intent; the handler uses the camera path it
                    // holds.
                    mFileChoose.deliverCapturedFile();
                }
                break;
            default:

                break;
        }
    }

    private void trackPageLoadTime(String pageAlias) {
        /**自定义事件上报**/
        if (INSURANCE_PAGE_NAME.equals(pageAlias)) {
            // Measures from mLoadUrlMillis to now, and Math.abs keeps the "dt" value non-negative.
            long costTime = Math.abs(SystemClock.elapsedRealtime() - mLoadUrlMillis);
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("dt", costTime);
            Tracker2.getInstance().sendEventToServer("event_insurance_load", pageAlias, extras);
        }
    }

    public static final float SCALE_NUMBER = 0.15f;

    public static void track(String eventName) {
        Tracker2 tracker2 = Tracker2.getInstance();
        if (tracker2 != null) {
            // The event category is fixed; onCloseBtnClick passes "close_btn" as the name.
            tracker2.track("web_title_left_btn", eventName);
        }
    }

    /**
     * Navigation bridge for the page; the methods that touch views or the activity stack run their
     * work on the UI thread.
     */
    public class ActivityNavigationApi extends NavigationApi implements
            OnBackListener,
            WebTitleBarWidget.OnItemClickListener {
        private ActivityNavigationApi() {
        }

        @Override
        public void back() {
            UI_Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WLWebFragment.this.back();
                }
            });
        }

        @Override
        public void closeWindow() {
            finishActivity();
        }

        @Override
        public void closeWindowForResult(int resultCode, @Nullable String content) {
            Intent data = new Intent();
            data.putExtra("content", content);
            mActivity.setResult(resultCode, data);
            this.closeWindow();
        }

        @Override
        public void onBack() {
            // When nativeBack() returns true the press is treated as handled; otherwise the
            // fragment's own back runs on the UI thread.
            if (!nativeBack()) {
                UI_Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WLWebFragment.this.back();
                    }
                });
            }
        }

        @Override
        public void onItemClick(View itemView, WebTitleBarWidget.Item topRightBtnItemModel) {
            // Title-bar item clicks are forwarded to the page through the bridge.
            callbackRightBtnItemClick(topRightBtnItemModel);
        }

        @Override
        public void setRightBtnItems(final List<WebTitleBarWidget.Item> topRightBtnItemModels) {
            UI_Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRightBtnItems(topRightBtnItemModels);
                }
            });
        }

        @Override
        public void setTitle(final String title) {
            UI_Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WLWebFragment.this.updateTitle(title);
                }
            });
        }

        @Override
        public void scale(final String operator) {
            UI_Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The request is dropped unless the host activity implements ScaleCallback.
                    if (mActivity instanceof ScaleCallback) {
                        ((ScaleCallback) mActivity).scale(operator);
                    }
                }
            });
        }
    }

    /**
     * Tries the wrapped processor chain first and then a WebActivity host; true means the URL was
     * handled.
     */
    public class UrlCloseWindowProcessor extends UrlProcessor {

        public UrlCloseWindowProcessor(UrlProcessor decorated) {
            super(decorated);
        }

        @Override
        public boolean process(WebView webView, String url) {
            // A true result from the inherited processor ends handling before the host is asked.
            if (mProcessor != null && mProcessor.process(webView, url)) {
                return true;
            }

            if (mActivity instanceof WebActivity) {
                return ((WebActivity) mActivity).overrideUrlProcessor(webView, url);
            }

            return false;
        }
    }

    @Override
    public void onCloseBtnClick(View v) {
        track("close_btn");
        finishActivity();
    }

    public interface OnBackListener {
        void onBack();
    }

    /**
     * Page-view bridge whose page-start work is posted to the UI thread, since it reads the web
     * view.
     */
    public class WebPVTrackApi extends WebPVApi {
        private WebPVTrackApi() {
        }

        @Override
        public void onPageStart(final String pageName, final Map<String, String> extras) {
            UI_Utils.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    // The timing event is sent before mAlias changes, and the page-view event
                    // records the page name with the web view's original URL and the page's
                    // extras.
                    trackPageLoadTime(pageName);
                    mAlias = pageName;
                    ReportManager.getInstance().recordEventWithExtras(pageName, mWebview.getOriginalUrl(), extras);
                }
            });
        }

    }

    /**
     * Load listener handed to WebComponents: it shows the loading layout on the first start and on
     * finish feeds the tracker and hides the layout.
     */
    public WebLoadListener mProgress = new WebLoadListener() {

        @Override
        public void start(WebView view, String url) {
            LogUtil.d(TAG, "start -> ");
            // Clearing mNeedShowProgress keeps later navigations from showing the loading layout
            // again.
            if (mNeedShowProgress && mLoadingAnimationDrawable != null) {
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingAnimationDrawable.start();
                mNeedShowProgress = false;
            }
        }

        @Override
        public void update(WebView view, String title, int percent) {
            LogUtil.d(TAG, "update -> " + percent);
        }

        @Override
        public void finish(WebView view, String url, WebLoadResult result) {
            LogUtil.d(TAG, "finish -> ");
            // The tracker is null after onDestroy, so late finish events skip tracking.
            if (mPerformanceTracker != null) {
                mPerformanceTracker.onPageFinished(view);
                mPerformanceTracker.onLoadError(view, result);
            }
            // The layout is hidden only while the animation runs, so a finish without an earlier
            // start leaves it unchanged.
            if (mLoadingAnimationDrawable != null && mLoadingAnimationDrawable.isRunning()) {
                mLoadingAnimationDrawable.stop();
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    };
}
