package com.solnorix.websupport.download;

import android.text.TextUtils;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.JavascriptApi;

/**
 * WLFile.downloadFile: WifiCheckRunnable downloads (off Wi-Fi once agreed). The page's success
 * method is called once the file is there (FileApi.onDownloadComplete); missing url, fileName or
 * fileType answer with an error at once.
 */
public class DownloadFileTask extends JavascriptApi.ApiTask<FileApi.DownloadParam> {

    final FileApi fileApi;

    public DownloadFileTask(FileApi api, Class<FileApi.DownloadParam> clazz) {
        api.super(clazz);
        this.fileApi = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(FileApi.DownloadParam param) {
        if (TextUtils.isEmpty(param.url) || TextUtils.isEmpty(param.fileName)
                || TextUtils.isEmpty(param.fileType)) {
            JavascriptApi.Result result = new JavascriptApi.Result();
            result.errorCode = ErrorCode.INVALID_PARAMETERS2.getCode();
            result.errorMsg = ErrorCode.INVALID_PARAMETERS2.getMessage();
            return result;
        }
        FileApi.setFileCallback(fileApi, param.success);
        UI_Utils.postToUiThread(new WifiCheckRunnable(this, param));
        return null;
    }

    @Override
    public void onPostExecute(JavascriptApi.Result result) {
        // No result while the download runs: the page hears of it on completion.
        if (result != null) {
            super.onPostExecute(result);
        }
    }
}
