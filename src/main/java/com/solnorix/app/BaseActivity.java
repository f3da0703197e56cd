/*
 * Base for screens that supply a layout and a title resource. onCreate inflates the layout,
 * optionally tints the status bar, and wires the default title bar. It then calls the setupView
 * and registerListeners hooks in that order. Left title-bar clicks route through onBack, which
 * finishes the activity.
 */
package com.solnorix.app;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.tencent.bugly.crashreport.BuglyLog;
import com.solnorix.commons.R;
import com.solnorix.utils.app.ScreenUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.widget.titlebar.BaseTitleBarWidget;
import com.solnorix.widget.titlebar.WLQQTitleBarWidget;

import support.StatusBarTintManager;

/**
 * The base activity of activities in the app.
 */
public abstract class BaseActivity extends BaseManagerActivity implements BaseTitleBarWidget.OnBtnClickListener {

    public static final String TAG = "BaseActivity";

    /**
     * app的默认TitleBar
     */
    public WLQQTitleBarWidget mTitleBarWidget;

    @Deprecated
    public int[] getWindowFeatures() {
        return new int[]{Window.FEATURE_NO_TITLE};
    }

    /**
     * 设置app默认TitleBar的显示标题
     *
     * @param strTitle TitleBar显示的标题
     */
    public void setTitle(String strTitle) {
        // Does nothing before onCreate wires the widget, or when the layout has no
        // WLQQTitleBarWidget with id title_bar.
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setTitleText(strTitle);
        }
    }

    /**
     * 设置app的ContentViewLayout
     *
     * @return Content view of this activity.
     */
    @LayoutRes
    protected abstract int getContentViewLayout();

    /**
     * 设置app默认TitleBar的显示标题
     *
     * @return TitleBar的显示标题对应的资源id
     */
    @StringRes
    protected abstract int getTitleResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BuglyLog.d(TAG, this.getClass().getSimpleName() + " onCreate");
        // On the default path the layout is inflated without a parent and added with MATCH_PARENT
        // frame params, so a top margin can move it below a tinted status bar.
        if (!isUserSetLayotParams()) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            String color = getNotifyTitleBarColor();
            if (StringUtil.isNotBlank(color)) {
                int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
                // Tinting runs only on KitKat or later and when a status bar height is known. With
                // a translucent status bar the content would draw under it, so a top margin of
                // that height is added unless hasSetFitsSystemWindows is true. parseColor throws
                // on an unparseable string.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight > 0) {
                    setTranslucentStatus(true);
                    final StatusBarTintManager tintManager = new StatusBarTintManager(this);
                    tintManager.setStatusBarTintEnabled(true);
                    tintManager.setStatusBarTintColor(Color.parseColor(color));
                    if (!hasSetFitsSystemWindows()) {
                        lp.setMargins(0, statusBarHeight, 0, 0);
                    }
                }
            }
            setContentView(LayoutInflater.from(this).inflate(getContentViewLayout(), null), lp);
        } else {
            // When the subclass sets its own params, the layout is set directly and no status bar
            // tinting happens.
            setContentView(getContentViewLayout());
        }

        final View titleView = findViewById(R.id.title_bar);
        // A title_bar view of another type leaves the field null and skips all title setup.
        mTitleBarWidget = titleView instanceof WLQQTitleBarWidget ? (WLQQTitleBarWidget) titleView : null;
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setOnBtnClickListener(this);
            mTitleBarWidget.setLeftBtnCompoundDrawablePadding(15);
            mTitleBarWidget.setLeftBtnCompoundDrawables(getResources().getDrawable(R.drawable.icon_nav_arrow_back), null, null, null);
            // Zero or a negative value means no title, since resource ids are positive.
            if (getTitleResourceId() > 0) {
                mTitleBarWidget.setTitleText(getString(getTitleResourceId()));
            }
        }
        // The hooks run after the content and title bar exist, so subclasses can look up views in
        // them.
        setupView();
        registerListeners();
    }

    /**
     * 当 Activity 自己重设布局参数时要返回true；
     *
     * @return 默认是 false
     */
    public boolean isUserSetLayotParams() {
        return false;
    }

    /**
     * fitsSystemWindows
     *
     * @return true, 如果 view hierarchy 中的 R.id.content 被设置了 fitsSystemWindows，那么设为 true，以避免重复偏移。
     * false 设置系统默认偏移. 默认是 false
     */
    public boolean hasSetFitsSystemWindows() {
        return false;
    }

    /**
     * 子类实现此方法做View的初始化
     */
    protected void setupView() {

    }

    /**
     * 子类实现此方法做Listener的注册
     */
    protected void registerListeners() {

    }

    /**
     * 返回需要通知栏设置的颜色
     */
    public String getNotifyTitleBarColor() {
        // Reads the color from resources. A subclass returning a blank string turns tinting off.
        return getString(R.string.bg_status_bar);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS in the window attributes and writes them back with
     * setAttributes so the change takes effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        final Window win = getWindow();
        final WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void onBack() {
        finish();
    }

    /**
     * Page-view module name and alias, as in BaseFragment; empty by default.
     */
    public String getModuleName() {
        return "";
    }

    public String getAlias() {
        return "";
    }

    @Override
    public void onLeftBtnClick(View view) {
        onBack();
    }

    @Override
    public void onRightBtnClick(View view) {
        // Do nothing
    }

    @Override
    public void onBackPressed() {
        // Ignores back presses once the activity is finishing, so a repeated press during closing
        // does not run the default handling again.
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuglyLog.d(TAG, this.getClass().getSimpleName() + " onResume");
    }

}
