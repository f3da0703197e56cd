/*
 * Product-mode page of the biz debug screen: it reads the project and biz from its arguments and
 * embeds an InstalledVersionListFragment for them, limited to the "product" mode.
 */
package com.lorvonix.xray.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import xraydebug.R;

public class ProductModeFragment extends Fragment {

    /**
     * Key names for the project and biz arguments, written by newInstance and read back in
     * onCreate.
     */
    public static final String ARG_PARAM1 = "project";
    public static final String ARG_PARAM2 = "biz";

    public String mProject;
    public String mBiz;

    public InstalledVersionListFragment installedVersionListFragment;


    public ProductModeFragment() {
        // Required empty public constructor
    }


    /**
     * The arguments go into a Bundle so onCreate can read them again after the framework recreates
     * the fragment.
     */
    public static ProductModeFragment newInstance(String project, String biz) {
        ProductModeFragment fragment = new ProductModeFragment();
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
        View view = inflater.inflate(R.layout.fragment_product_mode, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the child manager ties the embedded list's lifecycle to this fragment instead of
        // the hosting activity.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.ly_versions);
        if (existing instanceof InstalledVersionListFragment) {
            installedVersionListFragment = (InstalledVersionListFragment) existing;
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The third argument selects which mode's installed versions the list shows.
        installedVersionListFragment = InstalledVersionListFragment.newInstance(mProject, mBiz, "product");
        ft.add(R.id.ly_versions, installedVersionListFragment);
        ft.commit();
    }
}
