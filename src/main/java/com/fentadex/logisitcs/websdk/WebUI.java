/*
 * Builds the Intent that opens a web page, choosing between two web activity screens by a JS
 * bridge version. Callers fill a Builder and call create, which goes through intent. intent
 * records the URL as the current page, copies the global debug flag into the builder, resolves the
 * version, and asks the provider registered for it in sUIProviders. The last URL to pass through
 * intent stays readable through getCurrentUrl, which the picker's error logging reads.
 */
package com.fentadex.logisitcs.websdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.fentadex.logisitcs.websdk.ui.XWWebContentActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.PageStore;
import com.lorvonix.lib.commonbusiness.ymmbase.ReferData;

public class WebUI {

    public static final String TAG = "WebUI";
    //jsb版本号参数
    public static final String JSB_VERSION = "jsb_version";
    //jsb版本号
    public  static final String V1 = "1";
    public static final String V2 = "2";

    public static boolean debug = false;

    /**
     * Set on every intent call, including calls whose URL is empty, so it holds the most recently
     * built URL, which is not necessarily the page on screen.
     */
    public static String sCurrentUrl;

    public static String getCurrentUrl(){
        return sCurrentUrl;
    }

    public static class Builder {
        public Context context = null;
        public String url = "";
        public String title = "";
        public boolean debug;
        public boolean forceShowTitle=false;
        public String jsbVersion;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setJsbVersion(String jsbVersion) {
            this.jsbVersion = jsbVersion;
            return this;
        }

        public Builder V2(){
            setJsbVersion(V2);
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setForceShowTitle(boolean forceShowTitle) {
            this.forceShowTitle = forceShowTitle;
            return this;
        }

        public Intent create() {
            return intent(this);
        }

        @Deprecated
        public void launch() {
            context.startActivity(create());
        }
    }

    public static Builder make(Context context) {
        return new Builder(context);
    }

    public interface WebUIProvider {
        Intent provide(Builder builder);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        HubbleLogUtil.log(TAG + " isDebug:" + debug);
        WebUI.debug = debug;
    }

    @NonNull
    public static Intent intent(Builder builder) {
        System.out.println(TAG + "====="+builder.url);
        sCurrentUrl = builder.url;
        // The builder's own debug value is always replaced by the global flag, so Builder.setDebug
        // has no effect on the resulting Intent.
        builder.setDebug(debug);
        // Empty URLs and URLs whose query cannot be read, such as opaque ones like mailto:, for
        // which getQueryParameter throws, go straight to the V2 screen without the refer and
        // external-link extras added below.
        if (TextUtils.isEmpty(builder.url)) {
            return sUIProviders.get(V2).provide(builder);
        }
        String jsbVersion;
        try {
            Uri urlUri = Uri.parse(builder.url);
            jsbVersion = urlUri.getQueryParameter(JSB_VERSION);
        } catch (Exception e) {
            HubbleLogUtil.logError("WebUI intent() url = " + builder.url + ", exception = " + e.getMessage());
            return sUIProviders.get(V2).provide(builder);
        }

        //版本号
        String realJsbVersion = JsbApi.shouldUseOldVersion(builder.url) ? V1 : (!TextUtils.isEmpty(builder.jsbVersion) ? builder.jsbVersion :
                (!TextUtils.isEmpty(jsbVersion) ? jsbVersion : V2)); //默认使用2版本的界面
        // Priority: JsbApi.shouldUseOldVersion forces V1, then comes the builder's version, then
        // the jsb_version query value, then V2. For example, ?jsb_version=1 with no builder
        // version gives V1, while a value of 3 has no provider and falls back to
        // DEFAULT_UI_PROVIDER, which is V1.
        WebUIProvider provider = sUIProviders.get(realJsbVersion);
        Intent intent;
        if (provider != null) {
            intent = (provider.provide(builder));
        } else {
            intent = (DEFAULT_UI_PROVIDER.provide(builder));
        }
        ReferData refer = PageStore.referWeb(builder.url);
        intent.putExtra("extra_refer", refer);
        intent.putExtra("show_external_link", builder.forceShowTitle);
        return intent;
    }

    /**
     * Must stay declared before the static block: static initializers run in text order, so
     * otherwise the block would put into a null map. Its keys are the version strings.
     */
    public static ArrayMap<Object, WebUIProvider> sUIProviders = new ArrayMap<>();

    public static final WebUIProvider DEFAULT_UI_PROVIDER ;

    static {
        WebUIProviderV1 v1 = new WebUIProviderV1();
        sUIProviders.put(V1, v1);
        DEFAULT_UI_PROVIDER = v1;
        sUIProviders.put(V2, new WebUIProviderV2());
    }

    public static class WebUIProviderV1 implements WebUIProvider {
        private WebUIProviderV1() {
        }

        @Override
        public Intent provide(Builder builder) {
            return XWWebContentActivity.buildIntent(builder.context, builder.url, builder.title,
                    builder.debug);
        }
    }

    public static class WebUIProviderV2 implements WebUIProvider {
        private WebUIProviderV2() {
        }

        @Override
        public Intent provide(Builder builder) {
            return WebActivity.intent(builder.context, builder.url, builder.title, builder.debug);
        }
    }

}
