/*
 * Static helpers for image files and bitmaps on Android. decodeScaledBitmap reads a file with a
 * sampling factor and rescales it so its shorter side matches a BitmapSizeType. saveBitmap writes
 * a bitmap as PNG, creating the file through ensureFileExists when needed, and compressImage and
 * resizeAndSave chain decoding and saving. cropCenter uses scaleBitmap to make a bitmap cover the
 * requested box, then cuts the centred region, recycling only the intermediate bitmaps it made.
 * downloadBitmap fetches and decodes an image over HTTP, copyFile copies bytes, and recycleBitmap
 * recycles without throwing.
 */
package com.beltetia.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.alipay.android.phone.mrpc.core.AndroidHttpClient;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.StorageUtils;
import com.solnorix.utils.io.thirdparty.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * 图片操作工具类
 *
 */
public final class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Throws even when reached by reflection, so no instance can exist; every member is static.
     */
    private ImageUtils() {
        throw new AssertionError("Don't instance! ");
    }

    /**
     * 确保当前文件一定存在，如果不存在，则创建该文件
     *
     * @param fileName 文件名(含路径)
     * @return 文件
     * @throws IOException 创建文件失败时抛出
     */
    public static File ensureFileExists(String fileName) throws IOException {
        File file = new File(fileName);
        // Only a missing path gets its parent directories and the file created; an existing path,
        // even a directory, is returned untouched.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!file.getParentFile().exists()) {
                FileUtils.mkdirs(parentFile);
            }
            // createNewFile returns false when the file appeared in between; the result is only
            // logged, so the file is returned either way.
            boolean result = file.createNewFile();
            LogUtil.d(TAG, " Created  New File result " + result);
        }
        return file;
    }

    /**
     * 以PNG格式保存bitmap到文件
     *
     * @param bitmap 图片
     * @param fileName 文件名(含路径)
     * @param quality 压缩质量
     * @return 保存的文件，bitmap为空或保存失败时返回null
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, int quality) {
        // A null bitmap yields null without touching the file system.
        if (bitmap == null) {
            return null;
        }
        BufferedOutputStream bufferOutputStream = null;
        File file = null;
        try {
            // StorageUtils.getFile is asked first; only when it yields null is the path created
            // here.
            file = StorageUtils.getFile(fileName);
            if (file == null) {
                file = ensureFileExists(fileName);
            }
            bufferOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file));
            // PNG is lossless, so the platform encoder ignores quality; both callers in this class
            // pass 80.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, bufferOutputStream);
            bufferOutputStream.flush();
            bufferOutputStream.close();
        } catch (Throwable e) {
            LogUtil.d(TAG, "failed due to: " + e);
            // Any failure, including an Error from the encoder, turns the result into null,
            // although the file may already have been created or truncated.
            file = null;
        } finally {
            // Closes the stream on every path, so it is also released when compress or flush threw
            // before the close in the try.
            if (bufferOutputStream != null) {
                try {
                    bufferOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 压缩图片并覆盖源文件
     *
     * @param sourceFile 源文件
     * @return 压缩后保存的源文件
     */
    public static File compressImage(File sourceFile) {
        final String fileName = sourceFile.getAbsolutePath();
        // Sample size 3 and ORIGINAL shrink the shorter side to 800 pixels before overwriting the
        // same path at quality 80; if decoding yields null, saveBitmap returns null and the file
        // is left as it was.
        Bitmap bitmap = decodeScaledBitmap(sourceFile, 3,
                BitmapSizeType.ORIGINAL);
        return saveBitmap(bitmap, fileName, 80);
    }

    /**
     * 压缩图片并保存到指定文件
     *
     * @param sourceFile 源文件
     * @param zoom 采样率
     * @param saveFileName 保存的文件名(含路径)
     * @param size 目标尺寸
     * @return 压缩后保存的文件
     */
    public static File resizeAndSave(File sourceFile, int zoom,
            String saveFileName, BitmapSizeType size) {
        // A failed decode gives null here, because saveBitmap maps a null bitmap to null.
        Bitmap bitmap = decodeScaledBitmap(sourceFile, zoom, size);
        return saveBitmap(bitmap, saveFileName, 80);
    }

    /**
     * Fetches url with a GET and decodes the body; a non-200 status, a missing entity or an
     * exception before decoding gives null. A new client is made per call and closed in the
     * finally block, including on the early return.
     */
    public static Bitmap downloadBitmap(String url) {
        AndroidHttpClient client = AndroidHttpClient.newInstance("Android123");
        final HttpGet getRequest = new HttpGet(url);
        Bitmap bitmap = null;

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                LogUtil.e("cwjDebug", "Error " + statusCode
                        + " while retrieving bitmap from " + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
                return bitmap;
            }
        } catch (Exception e) {
            // Could provide a more explicit error message for IOException or
            // IllegalStateException
            getRequest.abort();
            LogUtil.e("android123Debug", "Error while retrieving bitmap from "
                    + url, e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return bitmap;
    }

    /**
     * Decodes with inSampleSize set to zoom, which the decoder rounds down to a power of two, so a
     * zoom of 3 halves each side; then rescales so the shorter side equals size.getSize() and the
     * longer keeps the aspect ratio.
     */
    public static Bitmap decodeScaledBitmap(File imageFile, int zoom,
            BitmapSizeType size) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(imageFile);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = zoom;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_4444;

            bitmap = BitmapFactory
                    .decodeStream(fileInputStream, null, opts);
            // set the new_width and new_height by original orientation.
            int width = opts.outWidth;
            int height = opts.outHeight;
            LogUtil.d(TAG, "decodeOptions.outWidth is : " + opts.outWidth
                    + " and decodeOptions.outHeight : " + opts.outHeight);
            int new_width, new_height;
            // For a 1200x1600 decode with ORIGINAL, new_width = 800 and new_height = 1600 * 800 /
            // 1200 = 1066, integer division dropping the fraction; a square takes the else branch
            // and both sides become the target.
            if (width < height) {
                new_height = height * size.getSize() / width;
                new_width = size.getSize();
            } else {
                new_width = width * size.getSize() / height;
                new_height = size.getSize();
            }
            LogUtil.d(TAG, "new_width is : " + new_width
                    + " and new_height is : " + new_height);

            // Small images are enlarged too: a 400x300 decode with ORIGINAL becomes 1066x800.
            bitmap = Bitmap.createScaledBitmap(bitmap, new_width, new_height,
                    true);
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, e.toString());
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, e.toString());
            // Only memory errors clear the result; after other throwables the method returns
            // whatever was decoded before the failure.
            bitmap = null;
        } catch (Throwable e) {
            LogUtil.e(TAG, e.toString());
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e.toString());
            }
        }
        return bitmap;
    }

    /**
     * Target length in pixels of the shorter side, as used by decodeScaledBitmap.
     */
    public enum BitmapSizeType {
        ORIGINAL(800), TWO_HUNDRED(200), FORTY(40);

        private int mSize;

        private BitmapSizeType(int size) {
            this.mSize = size;
        }

        public int getSize() {
            return this.mSize;
        }
    }

    // copy File from source to destination
    public static void copyFile(String sourcePath, String destPath) {
        // Creates missing destination parents, overwrites the destination and copies in 1 KB
        // chunks; failures are only logged, so the caller cannot tell that the copy failed.
        try {
            File sourceFile = new File(sourcePath);
            File destFile = new File(destPath);
            File destParent = destFile.getParentFile();
            if (destParent != null && !destParent.exists()) {
                FileUtils.mkdirs(destParent);
            }
            InputStream in = new FileInputStream(sourceFile);
            try {
                OutputStream out = new FileOutputStream(destFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally blocks close the output and then the input, each even
                    // when copying throws.
                    out.close();
                }
            } finally {
                in.close();
            }
            LogUtil.d(TAG, "File copied.");
        } catch (FileNotFoundException ex) {
            LogUtil.d(TAG, ex.getMessage() + " in the specified directory.");
        } catch (IOException e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * 根据给定的宽和高进行裁剪
     * 
     * @param source 图片
     * @param specifiedWidth 宽
     * @param specifiedHeight 高
     * @return 新生成的图片
     */
    public static Bitmap cropCenter(Bitmap source, int specifiedWidth,
            int specifiedHeight) {
        // The result covers specifiedWidth x specifiedHeight exactly, cut from the centre after
        // scaling; the caller's source is never recycled and may itself be returned when no
        // scaling or cutting was needed.
        if (source == null) {
            return null;
        }
        if (specifiedWidth <= 0 || specifiedHeight <= 0) {
            throw new IllegalArgumentException(
                    "parameter error while cutImg");
        }
        Bitmap bitmap = source;
        try {
            // 原始图片的宽, 高
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // 缩放图片的尺寸
            int scaleWidth = specifiedWidth;
            int scaleHeight = specifiedHeight;
            // 产生reSize后的Bitmap对象
            Bitmap resizeBitmap = null;
            // 如果原始图像小于要裁剪的尺寸，先按较大的比例放大图片
            if (width < specifiedWidth && height < specifiedHeight) {
                float scaleX = (float) scaleWidth / width;
                float scaleY = (float) scaleHeight / height;
                if (scaleX > scaleY) {
                    scaleY = scaleX;
                } else {
                    scaleX = scaleY;
                }
                resizeBitmap = scaleBitmap(bitmap, width * scaleX,
                        height * scaleY);
                bitmap = resizeBitmap;
            } else if (width < specifiedWidth) {
                float scaleX = (float) scaleWidth / width;
                resizeBitmap = scaleBitmap(bitmap, width * scaleX, height
                        * scaleX);
                bitmap = resizeBitmap;
            } else if (height < specifiedHeight) {
                float scaleY = (float) scaleHeight / height;
                resizeBitmap = scaleBitmap(bitmap, width * scaleY, height
                        * scaleY);
                bitmap = resizeBitmap;
            }
            // width and height still hold the source's original size here; the current bitmap's
            // size is read again just below.
            if (width > 0 && height > 0) {
                // 缩放图片
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // Both sides larger: the larger of the two reduction factors makes one side meet
                // its target while the other still covers it, e.g. 800x400 into 200x200 uses 0.5
                // and gives 400x200.
                if (width > specifiedWidth && height > specifiedHeight) {
                    float scaleX = (float) scaleWidth / width;
                    float scaleY = (float) scaleHeight / height;
                    if (scaleX > scaleY) {
                        scaleY = scaleX;
                    } else {
                        scaleX = scaleY;
                    }
                    resizeBitmap = scaleBitmap(bitmap, width * scaleX,
                            height * scaleY);
                    bitmap = resizeBitmap;
                }
                // 获取需要从ｘ，ｙ方向偏移的距离
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                int offsetX = 0;
                int offsetY = 0;
                // 如果宽度大于裁剪的尺寸，放置那个缩放的宽度超过了预先设置的最大宽度值
                if (width > specifiedWidth) {
                    // The offset centres the cut: a 400-wide bitmap cut to 200 starts at x = 100.
                    offsetX = (width - specifiedWidth) / 2;
                    width = specifiedWidth;
                }
                // 如果高度大于裁剪的尺寸，放置那个缩放的高度超过了预先设置的最大高度值
                if (height > specifiedHeight) {
                    offsetY = (height - specifiedHeight) / 2;
                    height = specifiedHeight;
                }
                // 新建一个剪切后的位图
                Bitmap cutBitmap = null;
                cutBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY,
                        width, height);
                // createBitmap can return the same bitmap, which must not be recycled; otherwise
                // the intermediate bitmap cut from is recycled, but never the caller's source.
                if (cutBitmap != bitmap && bitmap != source) {
                    bitmap.recycle();
                }
                // 返回的图片不能在finally中被回收
                bitmap = null;
                return cutBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // After an exception the intermediate bitmap in hand is recycled, never the source.
            if (bitmap != null && bitmap != source) {
                bitmap.recycle();
            }
        }
        // Reached after an exception, or when the source reports a zero width or height.
        return null;
    }

    /**
     * 图片的缩放
     * 
     * @param source 需要缩放的源图
     * @param newWidth 缩放后的宽度
     * @param newHeight 缩放后的高度
     * @return 生成的图片
     */
    public static Bitmap scaleBitmap(Bitmap source, float newWidth,
            float newHeight) {
        // The factors are the requested size over the current size, e.g. 100x50 to 400x200 scales
        // both axes by 4; createBitmap applies them with filtering and may return source when
        // nothing changes.
        float scalePercentWidth = 0;
        float scalePercentHeight = 0;
        // 得到图片的宽，高
        int width = source.getWidth();
        int height = source.getHeight();
        // 计算缩放比例
        scalePercentWidth = newWidth / width;
        scalePercentHeight = newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scalePercentWidth, scalePercentHeight);
        // 得到新的图片
        Bitmap rBitmap = null;
        rBitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix,
                true);
        return rBitmap;
    }

    /**
     * 安全回收{@link Bitmap}
     * 
     * @param bitmap 需要回收的图片
     */
    public static void recycleBitmap(Bitmap bitmap) {
        try {
            // Null and already recycled bitmaps are skipped and any exception from recycle is
            // swallowed, so any reference can be passed.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            // do nothing
        }
    }

}
