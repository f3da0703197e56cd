/*
 * Shows a package's install record (zip MD5, install time and install channel) in three text views
 * inflated from view_xar_install_info. The constructors run init to bind and render;
 * setInstallInfo replaces the record and re-renders, and a null record clears the fields.
 */
package com.lorvonix.xray.debug.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import xrayres.R;

import xray.model.XarInstallInfo;

public class XarInstallInfoView extends FrameLayout {
    public XarInstallInfo installInfo;
    public TextView tvZipMd5;
    public TextView tvInstallTime;
    public TextView tvInstallChannel;


    public XarInstallInfoView(Context context) {
        super(context);
        init();
    }

    public XarInstallInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XarInstallInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void updateViews() {
        // Null clears all three fields.
        if (installInfo == null) {
            tvZipMd5.setText("");
            tvInstallTime.setText("");
            tvInstallChannel.setText("");
        } else {
            tvZipMd5.setText(installInfo.zipMd5);
            tvInstallTime.setText(installInfo.installTime);
            // The channel is matched by suffix for "preInstall" and by exact value for "online",
            // each mapped to its own display label; installChannel must be non-null here.
            if (installInfo.installChannel.endsWith("preInstall")) {
                tvInstallChannel.setText("预装");
            } else if ("online".equals(installInfo.installChannel)) {
                tvInstallChannel.setText("在线安装");
            } else {
                tvInstallChannel.setText(installInfo.installChannel);
            }
        }
    }

    public void init() {
        inflate(getContext(), R.layout.view_xar_install_info, this);
        tvZipMd5 = (TextView) findViewById(R.id.tv_zip_md5);
        tvInstallTime = (TextView) findViewById(R.id.tv_install_time);
        tvInstallChannel = (TextView) findViewById(R.id.tv_install_channel);
        // Called after the three lookups, because updateViews writes to each view.
        updateViews();
    }


    public XarInstallInfo getInstallInfo() {
        return installInfo;
    }

    public void setInstallInfo(XarInstallInfo installInfo) {
        this.installInfo = installInfo;
        updateViews();
    }

}
