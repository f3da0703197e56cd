/*
 * Uploads a batch of business files in two stages. First, a pre-upload request tells the backend
 * how many files of each biz type are coming. The response supplies storage tokens and one object
 * descriptor per file, and each descriptor is then filled with its file's source and uploaded one
 * by one through OssOperator. The asynchronous upload runs this work in an UploadTask on the
 * shared network executor and delivers the outcome on the main thread through ResultPoster; the
 * synchronous upload runs it on the calling thread and returns the UploadResult. Both paths meet
 * in uploadInner, which groups files by biz type first so counts and descriptors can be matched
 * per type.
 */
package com.lorvonix.lib.lib_oss_service.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import oss.OssProgressCallback;

import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_oss_service.IUploader;
import com.lorvonix.lib.lib_oss_service.UploadModel;
import com.lorvonix.lib.lib_oss_service.UploadObj;
import com.lorvonix.lib.network.core.Response;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;
import com.lorvonix.lib.util.logger.LogUtils;

import ossmodel.PutObjectRequest;
import ossmodel.PutObjectResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class OssUploader implements IUploader {

    public static final String MSG_NO_FILE = "未选择文件";
    public static final String MSG_FILE_IS_EMPTY = "文件为空";
    public static final String MSG_NO_TOKEN = "缺少token";
    public static final String TAG = "OssUploader";
    /**
     * Performs the pre-upload network call for every batch of this uploader.
     */
    public UploadModel uploadModel = new UploadModel();

    /**
     * Shared network executor; every asynchronous batch runs here rather than on the caller's
     * thread.
     */
    public static final Executor EXECUTOR_SERVICE = MBSchedulers.network().getExecutorService();

    /**
     * Returns at once; an empty list is reported through onFailed with MSG_NO_FILE on the main
     * thread instead of starting a task.
     */
    @Override
    public void upload(List<? extends IBizFile> bizFileList, UploadCallback callback) {
        if (CollectionUtil.isEmpty(bizFileList)) {
            ResultPoster.post(callback, MSG_NO_FILE);
            return;
        }

        Runnable task = new UploadTask(callback, bizFileList);
        EXECUTOR_SERVICE.execute(task);
    }

    /**
     * Blocks the caller for the pre-upload call and every file upload; failures of the network
     * steps come back inside the UploadResult rather than as exceptions.
     */
    @Override
    public UploadResult upload(List<? extends IBizFile> bizFileList) {
        if (CollectionUtil.isEmpty(bizFileList)) {
            return new UploadResult(MSG_NO_FILE);
        }
        return uploadInner(bizFileList, null);
    }

    /**
     * Runs one asynchronous batch and hands its outcome to the callback on the main thread.
     */
    public class UploadTask implements Runnable {

        public UploadCallback uploadCallback;
        public List<? extends IBizFile> bizFileList;

        public UploadTask(UploadCallback uploadCallback, List<? extends IBizFile> bizFileList) {
            this.uploadCallback = uploadCallback;
            this.bizFileList = bizFileList;
        }

        @Override
        public void run() {
            // Progress reaches the caller only when its callback implements UploadCallbackV2; the
            // same callback is attached to every file's request, so the reported sizes belong to
            // whichever file is uploading at that moment.
            UploadResult uploadResult = uploadInner(bizFileList, new OssProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                    if (uploadCallback != null
                            && uploadCallback instanceof IUploader.UploadCallbackV2) {
                        ((UploadCallbackV2) uploadCallback).onProgress(currentSize, totalSize);
                    }
                }
            });

            // failedMessage gains an entry for every failed file, so a single failure sends the
            // whole batch to onFailed and the success list is not delivered; only a batch with no
            // failures reaches onResult.
            if (!TextUtils.isEmpty(uploadResult.failedMessage)) {
                ResultPoster.post(uploadCallback, uploadResult.failedMessage);
            } else {
                ResultPoster.post(uploadCallback, uploadResult.successList, uploadResult.failedList);
            }
        }
    }

    /**
     * Groups the files, requests tokens and descriptors for the per-type counts, then uploads;
     * every error of the pre-upload step becomes an UploadResult that carries only a message.
     */
    private UploadResult uploadInner(List<? extends IBizFile> iBizFileList,
                                     OssProgressCallback<PutObjectRequest> progressCallback) {
        //biz file list: map
        ArrayMap<String, List<? extends IBizFile>> bizFileListMap = toBizFileMap(iBizFileList);

        //prepare to upload: get info of oss token
        UploadModel.PreUploadRequest preUploadRequest = UploadModel.PreUploadRequest.get(toBizPreCount(bizFileListMap));
        try {
            Response<UploadModel.Prepare2UploadResponse> response = uploadModel.preUpload(preUploadRequest);
            // A non-2xx status is handled in the last else branch, which logs the HTTP code.
            if (response.isSuccessful()) {

                UploadModel.Prepare2UploadResponse prepare2UploadResponse = response.body();
                if (prepare2UploadResponse != null && prepare2UploadResponse.isSuccess()) {

                    // Either token is enough to proceed, because each file's own UploadObj carries
                    // the token it will use.
                    if (prepare2UploadResponse.getPubOssTokenDTO() != null
                            || prepare2UploadResponse.getPrivateOssTokenDTO() != null) {
                        //do upload
                        return doOssUpload(
                                bizFileListMap,
                                toBizUploadMap(prepare2UploadResponse.toUploadParams()),
                                progressCallback
                        );
                    } else {
                        //缺少token
                        YmmLogger.monitorLog()
                                .model("oss")
                                .scenario("preUpload_without_token")
                                .error()
                                .enqueue();

                        return new UploadResult(MSG_NO_TOKEN);
                    }
                } else {    //业务报错
                    if (prepare2UploadResponse != null) {
                        YmmLogger.monitorLog()
                                .model("oss")
                                .scenario("preUpload_biz_error")
                                .error()
                                .param("message", prepare2UploadResponse.getErrorMsg())
                                .param("code", prepare2UploadResponse.getResult())
                                .enqueue();
                    }

                    // The message shown to the caller is built by ErrorInfo from the raw response,
                    // not taken from the body's error text.
                    return new UploadResult(ErrorInfo.create(response.getRawResponse(), 3)
                            .getMessage());
                }
            } else {   //非20x

                YmmLogger.monitorLog()
                        .model("oss")
                        .scenario("preUpload_http_error")
                        .error()
                        .param("code", response.code())
                        .enqueue();

                return new UploadResult(
                        ErrorInfo.create(response.getRawResponse(), 1).getMessage()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();

            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("preUpload_net_error")
                    .error()
                    .param("exception", e.getClass().getName() + ":" + e.getMessage())
                    .enqueue();

            // Exceptions from the call or from reading its response end here, with a message built
            // by ErrorInfo from the exception.
            return new UploadResult(
                    ErrorInfo.create(null, e, 2).getMessage()
            );
        }
    }

    /**
     * Buckets files by biz type and keeps their input order within each bucket; for input types A,
     * B, A the result holds A with the first and third files and B with the second.
     */
    @NonNull
    private ArrayMap<String, List<? extends IBizFile>> toBizFileMap(List<? extends IBizFile> iBizFileList) {
        ArrayMap<String, List<? extends IBizFile>> bizFileMap = new ArrayMap<>();
        for (IBizFile bizFile : iBizFileList) {
            if (bizFileMap.get(bizFile.getBizType()) == null) {
                List<IBizFile> files = new ArrayList<>();
                files.add(bizFile);

                bizFileMap.put(bizFile.getBizType(), files);
            } else {
                List<IBizFile> successBizFileList = (List<IBizFile>) bizFileMap.get(bizFile.getBizType());
                successBizFileList.add(bizFile);
            }
        }
        return bizFileMap;
    }

    /**
     * One count entry per biz type; with two files of A and one of B it yields (A, 2) and (B, 1),
     * which the backend answers with that many descriptors per type.
     */
    private List<UploadModel.PreUploadCount> toBizPreCount(ArrayMap<String, List<? extends IBizFile>> bizFileListMap) {
        List<UploadModel.PreUploadCount> preUploadCountList = new CopyOnWriteArrayList<>();
        Set<String> bizTypeSet = bizFileListMap.keySet();
        Iterator<String> iterator = bizTypeSet.iterator();
        while (iterator.hasNext()) {
            UploadModel.PreUploadCount preUpload = new UploadModel.PreUploadCount();

            String bizType = iterator.next();
            List<? extends IBizFile> bizFileList = bizFileListMap.get(bizType);
            preUpload.setFileCount(bizFileList.size());
            preUpload.setBizType(bizType);

            preUploadCountList.add(preUpload);
        }
        return preUploadCountList;
    }

    /**
     * Buckets the backend's descriptors by biz type in response order, so each one can be paired
     * by position with the file at the same index in toBizFileMap's bucket.
     */
    @NonNull
    private ArrayMap<String, List<UploadObj>> toBizUploadMap(List<UploadObj> uploadObjs) {
        ArrayMap<String, List<UploadObj>> bizUploadMap = new ArrayMap<>();
        for (UploadObj uploadObj : uploadObjs) {
            if (bizUploadMap.get(uploadObj.getBizType()) == null) {
                List<UploadObj> files = new CopyOnWriteArrayList<>();
                files.add(uploadObj);

                bizUploadMap.put(uploadObj.getBizType(), files);
            } else {
                List<UploadObj> uploadObjList = bizUploadMap.get(uploadObj.getBizType());
                uploadObjList.add(uploadObj);
            }
        }
        return bizUploadMap;
    }

    /**
     * Uploads every descriptor one after another, sorts each file into successFiles or
     * failedFiles, and builds the combined failure message alongside.
     */
    private UploadResult doOssUpload(ArrayMap<String, List<? extends IBizFile>> bizFileListMap,
                                     ArrayMap<String, List<UploadObj>> uploadObjListMap,
                                     OssProgressCallback<PutObjectRequest> progressCallback
    ) {
        List<SuccessFile> successFiles = new CopyOnWriteArrayList<>();
        List<FailedFile> failedFiles = new CopyOnWriteArrayList<>();
        StringBuilder errorSb = new StringBuilder();

        Set<String> bizTypes = uploadObjListMap.keySet();
        Iterator<String> iterator = bizTypes.iterator();
        // Only biz types present in the response are visited; files of a type the response lacks,
        // or beyond the number of descriptors for their type, land in neither list.
        while (iterator.hasNext()) {
            String bizTypeNext = iterator.next();
            List<UploadObj> uploadObjList = uploadObjListMap.get(bizTypeNext);
            List<? extends IBizFile> bizFileList = bizFileListMap.get(bizTypeNext);
            // Pairing is by index: the i-th descriptor of a type serves the i-th file of that
            // type, so the response must list descriptors in request order and no more of them
            // than files were sent.
            for (int i = 0; i < uploadObjList.size(); i++) {
                IBizFile bizFile = bizFileList.get(i);
                UploadObj uploadObj = uploadObjList.get(i);
                // A File object takes precedence; if its length is 0, no path is set and the path
                // and content fallbacks are not tried, so the file fails as MSG_FILE_IS_EMPTY
                // unless its descriptor already carries a source.
                if (bizFile.getFile() != null) {
                    if (bizFile.getFile().length() > 0) {
                        uploadObj.setUploadPath(bizFile.getFile().getAbsolutePath());
                    }
                } else if (!TextUtils.isEmpty(bizFile.getFilePath())) {
                    uploadObj.setUploadPath(bizFile.getFilePath());
                } else if (bizFile.getFileContent() != null) {
                    uploadObj.setUploadContent(bizFile.getFileContent());
                }
                if (bizFile instanceof IBizFileWithExtensionName) {
                    final String extensionName = ((IBizFileWithExtensionName) bizFile).getFileExtensionName();
                    if (!TextUtils.isEmpty(extensionName)) {
                        uploadObj.setUploadFileExtensionName(extensionName);
                    }
                }
                // For an empty file of type A with key k, this appends "biz-type:A|key:k|message:"
                // followed by MSG_FILE_IS_EMPTY and "|".
                if (uploadObj.getUploadContent() == null && TextUtils.isEmpty(uploadObj.getUploadPath())) {
                    //文件为空
                    errorSb.append("biz-type:" + uploadObj.getBizType());
                    errorSb.append("|");
                    errorSb.append("key:" + uploadObj.getObjectKey());
                    errorSb.append("|");
                    errorSb.append("message:" + MSG_FILE_IS_EMPTY);
                    errorSb.append("|");
                    failedFiles.add(new FailedFile(MSG_FILE_IS_EMPTY, bizFile));
                    continue;
                }

                // Operators are cached per token, so files sharing a token reuse one client, also
                // across batches.
                OssOperator ossOperator = OssOperator.create(uploadObj.getOssToken());
                OssOperator.OssUploadResult<PutObjectResult> ossUploadResult = ossOperator.uploadSync(uploadObj, progressCallback);

                if (ossUploadResult.isSuccess()) {
                    LogUtils.i("OssUploader:上传成功#" + bizFile.getBizType() + "#"
                            + uploadObj.getObjectKey() + "#"
                            + (uploadObj.getUploadPath() != null ? uploadObj.getUploadPath() : "binary data..."));
                    successFiles.add(new SuccessFile(bizFile, uploadObj.getObjectKey()));
                } else {
                    errorSb.append("biz-type:" + uploadObj.getBizType());
                    errorSb.append("|");
                    errorSb.append("key:" + uploadObj.getObjectKey());
                    errorSb.append("|");
                    errorSb.append("message:" + ossUploadResult.getErrorMessage());
                    errorSb.append("|");
                    failedFiles.add(new FailedFile(ossUploadResult.getErrorMessage(), bizFile));
                }

            }
        }

        // Both lists stay empty only when no descriptor was visited; that case is reported, but an
        // empty result is still returned.
        if (CollectionUtil.isEmpty(successFiles) && CollectionUtil.isEmpty(failedFiles)) {
            //什么类型也没匹配上, 这里上报一下
            YmmLogger.monitorLog()
                    .model("oss")
                    .scenario("doOssUpload")
                    .error()
                    .param("message", "no matched biz type")
                    .enqueue();
        }
        UploadResult uploadResult = new UploadResult(successFiles, failedFiles);
        // This is an empty string when nothing failed, and UploadTask relies on that to choose
        // onResult.
        uploadResult.failedMessage = errorSb.toString();
        return uploadResult;
    }

    /**
     * Delivers results through a Handler on the main Looper, so callbacks run on the main thread
     * after the posting method has returned.
     */
    public static class ResultPoster {
        public static Handler mainHandler = new Handler(Looper.getMainLooper());

        public static void post(UploadCallback uploadCallback, String failedMessage) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadCallback.onFailed(failedMessage);
                }
            });
        }

        public static void post(
                UploadCallback uploadCallback,
                List<SuccessFile> successList,
                List<FailedFile> failedList
        ) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadCallback.onResult(successList, failedList);
                }
            });
        }
    }
}
