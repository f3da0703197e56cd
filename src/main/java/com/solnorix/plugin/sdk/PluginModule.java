/*
 * Registers the plugin service implementation and, in the main process only, replaces
 * LayoutInflater's static constructor cache with a CompatViewMap. init runs dependency, configure
 * and execute in that order, passing each the main-process flag from ProcessUtils2. The
 * replacement cache makes views from a fixed set of package prefixes resolve anew on every lookup
 * instead of reusing a cached constructor. Any failure of the reflective swap is reported through
 * the tracker.
 */
package com.solnorix.plugin.sdk;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.solnorix.utils.AppContext;
import com.lorvonix.lib.componentcore.AbstractComponent;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IYmmPluginServiceManager;
import com.lorvonix.lib.tracker.service.MBTracker;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import plugin3.PluginServiceManager;
import app.plugin3.PluginFileUtils;
import app.common.ProcessUtils2;

public class PluginModule extends AbstractComponent{
    public static final String TAG = PluginModule.class.getName();

    /**
     * Starts as a copy of the wrapped map's entries; after the swap, the framework stores new
     * constructors into this copy.
     */
    public static class CompatViewMap extends HashMap<String, Constructor<? extends View>> {
        public CompatViewMap(Map<? extends String, ? extends Constructor<? extends View>> m) {
            super(m);
        }

        @Override
        public Constructor<? extends View> get(Object key) {
            // For the listed prefixes, get returns null even when an entry is stored.
            // LayoutInflater then loads the class again through the current inflater's class
            // loader instead of reusing a constructor cached from an earlier load.
            if (key != null && key instanceof String) {
                String name = (String) key;
                if (name.startsWith("android.support.v7") ||
                        name.startsWith("android.support.design")||
                        name.startsWith("com.fentadex.ymm.widget")|| name.startsWith("com.lorvonix.lib.ui")|| name.startsWith("com.fentadex.logistics.common.uis.widgets")
                        ||
                        name.startsWith("com.lorvonix.lib.commonbusiness.ymmbase.ui")||
                        name.startsWith("com.lorvonix.lib.commonbusiness.ymmbase.framework.list")
                        ||
                        name.startsWith("com.lorvonix.lib.commonbusiness.merge.ui"))
                // 以上包名的 View 不使用缓存的构造器
                {
                    return null;
                }
            }


            // Non-String keys also count as a miss, while a null key falls through to the plain
            // HashMap lookup.
            if(key!=null && !(key instanceof String)){
                return null;
            }
            return super.get(key);
        }
    }

    /**
     * If the asset or the property is missing, enable stays false, because
     * Boolean.parseBoolean(null) is false and exceptions are ignored.
     */
    private void logDebugState(Context ctx) {
        boolean enable = false;
        try {
            InputStream is = ctx.getAssets().open("plugin_config.properties");
            Properties props = new Properties();
            props.load(is);
            enable = Boolean.parseBoolean(props.getProperty("enablePluginDebug"));
        } catch (Exception ignore) {

        }

        Log.i(TAG, "ENABLE_PLUGIN_TAG" + enable);
    }

    public void init(){
        Context context = AppContext.getContext();
        boolean isMainProcess = ProcessUtils2.isMainProcess(context);
        // Registration runs in every process; configure and execute receive the flag and decide
        // for themselves.
        dependency(context, isMainProcess);
        configure(context, isMainProcess);
        execute(context, isMainProcess);
    }
    public static void reportError(Throwable e){
        // The stack trace is sent as an INFO event under model plugin and scenario
        // replaceConstructorMap.
        String stack_trace= PluginFileUtils.getStackTrace(e);
        MBTracker.create(TrackerModuleInfo.APP_MODULE)
                .monitor(
                        "plugin",
                        "replaceConstructorMap",
                        MonitorEvent.INFO)
                .param("stacktrace", stack_trace)
                .track();
    }
    @Override
    public void configure(Context context, boolean mainProcess) {
        if (mainProcess) {
            try {
                Field field =
                        LayoutInflater.class.getDeclaredField("sConstructorMap");
                field.setAccessible(true);
                // The field is static, so get and set take null as the instance; the existing
                // cached constructors carry over into the wrapper.
                HashMap<String, Constructor<? extends View>> map = (HashMap<String, Constructor<? extends View>>) field.get(
                        null);
                field.set(null, new CompatViewMap(map));
            } catch (Throwable e) {
                e.printStackTrace();
                reportError(e);
            }
        }
    }

    @Override
    public void dependency(Context context, boolean mainProcess) {
        ApiManager.registerImpl(IYmmPluginServiceManager.class, new PluginServiceManager());
    }

    @Override
    public void execute(Context context, boolean mainProcess) {
    }
}
