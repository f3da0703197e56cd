/*
 * Dev-mode page of the biz debug screen. In dev mode XRay installs nothing for the biz: the loaders
 * leave it to a local push or the debug panel (AsyncXarLoader, PluginXarLoader), so the page only
 * says so for the project and biz of its arguments (same keys as TestModeFragment).
 */
package com.lorvonix.xray.debug;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DevModeFragment extends Fragment {

    public static final String ARG_PARAM1 = "project";
    public static final String ARG_PARAM2 = "biz";

    public String mProject;
    public String mBiz;

    public static DevModeFragment newInstance(String project, String biz) {
        DevModeFragment fragment = new DevModeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, project);
        args.putString(ARG_PARAM2, biz);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProject = getArguments().getString(ARG_PARAM1);
            mBiz = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(inflater.getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setText(mProject + " / " + mBiz + "\n开发模式：本地 Push 或 Debug 面板加载的包");
        return hint;
    }
}
