/*
 * Shrinks an image file into a JPEG at a target path. The constructor reads only the source bounds
 * without decoding pixels, plus EXIF data when the path looks like a JPEG. compress then turns
 * those bounds into a sample factor, decodes at that reduced size, applies the EXIF rotation,
 * encodes at quality 50 and writes the bytes to the target file. compress depends on the width,
 * height and EXIF fields the constructor filled, and it rewrites the width and height fields while
 * it works.
 */
package com.solnorix.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class Engine {
    public File mTagImg;
    public int mSrcWidth;
    public int mSrcHeight;
    public File mSrcImg;
    public ExifInterface mSrcExif;

    /**
     * Rounds odd sides up to even, stores the short side in width and the long side in height,
     * then picks a sample factor from the aspect ratio and the long side. For example, 3000x4000
     * has ratio 0.75 and long side 4000, which is in [1664, 4990), giving 2. 1080x1920 has ratio
     * exactly 0.5625, so it takes the middle branch: 1920/1280 = 1. 1000x3000 has ratio about
     * 0.333 and falls to the last branch: ceil(3000/3840) = 1.
     */
    private int computeSize() {
        mSrcWidth = mSrcWidth % 2 == 1 ? mSrcWidth + 1 : mSrcWidth;
        mSrcHeight = mSrcHeight % 2 == 1 ? mSrcHeight + 1 : mSrcHeight;

        // 宽取两边中较小者，高取两边中较大者
        int srcWidth = mSrcWidth;
        mSrcWidth = Math.min(srcWidth, mSrcHeight);
        mSrcHeight = Math.max(srcWidth, mSrcHeight);

        int longSide = mSrcHeight;
        int shortSide = mSrcWidth;

        double scale = ((double) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide >= 4990 && longSide < 10240) {
                return 4;
            } else {
                // Long sides under 1664 or at least 10240 end up here; below 1280 the integer
                // division gives 0, so the factor is clamped to 1.
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            // Dividing 1280 by a ratio of at most 0.5 allows at least 2560 pixels of long side per
            // unit of factor, so thin images are sampled less.
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    private boolean isJpeg(File file) {
        // Matches anywhere in the absolute path, not only the extension, and ignores case.
        String path = file.getAbsolutePath().toLowerCase(Locale.ROOT);
        return path.contains("jpeg") || path.contains("jpg");
    }

    public Engine(File srcImg, File tagImg) throws IOException {
        // Non-JPEG paths leave mSrcExif null, which makes rotatingImage return the bitmap
        // unchanged.
        if (isJpeg(srcImg)) {
            this.mSrcExif = new ExifInterface(srcImg.getAbsolutePath());
        }

        this.mTagImg = tagImg;
        this.mSrcImg = srcImg;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no bitmap, so this step stays cheap for large files.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(srcImg.getAbsolutePath(), options);
        this.mSrcWidth = options.outWidth;
        this.mSrcHeight = options.outHeight;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle. A missing tag defaults to normal, and
     * any other value, including mirrored orientations, leaves the angle at 0 but still passes
     * through createBitmap with filtering on.
     */
    private Bitmap rotatingImage(Bitmap bitmap) {
        if (mSrcExif == null) return bitmap;

        Matrix matrix = new Matrix();
        int angle = 0;
        int orientation = mSrcExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                angle = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                angle = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                angle = 270;
                break;
        }

        matrix.postRotate(angle);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 底层还是用的 BitmapFactory ，并无任何自己特殊算法
     */
    public File compress() throws IOException {
        // Has to run before decoding, because it turns the stored bounds into the inSampleSize
        // used below.
        int size = computeSize();

        //按计算出的 inSampleSize 缩小解码
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = size;
        Bitmap tagBitmap = BitmapFactory.decodeFile(mSrcImg.getAbsolutePath(), options);

        // When decoding fails, nothing is written, yet the target File is still returned.
        if (tagBitmap != null) {
            // Encoding into memory first means the target file is only opened once the complete
            // JPEG bytes exist. The bitmap is recycled right after encoding because nothing else
            // here uses it.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            tagBitmap = rotatingImage(tagBitmap);
            tagBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            tagBitmap.recycle();
            FileOutputStream fos = new FileOutputStream(mTagImg);
            try {
                fos.write(stream.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            stream.close();
        }

        return mTagImg;
    }
}
