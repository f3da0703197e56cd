/*
 * Holds two named arrays of init task classes, not instances: a startup group with the WebView
 * pool task and a debug group of four tasks.
 */
package app.init;

import xray.core.XRayInitTask;
import xray.core.XRayPreInitTask;

/**
 * 初始化任务分组
 */
public class InitTaskGroups {

    public static final Class<?>[] STARTUP_TASKS = new Class[]{
            WebViewPoolInitTask.class
    };

    public static final Class<?>[] DEBUG_TASKS = new Class[]{
            DebugToolsInitTask.class,
            XRayPreInitTask.class,
            XRayInitTask.class,
            MapSwitchInitTask.class
    };
}
