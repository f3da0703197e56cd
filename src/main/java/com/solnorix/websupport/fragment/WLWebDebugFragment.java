/*
 * A debug web page with a small floating menu. A notice button toggles two buttons: one opens an
 * address bar filled with the current URL, and the other shows cached JS debug logs in a panel.
 * setupView clears the DebugLogApi log cache, binds the views and routes all four clicks to
 * onClick. loadUrl rejects empty URLs with a toast and remembers the last URL loaded. Every menu
 * action hides the two buttons again through hiddenBtn.
 */
package com.solnorix.websupport.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.jsapi.webdebug.DebugLogApi;

import java.util.List;

import app.weblog.LogEntry;
import app.weblog.LogPopup;

import resources.R;

import toast2.ToastHub;

/**
 * <p>
 * 调试页面
 */

public class WLWebDebugFragment extends WLWebFragment implements View.OnClickListener {

    public static final String TAG = "WLWeb.WLWebDebugFragment";
    public RelativeLayout mAddressLayout;
    public EditText mAddressEdit;
    public ImageButton mInputAddressBtn, mShowLogBtn, mNoticeBtn;
    public TextView mJumpBtn;
    /**
     * True while the log and address buttons are shown. hiddenBtn and visibleBtn flip it rather
     * than assign it, so it tracks only when every change goes through them.
     */
    public boolean mIsShow = false;
    /**
     * Last non-empty URL passed to loadUrl. It stays null until the first load, and
     * showInputAddress reads it.
     */
    public String mUrl = null;

    public static final String DEFAULT_DEBUG_URL = "http://www.baidu.com";

    @Override
    public void setupView(View contentView) {
        super.setupView(contentView);
        // Clearing the cache when the view is set up means the panel lists only logs gathered
        // after this setup.
        DebugLogApi.LogStore.getInstance().clear();
        mInputAddressBtn = (ImageButton) contentView.findViewById(R.id.input_address_btn);
        mShowLogBtn = (ImageButton) contentView.findViewById(R.id.show_log_btn);
        mNoticeBtn = (ImageButton) contentView.findViewById(R.id.notice_btn);
        mAddressEdit = (EditText) contentView.findViewById(R.id.address_edit);
        mJumpBtn = (TextView) contentView.findViewById(R.id.jump_to_address_tv);
        mAddressLayout = (RelativeLayout) contentView.findViewById(R.id.address_layout);
        mNoticeBtn.setOnClickListener(this);
        mShowLogBtn.setOnClickListener(this);
        mInputAddressBtn.setOnClickListener(this);
        mJumpBtn.setOnClickListener(this);
        // Puts a scheme prefix in the field, which showInputAddress later overwrites.
        mAddressEdit.setText("http://");
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_h5_debug_web;
    }

    @Override
    public void loadUrl(@NonNull String url) {
        // A null or empty URL only shows a toast and logs. super.loadUrl is skipped and mUrl keeps
        // its old value.
        if (TextUtils.isEmpty(url)) {
            ToastHub.getMainController().show("url不能为空");
            LogUtil.d(TAG, String.format("url error , url is -> [%s]", url));
            return;
        }
        super.loadUrl(url);
        // Stored only after the base class has been asked to load it.
        mUrl = url;
    }

    @Override
    public void onClick(View v) {
        // Each click is matched by view id and sent to its own handler.
        if (v.getId() == R.id.input_address_btn) {
            showInputAddress();
        } else if (v.getId() == R.id.show_log_btn) {
            showLogView();
        } else if (v.getId() == R.id.notice_btn) {
            showMenu();
        } else if (v.getId() == R.id.jump_to_address_tv) {
            mAddressLayout.setVisibility(View.GONE);
            loadUrl(mAddressEdit.getText().toString());
        }
    }

    private void showMenu() {
        // Toggles the menu: the first tap shows both buttons, the next tap hides them.
        if (mIsShow) {
            hiddenBtn();
        } else {
            visibleBtn();
        }
    }

    private void hiddenBtn() {
        mIsShow = !mIsShow;
        mShowLogBtn.setVisibility(View.GONE);
        mInputAddressBtn.setVisibility(View.GONE);
    }

    private void visibleBtn() {
        mIsShow = !mIsShow;
        mShowLogBtn.setVisibility(View.VISIBLE);
        mInputAddressBtn.setVisibility(View.VISIBLE);
    }

    private void showInputAddress() {
        mAddressLayout.setVisibility(View.VISIBLE);
        // Replaces the prefix from setupView with the last loaded URL, or with an empty string if
        // nothing has loaded yet.
        mAddressEdit.setText(mUrl == null ? "" : mUrl);
        hiddenBtn();
    }

    private void showLogView() {
        hiddenBtn();
        // Reads the logs cached by DebugLogApi. The panel is shown over mTitleBarWidget, which
        // comes from the base class.
        List<LogEntry> value = DebugLogApi.LogStore.getInstance().getLogs();
        LogPopup.showLogPopup(mActivity, mTitleBarWidget, value);
    }

    /**
     * Creates the debug fragment with the given bundle as its arguments. The return type is the
     * base class.
     */
    public static WLWebFragment newInstance(@NonNull Bundle bundle) {
        WLWebFragment wlWebFragment = new WLWebDebugFragment();
        wlWebFragment.setArguments(bundle);
        return wlWebFragment;
    }
}
