/*
 * Exposes the WLNavigation JS bridge: each @JavascriptInterface method wraps the raw callback JSON
 * in a task bound to this instance and executes it, while a concrete subclass supplies the window
 * operations such as closeWindow, setTitle, back, scale and setRightBtnItems. Two JS callback
 * names are kept as shared state: mBackMethodName, consumed once by nativeBack, and
 * mRightBtnClickCallbackMethodName, used by callbackRightBtnItemClick on every title-bar item tap.
 * closeWindowForResult(int, String) does nothing unless a subclass overrides it.
 */
package com.solnorix.websupport.jsapi.navigation;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;
import com.solnorix.websupport.view.WebTitleBarWidget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面导航相关 API.
 */
public abstract class NavigationApi extends JavascriptApi {

    /**
     * SUCCESS is -1 and INTERNAL_ERROR is 0; these are the resultStatus values
     * CloseWindowForResultTask passes to closeWindowForResult.
     */
    public static final int SUCCESS = -1;
    public static final int INTERNAL_ERROR = 0;

    public static final String NAME = "WLNavigation";

    /**
     * 原生返回时回调的 JS 方法名。
     */
    public String mBackMethodName;

    /**
     * JS function name called with the selected item id when a right title-bar button is tapped;
     * while null or empty, taps produce no callback.
     */
    public String mRightBtnClickCallbackMethodName;

    /**
     * Final and package-private, so only code in this package can register the back callback.
     */
    final void setBackMethodName(String backMethodName) {
        mBackMethodName = backMethodName;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void closeWindow(String callbackParam) {
        new CloseWindowTask(this, BaseParam.class).execute(callbackParam);
    }

    public abstract void closeWindow();

    @JavascriptInterface
    @WLJavascriptInterface
    public void closeWindowForResult(String callbackParam) {
        new CloseWindowForResultTask(this, NavigationParam.class).execute(callbackParam);
    }

    /**
     * Host hook for returning a status and a JSON string; subclasses that don't override it drop
     * the result.
     */
    public void closeWindowForResult(int resultStatus, @Nullable String data) {
        // 默认空实现
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void setRightBtn(String callbackParam) {
        LogUtil.d("NavigationApi", "setRightBtn params-->" + callbackParam);
        new SetRightBtnTask(this, NavigationParam.class).execute(callbackParam);
    }

    public abstract void setRightBtnItems(List<WebTitleBarWidget.Item> rightBtnItems);

    @JavascriptInterface
    @WLJavascriptInterface
    public void backReturn(String callbackParam) {
        new BackReturnTask(this, NavigationParam.class).execute(callbackParam);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void setWindowTitle(String callbackParam) {
        new SetWindowTitleTask(this, NavigationParam.class).execute(callbackParam);
    }

    public abstract void setTitle(String title);

    @JavascriptInterface
    @WLJavascriptInterface
    public void config(String callbackParam) {
        new ConfigTask(this, NavigationParam.class).execute(callbackParam);
    }

    public abstract void back();

    /**
     * Returns true when the page has registered a back handler, so the caller knows the back press
     * went to JS; the name is cleared after the call, so the handler fires once and later presses
     * return false until it is set again.
     */
    public boolean nativeBack() {
        if (!TextUtils.isEmpty(mBackMethodName)) {
            invokeCallback(mBackMethodName, new JSONObject(), "0", "");
            mBackMethodName = null;
            return true;
        }
        return false;
    }

    public abstract void scale(String scale);

    @Override
    public String getName() {
        return NAME;
    }

    public void callbackRightBtnItemClick(WebTitleBarWidget.Item btn) {
        LogUtil.d("NavigationApi", "callbackRightBtnItemClick item->" + btn);
        // Needs both a registered callback name and a non-null item; the page then receives
        // {"selectedID": id} with error code "0".
        if (!TextUtils.isEmpty(mRightBtnClickCallbackMethodName) && btn != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("selectedID", btn.id);
                invokeCallback(mRightBtnClickCallbackMethodName, jsonObject, "0", "");
            } catch (JSONException e) {
                // A JSONException is only logged, and the callback is skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回事件返回结果的状态.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultStatus {
    }

    /**
     * Gson-bound parameters shared by the navigation tasks, each reading only the fields it needs;
     * the JSON keys callback and btnInfos map to the right-button fields.
     */
    public static class NavigationParam extends BaseParam {
        public Map<String, String> content;
        public String back;
        public String result;
        public String scale;
        public String title;

        @SerializedName("callback")
        public
        String rightBtnClickCallback;
        @SerializedName("btnInfos")
        public
        List<WebTitleBarWidget.Item> rightBtnItems;

    }
}
