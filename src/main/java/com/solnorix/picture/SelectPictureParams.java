/*
 * Holds the settings for one picture pick: the output file name and the Uri built from it by
 * PictureHelper, the crop options (aspect ratio and output scale), and the compress options (size
 * in px and quality). Each constructor stores its arguments and then calls refreshUri, so uri is
 * set before the object is handed on. All fields are public and can be changed after construction.
 */
package com.solnorix.picture;

import android.content.Context;
import android.net.Uri;

public class SelectPictureParams {

    /**
     * 默认压缩后的图片质量
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    /**
     * 默认压缩后的图片的长度
     */
    public static final int DEFAULT_COMPRESS_WIDTH = 800;
    /**
     * 默认压缩后的图片的高度
     */
    public static final int DEFAULT_COMPRESS_HEIGHT = 600;
    /**
     * 裁剪后的图片的默认的x比例
     */
    public static final int DEFAULT_ASPECT_X = 0;
    /**
     * 裁剪后的图片的默认的y比例
     */
    public static final int DEFAULT_ASPECT_Y = 0;
    /**
     * 裁剪后的图片输出的默认的倍数
     */
    public static final int DEFAULT_SCALE = 1;

    /**
     * 上下文对象
     */
    public Context context;

    /**
     * fileName
     */
    public String fileName = "temp.jpg";

    /**
     * URI
     */
    public Uri uri;

    /**
     * 是否上传证件照
     */
    public boolean isCertificatePhoto;

    /**
     * 类型
     */
    public String type;

    public String crop;

    /**
     * 是否支持剪切
     */
    public boolean enableCrop = true;

    /**
     * 是否压缩
     */
    public boolean compress = true;

    /**
     * 压缩后图片的宽度，单位px
     */
    public int compressWidth = DEFAULT_COMPRESS_WIDTH;

    /**
     * 压缩后图片的高度，单位px
     */
    public int compressHeight = DEFAULT_COMPRESS_HEIGHT;

    /**
     * 压缩后图片的质量，范围 0~100
     */
    public int compressQuality = DEFAULT_COMPRESS_QUALITY;

    /**
     * 裁剪后的图片的x比例
     */
    public int aspectX = DEFAULT_ASPECT_X;

    /**
     * 裁剪后的图片的y比例
     */
    public int aspectY = DEFAULT_ASPECT_Y;

    /**
     * 裁剪后的图片输出的倍数
     */
    public int scale = DEFAULT_SCALE;

    /**
     * Field initializers run before this body, so refreshUri receives the default "temp.jpg" and
     * the aspect stays 0:0.
     */
    public SelectPictureParams(Context context) {
        this.context = context;
        refreshUri(fileName);
    }

    /**
     * Sets fileName and uri together; assigning the fileName field directly leaves uri pointing at
     * the old name. Each call also resets PictureHelper's custom request code.
     */
    public void refreshUri(String fileName) {
        this.fileName = fileName;
        uri = PictureHelper.generateUri(fileName);
        PictureHelper.resetCustomRequestCode();
    }

    /**
     * refresh Uri param
     *
     * @param path
     * @param fileName
     */
    public void refreshUri(String path, String fileName) {
        this.fileName = fileName;
        // Same as the one-argument form, but passes path to PictureHelper so the Uri is built from
        // the given path and file name.
        uri = PictureHelper.generateUri(path, fileName);
        PictureHelper.resetCustomRequestCode();
    }

    public SelectPictureParams(Context context, int aspectX, int aspectY) {
        this.context = context;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        refreshUri(fileName);
    }

    /**
     * Without this overload, scale keeps its default of 1.
     */
    public SelectPictureParams(Context context, int aspectX, int aspectY, int scale) {
        this.context = context;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.scale = scale;
        refreshUri(fileName);
    }
}
