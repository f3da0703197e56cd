/*
 * Shows a bottom sheet where the user takes a photo or picks a gallery image, then compresses that
 * image and returns the compressed file's path to the caller. A button first runs a permission
 * request. On grant, checkPermission creates the cache folder and sets mCacheDir. takePhoto or
 * browseGallery then builds a FileProvider Uri inside that folder, records mImagePath and launches
 * the system app. onActivityResult checks the file and its size, then compress runs a CompressTask
 * on TaskExecutor. The task posts back to the UI thread, where onHandleSuccess sets RESULT_OK with
 * IMAGE_PATH and finishes. mImagePath and mCacheDir are kept in the instance state, so the
 * camera's file can still be found if the activity is recreated while the camera app is in front.
 */
package com.solnorix.websupport.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.permission.Finishable;

import com.solnorix.commons.R;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.io.IoUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import executor.TaskExecutor;

import image.ImageCompressor;
import yi.UriPathResolver;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import permission.dialog.PermissionDialogBuilder;

import permission.Permission;

import task.BackgroundTask;

import toast.ToastHelper;

public class ImageChoiceDialogActivity extends WLBottomBaseDialogActivity {

    /**
     * Upper bound in bytes, 10 * 1024 * 1024 = 10485760; validateFileSize rejects only files
     * strictly longer than this.
     */
    public static final long MAX_IMAGE_LENGTH = 10 * 1024 * 1024;        // 10M

    /**
     * Result extra key under which onHandleSuccess returns the compressed file's absolute path.
     */
    public static final String IMAGE_PATH = "image_path";

    public static final String TAG = "ImageChoiceDialogActivity";

    /**
     * Subfolder that makeCacheDir creates under the external cache dir or the external storage
     * root; photos, compressed copies and validation.txt all go here.
     */
    public static final String CACHE_FOLDER = "imageCache";

    /**
     * Request codes that onActivityResult uses to tell a camera return (0x7f = 127) from a gallery
     * return (0x80 = 128).
     */
    public static final int REQUEST_CODE_CAMERA = 0x7f;

    public static final int REQUEST_CODE_GALLERY = 0x80;

    /**
     * Filled with System.currentTimeMillis() in generateUriAndPath; for example, 12345 gives
     * "image-12345.jpeg".
     */
    public static final String FORMAT_IMAGE_FILE_NAME = "image-%s.jpeg";

    /**
     * Filled with the source name minus its extension, so "image-12345.jpeg" becomes
     * "compressed-image-12345.jpeg".
     */
    public static final String FORMAT_COMPRESS_FILE_NAME = "compressed-%s.jpeg";

    /**
     * Bundle keys used by onSaveInstanceState and onCreate to carry mImagePath and mCacheDir
     * across recreation.
     */
    public static final String EXTRA_IMAGE_STORE_PATH = "image_store_path";

    public static final String EXTRA_IMAGE_STORE_DIR = "image_store_dir";

    /**
     * 默认Jpeg压缩质量
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 70;

    /**
     * 默认Jpeg压缩大小
     */
    public static final int DEFAULT_COMPRESS_MAX_SIZE = 1024;

    /**
     * Absolute path of the file generated for the current launch. Only the camera branch of
     * onActivityResult reads it back, because the camera returns no path of its own.
     */
    public String mImagePath;      // 图片存储路径

    /**
     * Absolute cache folder path set by makeCacheDir. It stays null until a permission grant or a
     * restore, and generateUriAndPath needs it set.
     */
    public String mCacheDir;       // 临时目录

    /**
     * Set true in onStop and reset in onResume. On return, onActivityResult runs before onResume,
     * so a true value means this activity was stopped while the launched app was showing.
     */
    public boolean mFlagOnStop = false;

