/*
 * Implements the shared TitleBar contract as a horizontal layout inflated from
 * layout_main_tab_title_bar, with a title, an optional subtitle and one image or text button on
 * each side. setBtn picks the view for a side and stores it in leftView or rightView along with
 * its listener, and showBtn later toggles whichever view is stored. Image buttons send clicks
 * through onClick, which calls the stored listener and then the optional TitleBarMonitor. Text
 * buttons get the caller's listener directly, so their clicks bypass onClick and the monitor. All
 * setters return this so calls can be chained.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.TitleBar;

import resources.R;

public class MainTabTitleBar extends LinearLayout implements TitleBar, View.OnClickListener {

    public TextView tvTitle;
    public TextView tvSubTitle;

    /**
     * The view that showBtn toggles for each side. Left starts as the image button found in init;
     * right stays null until a setBtn call, so showBtn on RIGHT does nothing before that.
     */
    public View leftView;
    public View rightView;

    public OnClickListener leftOnClickListener;
    public OnClickListener rightOnClickListener;

    public TitleBarMonitor monitor;

    public MainTabTitleBar(Context context) {
        super(context);
        init();
    }

    public MainTabTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_main_tab_title_bar, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        leftView = findViewById(R.id.btn_title_left_img);
    }

    @Override
    public void onClick(View v) {
        // The image and text ids of a side both lead to that side's branch, and the caller's
        // listener runs before the monitor is told.
        if (v.getId() == R.id.btn_title_left_img || v.getId() == R.id.btn_title_left_text) {
            if (null != leftOnClickListener) {
                leftOnClickListener.onClick(v);
            }
            if (monitor != null) {
                monitor.onLeftClick();
            }
        } else if (v.getId() == R.id.btn_title_right_img || v.getId() == R.id.btn_title_right_text) {
            if (null != rightOnClickListener)
                rightOnClickListener.onClick(v);
            if (monitor != null) {
                monitor.onRightClick();
            }
        }
    }

    @Override
    public TitleBar setBtn(Position position, int iconRes, OnClickListener onClickListener) {
        // Hides the view currently stored for this side first, so switching a side from text to
        // image leaves only the new one visible. If iconRes is 0 or negative, nothing is replaced
        // and the old view is shown again.
        showBtn(position, false);
        if (iconRes > 0) {
            ImageView butImage;
            if (position == Position.LEFT) {
                butImage = (ImageView) findViewById(R.id.btn_title_left_img);
                leftView = butImage;
                leftOnClickListener = onClickListener;
            } else {
                butImage = (ImageView) findViewById(R.id.btn_title_right_img);
                rightView = butImage;
                rightOnClickListener = onClickListener;
            }
            // The bar itself handles the click here, so both the stored listener and the monitor
            // are reached through onClick.
            butImage.setOnClickListener(this);
            butImage.setImageResource(iconRes);
        }
        showBtn(position, true);
        return this;
    }

    @Override
    public TitleBar setBtn(Position position, String txt, OnClickListener onClickListener) {
        showBtn(position, false);
        if (!TextUtils.isEmpty(txt)) {
            TextView butTxt;
            if (position == Position.LEFT) {
                butTxt = (TextView) findViewById(R.id.btn_title_left_text);

                leftView = butTxt;
                leftOnClickListener = onClickListener;
            } else {
                butTxt = (TextView) findViewById(R.id.btn_title_right_text);
                rightView = butTxt;
                rightOnClickListener = onClickListener;
            }
            butTxt.setText(txt);
            // A null listener leaves any earlier listener on the text view in place, even though
            // the stored field is set to null.
            if (onClickListener != null) {
                butTxt.setOnClickListener(onClickListener);
            }
        }
        showBtn(position, true);
        return this;
    }

    /**
     * Replaces only the label and reuses the listener already stored for that side.
     */
    public TitleBar setBtnText(Position position, String text) {
        if (position == Position.LEFT) {
            setBtn(Position.LEFT, text, leftOnClickListener);
        } else {
            setBtn(Position.RIGHT, text, rightOnClickListener);
        }
        return this;
    }


    @Override
    public TitleBar setSubTitle(String text) {
        // Empty or null text is ignored, so the subtitle keeps its last text and visibility;
        // nothing here hides it again.
        if (!TextUtils.isEmpty(text)) {
            if (tvSubTitle.getVisibility() != View.VISIBLE) {
                tvSubTitle.setVisibility(View.VISIBLE);
            }
            tvSubTitle.setText(text);
        }
        return this;
    }

    @Override
    public TitleBar setTitle(String title) {
        // Empty or null titles are ignored and the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    @Override
    public TitleBar setTitleBarMonitor(TitleBarMonitor monitor) {
        this.monitor = monitor;
        return this;
    }

    @Override
    public TitleBar showBtn(Position position, boolean isShow) {
        if (position == Position.LEFT) {
            if (leftView == null)
                return this;
            // Button views become INVISIBLE and keep their space, while other views become GONE
            // and give it up.
            if (leftView instanceof Button) {
                leftView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            } else {
                leftView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        } else {
            if (rightView == null)
                return this;

            if (rightView instanceof Button) {
                rightView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            } else {
                rightView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }
}
