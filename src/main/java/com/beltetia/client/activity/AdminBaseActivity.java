package com.beltetia.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.solnorix.app.BaseActivity;
import com.solnorix.plugin.sdk.utils.ProcessPhoenix;
import com.solnorix.utils.LogUtil;

import app.bugly.CrashReporter;
import app.stat.PageInfo;

import java.util.Map;

/**
 * Super class for admin's activities.
 */
public abstract class AdminBaseActivity extends BaseActivity implements PageInfo {

    /** The page's statistics module; screens that report page views name theirs. */
    @Override
    public String getModuleName() {
        return "";
    }

    /** The page's alias; "" lets the click tracker fall back. */
    @Override
    public String getAlias() {
        return "";
    }

    @Override
    public Map<String, String> getValues() {
        return null;
    }

    protected void initData(boolean first) {
        LogUtil.v(this.getClass().getName(), "initData");
    }

    /**
     * 恢复在销毁时储存的数据
     */
    protected void handleSavedInstanceState(Bundle savedInstanceState) {
        LogUtil.v(this.getClass().getName(), "handleSavedInstanceState");
    }

    /**
     * 解析从外部跳转到此Activity时传入的参数
     */
    protected void parseIntentExtrasData(Intent intent) {
        LogUtil.v(this.getClass().getName(), "parseIntentExtrasData");
    }

    /**
     * Does nothing when no view holds focus.
     */
    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Saved state and intent extras are handed to the hooks before super.onCreate, so subclass
     * overrides run before the base setup and must not rely on it. If super.onCreate throws, the
     * error is reported and the activity finishes without running initData(true).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            handleSavedInstanceState(savedInstanceState);
        }
        if (null != getIntent()) {
            parseIntentExtrasData(getIntent());
        }
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportException(e);
            finish();
            return;
        }
        initData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only an exception whose class is exactly TransactionTooLargeException is swallowed;
     * subclasses and every other exception are rethrown.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            if (!TransactionTooLargeException.class.equals(e.getClass())) {
                throw e;
            }
            CrashReporter.reportException(e);
            // Restart the process when the error is a TransactionTooLargeException
            try {
                ProcessPhoenix.triggerRebirth(this);
            } catch (Exception e1) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Binds the screen's @Bind fields and @OnClick handlers once its layout is set.
        ButterKnife.bind(this);
    }
}
