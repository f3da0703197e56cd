/*
 * Holds a Bitmap together with an int picture format, width and height. The size fields are set on
 * their own and are never derived from or checked against the bitmap. A caller that replaces the
 * bitmap must update width and height itself to keep them in step.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapNaviCross {
    @Nullable
    public Bitmap mBitmap;
    public int mPicFormat;
    public int mWidth;
    public int mHeight;

    @Nullable
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getPicFormat() {
        return mPicFormat;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setBitmap(@Nullable Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setPicFormat(int mPicFormat) {
        this.mPicFormat = mPicFormat;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }
}
