/*
 * Serves JS bridge calls in the "file" group: picking a single image or video, and downloading a
 * URL into the public Downloads folder. A pick call checks storage permissions, builds a PickParam
 * and hands it to the abstract selectPictures overload that subclasses implement. A download call
 * runs a chain on the UI thread: storage permission request, then a confirm dialog, then
 * doDownLoad, then success or failure dialogs. Each download step reports back on the same
 * callbackId, with a numeric "status" field and always ResultCode.SUCCESS. The chain needs
 * activityWeakReference to be set beforehand, since the dialogs and the permission request all
 * draw on that activity.
 */
package com.fentadex.logisitcs.websdk.handler;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solnorix.downloader.DownloadManager;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.task.DownloadListener;
import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.YmmDemands;
import com.fentadex.logisitcs.websdk.utils.FileOpenUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.IJsRequestRouter;
import com.lorvonix.lib.web.framework.JsAsyncRequestMethod;
import com.lorvonix.lib.web.framework.JsRequestHandler;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import toast.ToastHelper;

import permission.dialog.PermissionDialogBuilder;

import dialog.DialogBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

import permission.Permission;

@JsRequestHandler(group = "file")
public abstract class PicVideoRequestHandler extends AbstractRequestHandler implements YmmDemands.UIDemands {
    public static final String TAG = "PicVideoRequestHandler";
    /**
     * Never assigned in this class, so it must be set from outside. While it is null, download
     * returns at once, and success or failure falls back to a toast. Being weak, it does not keep
     * the page's activity alive.
     */
    @Nullable
    public WeakReference<Activity> activityWeakReference;


    @Override
    @JsAsyncRequestMethod(methodName = "selectToUpload")
    public void selectPictures(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.selectToUpload");
        Ymmlog.i(TAG, "[bridge] file.selectToUpload");
        // The check runs against the application context. On denial the page is answered with
        // UNKNOWN_ERROR.
        PermissionChecker.checkWithRequest(ContextUtil.getApplication(), new Action() {
            @Override
            public void onGranted(List<String> permissions) {
                int from = jsRequest.getParams().optInt("from");
                // A missing or non-numeric value becomes 0, and the limit is passed through
                // untouched to the subclass.
                int topSizeInByte = jsRequest.getParams().optInt("topSizeInByte", 0);
                String bizType = jsRequest.getParams().optString("bizType");
                // from: 1 = image only, 2 = video only, anything else = both
                String fileType = from == 1 ? "image" : from == 2 ? "video" : "image_video";
                // setCount(1) restricts the picker to a single file; the callbackId and
                // resultCallback travel with it, so the subclass is the one that answers the page.
                PickParam pickParam = new PickParam.Builder(ContextUtil.get().getPackageName())
                        .setCount(1)
                        .setFilterFileType(fileType)
                        .createPickParam();
                PicVideoRequestHandler.this.selectPictures(pickParam, topSizeInByte, bizType, jsRequest.getCallbackId(), resultCallback);
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.selectToUpload onGranted selectPictures");
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (CollectionUtil.isNotEmpty(permissions)) {
                    for (String permission : permissions) {
                        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.selectToUpload onDenied permission:" + permission);
                    }
                }
                resultCallback.call(JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.UNKNOWN_ERROR));
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @JsAsyncRequestMethod(methodName = "download")
    public void upload(final JsRequest jsRequest, final IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download");
        Ymmlog.i(TAG, "[bridge] file.download");
        // With no reference, or with an activity that is gone or not a FragmentActivity, the call
        // ends without answering the page.
        if (activityWeakReference == null) {
            HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download activityWeakReference == null");
            return;
        }
        Activity activity = activityWeakReference.get();
        if (activity instanceof FragmentActivity) {
            String fileUrl = jsRequest.getParams().optString("fileUrl");
            String fileName = jsRequest.getParams().optString("fileName");
            String mimeType = jsRequest.getParams().optString("mimeType");
            if (TextUtils.isEmpty(fileName)) {
                // A missing name becomes a timestamped one, such as "示例应用file_1700000000000";
                // buildFilePath then adds any suffix and the extension.
                fileName = "示例应用file_" + System.currentTimeMillis();
            }
            // The lambda below needs an effectively final copy, because fileName may be reassigned
            // above.
            String finalFileName = fileName;
            // The permission dialog and every later dialog are built from this activity, so the
            // chain starts on its UI thread.
            activity.runOnUiThread(() -> checkExternalStoragePermission((FragmentActivity) activity, fileUrl, finalFileName, mimeType, jsRequest, resultCallback));

        }
    }

    /**
     * 检查读写权限
     */
    private void checkExternalStoragePermission(FragmentActivity activity,
                                                String fileUrl,
                                                String fileName,
                                                String mimeType,
                                                JsRequest jsRequest,
                                                IJsRequestRouter.ResultCallback resultCallback) {
        new PermissionDialogBuilder(activity)
                .withListeners((dialog, which) -> {
                }, (dialog, which) -> {

                }, () -> {
                    // This listener re-enters the same method, so the permission request runs
                    // again from the start; the other two listeners do nothing.
                    checkExternalStoragePermission(activity, fileUrl, fileName, mimeType, jsRequest, resultCallback);
                })
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Permission result) {
                        if (result.granted) {
                            // Only a granted result moves on to the confirm dialog. A refusal
                            // shows a toast and sends nothing to the page.
                            showDownLodDialog(activity, fileUrl, fileName, mimeType, jsRequest, resultCallback);
                        } else {
                            ToastHelper.getInstance().show("请提供存储卡的读写权限!");
                            HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onNext no permission");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A permission error goes straight to the failure dialog, whose retry
                        // skips the permission step and calls doDownLoad directly.
                        showFailDialog("获取手机权限报错", fileUrl, fileName, mimeType, jsRequest, resultCallback);
                        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onError" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onComplete");
                    }
                });

    }