    /**
     * The caller gets IMAGE_PATH in its own onActivityResult under the given requestCode.
     * Cancelling gives RESULT_CANCELED with no data.
     */
    public static void startActivityForResults(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImageChoiceDialogActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_dialog_image_choice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path and cache folder, so a camera result that arrives after
        // recreation still finds its file.
        if (savedInstanceState != null) {
            mImagePath = savedInstanceState.getString(EXTRA_IMAGE_STORE_PATH);
            mCacheDir = savedInstanceState.getString(EXTRA_IMAGE_STORE_DIR);
        }

        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndTakePhoto();
            }
        });

        findViewById(R.id.local_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissionAndBrowserGallery();
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
                ImageChoiceDialogActivity.this.finish();
            }
        });
    }

    /**
     * Asks for both storage permissions and CAMERA. Both dialog click listeners do nothing. On
     * grant, checkPermission must succeed before takePhoto, because it sets the mCacheDir that
     * generateUriAndPath uses.
     */
    private void requestPermissionAndTakePhoto() {
        new PermissionDialogBuilder(this)
                .withListeners(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        new Finishable() {
                            @Override
                            public void onDone() {
                                // Starts the whole permission request again from the beginning.
                                requestPermissionAndTakePhoto();
                            }
                        })
                .request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA})
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission result) {
                        if (result.granted) {
                            // If the cache folder cannot be created or written, makeCacheDir has
                            // already shown a toast, and no photo is taken.
                            if (checkPermission()) {
                                takePhoto();
                            }
                        } else {
                            ToastHelper.getInstance().show(getString(R.string.pls_grant_camera_sdcard_authority));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same flow as requestPermissionAndTakePhoto, but asks only for the storage permissions and
     * ends in browseGallery.
     */
    private void requestPermissionAndBrowserGallery() {
        new PermissionDialogBuilder(this)
                .withListeners(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        },
                        new Finishable() {
                            @Override
                            public void onDone() {
                                requestPermissionAndBrowserGallery();
                            }
                        })
                .request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer<Permission>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission result) {
                        if (result.granted) {
                            if (checkPermission()) {
                                browseGallery();
                            }
                        } else {
                            ToastHelper.getInstance().show(getString(R.string.pls_grant_sdcard_authority));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Falls back to a fresh Bundle if outState is null, so the two puts cannot throw.
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putString(EXTRA_IMAGE_STORE_PATH, mImagePath);
        outState.putString(EXTRA_IMAGE_STORE_DIR, mCacheDir);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mFlagOnStop = false;
    }

    @Override

    public void onStop() {
        super.onStop();
        this.mFlagOnStop = true;
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The path must be stored before the launch: the camera writes into outputUri, and
        // onActivityResult later finds the photo only through mImagePath.
        Pair<Uri, String> result = generateUriAndPath();
        mImagePath = result.second;
        LogUtil.d(TAG, "takePhoto # mImagePath->" + mImagePath);
        Uri outputUri = result.first;
        LogUtil.d(TAG, "takePhoto # outputUri->" + outputUri.toString());


        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, a toast is shown and the sheet stays open for
            // another choice.
            LogUtil.e(TAG, e);
            ToastHelper.getInstance().show(getString(R.string.sys_camera_app_not_found));
        }
    }

    /**
     * 浏览相册
     */
    private void browseGallery() {
        // A path is generated and stored here too, but the gallery branch of onActivityResult
        // reads the chosen image from the returned Uri instead.
        Pair<Uri, String> result = generateUriAndPath();
        mImagePath = result.second;
        LogUtil.d(TAG, "browseGallery # mImagePath->" + mImagePath);
        Uri outputUri = result.first;
        LogUtil.d(TAG, "browseGallery # outputUri->" + outputUri.toString());
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                    .putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString()).setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, e);
            ToastHelper.getInstance().show(getString(R.string.sys_gallery_app_not_found));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel while the activity was stopped is reported as a plain cancel. Otherwise the
        // toast depends on the request code: a permission hint for camera or gallery, and a
        // generic message for unknown codes.
        if (Activity.RESULT_CANCELED == resultCode) {     // 取消与点击返回
            if (mFlagOnStop) {
                ToastHelper.getInstance().show(getString(R.string.operation_canceled));
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                ToastHelper.getInstance().show(getString(R.string.pls_grant_camera_sdcard_authority));
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                ToastHelper.getInstance().show(getString(R.string.pls_grant_sdcard_authority));
            } else {
                ToastHelper.getInstance().show(getString(R.string.operation_invidated));
            }
        } else if (Activity.RESULT_OK == resultCode) {
            // data may be null for a camera result, since the photo went to EXTRA_OUTPUT; it is
            // only logged here.
            if (data != null) {
                LogUtil.d(TAG, "onActivityResult # intent->" + data);
            }
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (checkFile(mImagePath)) {        // 相机存储的图片地址已经传入目标intent, 所以该处直接使用mImagePath
                    LogUtil.d(TAG, String.format(Locale.ENGLISH,
                            "onActivityResult # camera -> compress start [%s]", mImagePath));
                    // The size check comes after checkFile, because File.length() gives 0 for a
                    // missing file and would pass. An oversized image shows a toast and leaves the
                    // sheet open.
                    if (validateFileSize(mImagePath)) {
                        compress(mImagePath);
                    } else {
                        ToastHelper.getInstance().show(getString(R.string.camera_max_img_size));
                    }
                } else {
                    LogUtil.d(TAG, String.format(Locale.ENGLISH,
                            "onActivityResult # camera -> image path [%s] check failure", mImagePath));
                    ToastHelper.getInstance().show(getString(R.string.camera_check_failure));
                }
            } else if (requestCode == REQUEST_CODE_GALLERY) {
                String path = null;
                if (data != null) {
                    // Resolves the returned content Uri to a file path. With no data the path
                    // stays null, and checkFile then rejects it.
                    path = UriPathResolver.getPath(this, data.getData());
                }
                if (checkFile(path)) {
                    LogUtil.d(TAG, String.format(Locale.ENGLISH,
                            "onActivityResult # gallery -> compress start [%s]", path));
                    if (validateFileSize(path)) {
                        compress(path);
                    } else {
                        ToastHelper.getInstance().show(getString(R.string.gallery_max_img_size));
                    }
                } else {
                    LogUtil.d(TAG, String.format(Locale.ENGLISH,
                            "onActivityResult # gallery -> image path [%s] check failure", path));
                    ToastHelper.getInstance().show(getString(R.string.gallery_check_failure));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 自定义进度对话框
     *
     * @param context
     * @return Dialog
     */
    public Dialog createProgressDialog(final Activity context) {
        // Returns null for a missing or finishing activity, and compress handles that null.
        // Otherwise the returned dialog is already shown; a failure to show is only logged.
        if (null == context || context.isFinishing()) {
            return null;
        }
        Dialog progressDialog = new Dialog(context, R.style.progress_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.custom_progress_dialog, null);
        TextView textView = (TextView) v.findViewById(R.id.message);
        textView.setText(getString(R.string.img_handling));

        progressDialog.setContentView(v);
        // The dialog cannot be dismissed by touch or back, so only CompressTask.runTask dismisses
        // it when compression ends.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        try {
            progressDialog.show();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        return progressDialog;
    }

    /**
     * 检查SD卡 Cache目录是否具有访问权限
     *
     * @return true有权限, false没有权限
     */
    private boolean checkPermission() {
        // Nothing is queried from the permission system here. The result is true only if
        // makeCacheDir could create the folder and write a file into it.
        return makeCacheDir();
    }

    /**
     * 检查指定路径文件是否具有读取权限
     *
     * @param path path
     * @return true有权限, false没有权限
     */
    private boolean checkFile(String path) {
        boolean result = false;
        // An empty or null path is rejected before any File is built.
        if (TextUtils.isEmpty(path)) {
            LogUtil.d(TAG, "checkFile # path is null");
            return false;
        }
        File file = new File(path);
        // Rejects missing paths, directories and zero-length files.
        if (!file.exists() || !file.isFile() || file.length() <= 0) {
            return false;
        }

        FileInputStream in = null;
        // Opening a stream proves the file can be read. available() > 0 is the final test, and any
        // exception leaves result false.
        try {
            in = new FileInputStream(file);
            int length = in.available();
            if (length > 0) {
                result = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(in);
        }

        return result;
    }

    /**
     * 生成 存放图片Path 和 Uri
     *
     * @return pair
     */
    private Pair<Uri, String> generateUriAndPath() {
        // The millisecond timestamp makes each launch's file name distinct, so an earlier photo is
        // not overwritten.
        String fileName = String.format(Locale.ENGLISH, FORMAT_IMAGE_FILE_NAME, System.currentTimeMillis());
        LogUtil.d(TAG, "generateUriAndPath # fileName->" + fileName);
        File file = new File(mCacheDir, fileName);
        String path = file.getAbsolutePath();
        LogUtil.d(TAG, "generateUriAndPath # path->" + path);
        // The authority is the package name plus ".web_provider" and must match the provider
        // declared in the manifest. FileProvider throws IllegalArgumentException if the file lies
        // outside its configured paths.
        Uri outputUri = FileProvider.getUriForFile(this, getPackageName() + ".web_provider", file);
        return new Pair<>(outputUri, path);
    }

    /**
     * 创建Cache目录
     *
     * @return true 目录存在, false 目录创建失败
     */
    private boolean makeCacheDir() {
        // Prefers the app's external cache dir and falls back to the external storage root when
        // that is null. The result of mkdirs is ignored, because the validation write below does
        // the real check.
        try {
            File file;
            // 优先使用扩展内存
            File baseDir = getApplicationContext().getExternalCacheDir();
            if (baseDir != null) {
                file = baseDir;
            } else {
                file = Environment.getExternalStorageDirectory();
            }
            file = new File(file, CACHE_FOLDER);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            // Assigned before the test write, so mCacheDir holds the path even when the method
            // goes on to return false.
            mCacheDir = file.getAbsolutePath();

            // 判断存在性, 如果失败抛出异常
            File validationFile = new File(mCacheDir, "validation.txt");
            // Throws IOException if the folder cannot be written, which leads to the storage toast
            // and a false result.
            ApacheFileUtil.writeStringToFile(validationFile, "success");

            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, e);
            ToastHelper.getInstance().show(getString(R.string.pls_grant_sdcard_authority));
            return false;
        }
    }

    /**
     * 压缩图片
     *
     * @param path path
     */
    private void compress(String path) {
        // Builds the output name from the source's base name. "IMG_1.jpg" gives "IMG_1", a name
        // with no dot is used whole, and ".jpg" gives an empty base, which yields
        // "compressed-.jpeg".
        File source = new File(path);
        String name = source.getName();
        int lastIndex = name.lastIndexOf(".");
        if (lastIndex >= 0) {
            name = name.substring(0, lastIndex);
        }

        String compressName = String.format(Locale.ENGLISH, FORMAT_COMPRESS_FILE_NAME, name);
        File target = new File(mCacheDir, compressName);
        LogUtil.d(TAG, "compress # compress image path->" + target.getAbsolutePath());
        // The dialog stays up until the task finishes. Because it cannot be cancelled, the user
        // cannot pick again while compression runs.
        final Dialog progressDialog = createProgressDialog(this);
        if (null != progressDialog) {
            progressDialog.show();
        }
        // Compression runs as a CompressTask handed to TaskExecutor, and the result comes back
        // through SuccessRunnable or FailureRunnable.
        TaskExecutor.getInstance().execute(new CompressTask(this, source, target, progressDialog));
    }

    /**
     * The limit is inclusive: a file of exactly MAX_IMAGE_LENGTH bytes passes.
     */
    private boolean validateFileSize(@NonNull String filename) {
        File file = new File(filename);
        long length = file.length();
        LogUtil.d(TAG, "validateFileSize # image length -> " + length);
        if (length > MAX_IMAGE_LENGTH) {
            return false;
        }
        return true;

    }

    /**
     * 通知处理结果及页面后退
     *
     * @param path 图片路径
     */
    final void onHandleSuccess(String path) {
        // Runs on the UI thread through SuccessRunnable. It returns the compressed path under
        // IMAGE_PATH and finishes, which also plays the base class's slide-out animation.
        LogUtil.d(TAG, "# onHandleSuccess -> " + path);
        Intent data = new Intent();
        data.putExtra(IMAGE_PATH, path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 通知处理失败
     *
     * @param path 图片路径
     */
    final void onHandleFailure(String path) {
        // Shows only a toast and does not finish, so the sheet stays open for another attempt.
        LogUtil.d(TAG, "# onHandleFailure -> " + path);
        ToastHelper.getInstance().show(getString(R.string.img_handle_failure));
    }

    /**
     * Handed to TaskExecutor by compress. It holds the activity, the source and target files, and
     * the possibly null progress dialog until it posts its outcome.
     */
    private static class CompressTask extends BackgroundTask {

        private final ImageChoiceDialogActivity activity;
        private final File source;
        private final File target;
        private final Dialog dialog;

        public CompressTask(ImageChoiceDialogActivity activity, File source, File target, Dialog dialog) {

            this.activity = activity;
            this.source = source;
            this.target = target;
            this.dialog = dialog;
        }

        @Override
        public void runTask() {
            // Compresses source into target with the class defaults, 1024 and quality 70; the
            // boolean return picks which runnable is posted.
            final boolean result = ImageCompressor.compress(source, target,
                    DEFAULT_COMPRESS_MAX_SIZE, DEFAULT_COMPRESS_QUALITY);

            // Dismisses the dialog only if it exists and is still showing, which covers the null
            // dialog from createProgressDialog.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (result) {
                // Posted to the UI thread because the handlers call setResult, finish or a toast.
                UI_Utils.postToUiThread(new SuccessRunnable(this));
            } else {
                UI_Utils.postToUiThread(new FailureRunnable(this));
            }
        }
    }

    /**
     * Hands the target's absolute path to onHandleSuccess, which returns it to the caller.
     */
    private static class SuccessRunnable implements Runnable {

        private final CompressTask task;

        private SuccessRunnable(CompressTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.activity.onHandleSuccess(task.target.getAbsolutePath());
        }
    }

    /**
     * Passes the target path to onHandleFailure, which only logs it before showing the failure
     * toast.
     */
    private static class FailureRunnable implements Runnable {

        private final CompressTask task;

        private FailureRunnable(CompressTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.activity.onHandleFailure(task.target.getAbsolutePath());
        }
    }

}
