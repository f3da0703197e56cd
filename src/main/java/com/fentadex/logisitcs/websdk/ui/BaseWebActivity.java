/*
 * Base screen that hosts web content under a configurable title bar. onCreate applies the theme
 * and layout, then reads the URL, title and flags from the launching intent; if there is no url
 * extra, it falls back to the url query parameter of the intent data. It then wires up the title
 * bar, applies this activity's manifest meta-data, and lets intent extras override it. Subclasses
 * supply reload and the click handlers. The nested WebUICallback lets page script change the title
 * bar through a weak reference to the activity, and reports button taps back to script with the
 * button's index.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fentadex.logisitcs.websdk.utils.StatusBarUtil;
import com.fentadex.logisitcs.websdk.utils.ThemeUtil;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.util.logger.LogUtils;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

public abstract class BaseWebActivity extends YmmCompatActivity implements IWebContract {

    public CrmTitleBar titlebar;
    public String url;
    /**
     * Created while the fields are initialised. It reaches the activity only through its weak
     * reference, so it can outlive a destroyed screen without holding it.
     */
    public WebUICallback uiCallback = new WebUICallback(this);
    public String title;
    /**
     * Overwritten whenever script sets the left button's text or image.
     */
    public String leftAction;
    public String right2Action;
    public String rightAction;
    /**
     * Intent extra that must equal exactly "true" to turn on the transparent, edge-to-edge status
     * bar layout.
     */
    public static final String IMMERSIVE = "immersive";
    /**
     * Intent extra. Only the exact value "dark" turns dark mode on in StatusBarUtil.
     */
    public static final String STATUS_BAR_TYPE = "statusBarType";
    /**
     * Set from SHOW_EXTERNAL_LINK. When true, setCrmTitle forces the title bar visible.
     */
    public boolean bExternalLink = false;
    public boolean bCanShare = false;
    public View titlebarContainer;
    /**
     * Intent extra read last in setCrmTitle. "visible", in any case, shows the bar, and any other
     * non-empty value hides it.
     */
    public static final String SHOW_TITLE_BAR = "show_title_bar";
    public static final String SHOW_EXTERNAL_LINK = "show_external_link";
    public static final String CAN_SHARE = "can_share";
    /**
     * Manifest meta-data keys for this activity. The back icon, colors and share icon hold
     * resource ids, while KEY_TITLEBAR_VIS holds a flag where 0 hides the bar.
     */
    public static final String KEY_TITLEBAR_BACK_ICON = "titlebar_back_icon";
    public static final String KEY_TITLEBAR_COLOR = "titlebar_color";
    public static final String KEY_TITLEBAR_TEXT_COLOR = "titlebar_text_color";
    public static final String KEY_TITLEBAR_VIS = "titlebar_visible";
    public static final String KEY_TITLEBAR_SHARE_ICON = "titlebar_share_icon";
    /**
     * Intent extras passed unchanged to the share popup.
     */
    public static final String SHARE_TITLE = "share_title";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_IMAGE = "share_image";


    /**
     * Returns empty when there is no intent or data URI. Otherwise it returns the url query
     * parameter, which is null when that parameter is absent.
     */
    private String getSchemaUrl() {
        if (getIntent() == null || getIntent().getData() == null) {
            return "";
        }
        return getIntent().getData().getQueryParameter("url");
    }

    /**
     * The url extra takes priority over the data URI. If neither gives a URL, finish is requested,
     * but finish only schedules closing, so onCreate still goes on to initView.
     */
    private void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = getSchemaUrl();
        }
        bExternalLink = getIntent().getBooleanExtra(SHOW_EXTERNAL_LINK, false);
        bCanShare = getIntent().getBooleanExtra(CAN_SHARE, false);

        if (TextUtils.isEmpty(url)) {
            LogUtils.e("url==" + url);
            finish();
        }
    }

    private void initView(Bundle savedInstanceState) {
        // Only the exact string "true" enables this. The window then draws its own status bar
        // background, is no longer translucent, and lays content out behind the bar.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(IMMERSIVE)) && getIntent().getStringExtra(IMMERSIVE).equals("true")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // From API 23 dark status-bar icons can be requested over a fully transparent bar.
            // Earlier versions lack that flag, so a half-transparent dark bar keeps light icons
            // readable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().setStatusBarColor(Color.parseColor("#80000000"));
            }
            // A missing extra gives false here, the same as any value other than "dark".
            StatusBarUtil.setStatusBarDarkMode("dark".equals(getIntent().getStringExtra(STATUS_BAR_TYPE)), this);
        }

        titlebar = findViewById(R.id.crm_title);
        titlebar.setTitle(title);
        ThemeUtil.setTitleBar(this, titlebar);
        titlebarContainer = findViewById(R.id.title_container);
        // The left icon starts visible. A later script call that sets left text hides it again.
        findViewById(R.id.iv_left).setVisibility(View.VISIBLE);//默认先开启左边图标
        // Both click listeners delegate to the subclass's abstract handlers.
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        titlebar.getRightPart().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });

        // Must run after titlebar and titlebarContainer are looked up, because the meta-data and
        // visibility rules write to both.
        setMetaParams();
    }

    /**
     * 设置CRM_TITLE
     */
    private void setCrmTitle(final Bundle metaData) {
        // The bar is forced visible for external links, or, in one fixed package, when the URL
        // lacks a fixed domain text. A share icon is added only if sharing is enabled, the
        // meta-data has the icon id and a share title is given. For example, CAN_SHARE true with a
        // share title "A" hides the left icon and shows the share icon.
        if (("com.lorvonix.app_crm".equals(getPackageName()) && !url.contains("ymm56.com")) || bExternalLink) {
            setTitleVis(View.VISIBLE);
            if (bCanShare && metaData != null && metaData.containsKey(KEY_TITLEBAR_SHARE_ICON)) {
                final String shareTitle = getIntent().getStringExtra(SHARE_TITLE);
                final String shareContent = getIntent().getStringExtra(SHARE_CONTENT);
                final String shareImage = getIntent().getStringExtra(SHARE_IMAGE);
                if (!TextUtils.isEmpty(shareTitle)) {
                    titlebar.findViewById(R.id.iv_left).setVisibility(View.GONE);
                    titlebar.setLeftTextColor(R.color.text_333333);
                    titlebar.setRightImage(metaData.getInt(KEY_TITLEBAR_SHARE_ICON), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap logs an event carrying the current URL, then opens the share
                            // popup anchored to the title bar.
                            YmmLogger.commonLog().page("webview").elementId("tap_shareButton").param("url", url).enqueue();
                            new SharePopWindow(BaseWebActivity.this, shareTitle, shareContent, url, shareImage).show(titlebar);
                        }
                    });
                }
            }
        }

        // Applied last, so this extra overrides both the meta-data visibility and the
        // forced-visible rule. For example, "GONE" hides the bar even for an external link.
        String show = getIntent().getStringExtra(SHOW_TITLE_BAR);
        if (!TextUtils.isEmpty(show)) {
            setTitleVis(show.equalsIgnoreCase("visible") ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Every key is optional. A null bundle skips straight to setCrmTitle, which checks for null
     * meta-data before reading it.
     */
    private void setMetaParams() {
        Bundle metaData = getMetaData();
        if (metaData != null) {
            if (metaData.containsKey(KEY_TITLEBAR_BACK_ICON)) {
                setBackIcon(metaData.getInt(KEY_TITLEBAR_BACK_ICON));
            }

            if (metaData.containsKey(KEY_TITLEBAR_COLOR)) {
                setTitlebarColor(metaData.getInt(KEY_TITLEBAR_COLOR));
            }

            if (metaData.containsKey(KEY_TITLEBAR_TEXT_COLOR)) {
                setTitleTextColor(metaData.getInt(KEY_TITLEBAR_TEXT_COLOR));
            }

            if (metaData.containsKey(KEY_TITLEBAR_VIS)) {
                int visibility = metaData.getInt(KEY_TITLEBAR_VIS);
                // The stored value is a flag, not a View constant: 0 becomes GONE, and 1 or even 8
                // becomes VISIBLE.
                setTitleVis(visibility == 0 ? View.GONE : View.VISIBLE);
            }

        }
        setCrmTitle(metaData);
    }

    /**
     * Toggles the whole container, not only the title bar view.
     */
    private void setTitleVis(int visibility) {
        titlebarContainer.setVisibility(visibility);
    }

    public void setBackIcon(int backResId) {
        titlebar.setLeftImage(backResId);
    }

    /**
     * Reads the meta-data declared for this activity in the manifest. Returns null when the
     * component is not found or declares no meta-data.
     */
    @Nullable
    public Bundle getMetaData() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * initData must run before initView, because view setup reads url, title and the share and
     * link flags.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.setTheme(this);
        setContentView(R.layout.layout_web_activity);
        initData(savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * Empty hook. WebUICallback calls it with the tapped segment's title and URL.
     */
    public void onSegmentClicked(String title, String url) {

    }

    /**
     * Checks for null because titlebar is only assigned in initView.
     */
    @Override
    public void setTitle(String title) {
        if (titlebar != null) {
            titlebar.setTitle(title);
        }
    }

    public void onSetTitle(String title) {
        titlebar.setTitle(title);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it against this context.
     */
    public void setTitleTextColor(@ColorRes int titleTextColor) {
        titlebar.setTitleTextColor(ContextCompat.getColor(this, titleTextColor));
    }

    public abstract void reload();

    public abstract void onLeftClose();

    public abstract void onLeftClick();

    public abstract void onRightClick();

    public abstract void onRight2Click();


    /**
     * Only strings starting with "#", such as "#FF0000", are parsed. Empty or other strings leave
     * the bar unchanged.
     */
    public void setTitlebarColor(String color) {
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            titlebar.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setTitlebarTextColor(String color) {
        if (!TextUtils.isEmpty(color) && color.startsWith("#")) {
            titlebar.setTitleTextColor(Color.parseColor(color));
        }
    }

    /**
     * Overload for a color resource id, used with the meta-data value.
     */
    public void setTitlebarColor(int color) {
        titlebar.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * Turns script title-bar requests into changes on the activity. Most methods first look up the
     * weak reference and return early, with false where a boolean is expected, when the activity
     * is gone.
     */
    public static class WebUICallback extends AbsUICallback {

        public WebUICallback(Activity activity) {
            super(activity);
        }

        /**
         * Returns the referenced activity cast to this class, or null once it has been cleared.
         */
        private BaseWebActivity getActivity() {
            if (activityWeakReference.get() != null) {
                return (BaseWebActivity) activityWeakReference.get();
            }
            return null;
        }

        /**
         * Shows a left close control whose tap calls the subclass's onLeftClose.
         */
        @Override
        public void onLeftCloseShow() {
            if (getActivity() == null) {
                return;
            }
            getActivity().titlebar.setLeftCloseShow(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onLeftClose();
                }
            });
        }

        @Override
        public boolean onSetLeftButtonAction(String label, String action) {
            if (getActivity() == null) {
                return false;
            }
            getActivity().leftAction = action;
            // This fixed label becomes empty text, so the check below leaves the default back icon
            // visible.
            if ("返回".equals(label)) {
                label = "";
            }
            // The click handler looks the activity up again when tapped, instead of holding it.
            getActivity().titlebar.setLeftText(label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onLeftClick();
                }
            });
            // Text and icon on the same side exclude each other: a non-empty label hides the icon.
            if (!TextUtils.isEmpty(label) && getActivity() != null) {
                getActivity().titlebar.findViewById(R.id.iv_left).setVisibility(View.GONE);//如果有文本的情况，隐藏图标
            }

            return true;
        }

        @Override
        public boolean onSetLeftImgAction(String imgUrl, String action) {
            if (getActivity() == null) {
                return false;
            }
            getActivity().leftAction = action;
            getActivity().titlebar.setLeftImage(imgUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onLeftClick();
                }
            });
            // The reverse rule on the left side: a non-empty image URL hides the left text.
            if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                getActivity().titlebar.findViewById(R.id.tv_left).setVisibility(View.GONE);//如果有图标的情况，隐藏文本
            }
            return false;
        }

        @Override
        public boolean onSetRightButtonAction(String label, JsRequest jsRequest, IJsRequestRouter.ResultCallback callback) {
            if (getActivity() == null) {
                return false;
            }
            // A tap answers the script request with SUCCESS and index 1. The second right button
            // reports index 2 instead.
            getActivity().titlebar.setRightText(label, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null callback, the button does nothing when tapped.
                    if (callback != null) {
                        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                        response.appendData("index", 1);
                        callback.call(response);
                    }
                }
            });
            // Non-empty text hides the right icon, so only one of the two shows.
            if (!TextUtils.isEmpty(label) && getActivity() != null) {
                getActivity().titlebar.findViewById(R.id.iv_right).setVisibility(View.GONE);//如果有文本的情况，隐藏图标
            }
            return true;
        }

        @Override
        public boolean onSetRightImgAction(String imgUrl, JsRequest jsRequest, IJsRequestRouter.ResultCallback callback) {
            if (getActivity() == null) {
                return false;
            }
            getActivity().titlebar.setRightImage(imgUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                        response.appendData("index", 1);
                        callback.call(response);
                    }
                }
            });
            // A non-empty image URL hides the right text.
            if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                getActivity().titlebar.findViewById(R.id.tv_right).setVisibility(View.GONE);//如果有图标的情况，隐藏文本
            }
            return true;
        }

        @Override
        public boolean onSetRight2ButtonAction(String text, JsRequest jsRequest, IJsRequestRouter.ResultCallback callback) {
            if (getActivity() == null) {
                return false;
            }
            // Same pattern as the first right button, but it writes to the second slot and reports
            // index 2.
            getActivity().titlebar.setRightText2(text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                        response.appendData("index", 2);
                        callback.call(response);
                    }
                }
            });
            if (!TextUtils.isEmpty(text) && getActivity() != null) {
                getActivity().titlebar.findViewById(R.id.iv_right2).setVisibility(View.GONE);//如果有文本的情况，隐藏图标
            }
            return true;
        }

        @Override
        public boolean onSetRight2ImgAction(String imgUrl, JsRequest jsRequest, IJsRequestRouter.ResultCallback callback) {
            if (getActivity() == null) {
                return false;
            }
            // A tap reports index 2 with SUCCESS, so script can tell this button from the first
            // right button.
            getActivity().titlebar.setRight2Image(imgUrl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                        response.appendData("index", 2);
                        callback.call(response);
                    }
                }
            });
            if (!TextUtils.isEmpty(imgUrl) && getActivity() != null) {
                getActivity().titlebar.findViewById(R.id.tv_right2).setVisibility(View.GONE);//如果有图标的情况，隐藏文本
            }
            return true;
        }

        @Override
        public void reload() {
            if (getActivity() == null) {
                return;
            }
            // Delegates to the subclass, which decides what reloading means.
            getActivity().reload();
        }

        @Override
        public void setStatusBar(String barStyle) {
            // The style must equal exactly "dark" to turn dark mode on.
            StatusBarUtil.setStatusBarDarkMode(barStyle.equals("dark"), getActivity());
        }

        @Override
        public void showTitleBar(boolean show) {
            if (getActivity() == null) {
                return;
            }
            // Acts on the container, the same way setTitleVis does.
            getActivity().titlebarContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setRightVisibility(int visibility) {
            if (getActivity() == null) {
                return;
            }
            getActivity().titlebar.setRightVisibility(visibility);
        }

        @Override
        public void setRightVisibility2(int visibility) {
            if (getActivity() == null) {
                return;
            }
            getActivity().titlebar.setRightVisibility2(visibility);
        }

        @Override
        public boolean onSetTitle(String title) {
            if (getActivity() == null) {
                return false;
            }
            getActivity().titlebar.setTitle(title);
            return true;
        }

        @Override
        public boolean onSetTitleBarColor(String titlebarColor, String titleTextColor) {
            if (getActivity() == null) {
                return false;
            }
            // Each color applies only if it starts with "#". One can change while the other stays
            // as it was.
            getActivity().setTitlebarColor(titlebarColor);
            getActivity().setTitlebarTextColor(titleTextColor);
            return true;
        }

        @Override
        public boolean onSetSegmentTitles(String[] titles, String[] urls, int selectedIndex) {
            if (getActivity() == null) {
                return false;
            }
            // The listener picks entries from titles and urls by the checked index, so both arrays
            // must line up with the segments. Checking segment 1 passes titles[1] and urls[1].
            getActivity().titlebar.setSegmentTitle(titles, selectedIndex, new CrmTitleBar.OnSegmentCheckedListener() {
                @Override
                public void onSegmentChecked(int index) {
                    getActivity().onSegmentClicked(titles[index], urls[index]);
                }
            });
            return true;
        }
    }
}
