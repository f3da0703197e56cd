/*
 * Inflates a horizontal row with a key label, a value label and an optional right-side icon, all
 * taken from XML attributes. The setters change the text, color and layout of each part after
 * construction.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import resources.R;

public class YMMKeyValueLayout extends LinearLayout {
    public TextView tvKey;
    public TextView tvValue;
    public ImageView ivRight;

    public YMMKeyValueLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_keyvalue, this);

        setOrientation(HORIZONTAL);
        tvKey = findViewById(R.id.tv_key);
        tvValue = findViewById(R.id.tv_value);
        ivRight = findViewById(R.id.iv_right);

        TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.YMMKeyValueLayout);
        String key = a.getString(R.styleable.YMMKeyValueLayout_keyText);
        String value = a.getString(R.styleable.YMMKeyValueLayout_valueText);
        // If no color is given, value text uses the primary text color and key text uses the
        // third-level text color.
        int valueColor = a.getColor(R.styleable.YMMKeyValueLayout_valueColor, context.getResources().getColor(R.color.textColorPrimary));
        int keyColor = a.getColor(R.styleable.YMMKeyValueLayout_keyColor, context.getResources().getColor(R.color.textColorThirdary));
        boolean removeOverDraw = a.getBoolean(R.styleable.YMMKeyValueLayout_removeOverdraw, false);
        // The white background is painted unless removeOverdraw is true. That option lets a
        // parent's background show through without an extra layer.
        if (!removeOverDraw) {
            setBackgroundColor(Color.WHITE);
        }

        Drawable rightDrawable = a.getDrawable(R.styleable.YMMKeyValueLayout_iconRight);
        a.recycle();
        tvKey.setText(key);
        tvValue.setTextColor(valueColor);
        tvKey.setTextColor(keyColor);
        // An empty value attribute leaves whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(value)) {
            tvValue.setText(value);
        }
        if (rightDrawable != null) {
            ivRight.setImageDrawable(rightDrawable);
        } else {
            // With no iconRight drawable, the icon is removed from layout entirely.
            ivRight.setVisibility(View.GONE);
        }
    }

    public void setKey(CharSequence text) {
        tvKey.setText(text);
    }

    public void setValue(CharSequence text) {
        tvValue.setText(text);
    }

    public void setValueColor(@ColorInt int color) {
        tvValue.setTextColor(color);
    }

    /**
     * 设置value的对齐方式
     */
    public void setValueGravity(int gravity) {
        tvValue.setGravity(gravity);
    }

    /**
     * 设置 value 单行显示
     */
    public void setValueSingleLine(boolean singleLine) {
        tvValue.setSingleLine(singleLine);
    }

    /**
     * 设置 value 最大显示行数
     */
    public void setValueMaxLine(int maxLine) {
        tvValue.setMaxLines(maxLine);
    }

    public void setRightIconClickListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /**
     * 获取key的宽度
     */
    public int getKeyWidth() {
        // Returns the width from the last measure pass, so it is 0 before the view has been
        // measured.
        return tvKey.getMeasuredWidth();
    }

    /**
     * 设置key的宽度
     */
    public void setKeyWidth(int width) {
        // Replaces the key's layout params with new wrap-content-height params. Any margins or
        // weight from the inflated layout are lost.
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        tvKey.setLayoutParams(params);
    }

}
