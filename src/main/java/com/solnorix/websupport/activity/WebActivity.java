/*
 * Hosts a WLWebFragment that shows a web page. The static starters put the URL and a cache flag,
 * stored as the string "true" or "false", into the intent. setupView copies every intent extra
 * into a bundle, adds the hidden-title flag and swaps the fragment into the content container.
 * Activity results and key presses are forwarded to the fragment first. overrideUrlProcessor
 * finishes the activity for URLs ending in "close".
 */
package com.solnorix.websupport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.app.BaseActivity;
import com.solnorix.utils.AppContext;
import com.solnorix.websupport.fragment.WLWebFragment;

import resources.R;

import scale.ScaleCallback;

public class WebActivity extends BaseActivity implements ScaleCallback {

    public static final String TAG = "WebActivity";

    public static final String EXTRA_URL = "url";

    // Bundle key, 是否隐藏标题, boolean类型
    public static final String HIDDEN_TITLE_KEY = "hidden_title";

    // Bundle key , 网页是否需要缓存, String类型
    public static final String NEED_CACHE_KEY = "cacheable_key";

    public WLWebFragment mWebFragment;

    /**
     * Read only in setupView, so hiddenTitle has an effect only if it is called before setupView
     * runs.
     */
    public boolean mHiddenTitleBar = false;
    
    public static void startWithUrl(Context context, String url) {
        startWithUrl(context, url, false);
    }

    /**
     * 加载一个网页
     *
     * @param context         上下文对象
     * @param useCache        页面是否缓存
     * @param url             url
     */
    public static void startWithUrl(Context context, boolean useCache, String url) {
        startWithUrl(context, url, false, useCache);
    }

    /**
     * 已过期方法，不推荐使用
     * 未实现隐藏Title, 无意义
     * use {@link WebActivity#startWithUrl(Context, boolean, String)}
     */
    @Deprecated
    public static void startWithUrl(Context context, String url, boolean hiddenTitle) {
        startWithUrl(context, url, hiddenTitle, false);
    }

    /**
     * 已过期方法，不推荐使用
     * 未实现隐藏Title, 无意义
     */
    @Deprecated
    public static void startWithUrl(Context context, String url, boolean hiddenTitle, boolean cacheable) {
        // A non-Activity context is replaced by the application context. Starting from outside an
        // Activity needs FLAG_ACTIVITY_NEW_TASK, which the second check adds.
        if (!(context instanceof Activity)) {
            context = AppContext.getContext();
        }
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Stored as a String, not a boolean; for example, cacheable true is stored as "true".
        intent.putExtra(NEED_CACHE_KEY, String.valueOf(cacheable));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_web_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void hiddenTitle() {
        mHiddenTitleBar = true;
    }

    /**
     * Subclasses can override this to supply a different fragment built from the same bundle.
     */
    public WLWebFragment getFragment(@NonNull Bundle bundle) {
        return WLWebFragment.newInstance(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to the fragment only once setupView has created it.
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setupView() {
        Bundle bundle = new Bundle();
        // 先将原始参数传回给Fragment
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bundle.putAll(extras);
        }
        // 再更新标识参数
        bundle.putBoolean(HIDDEN_TITLE_KEY, mHiddenTitleBar);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        mWebFragment = getFragment(bundle);
        beginTransaction.replace(R.id.web_content_layout, mWebFragment);
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mWebFragment is assigned in setupView, which must have run before key events arrive. The
        // fragment gets the key first, and the activity's default handling runs only if the
        // fragment returns false.
        if (mWebFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void scale(String ratio) {

    }

    /**
     * 为业务方提供自定义URL跳转处理，如果拦截，则返回true, 否则返回false
     * @param view     WebView对象
     * @param url      被浏览的web页面
     * @return true- 表示拦截，不继续处理该Url, false- 不拦截
     */
    public boolean overrideUrlProcessor(WebView view, String url) {
        // Any URL whose text ends in "close", such as one ending "/close" or "?action=close",
        // finishes the activity and is reported as handled.
        if (url.endsWith("close")) {
            WebActivity.this.finish();
            return true;
        }
        return false;
    }
}
