/*
 * Picks an image from the gallery or camera for a host callback and returns the result as JSON.
 * start() registers a one-shot EventCenter listener and then launches the activity with a JSON
 * params string. initData parses those params and either opens the gallery, opens the camera, or
 * asks the user to choose, with a permission check first. Results with codes 127, 128 and 129 go
 * to PictureHelper, which calls back into a PictureResultHandler. That handler calls
 * onPictureSuccess, which broadcasts the JSON, fires the callback and closes the activity.
 * Cancels, failures and denials finish the activity without notifying.
 */
package com.beltetia.client.plugins.activity;

import settings.ImageResult;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.widget.ImageView;

import app.session.EventCenter;
import app.session.EventListener;

import com.solnorix.host.HostService;
import com.solnorix.picture.PictureHandler;
import com.solnorix.picture.PictureHelper;
import com.solnorix.picture.SelectPictureParams;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.ScreenUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import permission.Permission;
import permission.PermissionBuilder;
import permission.dialog.PermissionDialogBuilder;

import org.json.JSONObject;

public final class PictureBridgeActivity extends AdminBaseActivity {
    /**
     * This key is used both to register the listener in start() and to broadcast the result in
     * onPictureSuccess, so the two must match.
     */
    public static final String NOTIFY_ACTION = "select_image_complete";
    public static final String KEY_PARAMS = "params";
    /**
     * These values are read from "select_mode". Any other value passes through initData's switch
     * without opening a picker.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_BROWSE_GALLERY = 1;
    public static final int MODE_TAKE_PHOTO = 2;

    public int mMode = MODE_DEFAULT;
    public String mParams = null;
    public ImageView mImageView;
    public SelectPictureParams mSelectPictureParams;
    public String mBusinessDir;
    public String mFileName;

    /**
     * 执行打开相册操作
     */
    private void browseGallery() {
        // The output uri is refreshed before the intent is built, so the picture lands under the
        // current business_dir and file_name. Request code 127 is matched in onActivityResult.
        mSelectPictureParams.refreshUri(mBusinessDir, mFileName);
        Intent intent = PictureHelper.buildGalleryIntent(this, mSelectPictureParams, mImageView);
        startActivityForResult(intent, 127);
    }

