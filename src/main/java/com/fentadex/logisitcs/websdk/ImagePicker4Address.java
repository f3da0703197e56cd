/*
 * Lets the user pick or capture photos and uploads each one, returning the upload keys to a
 * listener. pick requests permissions and starts the picker with an UploadPicReceiver that carries
 * the picture type. The receiver forwards a cancel to OnPickedListener and passes the received
 * files to a DecodeTask. The task decodes, compresses and uploads each file synchronously in the
 * background, collects an ImageInfo for every successful upload, and gives the list to the
 * listener when it is done.
 */
package com.fentadex.logisitcs.websdk;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import com.fentadex.logisitcs.websdk.utils.ImageUploader;
import com.lorvonix.lib.commonbusiness.ymmbase.framework.asynctask.ParallelAsyncTask;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.IPicDataReceiver;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickParam;
import com.lorvonix.lib.commonbusiness.ymmbase.getpic.PickPic;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.lib_oss_service.IUploader;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.image.BitmapUtils;

/**
 * 上传图片
 */
public class ImagePicker4Address {

    public static final String TAG = "ImagePicker4Address";

    public static final String MODEL_NAME = "jsbridge";
    public static final String SCENARIO_NAME = "upload";

    public OnPickedListener onPickedListener;

    public void pick(Context context, PickParam pickParam, String picType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        PermissionChecker.checkWithRequest(
                context,
                new Action() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // picType travels unchanged to the uploader as its business type, and it
                        // also goes into the failure logs.
                        UploadPicReceiver receiver = new UploadPicReceiver(context, pickParam, picType);
                        new PickPic(receiver).pick(context, pickParam);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // TODO: 显示一个 toast 提示权限
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    public class UploadPicReceiver implements com.lorvonix.lib.commonbusiness.ymmbase.getpic.IPicDataReceiver {
        public PickParam pickParam;
        public Context context;
        public String picType;

        public UploadPicReceiver(Context context, PickParam pickParam, String picType) {
            this.context = context;
            this.pickParam = pickParam;
            this.picType = picType;
        }

        @Override
        public void onCanceled() {
            if (onPickedListener != null) {
                onPickedListener.onCanceled();
            }
        }

        @Override
        public void onDataReceived(int i, List<? extends File> list) {
            // Unlike cancellation, this path does not check for a listener: the files are still
            // decoded and uploaded even when none is set, and only the result is dropped.
            new DecodeTask(context, pickParam, onPickedListener, picType).executeParallel(list);
        }
    }

    public static class DecodeTask extends ParallelAsyncTask<List<? extends File>, Void, List<ImageInfo>> {

        public WeakReference<Context> contextWeakReference;
        public PickParam pickParam;
        public OnPickedListener onPickedListener;
        public String bizType;

        public DecodeTask(Context context, PickParam pickParam, OnPickedListener onPickedListener, String bizType) {
            contextWeakReference = new WeakReference<>(context);
            this.pickParam = pickParam;
            this.onPickedListener = onPickedListener;
            this.bizType = bizType;
        }

        @Override
        public List<ImageInfo> doInBackground(List<? extends File>... lists) {
            List<? extends File> files = lists[0];
            List<ImageInfo> fileKeyUrls = new ArrayList<>();
            if (CollectionUtil.isNotEmpty(files)) {
                // Stops early, keeping the results gathered so far, when the weak Context is
                // cleared or when a file fails to decode or compress; later files are then neither
                // uploaded nor reported.
                for (int i = 0; i < files.size() && contextWeakReference.get() != null; i++) {
                    Bitmap bitmap = BitmapUtils.decodeSampled(contextWeakReference.get(), Uri.fromFile(files.get(i)), Math.max(pickParam.getWidth(), pickParam.getHeight()));

                    if (bitmap == null) {
                        return fileKeyUrls;
                    }

                    byte[] data = BitmapUtils.compressBitmap(bitmap, pickParam.getTopSizeInByte());

                    if (null == data || data.length == 0) {
                        return fileKeyUrls;
                    }

                    bitmap.recycle();

                    // Blocks this background thread until the upload returns, so files are
                    // uploaded one after another in list order.
                    IUploader.UploadResult uploadResult = ImageUploader.uploadSync(bizType, data);
                    // Only the first success entry is used. A failed upload is logged and skipped,
                    // so the list can be shorter than the picked files; a null result is skipped
                    // without any log.
                    if (uploadResult != null && uploadResult.successList != null && uploadResult.successList.size() > 0) {
                        //成功
                        IUploader.SuccessFile successFile = uploadResult.successList.get(0);
                        fileKeyUrls.add(new ImageInfo(successFile.key));

                    } else if (uploadResult != null) {
                        //失败
                        YmmLogger.bizError().model(MODEL_NAME).scenario(SCENARIO_NAME)
                                .errorMsg(uploadResult.failedMessage)
                                .param("picType", bizType)
                                .param("url", files.get(i).getAbsolutePath()).enqueue();
                    }

                }
            }

            return fileKeyUrls;

        }

        @Override
        public void onPostExecute(List<ImageInfo> fileKeyUrls) {
            if (onPickedListener != null) {
                onPickedListener.onPickFinished(fileKeyUrls);
            }
        }
    }

    /**
     * Result for one uploaded image. The one-argument constructor, which the upload path uses,
     * stores the upload key in url and leaves fileKey null.
     */
    public static class ImageInfo {
        public String url;
        public String fileKey;

        public ImageInfo(String url) {
            this.url = url;
        }

        public ImageInfo(String url, String fileKey) {
            this.url = url;
            this.fileKey = fileKey;
        }
    }

    public void setOnPickedListener(OnPickedListener onPickedListener) {
        this.onPickedListener = onPickedListener;
    }

    /**
     * onPickFinished may receive an empty list; onCanceled is called only when the picker reports
     * a cancellation, not on permission denial or on failed uploads.
     */
    public interface OnPickedListener {

        void onPickFinished(List<ImageInfo> list);

        void onCanceled();

    }

}
