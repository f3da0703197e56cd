/*
 * Shows a package manifest in a dialog. newInstance puts the manifest's JSON in the arguments,
 * onCreate reads it back, onCreateView inflates the layout, and onViewCreated finds the two buttons
 * and the package view and hands the manifest to that view, so newInstance has to run before the
 * fragment is shown.
 */
package com.lorvonix.xray.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.lorvonix.xray.debug.view.XarPackageInfoView;

import xray.model.PackageManifest;

import app.crm.api.R;

public class XarInfoFragment extends DialogFragment {

    public Button btnCancel;
    public Button btnInstall;

    public XarPackageInfoView xarPackageInfoView;
    public PackageManifest xarPackageInfo;

    public static final String ARG_XAR_PACKAGE_INFO = "xarPackageInfo";

    /**
     * The manifest goes into the argument bundle as JSON, so a fragment that the system re-creates
     * (after a rotation or a restored process) reads it back in onCreate.
     */
    public static XarInfoFragment newInstance(PackageManifest xarPackageInfo) {
        XarInfoFragment fragment = new XarInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_XAR_PACKAGE_INFO, new Gson().toJson(xarPackageInfo));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            xarPackageInfo = new Gson().fromJson(getArguments().getString(ARG_XAR_PACKAGE_INFO), PackageManifest.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_xar_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnInstall = view.findViewById(R.id.btn_install);
        xarPackageInfoView = view.findViewById(R.id.view_xar);
        // This runs after onCreateView has inflated the layout, so the lookups above can find
        // their views. The view gets whatever newInstance stored, which is null if null was passed
        // in.
        xarPackageInfoView.setXarPackageInfo(xarPackageInfo);
    }
}
