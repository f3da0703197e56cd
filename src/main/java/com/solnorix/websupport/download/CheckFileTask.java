/*
 * Reports whether a named file exists, as a background API task that FileApi.checkFile starts with
 * the raw parameter string; doInBackground gets a FileParam and returns a Result holding either an
 * invalid-parameters error or {"result": boolean}.
 */
package com.solnorix.websupport.download;

import app.download.FileUtils2;

import android.text.TextUtils;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.websupport.JavascriptApi;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFileTask extends JavascriptApi.ApiTask<FileApi.FileParam> {

    private final FileApi fileApi;

    public CheckFileTask(FileApi api, Class<FileApi.FileParam> clazz) {
        // ApiTask is an inner class of JavascriptApi, so its constructor needs an enclosing
        // instance, which the FileApi supplies.
        api.super(clazz);
        this.fileApi = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(FileApi.FileParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        if (TextUtils.isEmpty(param.fileName)) {
            result.errorCode = ErrorCode.INVALID_PARAMETERS2.getCode();
            result.errorMsg = ErrorCode.INVALID_PARAMETERS2.getMessage();
        } else {
            try {
                JSONObject json = new JSONObject();
                boolean checkResult = FileUtils2.fileExists(param.fileName);
                json.put("result", checkResult);
                result.content = json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