    /**
     * 初始化图片参数
     */
    private boolean initPictureParams() {
        // Any exception returns false, including invalid JSON in mParams or non-integer aspect
        // values, and initData then finishes the activity.
        try {
            JSONObject json = new JSONObject(mParams);
            mMode = json.optInt("select_mode", MODE_DEFAULT);
            boolean mClearCache = json.optBoolean("clear_cache");
            mBusinessDir = json.optString("business_dir");
            mFileName = json.optString("file_name");
            mSelectPictureParams = new SelectPictureParams(this);

            Point point = ScreenUtil.getScreenSize(PictureBridgeActivity.this);
            // The compression target defaults to the device screen size in pixels.
            mSelectPictureParams.compressWidth = point.x;
            mSelectPictureParams.compressHeight = point.y;
            // The aspect ratio is applied only when both keys are present. A single key is
            // ignored.
            if (json.has("aspectX") && json.has("aspectY")) {
                int aspectX = json.getInt("aspectX");
                int aspectY = json.getInt("aspectY");
                mSelectPictureParams.aspectX = aspectX;
                mSelectPictureParams.aspectY = aspectY;
            }
            // The business subfolder is deleted only if its canonical path lies inside the image
            // cache folder. If that deletion throws IOException, it is logged and
            // PictureHelper.clearCacheDir still runs.
            if (mClearCache) {
                File cacheDir = new File(PictureHelper.IMAGE_CACHE_FOLDER + File.separator + mBusinessDir);
                if (cacheDir.exists()) {
                    try {
                        if (isWithinCacheFolder(cacheDir)) {
                            ApacheFileUtil.deleteDirectory(cacheDir);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                PictureHelper.clearCacheDir();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. With base /c/cache, "/c/cache/x"
     * passes, while "/c/cache/../y" resolves to /c/y and fails. The separator added to the prefix
     * stops a sibling such as /c/cacheB from passing.
     */
    private static boolean isWithinCacheFolder(File dir) throws IOException {
        String base = new File(PictureHelper.IMAGE_CACHE_FOLDER).getCanonicalPath();
        String path = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * The result is broadcast before finish(), so the listener from start() receives it before
     * onDestroy removes all NOTIFY_ACTION listeners.
     */
    final void onPictureSuccess(Uri uri) {
        String jsonString = ImageResult.build(PictureBridgeActivity.this, uri);
        EventCenter.getInstance().notifyListeners(NOTIFY_ACTION, jsonString);
        PictureBridgeActivity.this.finish();
    }

    /**
     * 弹出选择相册或拍照的对话框
     */
    private void selectMode() {
        // Item 0 leads to the gallery and any other item to the camera. Each path first requests
        // its runtime permissions.
        final AlertDialog.Builder builder = new AlertDialog.Builder(PictureBridgeActivity.this);
        builder.setTitle(R.string.choose);
        builder.setItems(new String[] {getString(R.string.browse), getString(R.string.takePic)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//if which == 0 -> browse ;if which == 1 -> camera
                // Both listeners on the permission dialog close this activity.
                PermissionBuilder requester = new PermissionDialogBuilder(PictureBridgeActivity.this).withListeners(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureBridgeActivity.this.finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureBridgeActivity.this.finish();
                    }
                }, null);

                if (which == 0) {
                    requester.request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).subscribe(new Observer<Permission>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Permission permission) {
                            // A granted permission proceeds. A denial with rationale finishes. A
                            // denial without rationale does neither, leaving the activity open.
                            if (permission.granted) {
                                browseGallery();
                            } else if (permission.shouldShowRationale) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    // The camera path also needs CAMERA in addition to the storage permissions.
                    requester.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Permission>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Permission permission) {
                                if (permission.granted) {
                                    takePhoto();
                                } else if (permission.shouldShowRationale) {
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Dismissing the chooser without picking closes the otherwise empty bridge activity.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                PictureBridgeActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * The listener is added before the launch so the result cannot arrive unheard. On its first
     * NOTIFY_ACTION event it passes the extra to the callback as a string and then removes every
     * listener for that key.
     */
    public static void start(Activity activity, String params, final HostService.Callback callback) {
        EventCenter.getInstance().addListener(NOTIFY_ACTION, new EventListener() {
            @Override
            public void onEvent(String action, Object extra) {
                if (NOTIFY_ACTION.equals(action)) {
                    callback.onData(String.valueOf(extra));
                    EventCenter.getInstance().removeAllListeners(NOTIFY_ACTION);
                }
            }
        });
        Intent intent = new Intent(activity, PictureBridgeActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivity(intent);
    }

    /**
     * 调用系统相机拍照
     */
    private void takePhoto() {
        // Same preparation as browseGallery, using request code 128 for the camera.
        mSelectPictureParams.refreshUri(mBusinessDir, mFileName);
        Intent intent = PictureHelper.buildCameraIntent(this, mSelectPictureParams, mImageView);
        startActivityForResult(intent, 128);
    }

    @Override
    public void initData(boolean init) {
        super.initData(init);
        // Setup runs only when init is true, so a picker is not opened a second time. It needs
        // mParams and mImageView to be set already.
        if (init) {
            if (!initPictureParams()) {
                finish();
                return;
            }
            switch (mMode) {
                case MODE_BROWSE_GALLERY:
                    browseGallery();
                    break;
                case MODE_TAKE_PHOTO:
                    takePhoto();
                    break;
                case MODE_DEFAULT:
                    selectMode();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.layout_select_image;
    }

    @Override
    public void parseIntentExtrasData(Intent data) {
        super.parseIntentExtrasData(data);
        if (data.hasExtra(KEY_PARAMS)) {
            mParams = data.getStringExtra(KEY_PARAMS);
        }
    }

    @Override
    public void setupView() {
        super.setupView();
        mImageView = (ImageView) findViewById(R.id.iv_image);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result finishes the activity. OK results with codes 127, 128 and 129 are
        // passed to PictureHelper, which may start a crop under 129. The handler is reset each
        // time so its callbacks reach this instance.
        if (resultCode == RESULT_OK) {
            // 127: gallery, 128: camera, 129: crop
            switch (requestCode) {
                case 128:
                case 129:
                case 127:
                    PictureHelper.defaultCropHandler = new PictureResultHandler(this);
                    PictureHelper.handleResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener when the activity closes without a result, so the callback is not
        // kept. After a success the listener has already removed itself.
        EventCenter.getInstance().removeAllListeners(NOTIFY_ACTION);
    }

    /**
     * Inner class, so each instance is bound to one activity and reads its mSelectPictureParams.
     * Follow-up intents are started from that activity with the given request code, while cancel
     * and failure close it. onCompressed and onPhotoCropped only log here, and subclasses override
     * them to deliver the picture.
     */
    public abstract class PictureHandlerAdapter implements PictureHandler {

        @Override
        public SelectPictureParams getCropParams() {
            return mSelectPictureParams;
        }

        @Override
        public void handleIntent(Intent intent, int requestCode) {
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onCancel() {
            PictureBridgeActivity.this.finish();
        }

        @Override
        public void onCompressed(Uri uri, String compressedPath) {
            LogUtil.d("onCompressed");
        }

        @Override
        public void onFailed(String message) {
            showToast(R.string.can_not_load);
            finish();
        }

        @Override
        public void onPhotoCropped(Uri uri, String cropPath) {
            LogUtil.d("onPhotoCropped");

        }
    }
}
