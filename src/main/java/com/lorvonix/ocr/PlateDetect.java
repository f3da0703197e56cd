/*
 * Wraps a native licence-plate detector. Construction copies the assets cascade.xml and
 * plate_detect_reshape.pb into the app's external cache directory, then passes both paths to
 * createPlateDetect and keeps the returned handle in nativeId. Each detect method hands that
 * handle and its input (file path, Bitmap, or NV21 bytes with size) to a native method that
 * returns a BitmapInfo. The static block loads the PlateDetect library when the class initializes,
 * before any native method can run.
 */
package com.lorvonix.ocr;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import support.AssetUtils;

/**
 * 车牌检测
 */
public class PlateDetect {

    public String cascasePath; //分类器配置文件
    public String pbPath;  //检测模型保存文件
    public long nativeId;
    public Context context;

    public PlateDetect(Context context){
        this.context = context;
        init();
    }

    private void init(){

        cascasePath = context.getExternalCacheDir()+ File.separator + "cascade.xml";
        pbPath = context.getExternalCacheDir() + File.separator+"plate_detect_reshape.pb";
        AssetUtils.copyAsset(context, "cascade.xml", cascasePath);
        AssetUtils.copyAsset(context, "plate_detect_reshape.pb", pbPath);

        // Both copies must finish first, because the native side is given these file paths rather
        // than the asset data.
        nativeId = createPlateDetect(cascasePath,pbPath);
    }

    public void destory(){
        destoryPlateDetect(nativeId);
    }

    public BitmapInfo detectAssetImage(String imagePath){
        // The asset name is reused as a path under the cache directory, so "a/b.jpg" is copied to
        // cache/a/b.jpg.
        String savePath = context.getExternalCacheDir()+File.separator+imagePath;
        AssetUtils.copyAsset(context,imagePath,savePath);
        return detectImage(savePath);
    }

    public BitmapInfo detectBitmap(Bitmap bitmap){
        return detectBitmap(nativeId,bitmap);
    }

    public BitmapInfo detectImage(String imagePath){

        File file = new File(imagePath);

        // A missing file returns null without calling into native code.
        if(file.exists()){
            return detectImage(nativeId,imagePath);
        }else{
            return null;
        }
    }

    public BitmapInfo detectYUV_NV21(byte[] data, int width, int height){
        return detectYUV_NV21(nativeId,data,width,height);
    }

    private native long createPlateDetect(String cascasePath,String pbPath);
    private native void destoryPlateDetect(long nativeId);
    private native BitmapInfo detectImage(long nativeId, String imagePath);
    private native BitmapInfo detectBitmap(long nativeId, Bitmap bitmap);
    private native BitmapInfo detectYUV_NV21(long nativeId, byte[] data, int width, int height);

    static{
        System.loadLibrary("PlateDetect");
    }
}
