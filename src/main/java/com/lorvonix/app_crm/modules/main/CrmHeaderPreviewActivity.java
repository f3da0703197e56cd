/*
 * Shows the user's current avatar in a square preview and lets them replace it. The picker returns
 * either a gallery URI or a camera file path. A crop intent writes a 1:1 image into a file under
 * the cache directory, and a successful crop result starts the next stage. The file is then
 * downsampled, re-encoded as JPEG under a size cap and uploaded as a multipart part, and the
 * returned image path is sent in a second call to update the user's head. mFilePath and mCutUri
 * carry the crop output location from the intent builders through the crop activity to upload and
 * the final preview refresh. initView must set mFileDownloadPath before any crop intent is built.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.fentadex.ymm.widget.toolkit.DensityTools;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.capture.selector.SelectPickParam;
import com.lorvonix.capture.selector.manager.SelectType;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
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
import java.util.ArrayList;
import java.util.List;

import selector.MultiPicSelector;

import capture.result.TextContent;
import capture.result.SyncEvent;
import capture.result.UploadSuccess;

import observer.EventSubject;
import observer.Observer2;

import app.home.UserInfoUpdateParam;
import app.home.BusEvent;
import app.home.ImageUploadResponse;
import app.home.HomeApi;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CrmHeaderPreviewActivity extends CrmBaseActivity {

    /**
     * 100 * 1024 is 102400 bytes; doCompress stops lowering JPEG quality once the output is at or
     * below this, but its quality floor can leave the result larger.
     */
    public static final int MAX_BYTES = 100 * 1024;    // 压缩后图片允许的最大字节数
    /**
     * doDecode uses only the larger of WIDTH_SIZE and HEIGHT_SIZE, 1000, as the limit for the
     * image's long side, so a portrait and a landscape image are treated the same.
     */
    public static final int WIDTH_SIZE = 750;    // 缩减Bitmap的采样尺寸， 宽
    public static final int HEIGHT_SIZE = 1000;

    /**
     * Request code sent with the crop intent; onActivityResult matches it to start the upload.
     */
    public static final int PHONE_CROP = 1002;
    public static final String HEADER_URL = "header_url";
    /**
     * File URI of the crop output, set by CutForCamera or CutForPhoto before the crop starts, and
     * loaded into the preview after the head update succeeds.
     */
    public Uri mCutUri;
    /**
     * Path of the same crop output file; upload reads and compresses it, so it must be set before
     * a PHONE_CROP result arrives.
     */
    public String mFilePath;
    /**
     * Directory that holds both the crop output files and the compressed copies written by
     * compress.
     */
    public String mFileDownloadPath;
    public ImageView headerPreview;
    /**
     * One instance serves both the image upload and the head update request.
     */
    public final HomeApi mUserDs = new HomeApi();

    /**
     * The URL placed under HEADER_URL is read back in initView and shown as the starting avatar.
     */
    public static Intent createIntent(Context context, String headerUrl) {
        Intent intent = new Intent(context, CrmHeaderPreviewActivity.class);
        intent.putExtra(HEADER_URL, headerUrl);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the crop target if the activity was recreated while the crop screen was in
        // front; without this, upload would get a null mFilePath.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("crop_file_path");
            mCutUri = savedInstanceState.getParcelable("crop_cut_uri");
        }

        setContentView(R.layout.activity_header_preview);
        setTranslucentStatus();
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putString("crop_file_path", mFilePath);
        outState.putParcelable("crop_cut_uri", mCutUri);
    }

    private void initView() {
        CrmTitleBar crmTitleBar = findViewById(R.id.crm_title);
        crmTitleBar.setTitle("头像");
        crmTitleBar.setCrmLeftBack(this);
        crmTitleBar.setRightImage(R.drawable.icon_more, v -> showMenu());

        headerPreview = findViewById(R.id.header_preview);
        ViewGroup.LayoutParams layoutParams = headerPreview.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int totalWidth = metrics.widthPixels;
        // Sets the view height to the display width in pixels, so a full-width preview shows as a
        // square like the 1:1 crop.
        layoutParams.height = totalWidth;
        headerPreview.setLayoutParams(layoutParams);
        String headerUrl = getIntent().getStringExtra(HEADER_URL);
        // A missing extra becomes an empty string before it reaches the loader, which has the
        // default avatar as both placeholder and error image.
        headerUrl = headerUrl == null ? "" : headerUrl;
        ImageLoader.with(this)
                .load(headerUrl)
                .placeHolder(R.drawable.icon_avatar_default)
                .errorPlaceHolder(R.drawable.icon_avatar_default)
                .centerCrop()
                .into(headerPreview);


        // Crop outputs and compressed files are written here later, so the directory is created up
        // front; the result of mkdirs is not checked.
        mFileDownloadPath = getDiskCacheDir();
        File downloadFile = new File(mFileDownloadPath);
        if(!downloadFile.exists()){
            downloadFile.mkdirs();
        }
    }

    private void showMenu() {
        List<SelectType> selectTypes = new ArrayList<>();
        selectTypes.add(SelectType.CAMERA_IMAGE);
        selectTypes.add(SelectType.GALLERY_IMAGE);
        // Only the first image the picker returns is used, and cropping happens through the crop
        // intent launched from the observer below.
        SelectPickParam param = new SelectPickParam.Builder().setWidth(3000)
                .setHeight(3000)
                .setTopSizeInByte(1000000)
                .setCrop(true)
                .setAlbumSelectMaxNum(1)
                .setSelectType(selectTypes)
                .setShowOrignal(true)
                .setBizType("oa-biz")
                .setIgnoreUpload(true)
                .build();

        MultiPicSelector picker = new MultiPicSelector(CrmHeaderPreviewActivity.this, param, new Observer2() {
            @Override
            public void update(int eventType, SyncEvent result) {
                if(result instanceof UploadSuccess){
                    // The observer unregisters itself on its first handled result, so a later
                    // event cannot launch a second crop.
                    EventSubject.getInstance().removeObserver(this);
                    List<Uri> uriList = ((UploadSuccess)result).getUris();
                    if(uriList != null && uriList.size() > 0){
                        Uri uri = uriList.get(0);
                        // Gallery results arrive as URIs and go to CutForPhoto; camera results
                        // arrive as a text path and go to CutForCamera. Both return null on an IO
                        // error, and then nothing is launched.
                        Intent cutIntent = CutForPhoto(uri);
                        if(cutIntent != null){
                            startActivityForResult(cutIntent, PHONE_CROP);
                        }
                    }
                }else if(result instanceof TextContent){
                    EventSubject.getInstance().removeObserver(this);
                    String path = ((TextContent) result).getText();
                    if(path != null && path.length() > 0){
                        Intent cutIntent = CutForCamera(path);
                        if(cutIntent != null){
                            startActivityForResult(cutIntent, PHONE_CROP);
                        }
                    }
                }
            }

            @Override
            public int getListenerEventType() {
                return 1;
            }
        });
        picker.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled crop does nothing, and the preview keeps its current image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHONE_CROP:
                    // upload reads the crop file that mFilePath named when the crop intent was
                    // built.
                    upload();
                    break;
            }
        }

    }

    /**
     * Compresses the crop file, posts it as a form part, and when the server accepts it, sends the
     * returned imgPath as the new head. Every failure branch along the way shows a toast and stops
     * there.
     */
    private void upload() {
        File originFile = new File(mFilePath);
        File file = compress(originFile);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The part is named "file" and carries the compressed file's name, not the crop file's
        // name.
        RequestBody byteRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //参数名叫file
        builder.addFormDataPart("file", file.getName(), byteRequestBody);
        // The builder holds exactly one part, so part(0) takes back the part just added in the
        // form uploadImage expects.
        MultipartBody.Part partPic = builder.build().part(0);
        mUserDs.uploadImage(partPic, new YmmBizCallback<ImageUploadResponse>(this){
            @Override
            public void onBizSuccess(ImageUploadResponse object) {
                if(object != null){
                    if(object.isSuccess()){
                        //图片上传成功,调用接口更该用户头像
                        UserInfoUpdateParam request = new UserInfoUpdateParam(object.imgPath, "", "", 1);
                        mUserDs.updateUserHead(request, new YmmBizCallback<BaseResponse>(CrmHeaderPreviewActivity.this){
                            @Override
                            public void onError(Call<BaseResponse> call, ErrorInfo errorInfo) {
                                // The base callback's error handling runs first, and then the
                                // server message is shown, or the default error text when no
                                // ErrorInfo is given.
                                super.onError(call, errorInfo);
                                if(errorInfo != null){
                                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, errorInfo.getMessage());
                                }else{
                                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                                }
                            }

                            @Override
                            public void onBizSuccess(BaseResponse baseResponse) {
                                if(baseResponse != null){
                                    if(baseResponse.isSuccess()){
                                        // The preview reloads from the local crop file (mCutUri),
                                        // not from the uploaded path, and an event is posted so
                                        // other screens can refresh.
                                        ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_success);
                                        //更新显示的头像
                                        ImageLoader.with(CrmHeaderPreviewActivity.this)
                                                .load(mCutUri)
                                                .placeHolder(R.drawable.icon_avatar_default)
                                                .errorPlaceHolder(R.drawable.icon_avatar_default)
                                                .centerCrop()
                                                .into(headerPreview);
                                        //发送头像更新事件
                                        EventBus.getDefault().post(new BusEvent<Integer>(1000));
                                    }else{
                                        // A response that arrived but is not successful gets the
                                        // same generic toast as a missing response.
                                        ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                                    }
                                }else{
                                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                                }
                            }
                        });
                    }else{
                        // The upload call returned but reported failure, so the head update is
                        // never sent.
                        ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                    }
                }else{
                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                }
            }

            @Override
            public void onError(Call<ImageUploadResponse> call, ErrorInfo errorInfo) {
                // Same handling as the head-update error: the base callback runs, then the message
                // or the default text is shown.
                super.onError(call, errorInfo);
                if(errorInfo != null){
                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, errorInfo.getMessage());
                }else{
                    ToastUtil.showToast(CrmHeaderPreviewActivity.this, R.string.header_upload_error);
                }
            }
        });
    }

    /**
     * Uses a folder under the external storage root when storage is mounted or is built in and not
     * removable; otherwise it uses the app's internal cache directory.
     */
    public String getDiskCacheDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = Environment.getExternalStorageDirectory().getPath() + "/mmj";
        } else {
            cachePath = this.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Writes the compressed bytes to a new file next to the crop output and copies the original's
     * EXIF data onto it. The returned File is the one that upload sends.
     */
    private File compress(File file){
        byte[] bytes = compressFile2Bytes(file);

        // File.hashCode is based on the path, so the same crop file always maps to the same output
        // name, and an older copy is deleted before rewriting.
        String newPath = mFileDownloadPath + "/" + file.hashCode() + "_Verify_Exif.jpg";
        File verifyFile = new File(newPath);
        if(verifyFile.exists() && verifyFile.isFile()){
            verifyFile.delete();
        }
        FileUtils.byte2File(bytes, newPath);

        ExifInterfaceUtil.copyExifInfoByFilePath(file.getPath(), newPath);
        return verifyFile;
    }

    /**
     * Decodes the file at reduced size and encodes it as JPEG; if decoding fails, the result is an
     * empty array.
     */
    public static byte[] compressFile2Bytes(File imageFile) {
        Bitmap bitmap = doDecode(imageFile);
        return doCompress(bitmap);
    }

    public static Bitmap doDecode(File bitmapFile) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        opts.inJustDecodeBounds = true;
        BufferedInputStream input = null;

        try {
            input = new BufferedInputStream(new FileInputStream(bitmapFile));
            BitmapFactory.decodeStream(input, null, opts);

            try {
                // The bounds pass has read through the stream, so it is closed here and a fresh
                // stream is opened for the full decode.
                input.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

            int maxSize = Math.max(WIDTH_SIZE, HEIGHT_SIZE);

            // 长边每超出一倍，采样率翻倍
            int be = 1;
            // Halves the long side until it fits in 1000 and doubles the sample size each time.
            // For a 4000x3000 image: 4000 gives 2, 2000 gives 4, 1000 stops, so inSampleSize is 4
            // and the decode is 1000x750.
            for (int size = Math.max(opts.outWidth, opts.outHeight); size > maxSize; size /= 2) {
                be *= 2;
            }

            opts.inJustDecodeBounds = false;
            // RGB_565 keeps two bytes per pixel with no alpha, half the memory of the default
            // ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = be;
            input = new BufferedInputStream(new FileInputStream(bitmapFile));
            // A failed decode returns null, as does a missing file (caught below); the finally
            // block closes whichever stream input last held.
            bitmap = BitmapFactory.decodeStream(input, null, opts);
        } catch (FileNotFoundException notFound) {
            notFound.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

        return bitmap;
    }

    /**
     * Starts at quality 100 and steps down by 5 while the output exceeds MAX_BYTES. At most it
     * tries 95, 90, 85 and 80, and the 80 result is returned even if still too large.
     */
    public static byte[] doCompress(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty array, which compress then writes as an empty file.
            return new byte[0];
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            int maxQuality = 80;

            while(baos.size() > MAX_BYTES && quality > maxQuality) {
                quality -= 5;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            // The bitmap is recycled here, so a caller must not use it after this call.
            bitmap.recycle();
            return baos.toByteArray();
        }
    }

    @Nullable
    private Intent CutForCamera(String data) {
        try {
            //设置保存参数到instent中
            File fileSave = new File(mFileDownloadPath, System.currentTimeMillis()+ ".png");
            fileSave.getParentFile().mkdirs();
            // An empty target file is created before the crop starts; if it cannot be created, the
            // IOException leads to a null return and no crop.
            fileSave.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(data);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(this, "com.lorvonix.app_crm.fileprovider", file);
            } else {
                uri = Uri.fromFile(new File(data));
            }
            Uri saveUri = Uri.fromFile(fileSave);
            // These are stored before returning so that upload and the preview refresh can find
            // the crop result after onActivityResult.
            mFilePath = fileSave.getPath();
            mCutUri = saveUri;
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", true);
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", DensityTools.dip2px(this, 200.0F));
            intent.putExtra("outputY", DensityTools.dip2px(this, 200.0F));
            intent.putExtra("scale", true);
            //是否返回bitmap对象
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (saveUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
            }
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    private Intent CutForPhoto(Uri data) {
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置裁剪之后的图片路径文件
            File fileSave = new File(mFileDownloadPath, System.currentTimeMillis()+ ".png");
            fileSave.getParentFile().mkdirs();
            fileSave.createNewFile();
            //裁剪后文件的路径
            Uri saveUri = Uri.fromFile(fileSave);
            // As in CutForCamera, the crop target is recorded before the intent is returned.
            mFilePath = fileSave.getPath();
            mCutUri = saveUri;
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", true);
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", DensityTools.dip2px(this, 200.0F));
            intent.putExtra("outputY", DensityTools.dip2px(this, 200.0F));
            intent.putExtra("scale", true);
            //是否返回bitmap对象
            intent.putExtra("return-data", false);
            // If data is null, the intent is returned with no source image set.
            if (data != null) {
                intent.setDataAndType(data, "image/*");
            }
            if (saveUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
            }
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
