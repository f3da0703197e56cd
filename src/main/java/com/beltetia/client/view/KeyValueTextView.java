/*
 * Inflates om_key_value into a key label and a value label. The labels are filled from the
 * KeyValueTextViewAppearance attributes in the layout XML, and code can replace either text later
 * by resource id or string.
 */
package com.beltetia.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.AttrStyles;
import com.lorvonix.app_crm.R;

public class KeyValueTextView extends LinearLayout {
    TextView mTvKeyDecs;
    TextView mTvValue;

    public KeyValueTextView(Context context) {
        // Passes null attributes, so neither XML value is applied and both labels keep the
        // inflated layout's text.
        this(context, null);
    }

    public KeyValueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.om_key_value, this, true);
        mTvKeyDecs = (TextView) findViewById(R.id.tv_key_decs);
        mTvValue = (TextView) findViewById(R.id.tv_value);
        TypedArray array =
                context.obtainStyledAttributes(
                        attrs, AttrStyles.Styleable.KeyValueTextViewAppearance);
        // Index 0 is read as the key text and index 1 as the value text. Both strings are taken
        // out before recycle releases the array.
        String keyString = array.getString(0);
        String valueString = array.getString(1);
        array.recycle();
        // A missing or empty attribute leaves that label's inflated text unchanged.
        if (!TextUtils.isEmpty(keyString)) {
            mTvKeyDecs.setText(keyString);
        }
        if (!TextUtils.isEmpty(valueString)) {
            mTvValue.setText(valueString);
        }

        if (isInEditMode()) {
            return;
        }
    }

    public void setKeyDecsText(@StringRes int res) {
        mTvKeyDecs.setText(res);
    }

    public void setKeyDecsText(String string) {
        mTvKeyDecs.setText(string);
    }

    public void setValueText(@StringRes int res) {
        mTvValue.setText(res);
    }

    public void setValueText(String string) {
        mTvValue.setText(string);
    }
}
