package com.lorvonix.lib.lib_oss_service;

import android.text.TextUtils;

/**
 * One file's place in object storage as the pre-upload answer gives it (biz type, bucket, object
 * key, and whether it goes to the private bucket), plus what OssUploader fills in: the data
 * (a path or bytes), the file's extension and the storage token to use.
 */
public class UploadObj {

    public String bizType;
    public String bucketName;
    public String objectKey;
    public boolean privateBucket;

    public transient String uploadPath;
    public transient byte[] uploadContent;
    public transient String uploadFileExtensionName;
    public transient UploadModel.OSSToken ossToken;

    public String getBizType() {
        return bizType;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * The key the file is stored under; with an extension set, the key ends in it
     * ("a/b" with "pdf" gives "a/b.pdf").
     */
    public String getObjectKey() {
        if (TextUtils.isEmpty(uploadFileExtensionName) || objectKey == null
                || objectKey.endsWith("." + uploadFileExtensionName)) {
            return objectKey;
        }
        return objectKey + "." + uploadFileExtensionName;
    }

    public boolean isPrivateBucket() {
        return privateBucket;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public byte[] getUploadContent() {
        return uploadContent;
    }

    public void setUploadContent(byte[] uploadContent) {
        this.uploadContent = uploadContent;
    }

    public void setUploadFileExtensionName(String uploadFileExtensionName) {
        this.uploadFileExtensionName = uploadFileExtensionName;
    }

    public UploadModel.OSSToken getOssToken() {
        return ossToken;
    }

    public void setOssToken(UploadModel.OSSToken ossToken) {
        this.ossToken = ossToken;
    }
}
