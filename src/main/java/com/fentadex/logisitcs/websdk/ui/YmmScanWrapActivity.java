/*
 * Shows the inherited scanner screen but hides its scan-from-album text view, reaching the
 * superclass's private field by reflection after onCreate has built the view.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvonix.zxing.YmmScanActivity;

import java.lang.reflect.Field;

/**
 * 隐藏照片二维码选择入口
 */
public class YmmScanWrapActivity extends YmmScanActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the field lookup or access fails, the stack trace is printed and the entry stays
            // visible.
            Field field = YmmScanActivity.class.getDeclaredField("mScanFromAlbumTv");
            field.setAccessible(true);
            TextView tv = (TextView) field.get(this);
            tv.setVisibility(View.GONE);
        } catch (@SuppressLint("NewApi") NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
