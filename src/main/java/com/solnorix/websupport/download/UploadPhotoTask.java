/*
 * Gathers an upload request from the page and opens the image chooser. doInBackground copies the
 * callback, business type, API path and host onto the shared FileApi, where they wait for the
 * chooser's result. onPostExecute then launches the chooser, and only then passes the result on.
 */
package com.solnorix.websupport.download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import apierror.ErrorCode;

import com.solnorix.websupport.JavascriptApi;

/**
 * WLFile.uploadPhoto: keeps where and how to upload, then opens the image chooser screen
 * (ImageChoiceDialogActivity) for a result. FileApi.onActivityResult uploads the chosen image and
 * answers the page's callback.
 */
public class UploadPhotoTask extends JavascriptApi.ApiTask<FileApi.UploadPhotoBean> {

    /**
     * The chooser is named by a string and launched with setClassName, so it is found at run time;
     * if no such activity is declared, the launch throws ActivityNotFoundException.
     */
    public static final String IMAGE_CHOOSER = "com.solnorix.websupport.activity.ImageChoiceDialogActivity";

    private final FileApi fileApi;

    public UploadPhotoTask(FileApi api, Class<FileApi.UploadPhotoBean> clazz) {
        api.super(clazz);
        this.fileApi = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(FileApi.UploadPhotoBean param) {
        // These four values live on the FileApi, not on this task, so a second uploadPhoto call
        // before the result arrives overwrites the first call's values.
        FileApi.setUploadCallback(fileApi, param.callback);
        FileApi.setUploadBizType(fileApi, param.bizType);
        FileApi.setUploadApiPath(fileApi, param.apiPath);
        FileApi.setUploadHost(fileApi, param.host);
        return new JavascriptApi.Result();
    }

    @Override
    public void onPostExecute(JavascriptApi.Result result) {
        Activity activity = FileApi.getActivityOf(fileApi);
        // The chooser is launched only when there is an activity and doInBackground left no error
        // code.
        if (activity != null && result != null && TextUtils.isEmpty(result.errorCode)) {
            try {
                // FileApi.PICK_PHOTO_REQUEST_CODE is the code the activity's result comes back
                // with.
                activity.startActivityForResult(new Intent().setClassName(activity, IMAGE_CHOOSER),
                        FileApi.PICK_PHOTO_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // A failed launch is turned into EXECUTE_FAILED on the same result, so the page
                // hears the failure.
                result.errorCode = ErrorCode.EXECUTE_FAILED.getCode();
                result.errorMsg = ErrorCode.EXECUTE_FAILED.getMessage();
            }
        }
        // This is reached in every case, including when no activity was found and no chooser
        // opened.
        super.onPostExecute(result);
    }
}
