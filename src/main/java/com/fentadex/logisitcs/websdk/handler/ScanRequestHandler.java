/*
 * Bridges web-page calls to native camera features, namely QR scanning and video capture with
 * upload, and to launching other apps. scan and scanNew ask for camera permission, parse the
 * params into ScanParam and start one of two scan activities for a result. takeVideo asks for
 * camera and audio permission, stores its request and callback, then starts CameraActivity. The
 * host activity must forward results to onActivityResult, which matches the two request codes and
 * answers the stored callback; for video it uploads the file and reports progress through that
 * same callback. openApp and handleDingDingScheme answer at once and only start an activity.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.model.UploadFile;
import com.fentadex.logisitcs.websdk.ui.YmmScanWrapActivity;
import com.fentadex.logisitcs.websdk.ui.YmmScanWrapperActivity;
import com.fentadex.logisitcs.websdk.ui.dialog.LoadingDialog;
import com.fentadex.logisitcs.websdk.utils.Checks;
import com.fentadex.logisitcs.websdk.utils.SchemeUtil;
import com.lorvonix.capture.ui.CameraActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_oss_service.IUploader;
import com.lorvonix.lib.lib_oss_service.UploaderFactory;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.MbPermission;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.permission.RequestResult;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestMethod;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;
import com.lorvonix.zxing.ScanHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@JsRequestHandler(description = "video功能", group = "navigation")
public class ScanRequestHandler extends AbstractRequestHandler implements YmmDemands.ScanDemands {
    public static final String TAG = "ScanRequestHandler";

    /**
     * onActivityResult recognises only these two codes, so they must not clash with other request
     * codes the host activity uses.
     */
    public static final int REQ_CODE_SCAN = 2001;
    public static final int REQ_CODE_VIDEO = 2002;

    /**
     * Used as bizType when takeVideo's params carry no "bizType".
     */
    public String DEFAULT_BIZTYPE = "oa-biz";
    /**
     * Set on each granted takeVideo and read in onActivityResult when the recorded video is
     * uploaded.
     */
    public String bizType;

    /**
     * Kept weak so the handler does not hold the activity alive; every use calls get() again, and
     * it can return null once the activity is gone.
     */
    public WeakReference<Activity> activityWeakReference;

    /**
     * These three are stored when permission is granted so onActivityResult can answer later; a
     * newer scan call replaces them, so only the latest pending scan gets a reply.
     */
    public JsRequest scanJsRequest;
    public ScanParam scanParam;
    public IJsRequestRouter.ResultCallback scanJsCallback;

    /**
     * Created lazily by the first showLoading and reused afterwards.
     */
    public LoadingDialog mLoading;
    /**
     * Upload callbacks take the callback id from this stored request, not from their own
     * arguments.
     */
    public JsRequest videoJsRequest;
    public IJsRequestRouter.ResultCallback videoJsCallback;

    public ScanRequestHandler(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    @JsAsyncRequestMethod(methodName = "scan")
    public void scan(final JsRequest scanJsRequest, final IJsRequestRouter.ResultCallback scanJsCallback) {
        // Every denial path answers UNKNOWN_ERROR; the toast is shown only when CAMERA is among
        // the denied permissions.
        HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan");
        Ymmlog.i(TAG, "[bridge] navigation.scan");
        log(scanJsRequest);
        MbPermission.with(ContextUtil.get()).request(new RequestResult() {
            @Override
            public void onGranted(List<String> granted) {
                scanOnPermissionGranted(scanJsRequest, scanJsCallback);
            }

            @Override
            public void onDenied(List<String> denied, List<String> deniedPermanently) {
                // Permanent denials are reported in a separate list, so both lists are checked.
                if (denied.contains(Manifest.permission.CAMERA) || deniedPermanently.contains(Manifest.permission.CAMERA)) {
                    HubbleLogUtil.log(TAG + " Permission denied: " + Manifest.permission.CAMERA);
                    ToastUtil.showToast(ContextUtil.get(), "请到设置中打开相机权限");
                }
                scanJsCallback.call(JsResponse.getFromResultCode(scanJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
            }
        }, Manifest.permission.CAMERA);

    }

    /**
     * Three outcomes: codeType 0 launches a scan screen, any other parsed codeType gets
     * NOT_SUPPORT, and params that do not parse get WRONG_PARAMS_ERROR. For example
     * {"codeType":0,"showAlbumIcon":1} opens YmmScanWrapperActivity and {"codeType":1} answers
     * NOT_SUPPORT.
     */
    private void scanOnPermissionGranted(JsRequest scanJsRequest, IJsRequestRouter.ResultCallback scanJsCallback) {
        // Saved before parsing so cancelResponse and onActivityResult can find the callback id.
        this.scanJsRequest = scanJsRequest;
        this.scanJsCallback = scanJsCallback;

        scanParam = JsonUtils.fromJson(scanJsRequest.getParams().toString(), ScanParam.class);

        if (scanParam != null && scanParam.getCodeType() == ScanParam.CODE_QR) {
            if (activityWeakReference.get() != null) {
                // The launch is posted to the activity's UI thread; the result comes back through
                // onActivityResult with REQ_CODE_SCAN.
                activityWeakReference.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the value 1 picks the album-icon screen; 0, a missing field, or any
                        // other number picks YmmScanWrapActivity.
                        if (scanParam.getShowAlbumIcon() == 1) {
                            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan showAlbumIcon()");
                            activityWeakReference.get().startActivityForResult(new Intent(activityWeakReference.get(), YmmScanWrapperActivity.class), REQ_CODE_SCAN);
                        } else {
                            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan not showAlbumIcon()");
                            activityWeakReference.get().startActivityForResult(new Intent(activityWeakReference.get(), YmmScanWrapActivity.class), REQ_CODE_SCAN);
                        }
                    }
                });
            } else {
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan UNKNOWN_ERROR");
                scanJsCallback.call(JsResponse.getFromResultCode(scanJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
            }
        } else if (scanParam != null) {
            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan NOT_SUPPORT");
            scanJsCallback.call(JsResponse.getFromResultCode(scanJsRequest.getCallbackId(), ResultCode.NOT_SUPPORT));
        } else {
            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan WRONG_PARAMS_ERROR");
            scanJsCallback.call(JsResponse.getFromResultCode(scanJsRequest.getCallbackId(), ResultCode.WRONG_PARAMS_ERROR));
        }
    }

    @Override
    @JsAsyncRequestMethod(methodName = "scanNew")
    public void scanNew(final JsRequest scanJsRequest, final IJsRequestRouter.ResultCallback scanJsCallback) {
        // Same flow and same stored state as scan, so a scanNew call also replaces any pending
        // scan.
        scan(scanJsRequest,scanJsCallback);
    }

    @JsAsyncRequestMethod(methodName = "takeVideo")
    public void takeVideo(final JsRequest videoJsRequest, final IJsRequestRouter.ResultCallback videoJsCallback) {
        HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo");
        Ymmlog.i(TAG, "[bridge] navigation.takeVideo");

        // Both CAMERA and RECORD_AUDIO are requested; a denial of either ends the call with
        // UNKNOWN_ERROR.
        PermissionChecker.checkWithRequest(ContextUtil.getApplication(), new Action() {
            @Override
            public void onDenied(List<String> permission) {
                if (CollectionUtil.isNotEmpty(permission)) {
                    for (String s : permission) {
                        HubbleLogUtil.log(TAG + " [bridge] navigation.takeVideo onDenied permission:" + s);
                    }
                }
                videoJsCallback.call(JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
            }

            @Override
            public void onGranted(List<String> permissions) {
                // optInt gives 15 when "takeVideoLimit" is absent or not a number; the value is
                // passed on as CAMERA_LENGTH.
                int videoLimit = videoJsRequest.getParams().optInt("takeVideoLimit", 15);
                bizType = videoJsRequest.getParams().optString("bizType", DEFAULT_BIZTYPE);
                // Qualified with ScanRequestHandler.this because the parameters have the same
                // names as the fields.
                ScanRequestHandler.this.videoJsRequest = videoJsRequest;
                ScanRequestHandler.this.videoJsCallback = videoJsCallback;

                if (activityWeakReference.get() != null) {
                    activityWeakReference.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activityWeakReference.get(), CameraActivity.class);
                            intent.putExtra("CAMERA_TYPE", 0x102);
                            intent.putExtra("CAMERA_LENGTH", videoLimit);
                            activityWeakReference.get().startActivityForResult(intent, REQ_CODE_VIDEO);
                            HubbleLogUtil.log(TAG + " [bridge] navigation.takeVideo startActivityForResult");
                        }
                    });
                } else {
                    HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo UNKNOWN_ERROR");
                    videoJsCallback.call(JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
                }
            }

        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The host activity must call this from its own onActivityResult. For a scan the checks run in
     * this order: null data means cancel, then the camera-availability check, then RESULT_OK for
     * success, and anything else is treated as cancel.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_SCAN && scanJsCallback != null) {
            if (data == null) {
                scanJsCallback.call(cancelResponse());
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan cancel");
                return;
            }

            // Checked before RESULT_OK so a camera-unavailable result is not reported as a user
            // cancel.
            if(!ScanHelper.isPermissionGranted(resultCode)){
                JsResponse response = new JsResponse();
                // Cancel and camera-unavailable share code 15 and differ only in the reason text.
                response.setResultCode(15);
                response.setReason("相机不可用");
                response.setCallbackId(scanJsRequest.getCallbackId());
                scanJsCallback.call(response);
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan CODE_SCAN_CAMERA_NOT_AVAILABLE");
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                JsResponse response = JsResponse.getFromResultCode(scanJsRequest.getCallbackId(), ResultCode.SUCCESS);
                response.appendData("result", ScanHelper.getScanResult(data));
                // Echoes the requested codeType, which on this path is CODE_QR (0).
                response.appendData("codeType", scanParam.getCodeType());
                scanJsCallback.call(response);
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan SUCCESS");
            } else {
                scanJsCallback.call(cancelResponse());
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.scan cancel");
            }

        } else if (requestCode == REQ_CODE_VIDEO) {
            // Only result code 102 leads to an upload, using the "path" extra; any other code
            // answers UNKNOWN_ERROR if a video request is pending.
            if (resultCode == 102) {
                String videoPath = data.getStringExtra("path");
                File fileUri = new File(videoPath);
                // The dialog stays up during progress and is hidden by onFailed or onResult.
                showLoading(false, "正在上传中");
                uploadFile(videoJsCallback, fileUri.getAbsolutePath(), bizType);
            } else if (videoJsCallback != null && videoJsRequest != null) {
                videoJsCallback.call(JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
            }
        }
    }

    /**
     * Wraps the single file and its bizType in a one-item list. The callback can be called many
     * times on one callback id: status "0" for progress, "1" with "key" on success, and "-1" on
     * failure. For example, 512 of 2048 bytes sent gives status "0", currentSize 512 and totalSize
     * 2048.
     */
    public void uploadFile(final IJsRequestRouter.ResultCallback resultCallback, String localPath, String bizType) {
        HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo uploadFile");

        IUploader.UploadCallbackV2 uploadCallback = new IUploader.UploadCallbackV2() {
            @Override
            public void onFailed(String reason) {
                JsResponse response = JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);
                response.appendData("status", "-1");
                resultCallback.call(response);
                hideLoading();
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo uploadFile onFailed:" + reason);
            }

            @Override
            public void onProgress(long bytesTransferred, long totalBytes) {
                JsResponse response = JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.SUCCESS);
                response.appendData("status", "0");
                response.appendData("currentSize", bytesTransferred);
                response.appendData("totalSize", totalBytes);
                resultCallback.call(response);
                HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo uploadFile onProgress");
            }

            @Override
            public void onResult(List<IUploader.SuccessFile> files, List<IUploader.FailedFile> failedFiles) {
                // Only the first successful entry is used and failedFiles is not read; a null or
                // empty list, or a null first entry, is reported as failure.
                if (files != null && !files.isEmpty() && files.get(0)!=null){
                    // The uploaded file's key, not a full URL, is what the page receives as "key".
                    String resUrl=files.get(0).key;
                    JsResponse response = JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.SUCCESS);
                    response.appendData("status", "1");
                    response.appendData("key", resUrl);
                    resultCallback.call(response);
                    hideLoading();
                    HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo uploadFile onResult");
                }else {
                    JsResponse response = JsResponse.getFromResultCode(videoJsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR);
                    response.appendData("status", "-1");
                    resultCallback.call(response);
                    hideLoading();
                    HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.takeVideo uploadFile bizList.get(0) == null");
                }
            }
        };

        IUploader uploader = UploaderFactory.getUploader();
        List<UploadFile> fileList = new ArrayList<>();
        UploadFile uploadFile = new UploadFile(localPath);
        uploadFile.setBizType(bizType);
        fileList.add(uploadFile);

        uploader.upload(fileList, uploadCallback);
    }

    /**
     * cancel and loadText take effect only when the dialog is first created; later calls reuse
     * that dialog and its message. Nothing is shown while the activity is finishing.
     */
    public void showLoading(boolean cancel, String loadText) {
        if (mLoading == null && activityWeakReference.get() != null) {
            mLoading = new LoadingDialog().setOnTouchOutside(cancel);
            mLoading.setHintMsg(loadText);
        }
        if (!activityWeakReference.get().isFinishing()) {
            mLoading.show(activityWeakReference.get().getFragmentManager(), "iosLoadingDialog");
        }
    }

    /**
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity has
     * saved its state; dismissal is skipped when the activity is gone or finishing.
     */
    public void hideLoading() {
        if (mLoading != null ) {
            Activity activity = activityWeakReference.get();
            if (activity != null && !activity.isFinishing()){
                mLoading.dismissAllowingStateLoss();
            }
        }
    }



    /**
     * The callback id is set only when a scan request was stored, so a response built before any
     * scan has none.
     */
    private JsResponse cancelResponse() {
        JsResponse response = new JsResponse();
        response.setResultCode(15);
        response.setReason("用户取消扫描");
        if (scanJsRequest != null) {
            response.setCallbackId(scanJsRequest.getCallbackId());
        }
        return response;
    }

    /**
     * Gson maps the JSON keys onto these fields by the SerializedName values.
     */
    public static class ScanParam {
        /**
         * The only codeType that scanOnPermissionGranted accepts; since codeType also defaults to
         * 0, a request without it is treated as QR.
         */
        public static final int CODE_QR = 0;
        @SerializedName("codeType")
        public int codeType = 0;
        @SerializedName("showAlbumIcon")
        public int showAlbumIcon;

        public int getCodeType() {
            return codeType;
        }

        public int getShowAlbumIcon() {
            return showAlbumIcon;
        }

        public void setCodeType(int codeType) {
            this.codeType = codeType;
        }

        public void setShowAlbumIcon(int showAlbumIcon) {
            this.showAlbumIcon = showAlbumIcon;
        }
    }

    /**
     * checkArg runs twice on the same params string, once for the message and once for the result
     * flag.
     */
    private void log(JsRequest request) {
        YmmLogger.webCallNativeLog()
                .method(request.getMethod())
                .errorMsg(Checks.checkArg(request.getParams().toString()).message)
                .result(Checks.checkArg(request.getParams().toString()).result)
                .enqueue();
    }

    /**
     * 调用外部App
     */
    @JsRequestMethod(methodName = "openApp")
    public JsResponse openApp(JsRequest jsRequest){
        HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.openApp");
        Ymmlog.i(TAG, "[bridge] navigation.openApp");
        YmmLogger.webCallNativeLog()
                .method(jsRequest.getMethod())
                .errorMsg(Checks.checkArg(jsRequest.getParams().toString()).message)
                .result(Checks.checkArg(jsRequest.getParams().toString()).result)
                .enqueue();

        // Built as SUCCESS before launching and returned even when no activity is available to
        // start the intent.
        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);

        String scheme = jsRequest.getParams().optString("androidScheme");
        String url = jsRequest.getParams().optString("androidDownloadUrl");
        // The intent is built from the scheme and the download URL before the activity is checked
        // for null.
        Intent intent = SchemeUtil.getOuterAppLaunchIntent(activityWeakReference.get(), scheme, url);
        if (activityWeakReference.get() != null) {
            activityWeakReference.get().startActivity(intent);
            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.openApp startActivity");
        }else {
            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.openApp activityWeakReference.get() == null");
        }
        return response;
    }

    /**
     * 打开钉钉
     */
    @JsRequestMethod(methodName = "handleDingDingScheme")
    public JsResponse handleDingDingScheme(JsRequest jsRequest) {
        HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.handleDingDingScheme");
        Ymmlog.i(TAG, "[bridge] navigation.handleDingDingScheme");
        YmmLogger.webCallNativeLog()
                .method(jsRequest.getMethod())
                .errorMsg(Checks.checkArg(jsRequest.getParams().toString()).message)
                .result(Checks.checkArg(jsRequest.getParams().toString()).result)
                .enqueue();

        // Success is returned whichever branch runs and whether or not an activity was started.
        JsResponse response = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);

        String deeplink = jsRequest.getParams().optString("androidScheme");
        String url = jsRequest.getParams().optString("androidDownloadUrl");
        Intent intent;
        // If that package is installed, the deeplink is URL-encoded and sent as the url query
        // value of a view intent; otherwise androidDownloadUrl opens in the in-app WebUI screen.
        if (SchemeUtil.checkAppInstalled(ContextUtil.get(), "com.alibaba.android.rimet")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("dingtalk://dingtalkclient/page/link?url=" + URLEncoder.encode(deeplink)));
        } else {
            intent = new WebUI.Builder(ContextUtil.get()).setUrl(url).create();
        }
        if (activityWeakReference.get() != null) {
            activityWeakReference.get().startActivity(intent);
            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.handleDingDingScheme startActivity");
        } else {
            HubbleLogUtil.log("ScanRequestHandler [bridge] navigation.handleDingDingScheme activityWeakReference.get() == null");
        }
        return response;
    }

}
