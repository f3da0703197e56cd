package com.fentadex.logisitcs.websdk.model;

/** A local file to upload, with the business type the upload is filed under. */
public class UploadFile {
    private String localPath;
    private String bizType;

    public UploadFile(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
