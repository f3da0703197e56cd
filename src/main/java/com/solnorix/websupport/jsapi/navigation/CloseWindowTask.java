/*
 * Closes the window that hosts the page through NavigationApi.closeWindow and then returns an
 * empty, error-free result.
 */
package com.solnorix.websupport.jsapi.navigation;

import com.solnorix.websupport.JavascriptApi;

/** WLNavigation.closeWindow: closes the page's window. */
public class CloseWindowTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {

    public final NavigationApi api;

    public CloseWindowTask(NavigationApi api, Class<JavascriptApi.BaseParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam param) {
        // The window is closed before the result is returned.
        api.closeWindow();
        return new JavascriptApi.Result();
    }
}
