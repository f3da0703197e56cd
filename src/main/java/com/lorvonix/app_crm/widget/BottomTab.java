package com.lorvonix.app_crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

/**
 * Custom view of one bottom tab (layout bottom_tab): the icon (R.id.bottom_icon) over its title.
 * The selected state reaches the icon's selector drawable and the title's colour list.
 */
public class BottomTab extends LinearLayout {

    public BottomTabIcon mIcon;
    public TextView mTitle;

    public BottomTab(Context context) {
        this(context, null);
    }

    public BottomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_tab, this, true);
        setOrientation(VERTICAL);
        mIcon = findViewById(R.id.bottom_icon);
        mTitle = findViewById(R.id.bottom_title);
    }

    public void setText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setIcon(int resId) {
        mIcon.setIcon(resId);
    }

    public void setSelectedState(boolean selected) {
        setSelected(selected);
        mIcon.setSelected(selected);
        mIcon.mIcon.setSelected(selected);
        mTitle.setSelected(selected);
    }
}
