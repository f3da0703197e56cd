/*
 * Concrete plugin fragment configured entirely from its argument Bundle. onCreateView reads the
 * package, service, method and minimum version code, then hands off to the base class. Once the
 * plugin starts, createPluginView asks buildPluginView for a view. buildPluginView calls the named
 * method on the plugin's communication service with a plugin context from PhantomCore. A view that
 * implements IPluginView is kept so activity results can be forwarded to it.
 */
package com.beltetia.client.homedynamic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnorix.host.IPluginView;
import com.solnorix.phantom.library.PhantomCore;
import com.lorvonix.app_crm.R;

import crashreport.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

import com.solnorix.phantom.communication.CommunicationServiceManager;

/**
 * 对于插件Fragment进行通用封装
 * 使用方法是：不需要改动的，直接生成 Bundle 然后调用 newInstance(Bundle) 方法即可
 * 需要定制的，继承这个类，然后重写 buildPluginView(Activity) 方法即可。
 */
public class PluginFragment extends BasePluginFragment {

    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_SERVICE_NAME = "service_name";
    public static final String KEY_METHOD_NAME = "method_name";
    public static final String KEY_MIN_VC = "min_vc";//用于plugin版本升级

    public static final int DEFAULT_MIN_VC = 1;

    protected String packageName;
    protected String serviceName;
    protected String methodName;
    protected int minVersionCode;

    public PluginFragment() {
    }

    public static PluginFragment newInstance(Bundle args) {
        PluginFragment fragment = new PluginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        serviceName = bundle.getString(KEY_SERVICE_NAME);
        packageName = bundle.getString(KEY_PACKAGE_NAME);
        methodName = bundle.getString(KEY_METHOD_NAME);
        // Without KEY_MIN_VC, the minimum version code falls back to DEFAULT_MIN_VC, which is 1.
        minVersionCode = bundle.getInt(KEY_MIN_VC, DEFAULT_MIN_VC);

        // The fields are set before calling super, so getPluginPackageName and getMinVersionCode
        // already return the Bundle's values.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public IPluginView getPluginView() {
        // Null until createPluginView receives a view that implements IPluginView.
        return pluginView;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.common_fragment;
    }

    @Override
    public String getPluginPackageName() {
        return packageName;
    }

    @Override
    public int getMinVersionCode() {
        return minVersionCode;
    }

    @Override
    public View createPluginView(@NonNull Activity hostActivity) {
        View view = buildPluginView(hostActivity);
        if (null != view && view instanceof IPluginView) {
            //watch plugin view life cycle
            pluginView = (IPluginView) view;
            // The view is told to resume once here, as it is handed back to the base class.
            pluginView.onResume(false);
        }
        return view;
    }

    protected View buildPluginView(@NonNull Activity hostActivity) {
        try {
            //生成PluginSystemService实例
            Context pluginContext = PhantomCore.getInstance().getPluginContext(hostActivity, packageName);
            // The call's result is cast to View. Any exception, including a failed cast, is
            // reported with the package name, and the method returns null.
            return (View) CommunicationServiceManager.getService(packageName, serviceName).call(methodName, pluginContext);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> exceptionParam = new HashMap<>();
            exceptionParam.put("message", "get plugin " + packageName + " view fault!!");
            ExceptionReporter.report(e, exceptionParam);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only when the plugin view implements IPluginView; otherwise they
        // stop here.
        if (pluginView != null) {
            pluginView.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected IPluginView pluginView;
}
