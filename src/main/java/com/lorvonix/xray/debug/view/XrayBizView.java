/*
 * Row view inflated from item_release_biz_view that shows a business package as "project : biz"
 * with its version. bind hides the row unless both the group and the package are given; a biz name
 * carrying the fixed plugin package prefix has that prefix removed for display.
 */
package com.lorvonix.xray.debug.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import release.model.ReleaseCombResponse;

import app.crm.api.R;

public class XrayBizView extends FrameLayout {
    public TextView tvBizName;
    public TextView tvBizVersion;


    public XrayBizView(@NonNull Context context) {
        this(context, null);
    }

    public XrayBizView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XrayBizView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.item_release_biz_view, this);
        tvBizName = (TextView) findViewById(R.id.tv_biz_name);
        tvBizVersion = (TextView) findViewById(R.id.tv_biz_version);
    }

    public void bind(ReleaseCombResponse.BizGroupInfo group, ReleaseCombResponse.BizGroupInfo.BizPackageInfo packageInfo) {
        // Both arguments are needed, since the label combines the group's project and the
        // package's biz.
        if (group == null || packageInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            StringBuilder sb = new StringBuilder();
            sb.append(group.project).append(" : ");
            // Example: project "app" with a biz equal to the plugin prefix plus "map" shows as
            // "app : map"; a biz without the prefix is shown in full.
            if (packageInfo.biz.startsWith("com.solnorix.phantom.plugin.")) {
                sb.append(packageInfo.biz.replace("com.solnorix.phantom.plugin.", ""));
            } else {
                sb.append(packageInfo.biz);
            }
            tvBizName.setText(sb.toString());
            tvBizVersion.setText(packageInfo.version);
        }
    }
}