    private void doDownLoad(String fileUrl, String fileName, String mimeType, JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {
        DownloadManager.Request request = new DownloadManager.Request();
        // The name is resolved before any check, so a name containing "../" is caught by the
        // containment test below.
        String fullFileName = buildFilePath(fileName, mimeType);
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The target must resolve to a path inside the public Downloads folder. Otherwise the page
        // receives status 100001 with an error message, and no download starts.
        if (!isInsideDirectory(downloadDir, new File(fullFileName))) {
            JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
            jsResponse.appendData("status", 100001);
            jsResponse.appendData("errorMsg", "invalid fileName or mimeType");
            resultCallback.call(jsResponse);
            HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download invalid file path:" + fullFileName);
            return;
        }
        request.setUri(fileUrl);
        request.setFilePath(fullFileName);
        // One listener serves one download. Its callbacks push status updates on the same
        // callbackId, and it unregisters itself once the download succeeds or fails.
        DownloadManager.getInstance().start(request, new DownloadListener() {
            @Override
            public void onStart(DownloadInfo downloadInfo) {
                JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                // Status 10001 is sent once, when the download starts; the pause, delete, pending
                // and step callbacks below only log.
                jsResponse.appendData("status", 10001);
                resultCallback.call(jsResponse);
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onStart:" + JsonUtils.toJson(downloadInfo));
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onPause:" + JsonUtils.toJson(downloadInfo));

            }

            @Override
            public void onDelete(DownloadInfo downloadInfo) {
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onDelete:" + JsonUtils.toJson(downloadInfo));

            }

            @Override
            public void onPending(DownloadInfo downloadInfo) {
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onPending:" + JsonUtils.toJson(downloadInfo));

            }

            @Override
            public void onStep(DownloadInfo downloadInfo) {
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onStep:" + JsonUtils.toJson(downloadInfo));

            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                DecimalFormat df = new DecimalFormat("#.##");
                double current = downloadInfo.getProgress();
                double total = downloadInfo.getSize();
                // Progress is a percentage rounded to at most two decimals: 512 of 2048 gives
                // "25", and 1 of 3 gives "33.33". An unknown total of 0 reports "0".
                String percent = total > 0 ? df.format((current / total) * 100) : "0";

                JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                jsResponse.appendData("status", 10002);
                jsResponse.appendData("percent", percent);
                jsResponse.appendData("current", current);
                jsResponse.appendData("total", total);
                resultCallback.call(jsResponse);

            }

            @Override
            public void onSuccess(DownloadInfo downloadInfo) {
                JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                jsResponse.appendData("status", 100000);
                resultCallback.call(jsResponse);
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onSuccess:" + JsonUtils.toJson(downloadInfo));
                // The dialog is shown one second later on the main looper, after status 100000 has
                // already been sent to the page.
                new Handler(Looper.getMainLooper()).postDelayed(() -> showSuccessDialog(downloadInfo), 1000);
                // Unregistering stops this listener from receiving events for any later download
                // handled by the same manager.
                DownloadManager.getInstance().unregisterListener(this);
            }

            @Override
            public void onFail(DownloadInfo downloadInfo) {
                JsResponse jsResponse = JsResponse.getFromResultCode(jsRequest.getCallbackId(), ResultCode.SUCCESS);
                jsResponse.appendData("status", 100001);
                jsResponse.appendData("errorMsg", downloadInfo.getErrorMsg());
                resultCallback.call(jsResponse);
                HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download onFail:" + JsonUtils.toJson(downloadInfo));
                // The dialog's retry button reuses the same arguments and callback, so the page
                // may receive another full status sequence on the same callbackId.
                showFailDialog("需确认网络状态，下载时勿退出示例应用", fileUrl, fileName, mimeType, jsRequest, resultCallback);
                DownloadManager.getInstance().unregisterListener(this);
            }
        });
    }


    private void showDownLodDialog(FragmentActivity activity,
                                   String fileUrl,
                                   String fileName,
                                   String mimeType,
                                   JsRequest request,
                                   IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download showDownLodDialog");
        new DialogBuilder(activity)
                .setMessage("是否下载文件?")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();

                }).setPositiveButton("立即下载", (dialog, which) -> {
            dialog.dismiss();
            // The dialog is dismissed before the download starts; the cancel button only dismisses
            // and sends nothing to the page.
            doDownLoad(fileUrl, fileName, mimeType, request, resultCallback);
        }).show();

    }


    private void showSuccessDialog(DownloadInfo info) {
        Activity activity = (activityWeakReference != null ? activityWeakReference.get() : null);
        // A finished or unfocused activity gets a toast instead of a dialog. The toast is posted
        // to the main looper because this can run off the UI thread.
        if (activity == null || !activity.hasWindowFocus()) {
            new Handler(Looper.getMainLooper()).post(() -> ToastHelper.getInstance().show("下载成功!"));
            return;
        }
        String filePath = info.getFilePath();
        activity.runOnUiThread(() -> {
            // The "查看目录" button is offered only on API 26 and above; older versions get only the
            // open-file button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new DialogBuilder(activity).setTitle("下载成功")
                        .setMessage("文件路径：" + filePath)
                        .setNegativeButton("查看目录", (dialog, which) -> {
                            FileOpenUtil.openDownloadDir(activity);
                            return;
                        }).setPositiveButton("打开文件", (dialog, which) -> {
                    FileOpenUtil.open(activity, filePath);
                    return;
                }).show();
            } else {
                new DialogBuilder(activity).setTitle("下载成功")
                        .setMessage("文件路径：" + filePath)
                        .setPositiveButton("打开文件", (dialog, which) -> {
                            FileOpenUtil.open(activity, filePath);
                        }).show();
            }
        });
    }

    private void showFailDialog(String message,
                                String fileUrl,
                                String fileName,
                                String mimeType,
                                JsRequest request,
                                IJsRequestRouter.ResultCallback resultCallback) {
        HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download showFailDialog");
        Activity activity = activityWeakReference != null ? activityWeakReference.get() : null;
        // The fallback matches showSuccessDialog: with no usable activity, the message is shown in
        // a toast and retrying is not possible.
        if (activity == null || !activity.hasWindowFocus()) {
            HubbleLogUtil.log("PicVideoRequestHandler [bridge] file.download showFailDialog error:" + message);
            new Handler(Looper.getMainLooper())
                    .post(() -> ToastHelper.getInstance().show("下载失败! " + message));
            return;

        }

        activity.runOnUiThread(() -> new DialogBuilder(activityWeakReference.get())
                .setTitle("下载失败")
                .setMessage(message)
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton("重新下载", (dialog, which) -> {
                    dialog.dismiss();
                    // A retry goes straight to doDownLoad, skipping both the permission step and
                    // the confirm dialog.
                    doDownLoad(fileUrl, fileName, mimeType, request, resultCallback);
                }
                ).show());

    }

    private boolean isInsideDirectory(File dir, File file) {
        try {
            // Canonical paths resolve ".." segments and symbolic links, so "/sdcard/Download/../a"
            // becomes "/sdcard/a" and fails the test.
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that a sibling like "/sdcard/Download2/x" does not pass
            // by matching the prefix "/sdcard/Download". It also means the directory itself does
            // not count as inside.
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file counts as outside, and the download is
            // refused.
            return false;
        }
    }

    private String buildFilePath(String fileName, String mimeType) {

        // The loop starts at -1, so the first two passes both test the plain name and only index 1
        // and above add a suffix. For "a" with mimeType "pdf", the names tried are a.pdf, a.pdf,
        // a(1).pdf, a(2).pdf, and so on until one does not exist.
        int index = -1;
        String fullFileName;
        File file;
        do {
            fullFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName;

            if (index > 0) {
                fullFileName += "(" + index + ")";
            }
            // The mimeType value is appended as the file extension, after the numeric suffix; when
            // it is empty, the name has no extension.
            if (!TextUtils.isEmpty(mimeType)) {
                fullFileName += "." + mimeType;
            }
            index++;
            file = new File(fullFileName);
        } while (file.exists());
        return fullFileName;
    }

    /**
     * Subclasses implement this to run the picker, and they must answer the page through
     * resultCallback and callbackId themselves.
     */
    public abstract void selectPictures(PickParam pickParam, int topSizeInByte, String bizType, String callbackId, IJsRequestRouter.ResultCallback resultCallback);

    public abstract void uploadFile(String filePath, String fullUrl);


    @Override
    public void getPicture(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {

    }

    @Override
    public JsResponse getBase64Picture(JsRequest jsRequest) {
        return null;
    }

    @Override
    public void saveImage(JsRequest jsRequest, IJsRequestRouter.ResultCallback resultCallback) {

    }

}
