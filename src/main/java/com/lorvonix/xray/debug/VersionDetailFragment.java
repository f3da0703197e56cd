/*
 * Shows one business version's package manifest and install info in a dialog, each in its own
 * section. Callers pass the data through showVersionDetail or showXarPackageInfo, which store it
 * in fields and call refresh. refresh only touches the views once onViewCreated has looked them
 * up, and onViewCreated calls refresh itself, so data set before the dialog is shown still
 * appears. A section whose data is null is hidden with GONE, and the OK button dismisses the
 * dialog.
 */
package com.lorvonix.xray.debug;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvonix.xray.debug.view.XarInstallInfoView;
import com.lorvonix.xray.debug.view.XarPackageInfoView;

import app.version.BizVersion;
import xray.model.PackageManifest;
import xray.model.XarInstallInfo;
import xray.R;

public class VersionDetailFragment extends DialogFragment {

    public LinearLayout lyXar;
    public XarPackageInfoView viewXar;
    public LinearLayout lyInstall;
    public XarInstallInfoView viewInstalled;
    public Button btnOk;
    public PackageManifest xarPackageInfo;
    public XarInstallInfo installInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_version_detail, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Colour 0 is fully transparent, so only the layout's own background shows. getDialog() is
        // dereferenced directly, so the fragment must be shown as a dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnOk = view.findViewById(R.id.btn_ok);
        viewXar = view.findViewById(R.id.view_xar);
        viewInstalled = view.findViewById(R.id.view_installed);
        lyXar = view.findViewById(R.id.ly_xar);
        lyInstall = view.findViewById(R.id.ly_install);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        refresh();
    }

    /**
     * A null view field means onViewCreated has not run yet; the data then just waits in the
     * fields. lyXar and lyInstall are the containers that are hidden when their data is null.
     */
    public void refresh() {
        if (viewXar != null) {
            if (xarPackageInfo == null) {
                lyXar.setVisibility(View.GONE);
            } else {
                lyXar.setVisibility(View.VISIBLE);
                viewXar.setXarPackageInfo(xarPackageInfo);
            }
        }
        if (viewInstalled != null) {
            if (installInfo == null) {
                lyInstall.setVisibility(View.GONE);
            } else {
                lyInstall.setVisibility(View.VISIBLE);
                viewInstalled.setInstallInfo(installInfo);
            }
        }
    }

    /**
     * A null version clears both sections. For a non-null version, getPackageInfo() is
     * dereferenced directly, so it must return a value.
     */
    public void showVersionDetail(BizVersion bizVersion) {
        if (bizVersion != null) {
            xarPackageInfo = bizVersion.getPackageInfo().packageManifest;
            installInfo = bizVersion.getInstallInfo();
        } else {
            xarPackageInfo = null;
            installInfo = null;
        }
        refresh();
    }

    /**
     * Clears the install info, so only the package section stays visible.
     */
    public void showXarPackageInfo(PackageManifest packageManifest) {
        xarPackageInfo = packageManifest;
        installInfo = null;
        refresh();
    }
}
