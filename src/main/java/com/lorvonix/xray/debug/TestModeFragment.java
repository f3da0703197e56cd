/*
 * Test-mode page of the biz debug screen. It embeds an InstalledVersionListFragment limited to the
 * "test" mode and offers a button that opens JenkinsFragment, where builds for the same project
 * and biz can be browsed and installed. Project and biz come from the arguments written by
 * newInstance.
 */
package com.lorvonix.xray.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import xraydebug.R;

import app.text.RequestThrottle;

public class TestModeFragment extends Fragment {

    /**
     * Same argument keys as ProductModeFragment, so the debug activity builds both pages the same
     * way.
     */
    public static final String ARG_PARAM1 = "project";
    public static final String ARG_PARAM2 = "biz";

    public String mProject;
    public String mBiz;
    public Button btnJenkins;

    public JenkinsFragment jenkinsFragment;
    public InstalledVersionListFragment installedVersionListFragment;

    public TestModeFragment() {
        // Required empty public constructor
    }


    public static TestModeFragment newInstance(String project, String biz) {
        TestModeFragment fragment = new TestModeFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_test_mode, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the button from getView(), which at this point is the view passed in, since
        // onCreateView has already returned it.
        btnJenkins = getView().findViewById(R.id.btn_jenkins);
        btnJenkins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated clicks on the same view id are dropped so the dialog is not shown twice
                // in a row.
                if (RequestThrottle.checkDuplicate(v.getId())) return;
                // The dialog is created once and reused on later clicks, keeping the same project
                // and biz arguments.
                if (jenkinsFragment == null) {
                    jenkinsFragment = JenkinsFragment.newInstance(mProject, mBiz);
                }
                // Shown through this fragment's own manager rather than the child manager, so the
                // dialog is attached alongside this page rather than inside it.
                jenkinsFragment.show(getFragmentManager(), "JenkinsDialogFragment");
            }
        });
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.ly_test_versions);
        if (existing instanceof InstalledVersionListFragment) {
            installedVersionListFragment = (InstalledVersionListFragment) existing;
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The "test" argument makes the embedded list show versions installed into the test mode,
        // the mode JenkinsFragment installs into.
        installedVersionListFragment = InstalledVersionListFragment.newInstance(mProject, mBiz, "test");
        ft.add(R.id.ly_test_versions, installedVersionListFragment);
        ft.commit();
    }
}
