/*
 * Lets the user view their current avatar, then replace it with a photo from the gallery or the
 * camera, cropped square and uploaded to the server. The flow goes from the popup menu, through a
 * permission request, to the picker or camera, then the system crop activity, and finally
 * uploadHeader. Each step is chained through onActivityResult request codes. The crop target is
 * kept in croppedFilePath and cropUri. Both are written when the crop intent is built and read
 * after the crop returns, so they are saved across recreation. The upload is two network calls in
 * sequence: first the compressed image file, then a header update that uses the server path
 * returned by the first call.
 */
package com.lorvonix.app_crm.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.fentadex.ymm.widget.toolkit.DensityTools;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.main.usercenter.AvatarApi;
import com.lorvonix.app_crm.main.usercenter.HeaderChangedEvent;
import com.lorvonix.app_crm.main.usercenter.UploadImageResponse;
import com.lorvonix.app_crm.main.usercenter.UpdateHeaderRequest;
import com.lorvonix.app_crm.utils.PermissionHelper;
import com.lorvonix.app_crm.widget.PopupMenuWindow;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ExifInterfaceUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.FileUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.network.core.Call;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as the click listener for the three popup menu buttons, so onClick handles all of
 * them.
 */
public class CrmHeaderPreviewActivity extends CrmBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that carries the current avatar URL into initView.
     */
    private static final String EXTRA_HEADER_URL = "header_url";
    /**
     * Bundle keys that keep the crop target alive if the activity is recreated while the picker,
     * camera or crop screen is in front.
     */
    private static final String STATE_CROPPED_FILE_PATH = "cropped_file_path";
    private static final String STATE_CROP_URI = "crop_uri";

    //图片像素设置
    public static final int WIDTH_SIZE = 750;
    public static final int HEIGHT_SIZE = 1000;
    /**
     * Size target for the uploaded JPEG, 102400 bytes; bitmapToJpegBytes lowers quality toward it
     * but may stop above it.
     */
    public static final int MAX_BYTES = 100 * 1024;

    //相关request码
    private static final int REQUEST_PICK_IMAGE = 1000;
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_CROP_IMAGE = 1002;

    //运行时权限码
    private static final int PERMISSION_CAMERA_REQUEST = 101;
    private static final int PERMISSION_STORAGE_REQUEST = 102;

    private PopupMenuWindow popupMenu;

    private ImageView previewImage;
    private PermissionHelper permissionHelper;

    //剪切后的头像路径及Uri
    private String croppedFilePath;
    private Uri cropUri;

    /**
     * Directory for crop outputs and compressed upload files, resolved by getDiskCacheDir and
     * created in initView.
     */
    private String cacheDirPath;

    /**
     * Both network calls (image upload, then header update) go through this one instance.
     */
    private AvatarApi avatarApi = new AvatarApi();

    /**
     * Callers should launch the activity through this intent so that EXTRA_HEADER_URL is set;
     * without it, initView loads a null URL and shows the default avatar placeholder.
     */
    public static Intent createIntent(Context context, String headerUrl) {
        Intent intent = new Intent(context, CrmHeaderPreviewActivity.class);
        intent.putExtra(EXTRA_HEADER_URL, headerUrl);
        return intent;
    }

    /**
     * Restores the crop target before initView runs. After a process restart, the crop result can
     * then still find the file the crop activity wrote.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_preview);
        setTranslucentStatus();
        permissionHelper = new PermissionHelper();
        if (savedInstanceState != null) {
            croppedFilePath = savedInstanceState.getString(STATE_CROPPED_FILE_PATH);
            cropUri = savedInstanceState.getParcelable(STATE_CROP_URI);
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would reach uploadHeader with a null croppedFilePath.
        outState.putString(STATE_CROPPED_FILE_PATH, croppedFilePath);
        outState.putParcelable(STATE_CROP_URI, cropUri);
    }

    private void initView() {
        XwTitlebar titlebar = findViewById(R.id.crm_title);
        titlebar.setTitle("头像");
        titlebar.setCrmLeftBack(this);
        titlebar.setRightImage(R.drawable.icon_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu();
            }
        });

        previewImage = findViewById(R.id.header_preview);
        //适配图片大小，图片长宽相等
        ViewGroup.LayoutParams layoutParams = previewImage.getLayoutParams();
        // The preview height is set to the screen width in pixels, so on a 1080-pixel-wide screen
        // the view is 1080 tall.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels;
        previewImage.setLayoutParams(layoutParams);

        String headerUrl = getIntent().getStringExtra(EXTRA_HEADER_URL);
        ImageLoader.with(this)
                .load(headerUrl)
                .placeHolder(R.drawable.icon_avatar_default)
                .errorPlaceHolder(R.drawable.icon_avatar_default)
                .centerCrop()
                .into(previewImage);

        // The directory must exist before the crop intent builders call createNewFile inside it.
        // mkdirs failing is not checked here.
        cacheDirPath = getDiskCacheDir();
        File cacheDirFile = new File(cacheDirPath);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
    }

    /**
     * Every branch dismisses the popup first. The album and camera branches then ask for
     * permissions, and the matching flow starts in onGranted; results that arrive later are
     * handled in onRequestPermissionsResult.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        } else if (v.getId() == R.id.btn_choose_from_album) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            //需要申请存储权限
            permissionHelper.requestPermissions(this,
                    PERMISSION_STORAGE_REQUEST,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            pickFromAlbum();
                        }
                    });
        } else if (v.getId() == R.id.btn_take_photo) {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
            //需要申请存储及相机权限
            permissionHelper.requestPermissions(this,
                    PERMISSION_CAMERA_REQUEST,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            takePhoto();
                        }
                    });
        }
    }

    /**
     * A new popup is built on each tap and replaces the field, so onClick always dismisses the
     * latest one. The three buttons are wired back to this activity's onClick.
     */
    private void showPopupMenu() {
        popupMenu = new PopupMenuWindow.PopupMenuBuilder()
                .setContext(this)
                .setLayout(R.layout.pop_menu)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackgroundAlpha(this, 0.3f)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.pop_anim_style)
                .build()
                .showAtLocation(R.layout.activity_personal_info, Gravity.BOTTOM, 0, 0);
        popupMenu.getView(R.id.btn_take_photo).setOnClickListener(this);
        popupMenu.getView(R.id.btn_choose_from_album).setOnClickListener(this);
        popupMenu.getView(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Only RESULT_OK results move the flow forward, so a cancelled picker, camera or crop ends it
     * silently. The request code decides the next step: a picked or captured image goes to the
     * crop activity, and a finished crop goes to upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE: //选择相册后回调 开始进入裁剪流程
                    // The gallery returns a content Uri in data, which is passed straight to the
                    // crop activity as its input.
                    Intent intentCropPick = createCropIntent(data.getData());
                    if (intentCropPick != null) {
                        startActivityForResult(intentCropPick, REQUEST_CROP_IMAGE);
                    }
                    break;
                case REQUEST_TAKE_PHOTO: //拍照完成后的回调 开始进入裁剪流程
                    // Reads back the same external-cache output.png that takePhoto told the camera
                    // to write into.
                    String cachePath = getExternalCacheDir().getPath();
                    Intent intentCropTake = createCropIntentFromFile(cachePath, "output.png");
                    if (intentCropTake != null) {
                        startActivityForResult(intentCropTake, REQUEST_CROP_IMAGE);
                    }
                    break;
                case REQUEST_CROP_IMAGE: //裁剪完成的回调 完成上传头像
                    // Relies on croppedFilePath having been set by whichever crop intent builder
                    // launched the crop.
                    uploadHeader();
                    break;
            }
        }
    }

    /**
     * Compresses the cropped image and posts it as a multipart form part named "file". On success
     * it sends a second request with the returned imgPath. Only when that second call also
     * succeeds is the preview reloaded and a HeaderChangedEvent posted. A null response, a
     * non-success flag, or an error at either step ends in a toast.
     */
    private void uploadHeader() {
        // The upload uses the compressed copy, not the raw crop output.
        File file = compressAndSaveImage(new File(croppedFilePath));
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), body);
        // Builds a one-part form only to extract that part, because uploadImage takes a single
        // MultipartBody.Part.
        MultipartBody.Part part = builder.build().part(0);

        avatarApi.uploadImage(part, new YmmBizCallback() {
            @Override
            public void onBizSuccess(Object t) {
                handleUploadResponse((UploadImageResponse) t);
            }

            // The callback result is cast to UploadImageResponse, so the upload API must deliver
            // that type to onBizSuccess.
            public void handleUploadResponse(UploadImageResponse response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        //上传成功后调用更新接口，更新服务端信息
                        UpdateHeaderRequest request = new UpdateHeaderRequest(
                                response.imgPath, "", "", 1);
                        // The second call runs only inside the success branch of the first, so the
                        // server profile points at an image only after that image has been
                        // uploaded.
                        avatarApi.updateHeader(request, new YmmBizCallback() {
                            @Override
                            public void onBizSuccess(Object t) {
                                handleHeaderUpdateResponse((BaseResponse) t);
                            }

                            public void handleHeaderUpdateResponse(BaseResponse response) {
                                if (response != null) {
                                    if (response.isSuccess()) {
                                        ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_success);
                                        // Reloads from the local crop output rather than a server
                                        // URL, so the new avatar appears without another download.
                                        ImageLoader.with(CrmHeaderPreviewActivity.this)
                                                .load(cropUri)
                                                .placeHolder(R.drawable.icon_avatar_default)
                                                .errorPlaceHolder(R.drawable.icon_avatar_default)
                                                .centerCrop()
                                                .into(previewImage);
                                        EventBus.getDefault().post(new HeaderChangedEvent<>(1000));
                                    } else {
                                        ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                                    }
                                } else {
                                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                                }
                            }

                            @Override
                            public void onError(Call call, ErrorInfo error) {
                                super.onError(call, error);
                                // Shows the server-supplied message when there is one, and the
                                // generic upload error text otherwise.
                                if (error != null) {
                                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, error.getMessage());
                                } else {
                                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                    }
                } else {
                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                }
            }

            @Override
            public void onError(Call call, ErrorInfo error) {
                // Error handling for the upload step mirrors the update step, with the message
                // taken from ErrorInfo when it is present.
                super.onError(call, error);
                if (error != null) {
                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, error.getMessage());
                } else {
                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                }
            }
        });
    }

    /**
     * The gallery picker is limited to images in external media storage, and its result returns
     * under REQUEST_PICK_IMAGE.
     */
    private void pickFromAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, REQUEST_PICK_IMAGE);
    }

    /**
     * Asks the camera app to write a full-size photo to external-cache output.png, instead of
     * returning a thumbnail in the result intent.
     */
    private void takePhoto() {
        File outputImage = new File(getExternalCacheDir(), "output.png");
        try {
            // Any old output.png is deleted so the crop step cannot pick up an earlier capture. A
            // failure here is only logged, and the camera launch still goes ahead.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this,
                    "com.lorvonix.app_crm.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Builds the crop intent for a captured photo. The input is cacheDirPath/fileName from the
     * parameter, while the output goes to a new timestamped file in the field cacheDirPath. It
     * sets croppedFilePath and cropUri as a side effect, and returns null if the output file
     * cannot be created.
     */
    @NonNull
    private Intent createCropIntentFromFile(String cacheDirPath, String fileName) {
        try {
            // this.cacheDirPath is the field, not the parameter of the same name, so crop outputs
            // always land in the disk cache directory.
            File cropFile = new File(this.cacheDirPath, System.currentTimeMillis() + ".png");
            cropFile.getParentFile().mkdirs();
            cropFile.createNewFile();

            Intent intentCrop = new Intent("com.android.camera.action.CROP");
            Uri inputUri, outputUri;

            File outputImage = new File(cacheDirPath, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0以上要通过FileProvider将File转化为Uri
                intentCrop.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Read permission is granted on the intent so that the crop app can open the
                // FileProvider content Uri.
                inputUri = FileProvider.getUriForFile(CrmHeaderPreviewActivity.this,
                        "com.lorvonix.app_crm.fileprovider", outputImage);
            } else {
                //7.0以下则直接使用Uri的fromFile方法将File转化为Uri
                inputUri = Uri.fromFile(outputImage);
            }
            outputUri = Uri.fromFile(cropFile);
            // The crop target is recorded before launch, because the crop result brings back no
            // path and uploadHeader reads these fields.
            croppedFilePath = cropFile.getPath();
            cropUri = outputUri;

            // Asks for a square crop with a 1:1 ratio and a 200dp by 200dp output (for example,
            // 600x600 pixels at density 3), scaled to fit.
            intentCrop.putExtra("crop", true);
            intentCrop.putExtra("aspectX", 1);
            intentCrop.putExtra("aspectY", 1);
            intentCrop.putExtra("outputX", DensityTools.dip2px(this, 200));
            intentCrop.putExtra("outputY", DensityTools.dip2px(this, 200));
            intentCrop.putExtra("scale", true);
            // return-data false makes the crop app write the image to EXTRA_OUTPUT instead of
            // putting a bitmap in the result intent.
            intentCrop.putExtra("return-data", false);
            if (inputUri != null) {
                intentCrop.setDataAndType(inputUri, "image/*");
            }
            if (outputUri != null) {
                intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intentCrop.putExtra("noFaceDetection", true);
            intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intentCrop;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same crop setup as createCropIntentFromFile, but the input is the gallery Uri as given. It
     * also records croppedFilePath and cropUri, and returns null if the output file cannot be
     * created.
     */
    @NonNull
    private Intent createCropIntent(Uri inputUri) {
        try {
            // The millisecond timestamp gives each crop its own file name, so a new crop does not
            // write over the previous output.
            File cropFile = new File(cacheDirPath, System.currentTimeMillis() + ".png");
            cropFile.getParentFile().mkdirs();
            cropFile.createNewFile();
            Uri outputUri = Uri.fromFile(cropFile);
            croppedFilePath = cropFile.getPath();
            cropUri = outputUri;

            Intent intentCrop = new Intent("com.android.camera.action.CROP");
            intentCrop.putExtra("crop", true);
            intentCrop.putExtra("aspectX", 1);
            intentCrop.putExtra("aspectY", 1);
            intentCrop.putExtra("outputX", DensityTools.dip2px(this, 200));
            intentCrop.putExtra("outputY", DensityTools.dip2px(this, 200));
            intentCrop.putExtra("scale", true);
            intentCrop.putExtra("return-data", false);
            if (inputUri != null) {
                intentCrop.setDataAndType(inputUri, "image/*");
            }
            if (outputUri != null) {
                intentCrop.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intentCrop.putExtra("noFaceDetection", true);
            intentCrop.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            return intentCrop;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles permission results that come back through the system dialog. When permissions are
     * granted, the same flow starts as from onGranted. When they are denied in a way the system
     * will no longer prompt for, a dialog points the user to the app's system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CAMERA_REQUEST: //拍照对应权限授予情况

                //判断是否所有权限都被授予，需要授权是存储和相机
                boolean hasPermission = grantResults.length > 0;
                // This ANDs every result, so the camera flow starts only if both CAMERA and
                // WRITE_EXTERNAL_STORAGE are granted. An empty result array leaves it false.
                for (int result : grantResults) {
                    hasPermission = hasPermission && result == PackageManager.PERMISSION_GRANTED;
                }

                if (hasPermission) {
                    //权限全部授予后自动进入拍照流程
                    takePhoto();
                } else {
                    //判断用户勾选了”拒绝后不在提示“或者系统策略禁止
                    boolean shouldShowRationale = false;
                    // This flag holds the negation: it is true when the system would not show a
                    // rationale for the first permission (CAMERA), which covers "don't ask again"
                    // and policy blocks.
                    if (permissions.length > 0) {
                        shouldShowRationale = !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    }
                    // An empty result, for example an interrupted request, also shows the settings
                    // dialog.
                    if (grantResults.length == 0 || permissions.length == 0 || shouldShowRationale) {
                        //弹出对话框提醒用户在系统设置中手动授予权限
                        XWAlertDialog xwAlertDialog = new XWAlertDialog
                                .Builder(this)
                                .setMessage("请在系统设置中，允许示例应用访问您的相机和手机存储")
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        permissionHelper.openAppSettings();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        // The dialog cannot be dismissed by tapping outside it, so the user has to
                        // choose either settings or cancel.
                        xwAlertDialog.setCanceledOnTouchOutside(false);
                        xwAlertDialog.show();
                    }
                }
                break;
            case PERMISSION_STORAGE_REQUEST: //读取相册对应权限授予情况
                // Only the first result is checked, since the album flow asks for storage
                // permission alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickFromAlbum();
                } else {
                    boolean shouldShowRationale = false;
                    if (permissions.length > 0) {
                        // Unlike the camera case, this holds the rationale value unchanged, so the
                        // negation is tested below. The condition is the same: the dialog appears
                        // when the system will no longer prompt.
                        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    }
                    if (grantResults.length == 0 || permissions.length == 0 || !shouldShowRationale) {
                        XWAlertDialog xwAlertDialog = new XWAlertDialog
                                .Builder(this)
                                .setMessage("请在系统设置中，允许示例应用访问您的手机存储")
                                .setMessageGravity(Gravity.CENTER)
                                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        permissionHelper.openAppSettings();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                        xwAlertDialog.setCanceledOnTouchOutside(false);
                        xwAlertDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns an "mmj" folder under external storage when that storage is mounted or built in, and
     * the app-private cache directory otherwise.
     */
    public String getDiskCacheDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + "/mmj";
        } else {
            cachePath = getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 压缩并保存单张图片
     */
    private File compressAndSaveImage(File file) {
        byte[] bytes = compressFile2Bytes(file);
        // The target name comes from the source File's hashCode, which depends on its path.
        // Compressing the same crop file twice therefore reuses one name, and the old copy is
        // deleted first.
        String fileTarget = cacheDirPath + "/" + file.hashCode() + "_Verify_Exif.jpg";
        File targetFile = new File(fileTarget);
        if (targetFile.exists() && targetFile.isFile()) {
            targetFile.delete();
        }
        FileUtils.byte2File(bytes, fileTarget);
        //添加原始Exif信息
        ExifInterfaceUtil.copyExifInfoByFilePath(file.getPath(), fileTarget);
        return targetFile;
    }


    /**
     * Downsamples the image file on decode, then encodes it to JPEG bytes. If the file cannot be
     * decoded, the result is an empty array.
     */
    public static byte[] compressFile2Bytes(File oriFile) {
        Bitmap sampledBitmap = decodeSampledBitmap(oriFile);
        return bitmapToJpegBytes(sampledBitmap);
    }

    /**
     * Decodes twice: first for dimensions only, then for real with a power-of-two inSampleSize.
     * This keeps large photos from being loaded into memory at full size.
     */
    private static Bitmap decodeSampledBitmap(File oriFile) {
        BufferedInputStream bis = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight and
            // returns no bitmap. The stream is consumed, so a fresh one is opened for the second
            // pass.
            options.inJustDecodeBounds = true;
            bis = new BufferedInputStream(new FileInputStream(oriFile));
            if (bis == null) {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
            BitmapFactory.decodeStream(bis, null, options);
            if (bis != null) {
                try {
                    bis.close();
                    bis = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The longer side is halved until it is no more than 1000, the larger of WIDTH_SIZE
            // and HEIGHT_SIZE. For a 4000x3000 image: 4000 becomes 2000 and then 1000, so scale is
            // 4 and the decode is about 1000x750. An image already at most 1000 on its long side
            // keeps scale 1.
            final int REQUIRED_MIN = Math.max(WIDTH_SIZE, HEIGHT_SIZE);
            int REQUIRED_MAX = Math.max(options.outWidth, options.outHeight);
            int scale = 1;
            while (REQUIRED_MAX > REQUIRED_MIN) {
                scale *= 2;
                REQUIRED_MAX /= 2;
            }

            // Decode with inSampleSize
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory. Alpha is dropped,
            // but JPEG output cannot keep it anyway.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = scale;
            bis = new BufferedInputStream(new FileInputStream(oriFile));
            return BitmapFactory.decodeStream(bis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes at quality 100, then retries in steps of 5 down to 80 while the result is larger
     * than MAX_BYTES. That is at most five encodes: 100, 95, 90, 85, 80. If the output is still
     * too big at 80, it is returned as is.
     */
    private static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // reset clears the stream before each retry, so bos.size() measures only the latest
        // encode.
        while (bos.size() > MAX_BYTES) {
            if (quality > 80) {
                quality -= 5;
            } else {
                break;
            }
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // The bitmap is recycled here, so callers must not use it after this call. The bytes are
        // already copied into bos.
        bitmap.recycle();
        return bos.toByteArray();
    }
}
