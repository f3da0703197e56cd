/*
 * Shows a plate number as two text parts inside an inflated layout. The first two chars and the
 * rest are separated by a middle dot, and the plate type picks the colors. Every setPlateNumber
 * call first resets backgrounds and text colors, so a reused view does not keep the previous
 * type's look.
 */
package com.solnorix.admin.commons.view;

import appmeta.R2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.TruckPlateTypeAdapter;

import app.util2.StringUtils;

/**
 * 车牌号码显示控件
 */
public class PlateNumberView extends LinearLayout {
    public TextView tvPlateFirst;
    public TextView tvPlateLast;
    public LinearLayout llContainer;

    public PlateNumberView(Context context) {
        this(context, null);
    }

    public PlateNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // Inflated without a parent and then added, so the layout's root sits inside this
        // LinearLayout as a child.
        View view = View.inflate(getContext(), R2.layout.view_plate_number, null);
        llContainer = (LinearLayout) view.findViewById(R2.id.ll_container);
        tvPlateFirst = (TextView) view.findViewById(R2.id.tv_plate_first);
        tvPlateLast = (TextView) view.findViewById(R2.id.tv_plate_last);
        addView(view);
    }

    public void setPlateNumber(String plateNumber, TruckPlateTypeAdapter plateType) {
        String plateNumberFirst = plateNumber;
        String plateNumberLast = null;
        // "AB1234" splits into "AB" and "1234"; a null, empty or one-char value stays whole in the
        // first part and leaves the second part null.
        if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() >= 2) {
            plateNumberFirst = plateNumber.substring(0, 2);
            plateNumberLast = plateNumber.substring(2, plateNumber.length());
        }

        llContainer.setBackgroundResource(android.R.color.transparent);
        tvPlateLast.setBackgroundResource(android.R.color.transparent);
        tvPlateFirst.setBackgroundResource(android.R.color.transparent);

        tvPlateFirst.setTextColor(getResources().getColor(R2.color.mc2));
        tvPlateLast.setTextColor(getResources().getColor(R2.color.mc2));

        tvPlateFirst.setText(plateNumberFirst);
        tvPlateLast.setText(StringUtils.concat("\u00B7", plateNumberLast));
        // With no type the plate gets a white background and keeps the default text color.
        if (plateType == null) {
            llContainer.setBackgroundResource(R2.drawable.shape_white_plate_bg);
            return;
        }

        // 根据车牌颜色,设置背景颜色
        switch (plateType){
            case BLUE:
                llContainer.setBackgroundResource(R2.drawable.bg_color_blue);
                tvPlateFirst.setTextColor(getResources().getColor(R2.color.mc4));
                tvPlateLast.setTextColor(getResources().getColor(R2.color.mc4));
                break;
            case GREEN:
                llContainer.setBackgroundResource(R2.drawable.bg_color_green_white);
                break;
            case YELLOW_GREEN:
                // Here the two halves get separate left and right backgrounds, and the container
                // stays transparent.
                tvPlateFirst.setBackgroundResource(R2.drawable.icon_yellow_left);
                tvPlateLast.setBackgroundResource(R2.drawable.icon_green_right);
                break;
            case YELLOW:
            // YELLOW and any other enum value share the yellow background.
            default:
                llContainer.setBackgroundResource(R2.drawable.bg_color_yellow);
                break;
        }
    }
}
