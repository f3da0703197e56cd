package com.solnorix.websupport.jsapi.navigation;

import com.solnorix.websupport.JavascriptApi;

/**
 * WLNavigation.setRightBtn: keeps the JS method to call when a right-button item is clicked and
 * shows the given items on the title bar.
 */
public class SetRightBtnTask extends JavascriptApi.ApiTask<NavigationApi.NavigationParam> {

    public final NavigationApi api;

    public SetRightBtnTask(NavigationApi api, Class<NavigationApi.NavigationParam> clazz) {
        api.super(clazz);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(NavigationApi.NavigationParam param) {
        api.mRightBtnClickCallbackMethodName = param.rightBtnClickCallback;
        api.setRightBtnItems(param.rightBtnItems);
        return new JavascriptApi.Result();
    }
}
