/*
 * Plugin fragment that also carries a function id to the plugin. newInstance packs the package,
 * service, method and minimum-version keys that PluginFragment reads, plus FUNCTION_ID_KEY.
 * onCreateView takes the id out before delegating, so the parent fills the other fields.
 * buildPluginView then passes the id as an extra argument to the plugin's service method.
 */
package com.beltetia.client.homedynamic.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnorix.phantom.library.PhantomCore;

import crashreport.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

import com.solnorix.phantom.communication.CommunicationServiceManager;

public class AdminTabPluginFragment extends PluginFragment {

    public static final String FUNCTION_ID_KEY = "function_id";

    private long functionId;


    public AdminTabPluginFragment() {
    }

    public static AdminTabPluginFragment newInstance(String packageName,
                                                     String serviceName,
                                                     String methodName,
                                                     int versionCode,
                                                     long functionId) {
        Bundle args = new Bundle();
        args.putString(KEY_PACKAGE_NAME, packageName);
        args.putString(KEY_SERVICE_NAME, serviceName);
        args.putString(KEY_METHOD_NAME, methodName);
        args.putInt(KEY_MIN_VC, versionCode);
        args.putLong(FUNCTION_ID_KEY, functionId);
        AdminTabPluginFragment fragment = new AdminTabPluginFragment();
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // getLong returns 0 when the key is absent, as when the Bundle was built without
        // FUNCTION_ID_KEY.
        functionId = getArguments().getLong(FUNCTION_ID_KEY);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected View buildPluginView(@NonNull Activity hostActivity) {
        try {
            //生成PluginSystemService实例
            Context pluginContext = PhantomCore.getInstance().getPluginContext(hostActivity, packageName);
            // The result is cast to View, and a non-View result throws ClassCastException. That
            // exception lands in the catch like any other failure.
            return (View) CommunicationServiceManager.getService(packageName, serviceName).call(methodName, pluginContext, functionId);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> exceptionParam = new HashMap<>();
            exceptionParam.put("message", "get plugin " + packageName + " view fault!!");
            ExceptionReporter.report(e, exceptionParam);
        }
        // A null result tells PluginFragment.createPluginView that no view was produced, and
        // BasePluginFragment then skips showPluginView.
        return null;
    }
}
