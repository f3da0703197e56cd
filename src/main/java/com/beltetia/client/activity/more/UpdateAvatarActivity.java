/*
 * Lets the signed-in user replace their avatar with a gallery image or a camera photo, cropped to
 * a square, previewed and then uploaded. Both sources put the image in a per-user temporary file.
 * cropImage then asks a crop activity to write its result to the per-user avatar path, and
 * onActivityResult handles each of the three request codes in turn. Submit is hidden in initData
 * and shown again only after a crop result. A successful upload closes the screen, invalidates the
 * cached user info and broadcasts an avatar-change event. Both paths are built in initData, before
 * any button is used.
 */
package com.beltetia.client.activity.more;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.utils.io.thirdparty.FileUtils;
import com.solnorix.utils.io.thirdparty.ApacheIoUtil;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.UserInfoBean;
import com.beltetia.client.helper.ImageLoaderHelper;
import com.beltetia.client.task.UploadAvatarTask;
import com.beltetia.client.util.ImageUtils;
import com.beltetia.client.util.PathConstants;
import com.lorvonix.app_crm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import config.ConfigManager;
import app.session.EventCenter;
import app.session.UserInfoManager;

import app.callback.DataCallback;

/**
 * 上传头像界面
 */
public class UpdateAvatarActivity extends AdminBaseActivity {

    /**
     * Event name sent through EventCenter with a null payload after a successful upload.
     */
    public static final String ACTION_AVATAR_CHANGE = "avatar_change";
    private static final String TAG = UpdateAvatarActivity.class.getName();

    /**
     * Request codes that tell the three results apart in onActivityResult; they only need to
     * differ from each other.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_PICK_IMAGE = 101;
    private static final int REQUEST_CROP = 102;

    private ImageView avatarImage;
    private Button browseButton;
    private Button photoButton;
    private Button submitButton;

    /**
     * The crop activity writes to this path, and the submit handler uploads from it.
     */
    private String avatarPath;    // 头像图片本地路径
    /**
     * Gallery copies and camera captures both land here, so each new pick overwrites the previous
     * source.
     */
    private String tempPhotoPath; // 选取或拍摄图片的临时本地路径


    @Override
    protected int getTitleResourceId() {
        return R.string.upload_header_pic;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.update_avatar;
    }

