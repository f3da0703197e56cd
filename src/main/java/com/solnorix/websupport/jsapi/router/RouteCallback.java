/*
 * Receives the routing outcome for one RouteTask run and reports it as {"result": true/false} to
 * the page function named by the parameter's routeResult field.
 */
package com.solnorix.websupport.jsapi.router;

import com.solnorix.urlcommand.command.UrlCommand;

import app.router2.CommandCallback;

/**
 * RouteTask 监听器.
 * 当 RouteTask 执行完成的时候，会调用该接口完成后续处理逻辑。
 */
public class RouteCallback implements CommandCallback {

    public final RouteTask routeTask;
    public final RouterApi.RouterParam param;

    public RouteCallback(RouteTask routeTask, RouterApi.RouterParam param) {
        this.routeTask = routeTask;
        this.param = param;
    }

    @Override
    public void callback(UrlCommand.CommandStatus status) {
        // Only CommandStatus.Success counts as success; null or any other status sends false.
        boolean success = status != null && status == UrlCommand.CommandStatus.Success;
        RouterApi.sendResultCallback(routeTask.routerApi, param.routeResult, success);
    }
}
