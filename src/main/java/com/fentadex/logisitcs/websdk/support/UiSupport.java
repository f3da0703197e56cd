package com.fentadex.logisitcs.websdk.support;

import android.webkit.JavascriptInterface;

import com.fentadex.logisitcs.websdk.api.NativeProvider;
import com.fentadex.logisitcs.websdk.model.PicRequest;
import com.google.gson.Gson;

/**
 * "ymm_ui": the title bar and pictures of the screen hosting a v1 page. Every call goes to the
 * provider given at creation; with none, calls do nothing (and getters answer "").
 */
public class UiSupport {

    public final NativeProvider.UiProvider provider;

    public UiSupport(NativeProvider.UiProvider provider) {
        this.provider = provider;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        if (provider != null) {
            provider.onSetTitle(title);
        }
    }

    /** callback: the page function run instead of going back when the left button is pressed. */
    @JavascriptInterface
    public void setLeftButton(String callback) {
        if (provider != null) {
            provider.onSetLeftButton(callback);
        }
    }

    /** An empty text hides the right button. */
    @JavascriptInterface
    public void setRightButton(String text, String callback) {
        if (provider != null) {
            provider.onSetRightBtnText(text, callback);
        }
    }

    @JavascriptInterface
    public void closeWindow() {
        if (provider != null) {
            provider.onCloseWindow();
        }
    }

    @JavascriptInterface
    public void getPicture(int width, int topSizeInByte, String callback) {
        if (provider != null) {
            provider.getPicture(width, topSizeInByte, callback);
        }
    }

    @JavascriptInterface
    public String fetchPicBase64() {
        String s = provider == null ? null : provider.fetchPicBase64();
        return s == null ? "" : s;
    }

    @JavascriptInterface
    public String getBase64Picture(String url) {
        String s = provider == null ? null : provider.getBase64Picture(url);
        return s == null ? "" : s;
    }

    /** request: {"size","maxBytes","crop","count","from"} as JSON. */
    @JavascriptInterface
    public void selectPictures(String request, String callback) {
        if (provider != null) {
            provider.selectPictures(new Gson().fromJson(request, PicRequest.class), callback);
        }
    }
}
