/*
 * Checks whether a requested file exists and, if so, opens it. FileApi.openFile starts this task
 * with the raw parameter string; doInBackground rejects a FileParam missing url, fileName or
 * fileType with an invalid-parameters error, reports {"exists": boolean} as the result, and only
 * for an existing file posts an OpenFileRunnable to the UI thread.
 */
package com.solnorix.websupport.download;

import app.download.FileUtils2;

import android.text.TextUtils;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.JavascriptApi;

import org.json.JSONObject;

public class OpenFileTask extends JavascriptApi.ApiTask<FileApi.FileParam> {

    private final FileApi fileApi;

    public OpenFileTask(FileApi fileApi, Class<FileApi.FileParam> cls) {
        fileApi.super(cls);
        this.fileApi = fileApi;
    }

    @Override
    public JavascriptApi.Result doInBackground(FileApi.FileParam param) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        if (TextUtils.isEmpty(param.url) || TextUtils.isEmpty(param.fileName) ||
                TextUtils.isEmpty(param.fileType)) {
            result.errorCode = ErrorCode.INVALID_PARAMETERS2.getCode();
            result.errorMsg = ErrorCode.INVALID_PARAMETERS2.getMessage();
        } else {
            try {
                JSONObject json = new JSONObject();
                boolean checkResult = FileUtils2.fileExists(param.fileName);
                json.put("exists", checkResult);
                result.content = json;
                if (!checkResult) {
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the exists check or the JSON put throws, the early return is skipped and the open
            // is still posted.
            UI_Utils.postToUiThread(
                    new OpenFileRunnable(this, param));
        }

        return result;
    }
}
