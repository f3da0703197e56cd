package com.solnorix.websupport.jsapi.navigation;

import com.solnorix.websupport.JavascriptApi;

/**
 * WLNavigation.backReturn: the page takes over the next native back; the named JS method is called
 * once instead (see NavigationApi.nativeBack).
 */
public class BackReturnTask extends JavascriptApi.ApiTask<NavigationApi.NavigationParam> {

    public final NavigationApi api;

    public BackReturnTask(NavigationApi api, Class<NavigationApi.NavigationParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(NavigationApi.NavigationParam param) {
        api.setBackMethodName(param.back);
        return new JavascriptApi.Result();
    }
}
