/*
 * Declares the overlay that draws a junction diagram from raw byte data. Callers size and place it
 * with the width, height and location setters and choose the day or night look. They then either
 * show the data directly or have it turned into a Bitmap, which is delivered through the nested
 * callback.
 */
package com.solnorix.phantom.plugin.amap.service.interfaces.nav;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * 路口示意图的覆盖层,用来显示路口示意图
 */
public interface IMBAMapModeCrossOverlay {
    public static interface IMBOnCreateBitmapFinish {
        /**
         * Receives the generated image, which may be null, together with an int result code
         * reported alongside it.
         */
        void onGenerateComplete(@Nullable Bitmap bitmap, int resultId);
    }

    void setWidth(int width);

    void setHeight(int height);

    void setCrossOverlayLocation(@Nullable Rect rect);

    void setDayMode(boolean dayMode);

    /**
     * 显示路口示意图
     */
    void showCrossOverlay(@Nullable byte[] data);

    /**
     * 隐藏路口示意图，但不清除
     */
    void hideCrossOverlay();

    /**
     * 通过数据生成Bitmap，在图片生成完成之后，清除数据
     */
    void createModelCrossBitMap(@Nullable byte[] data, @Nullable IMBAMapModeCrossOverlay.IMBOnCreateBitmapFinish iMBOnCreateBitmapFinish);
}
