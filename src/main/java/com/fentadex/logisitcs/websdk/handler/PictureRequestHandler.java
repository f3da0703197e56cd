/*
 * Connects web-page calls in the "ui" bridge group to native picture handling. Each annotated
 * method reads its arguments from the request's JSON and logs the call. It then either answers
 * itself or hands typed values and the callback id to an abstract method that a subclass
 * implements. getBase64Picture answers synchronously from SimpCache, and saveImage downloads into
 * the public Pictures directory on its own. getPicture, selectPictures and selectPictures4Address
 * forward their converted arguments, while multiSelectV2 builds a SelectPickParam and reaches
 * multiSelectFunc only after storage permissions are granted.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.model.PicRequest;
import com.fentadex.logisitcs.websdk.utils.SharedPreferencesUtil;
import com.lorvonix.capture.selector.SelectPickParam;
import com.lorvonix.capture.selector.manager.SelectType;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.FileDownloader;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_simpcache.CacheEntry;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter.ResultCallback;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@JsRequestHandler(group = "ui")
public abstract class PictureRequestHandler extends AbstractRequestHandler implements YmmDemands.UIDemands {
    public static final String TAG = "PictureRequestHandler";

    /**
     * Synchronous lookup of image data stored in SimpCache under the page-supplied key. A hit
     * returns SUCCESS with the entry's data under "image"; a miss returns UNKNOWN_ERROR with no
     * data.
     */
    @JsRequestMethod(methodName = "getBase64Picture")
    @Override
    public JsResponse getBase64Picture(JsRequest request) {
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.getBase64Picture");
        Ymmlog.i(TAG, "[bridge] ui.getBase64Picture");
        // optString yields an empty string when "key" is absent, so a missing key becomes a lookup
        // of "" rather than an exception.
        String key = request.getParams().optString("key");
        YmmLogger.webCallNativeLog().method("getBase64Picture")
                .methodParams("key=" + key).result(1).enqueue();
        CacheEntry cacheEntry = SimpCache.getInstance().getCache(key);
        if (cacheEntry != null) {
            HubbleLogUtil.log("PictureRequestHandler [bridge] ui.getBase64Picture SUCCESS");
            return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.SUCCESS)
                    .appendData("image", cacheEntry.data);
        }
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.getBase64Picture UNKNOWN_ERROR");
        return JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.UNKNOWN_ERROR);
    }

    /**
     * 获取图片
     *
     * @param size     宽
     * @param maxSize  限制的大小
     * @param isCrop   是否截取
     * @param callback 回调
     */
    public abstract void getPicture(int size, int maxSize, boolean isCrop, String callbackId, ResultCallback callback);

    /**
     * Bridge entry for getPicture; it only validates and converts the JSON, and the abstract
     * overload does the picking and must answer the callback itself.
     */
    @JsAsyncRequestMethod(methodName = "getPicture")
    @Override
    public void getPicture(JsRequest request, ResultCallback callback) {
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.getPicture");
        Ymmlog.i(TAG, "[bridge] ui.getPicture");
        try {
            // getInt and getBoolean throw JSONException when a field is missing or not
            // convertible. In that case the overload is never called and the page receives
            // WRONG_PARAMS_ERROR instead.
            int size = request.getParams().getInt("size");
            int maxSize = request.getParams().getInt("maxBytes");
            boolean isCrop = request.getParams().getBoolean("crop");
            YmmLogger.webCallNativeLog().method("getPicture")
                    .methodParams("size=" + size + ",topSizeInByte=" + maxSize + ",crop=" + isCrop).result(1).enqueue();
            getPicture(size, maxSize, isCrop, request.getCallbackId(), callback);
        } catch (JSONException e) {
            HubbleLogUtil.log("PictureRequestHandler [bridge] ui.getPicture JSONException:" + e.getMessage());
            Ymmlog.i(TAG, "[bridge] ui.getPicture JSONException:" + e.getMessage());
            e.printStackTrace();
            callback.call(JsResponse.getFromResultCode(request.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR));
        }
    }

    /**
     * Collects multi-select options from the page, with a default for each absent field. It turns
     * the type codes and MIME codes into lists and builds one SelectPickParam. Control passes to
     * the subclass's multiSelectFunc only after storage permissions are granted.
     */
    @JsAsyncRequestMethod(methodName = "multiSelectV2")
    public void multiSelectV2(final JsRequest jsRequest, ResultCallback callback) {
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.multiSelectV2");
        // The autoSaveToLocal value is inverted before use, and it falls back to the stored
        // preference (default true) when the field is absent or null. The inverted flag is passed
        // to setDeleteLocalFile, so autoSaveToLocal=true means "do not delete", and omitting it
        // with no stored preference also means "do not delete".
        Ymmlog.i(TAG, "[bridge] ui.multiSelectV2");
        //拍照/录视频/相册选择照片/相册选择视频/文件共五种类型枚举值，不传默认全拉起
        JSONArray jsonAry = jsRequest.getParams().optJSONArray("selectTypeNames");
        //文件类型枚举值，不传默认添加全部类型
        JSONArray fileMimeType = jsRequest.getParams().optJSONArray("fileMimeType");
        //业务类型，不传默认是"oa-biz"
        String bizType = jsRequest.getParams().optString("bizType"
                , "oa-biz");
        //相册选择上限
        int albumSelectMaxNum = jsRequest.getParams().optInt("albumSelectMaxNum", 1);
        //摄像上限
        int takeVideoLimit = jsRequest.getParams().optInt("takeVideoLimit", 15);
        //录像下限
        int takeVideoMinLimit = jsRequest.getParams().optInt("takeVideoMinLimit", 0);
        //文件（File） 选择大小限制
        int fileSizeLimit = jsRequest.getParams().optInt("fileSizeLimit", 20);
        //默认是原样上传
        boolean isShowOrignal = jsRequest.getParams().optBoolean("orignal", true);
        //默认不删除本地文件，true为删除，即不默认保存本地
        boolean isSaveLocal = jsRequest.getParams().isNull("autoSaveToLocal")
                ? !SharedPreferencesUtil.getBoolean("autoSaveToLocal", true)
                : !jsRequest.getParams().optBoolean("autoSaveToLocal");
        //拍摄图片模式是否开启编辑功能
        boolean isEditPicture = jsRequest.getParams().optBoolean("editPicture", false);
        final List<SelectType> mSelectTypes = new ArrayList<>();
        // A missing or empty selectTypeNames array enables all five select types.
        if (jsonAry == null || jsonAry.length() == 0) {
            mSelectTypes.add(SelectType.CAMERA_IMAGE);
            mSelectTypes.add(SelectType.CAMERA_VIDEO);
            mSelectTypes.add(SelectType.GALLERY_IMAGE);
            mSelectTypes.add(SelectType.GALLERY_VIDEO);
            mSelectTypes.add(SelectType.FILE);
        } else {
            try {
                // Codes 0 to 4 map to camera image, camera video, gallery image, gallery video and
                // file; other codes are skipped. A repeated code adds its type twice. A
                // non-integer entry throws and ends the loop, keeping the types already added. If
                // every code is unknown, the list stays empty.
                for (int i = 0; i < jsonAry.length(); i++) {
                    int type = jsonAry.getInt(i);
                    switch (type) {
                        case 0:
                            mSelectTypes.add(SelectType.CAMERA_IMAGE);
                            break;
                        case 1:
                            mSelectTypes.add(SelectType.CAMERA_VIDEO);
                            break;
                        case 2:
                            mSelectTypes.add(SelectType.GALLERY_IMAGE);
                            break;
                        case 3:
                            mSelectTypes.add(SelectType.GALLERY_VIDEO);
                            break;
                        case 4:
                            mSelectTypes.add(SelectType.FILE);
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                HubbleLogUtil.log("PictureRequestHandler [bridge] ui.multiSelectV2 JSONException" + e.getMessage());
                Ymmlog.i(TAG, "[bridge] ui.multiSelectV2 JSONException:" + e.getMessage());
            }
        }

        final List<String> mimeTypes = new ArrayList<>();
        // Only an absent fileMimeType gets the full default list. An empty array is not null, so
        // it leaves mimeTypes empty, unlike the select-type handling above.
        if (fileMimeType == null) {
            mimeTypes.add("application/msword");
            mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            mimeTypes.add("application/vnd.ms-excel");
            mimeTypes.add("application/x-excel");
            mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            mimeTypes.add("application/vnd.ms-powerpoint");
            mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            mimeTypes.add("application/pdf");
            mimeTypes.add("image/*");
            mimeTypes.add("video/*");
        } else {
            try {
                for (int i = 0; i < fileMimeType.length(); i++) {
                    int type = fileMimeType.getInt(i);
                    switch (type) {
                        case 0:
                            mimeTypes.add("application/msword");
                            mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                            break;
                        case 1:
                            mimeTypes.add("application/vnd.ms-excel");
                            mimeTypes.add("application/x-excel");
                            mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                            break;
                        case 2:
                            mimeTypes.add("application/vnd.ms-powerpoint");
                            mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
                            break;
                        case 3:
                            mimeTypes.add("application/pdf");
                            break;
                        case 4:
                            mimeTypes.add("image/*");
                            break;
                        case 5:
                            mimeTypes.add("video/*");
                            break;
                        default:
                            break;
                    }
                }
            } catch (JSONException e) {
                HubbleLogUtil.log("PictureRequestHandler [bridge] ui.multiSelectV2 JSONException filterMimeTypes" + e.getMessage());
                Ymmlog.i(TAG, "[bridge] ui.multiSelectV2 JSONException filterMimeTypes:" + e.getMessage());
                e.printStackTrace();
            }
        }

        // Width, height, the byte limit and crop are fixed here whatever the page sends; only the
        // remaining options come from the request.
        final SelectPickParam selectParam = new SelectPickParam.Builder()
                .setWidth(3000)
                .setHeight(3000)
                .setTopSizeInByte(716800)
                .setCrop(true)
                .setAlbumSelectMaxNum(albumSelectMaxNum)
                .setSelectType(mSelectTypes)
                .setMimeTypes(mimeTypes)
                .setFileLimitSize(fileSizeLimit)
                .setTakeVideoLimit(takeVideoLimit)
                .setTakeVideoMinLimit(takeVideoMinLimit)
                .setShowOrignal(isShowOrignal)
                .setBizType(bizType)
                .setDeleteLocalFile(isSaveLocal)
                .setEdit(isEditPicture)
                .build();


        // Asks for both external-storage permissions before picking. Granting runs multiSelectFunc
        // with the captured param and callback id. Denial shows a toast, logs each denied
        // permission and answers UNKNOWN_ERROR, so the page gets exactly one response on either
        // path.
        PermissionChecker.checkWithRequest(ContextUtil.getApplication(),
                new Action() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        multiSelectFunc(selectParam, jsRequest.getCallbackId(), callback);
                        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.multiSelectV2 onGranted");
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showToast(ContextUtil.get(), "请到设置中打开存储权限");
                        // The denied list is checked for null or empty before logging so an empty
                        // result does not fail the loop.
                        if (CollectionUtil.isNotEmpty(permissions)) {
                            for (String permission : permissions) {
                                HubbleLogUtil.log("PictureRequestHandler [bridge] ui.multiSelectV2 onDenied permission:" + permission);
                            }
                        }
                        callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Implemented by subclasses to open the picker with selectParam. It is responsible for
     * answering callback with callbackId, because multiSelectV2 returns without responding on the
     * granted path.
     */
    public abstract void multiSelectFunc(SelectPickParam selectParam, String callbackId, ResultCallback callback);

    /**
     * Downloads the image at imageUrl into the public Pictures directory and reports through the
     * callback. The callback fires once: WRONG_PARAMS_ERROR immediately, UNKNOWN_ERROR from
     * onFailed, or SUCCESS from onSuccess.
     */
    @JsAsyncRequestMethod(methodName = "saveImage")
    @Override
    public void saveImage(final JsRequest jsRequest, final ResultCallback callback) {
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.saveImage");
        Ymmlog.i(TAG, "[bridge] ui.saveImage");
        final String imageUrl = jsRequest.getParams().optString("imageUrl");
        // The request is rejected before any download when imageUrl is empty (optString gives ""
        // when it is absent) or when external storage is not mounted.
        if (null == imageUrl || imageUrl.isEmpty() || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            YmmLogger.webCallNativeLog().method("saveImage")
                    .methodParams("imageUrl=" + imageUrl).result(0).enqueue();
            HubbleLogUtil.log("PictureRequestHandler [bridge] ui.saveImage WRONG_PARAMS_ERROR");
            callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(),
                    ResultCode.WRONG_PARAMS_ERROR));
            return;
        }

        File pictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp in the name keeps successive saves from reusing a file name,
        // for example h5_image_<millis>.jpg.
        String fileName = "h5_image_" + System.currentTimeMillis() + ".jpg";
        final File imageOutputFile = new File(pictureFile, fileName);

        FileDownloader.download(new FileDownloader.Params(imageUrl, imageOutputFile),
                new FileDownloader.DownloadCallback() {
                    @Override
                    public void onFailed(int error) {
                        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.saveImage onFailed");
                        YmmLogger.webCallNativeLog().method("saveImage")
                                .methodParams("imageUrl=" + imageUrl).errorMsg(String.valueOf(error)).result(0).enqueue();
                        callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
                    }

                    @Override
                    public void onSuccess() {
                        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.saveImage onSuccess");
                        YmmLogger.webCallNativeLog().method("saveImage")
                                .methodParams("imageUrl=" + imageUrl).result(1).enqueue();
                        Context context = ContextUtil.get();
                        // Broadcasting a media-scanner request for the new file lets gallery apps
                        // index it once the download has succeeded.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageOutputFile));
                        context.sendBroadcast(intent);
                        callback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS));
                    }
                }, null);
    }

    /**
     * optInt and optBoolean default to 0 and false for absent fields, so this entry never rejects
     * parameters. A page that omits "num", for instance, sends a count of 0 on to the subclass.
     */
    @JsAsyncRequestMethod(methodName = "selectPictures")
    @Override
    public void selectPictures(JsRequest request, ResultCallback callback) {
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.selectPictures");
        Ymmlog.i(TAG, "[bridge] ui.selectPictures");
        int size = request.getParams().optInt("size");
        int maxSize = request.getParams().optInt("maxBytes");
        boolean isCrop = request.getParams().optBoolean("crop");
        int count = request.getParams().optInt("num");
        int from = request.getParams().optInt("from");

        PicRequest picRequest = new PicRequest();
        picRequest.setSize(size);
        picRequest.setMaxBytes(maxSize);
        picRequest.setCrop(isCrop);
        picRequest.setCount(count);
        picRequest.setFrom(from);

        // The logged parameters come from PicRequest.toString(), after every field has been set.
        YmmLogger.webCallNativeLog().method("selectPictures")
                .methodParams(picRequest.toString()).result(1).enqueue();

        selectPictures(picRequest, request.getCallbackId(), callback);
    }

    /**
     * Same conversion as selectPictures plus picType, where an absent value becomes an empty
     * string. It forwards to the separate abstract selectPictures4Address.
     */
    @JsAsyncRequestMethod(methodName = "selectPictures4Address")
    public void selectPictures4Address(JsRequest request, ResultCallback callback) {
        HubbleLogUtil.log("PictureRequestHandler [bridge] ui.selectPictures4Address");
        Ymmlog.i(TAG, "[bridge] ui.selectPictures4Address");
        int size = request.getParams().optInt("size");
        int maxSize = request.getParams().optInt("maxBytes");
        boolean isCrop = request.getParams().optBoolean("crop");
        int count = request.getParams().optInt("num");
        int from = request.getParams().optInt("from");
        String picType = request.getParams().optString("picType");

        PicRequest picRequest = new PicRequest();
        picRequest.setSize(size);
        picRequest.setMaxBytes(maxSize);
        picRequest.setCrop(isCrop);
        picRequest.setCount(count);
        picRequest.setFrom(from);
        picRequest.setPicType(picType);

        YmmLogger.webCallNativeLog().method("selectPictures4Address")
                .methodParams(picRequest.toString()).result(1).enqueue();

        selectPictures4Address(picRequest, request.getCallbackId(), callback);
    }

    /**
     * Subclasses receive the fully populated request and must answer callback with callbackId
     * themselves.
     */
    public abstract void selectPictures(PicRequest req, String callbackId, ResultCallback callback);

    public abstract void selectPictures4Address(PicRequest req, String callbackId, ResultCallback callback);
}
