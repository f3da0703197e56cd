package com.solnorix.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.IoUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Taking a photo or picking one from the gallery, then cropping (optional) and compressing it
 * into the cache folder. Request codes: 127 gallery, 128 camera, 129 crop; the screen forwards
 * their results to {@link #handleResult}, and the outcome goes to {@link #defaultCropHandler}
 * and to the image view the picture was asked for, which is then tagged "not_default" (a picture
 * was chosen).
 */
public final class PictureHelper {

    private static final String TAG = "PictureHelper";

    public static final int REQUEST_GALLERY = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_CROP = 129;

    /** Root of the pictures this app keeps. */
    public static final String IMAGE_CACHE_FOLDER = new File(AppContext.getContext().getCacheDir(), "image").getAbsolutePath();
    /** Where picked pictures go by default. */
    public static final String CACHE_FOLDER = IMAGE_CACHE_FOLDER + File.separator + "picture";
    /** Where picked pictures go now; screens may point it elsewhere, until they go away. */
    public static String MY_CACHE_FOLDER = CACHE_FOLDER;
    /** The screen whose pick is the latest; a folder it set stays its own until {@link #reset} after it goes away. */
    private static Activity asker;

    /** Hears the outcome of the current pick; the screen that asks sets it. */
    public static PictureHandler defaultCropHandler;

    private static SelectPictureParams currentParams;
    private static ImageView targetImageView;
    private static int cropRequestCode = REQUEST_CROP;

    private PictureHelper() {
    }

    public static String getMyCacheFolder() {
        return MY_CACHE_FOLDER;
    }

    public static Uri generateUri(String fileName) {
        return generateUri(MY_CACHE_FOLDER, fileName);
    }

    /**
     * A folder name (not a path) is a business folder under {@link #IMAGE_CACHE_FOLDER}: it becomes
     * the current cache folder (until {@link #reset} after its screen goes away) and the file is named "folder&fileName",
     * as its screens list it.
     */
    public static Uri generateUri(String path, String fileName) {
        File dir = new File(path);
        if (!dir.isAbsolute()) {
            dir = new File(IMAGE_CACHE_FOLDER, path);
            MY_CACHE_FOLDER = dir.getPath();
            fileName = dir.getName() + "&" + fileName;
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, fileName));
    }

    /** Request codes back to their defaults. */
    public static void resetCustomRequestCode() {
        cropRequestCode = REQUEST_CROP;
    }

    /** Forgets the pick in progress; once the screen that asked is gone, pictures go to {@link #CACHE_FOLDER} again. */
    public static void reset() {
        currentParams = null;
        targetImageView = null;
        if (asker == null || asker.isDestroyed()) {
            MY_CACHE_FOLDER = CACHE_FOLDER;
            asker = null;
        }
    }

    public static void clearCacheDir() {
        File[] files = new File(MY_CACHE_FOLDER).listFiles();
        if (files != null) {
            for (File f : files) {
                ApacheFileUtil.deleteQuietly(f);
            }
        }
    }

    public static Intent buildCameraIntent(Activity activity, SelectPictureParams params, ImageView imageView) {
        remember(activity, params, imageView);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shared(activity, params.uri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static Intent buildGalleryIntent(Activity activity, SelectPictureParams params, ImageView imageView) {
        remember(activity, params, imageView);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private static void remember(Activity activity, SelectPictureParams params, ImageView imageView) {
        asker = activity;
        currentParams = params;
        targetImageView = imageView;
    }

    private static SelectPictureParams params() {
        PictureHandler handler = defaultCropHandler;
        SelectPictureParams p = handler == null ? null : handler.getCropParams();
        return p != null ? p : currentParams;
    }

    /** Carries on with the result of the camera (128), gallery (127) or crop (129) screen. */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        PictureHandler handler = defaultCropHandler;
        SelectPictureParams params = params();
        if (resultCode != Activity.RESULT_OK || params == null) {
            if (handler != null) {
                handler.onCancel();
            }
            return;
        }
        Uri source;
        if (requestCode == REQUEST_CAMERA) {
            source = params.uri;
        } else if (requestCode == REQUEST_GALLERY) {
            source = data == null ? null : data.getData();
        } else if (requestCode == cropRequestCode) {
            source = params.uri;
            if (handler != null) {
                handler.onPhotoCropped(source, source.getPath());
            }
            compress(params, source, handler);
            return;
        } else {
            return;
        }
        if (source == null) {
            fail(handler, "没有选到图片");
            return;
        }
        if (params.enableCrop && handler != null) {
            handler.handleIntent(buildCropIntent(params, source), cropRequestCode);
        } else {
            compress(params, source, handler);
        }
    }

    private static Intent buildCropIntent(SelectPictureParams params, Uri source) {
        Uri output = shared(params.context != null ? params.context : AppContext.getContext(), params.uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source.equals(params.uri) ? output : source, "image/*");
        intent.putExtra("crop", "true");
        if (params.aspectX > 0 && params.aspectY > 0) {
            intent.putExtra("aspectX", params.aspectX);
            intent.putExtra("aspectY", params.aspectY);
        }
        intent.putExtra("scale", params.scale == SelectPictureParams.DEFAULT_SCALE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // the grant flags reach the output only through the clip data
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /** Scales the picture into compressWidth x compressHeight and writes it as JPEG at params.uri. */
    private static void compress(SelectPictureParams params, Uri source, PictureHandler handler) {
        Context context = params.context != null ? params.context : AppContext.getContext();
        File out = new File(params.uri.getPath());
        InputStream in = null;
        OutputStream os = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(in, null, bounds);
            IoUtil.closeQuietly(in);
            int sample = 1;
            if (params.compress) {
                while (bounds.outWidth / (sample * 2) >= params.compressWidth
                        && bounds.outHeight / (sample * 2) >= params.compressHeight) {
                    sample *= 2;
                }
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (bitmap == null) {
                fail(handler, "图片无法读取");
                return;
            }
            File dir = out.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, params.compress ? params.compressQuality : 100, os);
            if (targetImageView != null) {
                targetImageView.setImageBitmap(bitmap);
                targetImageView.setTag("not_default");
            }
            Uri result = Uri.fromFile(out);
            if (handler != null) {
                handler.onCompressed(result, out.getAbsolutePath());
            }
        } catch (IOException | SecurityException e) {
            LogUtil.w(TAG, e, "compress failed");
            fail(handler, "图片处理失败");
        } finally {
            IoUtil.closeQuietly(in, os);
        }
    }

    /** The file behind a file uri of the cache folder, as a content uri that another app can be granted. */
    private static Uri shared(Context context, Uri uri) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
    }

    private static void fail(PictureHandler handler, String message) {
        if (handler != null) {
            handler.onFailed(message);
        }
    }
}
