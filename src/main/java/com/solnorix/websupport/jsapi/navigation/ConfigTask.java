package com.solnorix.websupport.jsapi.navigation;

import android.text.TextUtils;

import com.solnorix.websupport.JavascriptApi;

/** WLNavigation.config: applies the page's scale setting to the hosting screen, when one is given. */
public class ConfigTask extends JavascriptApi.ApiTask<NavigationApi.NavigationParam> {

    public final NavigationApi api;

    public ConfigTask(NavigationApi api, Class<NavigationApi.NavigationParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(NavigationApi.NavigationParam param) {
        if (!TextUtils.isEmpty(param.scale)) {
            api.scale(param.scale);
        }
        return new JavascriptApi.Result();
    }
}
