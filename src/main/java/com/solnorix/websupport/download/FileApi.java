/*
 * Exposes file actions to a WebView page under the module name WLFile: checking, downloading,
 * opening and uploading files, and saving key/value data. Each JavascriptInterface method hands
 * its raw parameter string to a task class together with this object and the matching inner
 * parameter class. Results reach the page as named JS callbacks through invokeCallback, either
 * directly via notifyCallback or posted to the UI thread via postCallback. Callback names and
 * upload settings persist in public fields between calls and are read when a download finishes or
 * the photo picker returns.
 */
package com.solnorix.websupport.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;
import com.solnorix.websupport.uploadfile.bean.UploadFileBean;

import java.io.File;

import app.callback2.ActivityResultCallback;
import app.download.DownloadCallback;
import app.upload.WebUploadPhotoTask;
import storage.KeyValueStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileApi extends JavascriptApi implements DownloadCallback, ActivityResultCallback {

    public static final String TAG = FileApi.class.getSimpleName();
    /**
     * onActivityResult only starts an upload for results carrying this request code.
     */
    public static final int PICK_PHOTO_REQUEST_CODE = 10000;
    public static final String MODULE_NAME = "WLFile";

    public Activity activity;
    public String uploadCallback;
    public String uploadBizType;
    public String uploadApiPath;            //上传图片api
    public String uploadHost;               //上传图片host
    /**
     * Single slot for the download callback name; onDownloadComplete reports to whatever name it
     * holds when a download finishes, so a later setFileCallback replaces the earlier one.
     */
    public String fileCallback;

    public FileApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * These static accessors and setters let the task and runnable classes of this package reach
     * private members and fields of a given FileApi; each setter returns the value it stores.
     */
    public static String setFileCallback(FileApi api, String callback) {
        api.fileCallback = callback;
        return callback;
    }

    public static Context getContextOf(FileApi api) {
        return api.getContext();
    }

    public static void notifyCallbackOf(FileApi api, String callback, JSONObject data) {
        api.notifyCallback(callback, data);
    }

    public static void postCallbackOf(FileApi api, String callback, JSONObject data, String errorCode, String errorMsg) {
        api.postCallback(callback, data, errorCode, errorMsg);
    }

    public static String getStringResourceStatic(FileApi api, int id) {
        return api.getStringResource(id);
    }

    public static void saveKeyValueOf(FileApi api, String key, String value, String callback) {
        api.saveKeyValue(key, value, callback);
    }

    public static String getUploadCallback(FileApi api) {
        return api.uploadCallback;
    }

    public static String setUploadCallback(FileApi api, String callback) {
        api.uploadCallback = callback;
        return callback;
    }

    public static String setUploadBizType(FileApi api, String bizType) {
        api.uploadBizType = bizType;
        return bizType;
    }

    public static String setUploadApiPath(FileApi api, String apiPath) {
        api.uploadApiPath = apiPath;
        return apiPath;
    }

    public static String setUploadHost(FileApi api, String host) {
        api.uploadHost = host;
        return host;
    }

    public static Activity getActivityOf(FileApi api) {
        return api.activity;
    }

    public static void invokeCallbackOf(FileApi api, String callback, JSONObject data, String errorCode, String errorMsg) {
        api.invokeCallback(callback, data, errorCode, errorMsg);
    }

    /**
     * Reports success synchronously on the calling thread with error code "0" and an empty
     * message. An empty callback name makes this a no-op, and a null payload is replaced by an
     * empty JSON object.
     */
    private void notifyCallback(String callback, JSONObject data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }

        if (data == null) {
            data = new JSONObject();
        }

        invokeCallback(callback, data, "0", "");
    }

    /**
     * Defers invokeCallback to the UI thread. The arguments are captured as final values at call
     * time, so clearing a field such as uploadCallback right after this call does not change what
     * is posted. Unlike notifyCallback, a null payload is passed on unchanged.
     */
    private void postCallback(final String callback, final JSONObject data, final String errorCode, final String errorMsg) {
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                invokeCallback(callback, data, errorCode, errorMsg);
            }
        });
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Returns an empty string instead of a resource when the application context or its resources
     * are missing or the id is not positive; an id of 0, for example, yields an empty string.
     */
    private String getStringResource(int id) {
        String str = "";
        Context context = AppContext.getContext();
        if (null != context && id > 0 && context.getResources() != null) {
            str = context.getResources().getString(id);
        }
        return str;
    }

    /**
     * Reports {"result", "key"} with error code "0" only when KeyValueStore.save returns true,
     * otherwise "-1". A JSONException gives "-1" and "jsonError" with whatever fields were already
     * put. An empty callback name suppresses the report, but the save still happens.
     */
    private void saveKeyValue(String key, String value, String callback) {
        JSONObject json = new JSONObject();
        String errorCode = "-1";
        String errorMsg;
        try {
            if (new KeyValueStore().save(key, value)) {
                json.put("result", true);
                json.put("key", key);
                errorCode = "0";
            } else {
                json.put("result", false);
                json.put("key", key);
            }
            errorMsg = "";
        } catch (JSONException e) {
            LogUtil.e(e);
            errorMsg = "jsonError";
        }
        if (!TextUtils.isEmpty(callback)) {
            postCallback(callback, json, errorCode, errorMsg);
        }
    }

    @Override
    public void onDownloadComplete(String fileName, String mimeType) {
        LogUtil.d(TAG, String.format("fileName is [%s]", fileName));
        LogUtil.d(TAG, String.format("callback JS-SDK method is [%s]", fileCallback));
        // 通知下载完成
        if (!TextUtils.isEmpty(fileCallback)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fileName", fileName);
                jsonObject.put("result", true);
                notifyCallback(fileCallback, jsonObject);
                File file = new File(fileName);
                if (activity != null && file.exists()) {
                    MediaScannerConnection.scanFile(activity,
                            new String[]{file.getPath()}, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * WebView JavascriptInterface, method：访问手机是否存在某个文件
     * {"fileName":"test.apk"}
     */
    @JavascriptInterface
    @WLJavascriptInterface
    public void checkFile(String param) {
        LogUtil.d(TAG, "param is : " + param);
        new CheckFileTask(this, FileParam.class).execute(param);
    }

    public class FileParam extends BaseParam {
        public String fileName;
        public String url;
        public String fileType;
    }

    public class SaveDataParam extends BaseParam{
        public String callback;
        public String key;
        public String value;
    }

    /**
     * WebView JavascriptInterface, method：下载文件接口
     * {"callback":"","url":"http://img2.3lian.com/2014/f6/24/d/8.jpg","fileName":"ItuYuan.apk","downloadStatus":true,"fileType":"image/jpeg"}
     */
    @JavascriptInterface
    @WLJavascriptInterface
    public void downloadFile(String param) {
        LogUtil.d(TAG, "param is : " + param);
        new DownloadFileTask(this, DownloadParam.class).execute(param);
    }

    public class DownloadParam extends BaseParam {
        public String fileName;
        public String fileType;
        public String url;
        public boolean needOpen;
        public boolean disableDelete;
        public String downloadStatus;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void uploadPhoto(String param) {
        new UploadPhotoTask(FileApi.this, UploadPhotoBean.class).execute(param);
    }

    public class UploadPhotoBean extends BaseParam {
        public String bizType;
        public String apiPath;
        public String host;
        public String info;
        public String callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent datas) {
        // With no upload callback pending, the picker result is dropped without changing any
        // state.
        if (TextUtils.isEmpty(uploadCallback)) {
            LogUtil.d(TAG, "callback is null");
            return;
        }

        if (datas == null) {
            LogUtil.d(TAG, "intent is null");
            postCallback(uploadCallback, null, "-1",
                    "intent is null");
            return;
        }

        // Results with another request code or a non-OK result code fall through silently and
        // leave uploadCallback set.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO_REQUEST_CODE) {
            // The picker returns the chosen file's path in the "image_path" extra; an empty path
            // ends the upload with error "-1".
            String filePath = datas.getStringExtra("image_path");
            if (TextUtils.isEmpty(filePath)) {
                LogUtil.d(TAG, "file path is null");
                postCallback(uploadCallback, null, "-1", "file path is null");
                return;
            }

            // Uploads the picked file to the stored host and API path with the stored business
            // type. Success sends {"result": [{"result": true, "storeId", "url"}]}; an upload or
            // JSON error sends code "-1". Each outcome then clears uploadCallback so later picker
            // results are not reported to it.
            new WebUploadPhotoTask(activity, uploadHost, uploadApiPath) {
                @Override
                public void onSucceed(UploadFileBean fileBean) {
                    super.onSucceed(fileBean);
                    JSONObject json = new JSONObject();
                    try {
                        JSONArray array = new JSONArray();
                        JSONObject data = new JSONObject();
                        data.put("result", true);
                        data.put("storeId", fileBean.storeId);
                        data.put("url", fileBean.url);
                        array.put(data);
                        json.put("result", array);
                        notifyCallback(uploadCallback, json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        postCallback(uploadCallback, null, "-1", "json error");
                    }
                    uploadCallback = null;
                }

                @Override
                public void onError() {
                    super.onError();
                    postCallback(uploadCallback, null, "-1", "upload file error");
                    uploadCallback = null;
                }
            }.uploadFile(new File(filePath), uploadBizType);
        }
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void openFile(String param) {
        LogUtil.d(TAG, "param is : " + param);
        new OpenFileTask(this, FileParam.class).execute(param);
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void saveData(String param) {
        new SaveDataTask(this, SaveDataParam.class).execute(param);
    }
}