    @Override
    protected void setupView() {
        avatarImage = (ImageView) findViewById(R.id.avatar);
        browseButton = (Button) findViewById(R.id.browse);
        photoButton = (Button) findViewById(R.id.photo);
        submitButton = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                File avatarFile = new File(avatarPath);
                // If no cropped file exists yet, the click does nothing.
                if (avatarFile.exists()) {
                    // The file is sent under the "picture" key of the request map.
                    params.put("picture", avatarFile);
                    new UploadAvatarTask(UpdateAvatarActivity.this) {
                        @Override
                        protected void onSucceed(Void result) {
                            super.onSucceed(result);

                            // Hiding submit blocks a second upload while finish takes effect.
                            submitButton.setVisibility(View.INVISIBLE);
                            UpdateAvatarActivity.this.showToast(UpdateAvatarActivity.this.getString(R.string.upload_avatar_succeed));

                            UpdateAvatarActivity.this.finish();
                            // Cached user info is invalidated before listeners of
                            // ACTION_AVATAR_CHANGE are notified.
                            UserInfoManager.getInstance().invalidate();

                            EventCenter.getInstance().notifyListeners(ACTION_AVATAR_CHANGE, null);
                        }
                    }.execute(new MapTaskRequest(params));
                }
            }
        });
    }

    @Override
    protected void initData(boolean isCreate) {
        super.initData(isCreate);

        // The paths are built only on first creation. Each path format receives the current user
        // id; with id 42, both formats are filled with 42.
        if (isCreate) {
            submitButton.setVisibility(View.INVISIBLE);

            long userId = ConfigManager.getInstance().getUserId();
            avatarPath = String.format(PathConstants.AVATAR_PATH_FORMAT, userId);
            tempPhotoPath = String.format(PathConstants.TEMP_PHOTO_PATH_FORMAT, userId);

            // Previews the user's existing picture. If the picture field is empty, the image view
            // keeps its layout content.
            UserInfoManager.getInstance().requestUserInfo(new DataCallback<UserInfoBean>() {
                @Override
                public void onData(UserInfoBean result) {
                    if (!TextUtils.isEmpty(result.picture)) {
                        ImageLoaderHelper.displayImage(result.picture, avatarImage);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all local handling but still reach super.
        if (resultCode == RESULT_OK) {
            // The crop activity writes to avatarPath, so the result is decoded from that file, not
            // from the intent.
            if (requestCode == REQUEST_CROP) {
                // 取出剪切后图片
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap headerBitmap = BitmapFactory.decodeFile(avatarPath, opts);
                avatarImage.setImageBitmap(headerBitmap);
                // Submit becomes visible only here, after a crop result.
                submitButton.setVisibility(View.VISIBLE);
            } else {
                File tempFile;
                if (requestCode == REQUEST_PICK_IMAGE) {
                    tempFile = new File(tempPhotoPath);
                    boolean success = false;
                    // A null intent counts as a failed pick and shows a toast instead of cropping.
                    if (data != null) {
                        Uri uri = data.getData();
                        // The content URI is copied into tempPhotoPath so the crop activity gets a
                        // plain file URI. A null URI skips the copy and relies on whatever temp
                        // file already exists.
                        if (uri != null) {
                            try {
                                // 将选中的图片复制到临时文件
                                FileUtils.mkdirs(tempFile.getParentFile());
                                InputStream input = getContentResolver().openInputStream(uri);
                                try {
                                    FileOutputStream output = new FileOutputStream(tempFile);
                                    try {
                                        ApacheIoUtil.copy(input, output);
                                    } finally {
                                        output.close();
                                    }
                                } finally {
                                    if (input != null) {
                                        input.close();
                                    }
                                }
                                success = true;
                            } catch (Throwable e) {
                                Log.e(TAG, e.toString());
                            }
                        } else {
                            success = true;
                        }
                        // Cropping starts only if the copy succeeded or was skipped, and the temp
                        // file exists.
                        if (success && tempFile.exists()) {
                            cropImage(tempFile);
                        }
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.select_picture_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == REQUEST_CAMERA) {
                    // If the camera returns a bitmap in the "data" extra, it is saved over
                    // tempPhotoPath at quality 100 and then recycled. Otherwise the file requested
                    // through EXTRA_OUTPUT in openCamera is expected at that path.
                    if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        tempFile = ImageUtils.saveBitmap(bitmap, tempPhotoPath, 100);
                        bitmap.recycle();
                    } else {
                        tempFile = new File(tempPhotoPath);
                    }
                    // A null result from saveBitmap, or a missing file, skips cropping without any
                    // message.
                    if (tempFile != null && tempFile.exists()) {
                        cropImage(tempFile);
                    }
                }
            }
        }
        // super receives every result, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void openGallery() {
        // The OPENABLE category limits the choice to content that can be opened as a stream, which
        // the copy in onActivityResult needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File image = new File(tempPhotoPath);
        File parent = image.getParentFile();
        // If the temp directory cannot be created, the camera is not launched and the user sees
        // nothing.
        if (parent != null && !parent.exists()) {
            if (!parent.mkdirs()) {
                return;
            }
        }
        // The camera is asked to write straight to tempPhotoPath through a file URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void cropImage(File tempFile) {
        // Asks a crop activity to read tempFile and write a 1:1 crop scaled to 500 by 500 into
        // avatarPath.
        try {
            Uri source = Uri.fromFile(tempFile);
            Uri target = Uri.fromFile(new File(avatarPath));
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
            intent.putExtra("noFaceDetection", true);
            // With return-data false, the result comes back as the file at avatarPath, which the
            // REQUEST_CROP branch decodes.
            intent.putExtra("return-data", false);
            intent.putExtra("circleCrop", "true");
            startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            // If no app handles the crop action, the error is only logged, and submit stays
            // hidden.
            Log.e(TAG, "failed to : " + e);
        }
    }
}
