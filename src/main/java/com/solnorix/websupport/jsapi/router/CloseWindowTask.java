package com.solnorix.websupport.jsapi.router;

import android.app.Activity;

/**
 * Closes the page that asked for a route with closeWindow set: finishes the activity that hosts
 * the route task's web view, if there is one. Posted to the UI thread by RouteTask.
 */
public class CloseWindowTask implements Runnable {

    private final RouteTask routeTask;

    public CloseWindowTask(RouteTask routeTask) {
        this.routeTask = routeTask;
    }

    @Override
    public void run() {
        Activity activity = RouterApi.findHostActivity(routeTask.routerApi);
        if (activity != null) {
            activity.finish();
        }
    }
}
