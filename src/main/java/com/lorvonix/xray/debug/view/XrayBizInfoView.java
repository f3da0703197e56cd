/*
 * Row view that shows one business entry's name and version, inflated from xray_item_version_info
 * in the constructor; bind fills it from a CombBizInfo and hides the row when there is nothing to
 * bind.
 */
package com.lorvonix.xray.debug.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import release.model.ComboListResponse;

import xrayres.R;

public class XrayBizInfoView extends FrameLayout {
    public TextView tvBizName;
    public TextView tvBizVersion;

    public XrayBizInfoView(@NonNull Context context) {
        this(context, null);
    }

    public XrayBizInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XrayBizInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.xray_item_version_info, this);
        tvBizName = (TextView) findViewById(R.id.tv_biz_name);
        tvBizVersion = (TextView) findViewById(R.id.tv_biz_version);
    }

    public void bind(ComboListResponse.CombInfo.CombBizInfo combBiz) {
        // Null hides the row entirely rather than showing empty fields; non-null makes it visible
        // again, since views may be reused.
        if (combBiz == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tvBizName.setText(combBiz.biz);
            tvBizVersion.setText(combBiz.version);
        }
    }
}
