/*
 * Describes one local file to the OSS uploader by its path and business type; the file is offered
 * only as a path, since getFile and getFileContent return null.
 */
package com.fentadex.logisitcs.websdk.model;

import com.lorvonix.lib.lib_oss_service.IUploader;

import java.io.File;

/** A local file to upload, with the business type the upload is filed under. */
public class UploadFile implements IUploader.IBizFile {
    private String localPath;
    /**
     * Stays null until setBizType is called, and getBizType passes that null on.
     */
    private String bizType;

    public UploadFile(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @Override
    public File getFile() {
        return null;
    }

    @Override
    public String getFilePath() {
        return localPath;
    }

    @Override
    public byte[] getFileContent() {
        return null;
    }
}
