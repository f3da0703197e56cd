/*
 * A labelled input row that inflates a layout holding a key label, an editable value, a right icon
 * and a bottom divider. The constructor reads the XML attributes and applies them through the same
 * public setters callers use later. Touches reach the EditText unless a click listener is set: on
 * the whole row, `intercept` makes onInterceptTouchEvent take every touch, and
 * setInputOnClickListener turns interception on for the inner container. setMaxLength rebuilds the
 * whole filter array, so any input filter must be installed there.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.lorvonix.lib.commonbusiness.ymmbase.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SpecialCharFilter;
import com.lorvonix.lib.util.DensityUtil;

public class YmmInputItemLayout extends FrameLayout {

    public View vBottomLine;

    public TextView tvKey;
    public EditText etValue;
    public ImageView rightIcon;
    public InterceptLinearLayout inputContainer;
    /**
     * Set only by setOnClickListener, and true exactly while this row has a click listener.
     */
    public boolean intercept = false;

    public YmmInputItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.layout_input_item, this);
        tvKey = findViewById(R.id.tv_key);
        etValue = findViewById(R.id.et_value);
        vBottomLine = findViewById(R.id.v_bottom_line);
        // setMaxLength at the end of this constructor replaces this array, adding the same filter
        // again after a length filter.
        etValue.setFilters(new InputFilter[]{new SpecialCharFilter()});
        rightIcon = findViewById(R.id.right_icon);
        inputContainer = findViewById(R.id.edit_container);

        Resources resources = context.getResources();
        TypedArray a = resources.obtainAttributes(attrs, R.styleable.YmmInputItemLayout);
        String key = a.getString(R.styleable.YmmInputItemLayout_inputKey);
        String hint = a.getString(R.styleable.YmmInputItemLayout_inputHint);
        int valueColor = a.getColor(R.styleable.YmmInputItemLayout_inputValueColor, ContextCompat.getColor(context, R.color.textColorPrimary));
        int bottomLineStyle = a.getInt(R.styleable.YmmInputItemLayout_inputBottomLine, 0);
        // With no attribute, the value field accepts at most 80 characters.
        int length = a.getInt(R.styleable.YmmInputItemLayout_inputMaxLength, 80);//默认最大80字符
        String value = a.getString(R.styleable.YmmInputItemLayout_inputValue);
        setInputKey(key);
        setInputHint(hint);
        // An absent or empty attribute leaves the EditText's text as the layout defined it.
        if (!TextUtils.isEmpty(value)) {
            setInputValue(value);
        }
        setInputValueColor(valueColor);
        setBottomLineStyle(bottomLineStyle);
        setMaxLength(length);
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    public EditText getEditText() {
        return etValue;
    }

    public String getInput() {
        return etValue.getText().toString();
    }

    public int getRightIconVisibility() {
        return rightIcon.getVisibility();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While `intercept` is true this returns true for every event, so children such as the
        // EditText never receive touches and the row's click listener handles them.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    // 1: full-width line, 2: line with left margin, otherwise no line
    public void setBottomLineStyle(int type) {
        switch (type) {
            case 1:
                vBottomLine.setVisibility(VISIBLE);
                break;
            case 2:
                vBottomLine.setVisibility(VISIBLE);
                // The cast needs the line's layout params to be FrameLayout.LayoutParams. The 15
                // dp left margin is converted to pixels for the current density.
                FrameLayout.LayoutParams layoutParams = (LayoutParams) vBottomLine.getLayoutParams();
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 15.0F);
                layoutParams.rightMargin = 0;
                vBottomLine.setLayoutParams(layoutParams);
                break;
            case 0:
            default:
                vBottomLine.setVisibility(View.GONE);
                break;
        }
    }

    public void setInputHint(String hint) {
        etValue.setHint(hint);
    }

    public void setInputKey(CharSequence key) {
        tvKey.setText(key);
    }

    public void setInputOnClickListener(OnClickListener listener) {
        // A null listener clears the container's click handler but leaves its interception setting
        // as it was.
        inputContainer.setOnClickListener(listener);
        if (listener != null) {
            inputContainer.setIntercept(true);
        }
    }

    public void setInputType(int type) {
        etValue.setInputType(type);
    }

    public void setInputValue(CharSequence value) {
        etValue.setText(value);
    }

    public void setInputValueColor(int color) {
        etValue.setTextColor(color);
    }

    /**
     * Order matters: the length limit is applied first, then the special-character filter, on
     * every edit.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        filters[1] = new SpecialCharFilter();
        etValue.setFilters(filters);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        intercept = l != null;
    }

    public void setRightIcon(@DrawableRes int resId) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setRightIconOnClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
    }

}
