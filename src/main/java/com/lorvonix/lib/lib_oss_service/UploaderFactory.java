package com.lorvonix.lib.lib_oss_service;

import com.lorvonix.lib.lib_oss_service.impl.OssUploader;

/**
 * Gives the uploader of business files: one OssUploader for the whole app.
 */
public class UploaderFactory {

    private static volatile IUploader uploader;

    public static IUploader getUploader() {
        if (uploader == null) {
            synchronized (UploaderFactory.class) {
                if (uploader == null) {
                    uploader = new OssUploader();
                }
            }
        }
        return uploader;
    }
}
