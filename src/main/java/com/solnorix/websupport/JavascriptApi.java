/*
 * Base class for a named JavaScript bridge object attached to a WebView; it carries an enable
 * flag, a log printer and the WebView it answers into. Subclasses run their work in an ApiTask.
 * Its background step parses the JSON argument into a BaseParam subtype, refuses disabled APIs and
 * calls the subclass's typed doInBackground. onPostExecute then routes the Result to onSuccess or
 * onError. Both call the page function named in the param's success or error field through
 * invokeCallback, passing JSON built by generateResult.
 */
package com.solnorix.websupport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Printer;

import apierror.ErrorCode;

import com.tencent.smtt.sdk.WebView;
import com.solnorix.utils.AppContext;

import json.JsonCodec;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JavascriptApi {

    /**
     * Starts false; an ApiTask on a disabled API reports NOT_ENABLED instead of running its work.
     */
    public boolean mIsEnable = false;
    public Printer mLogPrinter;
    public WebView mWebview;

    /**
     * init API enable status
     */
    public void enable() {
        mIsEnable = true;
    }

    public boolean isEnable() {
        return mIsEnable;
    }

    public void setLogger(Printer logPrinter) {
        mLogPrinter = logPrinter;
    }

    public final void log(String msg) {
        // setLogger must be called first, because mLogPrinter has no default value.
        mLogPrinter.println(msg);
    }

    public void setWebview(WebView webview) {
        this.mWebview = webview;
    }

    public Context getContext() {
        if (mWebview == null) {
            // Without a WebView the application context is returned; invokeCallback never reaches
            // this branch because it returns early on a null WebView.
            return AppContext.getContext();
        } else {
            return mWebview.getContext();
        }
    }

    public final void onError(BaseParam param, String errorCode, String errorMsg) {
        if (param == null) {
            return;
        }
        // The error callback gets null content, which generateResult turns into an empty string.
        invokeCallback(param.error, null, errorCode, errorMsg);
    }

    /**
     * get api name
     */
    public abstract String getName();

    public final <T> T parseParam(String jsonData, Type type) {
        return JsonCodec.getInstance().fromJson(jsonData, type);
    }

    /**
     * Note: can only call in main-thread
     */
    public void invokeCallback(String callbackMethod, JSONObject content, String errorCode,
                        String errorMsg) {
        if (TextUtils.isEmpty(callbackMethod)) {
            return;
        }

        if (mWebview == null) {
            return;
        }

        Context ctx = getContext();
        // Skipped only when the WebView's context is an Activity that is finishing; any other
        // context proceeds.
        boolean isExecutable = !(ctx instanceof Activity && ((Activity) ctx).isFinishing());
        if (isExecutable) {
            JSONObject resultJson = generateResult(content, errorCode, errorMsg);
            // escape so the JSON text stays inside the single-quoted JS string literal;
            // the callback name is passed as a string and resolved as a dotted path on window
            String callback = String.format("javascript:(function(){var n=%s.split('.'),"
                            + "o=window,t=window;for(var i=0;i<n.length&&o!=null;i++){t=o;o=o[n[i]];}"
                            + "if(typeof o==='function'){o.call(t,'%s');}})()",
                    JSONObject.quote(callbackMethod),
                    resultJson.toString().replace("\\", "\\\\").replace("'", "\\'"));
            // The page walks the dotted path from window and calls the function with its parent
            // object as this. Nothing runs if the path does not end in a function.
            mWebview.loadUrl(callback);
        }
    }

    /**
     * 生成JSON格式的处理结果
     *
     * @param content   返回内容
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     * @return 结果JSON
     */
    public static JSONObject generateResult(JSONObject content, String errorCode, String errorMsg) {
        JSONObject result = new JSONObject();
        try {
            // Empty strings replace null content and empty codes so that all three keys are
            // present. For example, onSuccess passes "0" and "", which gives errorCode "0" and
            // errorMsg "".
            result.put("content", content == null ? "" : content);
            result.put("errorCode", TextUtils.isEmpty(errorCode) ? "" : errorCode);
            result.put("errorMsg", TextUtils.isEmpty(errorMsg) ? "" : errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void onSuccess(BaseParam param, JSONObject content) {
        if (param == null) {
            return;
        }
        invokeCallback(param.success, content, "0", "");
    }

    public static class BaseParam implements Serializable {
        /**
         * Each holds the path of the page function to call on that outcome; an empty value means
         * no callback is made.
         */
        public String error;
        public String success;
    }

    public static class Result implements Serializable {
        public JSONObject content;
        public String errorCode;
        public String errorMsg;
    }

    public abstract class ApiTask<T extends BaseParam> extends
    WebAsyncTask<String, Void, Result> {

        public Class<T> mParamClz;
        public T mParam;

        public ApiTask(Class<T> paramClz) {
            mParamClz = paramClz;
        }

        @Override
        public final Result doInBackground(String... params) {
            // Only the first argument is used; its JSON text is parsed into the param class given
            // to the constructor.
            mParam = parseParam(params[0], mParamClz);

            Result result = null;
            if (mParam == null) {
                // Null or unparseable input yields a null Result, which onPostExecute reports as
                // NO_RESULT. mParam is then null, so onError returns without reaching the page.
                return result;
            }

            if (!isEnable()) {
                result = new Result();
                result.errorCode = ErrorCode.NOT_ENABLED.getCode();
                result.errorMsg = ErrorCode.NOT_ENABLED.getMessage();
                return result;
            }

            try {
                result = doInBackground(mParam);
            } catch (Exception e) {
                // An exception in the subclass work leaves result null, so it is also reported as
                // NO_RESULT.
                e.printStackTrace();
            }

            return result;
        }

        public abstract Result doInBackground(T params);

        @Override
        public void onPostExecute(Result result) {
            super.onPostExecute(result);
            if (result == null) {
                result = new Result();
                result.errorCode = ErrorCode.NO_RESULT.getCode();
                result.errorMsg = ErrorCode.NO_RESULT.getMessage();
            }

            // A null or empty errorCode means success. Any non-empty code goes to onError and then
            // to handleError.
            if (result != null && TextUtils.isEmpty(result.errorCode)) {
                JavascriptApi.this.onSuccess(mParam, result.content);
            } else {
                JavascriptApi.this.onError(mParam, result.errorCode, result.errorMsg);
                handleError(result.errorCode, result.errorMsg);
            }
        }

        /**
         * 调用onError方法之后会回调此方法
         */
        public void handleError(String errorCode, String errorMsg) {
        }
    }
}
