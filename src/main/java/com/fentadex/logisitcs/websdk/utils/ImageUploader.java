/*
 * Uploads image bytes as a single file tagged with a business type, through the uploader from
 * UploaderFactory. One overload hands back the UploadResult as is; the other reads the bytes from
 * a Uri, returns the key of the first successful file and logs a business error when nothing
 * succeeded. Both use the value upload returns directly.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.net.Uri;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.PictureUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_oss_service.IUploader;
import com.lorvonix.lib.lib_oss_service.UploaderFactory;

import java.util.Arrays;
import java.util.List;

public class ImageUploader {
  /**
   * Model and scenario names that tag the error log entries.
   */
  public static final String MODEL_NAME = "imageUpload";
  public static final String SCENARIO_NAME = "upload";

  /**
   * Returns the uploader's result unchanged, null included.
   */
  public static IUploader.UploadResult uploadSync(String bizType, byte[] content) {
    IUploader uploader = UploaderFactory.getUploader();
    IUploader.BizFile bizFile = new IUploader.BizFile();
    bizFile.fileContent = content;
    bizFile.bizType = bizType;
    return uploader.upload(Arrays.asList(bizFile));
  }

  public static String uploadSync(String bizType, Uri uri) {
    IUploader uploader = UploaderFactory.getUploader();
    // Reads the whole image through PictureUtil using the application context.
    byte[] bytes = PictureUtil.readBytes(ContextUtil.get(), uri);
    IUploader.BizFile bizFile = new IUploader.BizFile();
    bizFile.fileContent = bytes;
    bizFile.bizType = bizType;
    IUploader.UploadResult result = uploader.upload(Arrays.asList(bizFile));
    // A null result returns null without logging; a non-null result with an empty success list is
    // logged with its failedMessage, the type and the Uri, then returns null.
    if (result != null) {
      List<IUploader.SuccessFile> successList = result.successList;
      if (successList != null && successList.size() > 0) {
        // Only one file was sent, so the first success entry holds its key.
        return result.successList.get(0).key;
      }
      YmmLogger.bizError()
          .model(MODEL_NAME)
          .scenario(SCENARIO_NAME)
          .errorMsg(result.failedMessage)
          .param("picType", bizType)
          .param("url", uri.toString())
          .enqueue();
    }
    return null;
  }
}
