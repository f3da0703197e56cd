package com.lorvonix.lib.lib_oss_service;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * Uploads business files to object storage (UploaderFactory gives the uploader): upload with a
 * callback runs in the background and answers on the main thread; upload without one blocks and
 * returns the UploadResult. Each file names its biz type and gives its data as a File, a path or
 * bytes; each success carries the object key the server knows the file by.
 */
public interface IUploader {

    void upload(List<? extends IBizFile> bizFileList, UploadCallback callback);

    UploadResult upload(List<? extends IBizFile> bizFileList);

    interface IBizFile {
        String getBizType();

        File getFile();

        String getFilePath();

        byte[] getFileContent();
    }

    interface IBizFileWithExtensionName extends IBizFile {
        String getFileExtensionName();
    }

    interface UploadCallback {
        void onResult(List<SuccessFile> successList, List<FailedFile> failedList);

        void onFailed(String reason);
    }

    interface UploadCallbackV2 extends UploadCallback {
        void onProgress(long currentSize, long totalSize);
    }

    /** A file to upload, given as a File, a path or bytes (tried in that order). */
    class BizFile implements IBizFileWithExtensionName {
        public String bizType;
        public File file;
        public String filePath;
        public byte[] fileContent;
        public String fileExtensionName;

        public static BizFile make(String bizType, String filePath) {
            BizFile bizFile = new BizFile();
            bizFile.bizType = bizType;
            bizFile.filePath = filePath;
            return bizFile;
        }

        @Override
        public String getBizType() {
            return bizType;
        }

        @Override
        public File getFile() {
            return file;
        }

        @Override
        public String getFilePath() {
            return filePath;
        }

        @Override
        public byte[] getFileContent() {
            return fileContent;
        }

        @Override
        public String getFileExtensionName() {
            return fileExtensionName;
        }

        public void setFileExtensionName(String fileExtensionName) {
            this.fileExtensionName = fileExtensionName;
        }
    }

    class SuccessFile {
        public final IBizFile bizFile;
        public final String key;

        public SuccessFile(IBizFile bizFile, String key) {
            this.bizFile = bizFile;
            this.key = key;
        }
    }

    class FailedFile {
        public final String message;
        public final IBizFile bizFile;

        public FailedFile(String message, IBizFile bizFile) {
            this.message = message;
            this.bizFile = bizFile;
        }
    }

    /** Either a failure message alone, or the lists of uploaded and failed files. */
    class UploadResult {
        public List<SuccessFile> successList;
        public List<FailedFile> failedList;
        public String failedMessage;

        public UploadResult(String failedMessage) {
            this.failedMessage = failedMessage;
        }

        public UploadResult(List<SuccessFile> successList, List<FailedFile> failedList) {
            this.successList = successList;
            this.failedList = failedList;
        }

        /** True when nothing failed and at least one file was uploaded. */
        public boolean isUploadSuccess() {
            return TextUtils.isEmpty(failedMessage) && successList != null && !successList.isEmpty()
                    && (failedList == null || failedList.isEmpty());
        }
    }
}
