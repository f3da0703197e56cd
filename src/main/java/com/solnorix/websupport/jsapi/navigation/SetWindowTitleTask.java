/*
 * Takes the title from the page's navigation parameters and passes it to the NavigationApi, which
 * shows it.
 */
package com.solnorix.websupport.jsapi.navigation;

import com.solnorix.websupport.JavascriptApi;

/** WLNavigation.setWindowTitle: shows the given title on the title bar. */
public class SetWindowTitleTask extends JavascriptApi.ApiTask<NavigationApi.NavigationParam> {

    public final NavigationApi api;

    public SetWindowTitleTask(NavigationApi api, Class<NavigationApi.NavigationParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(NavigationApi.NavigationParam param) {
        // The title is passed on as given, even when it is null or empty.
        api.setTitle(param.title);
        return new JavascriptApi.Result();
    }
}
