/*
 * Fragment that hosts a Flutter view, opening the route named by the ARG_ROUTE argument, or the
 * root route when no arguments are given. onCreate settles the route before onCreateView builds
 * the view from the host activity and this fragment's lifecycle.
 */
package com.lorvonix.app_crm.flutter.facade;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.flutter.facade.Flutter;
import io.flutter.view.FlutterView;

/**
 * Fragment Host Flutter.
 *
 *  <p>
 *  参数传递：使用bundle传递参数 arguments
 */
public class FlutterFragment extends Fragment {
    public static final String ARG_ROUTE = "route";
    public String mRoute = "/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, getString returns null and overwrites the
            // default "/".
            mRoute = getArguments().getString(ARG_ROUTE);
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

    }

    @Override
    public FlutterView onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Flutter.createView(
                getActivity(),
                getLifecycle(), mRoute
        );
    }

}
