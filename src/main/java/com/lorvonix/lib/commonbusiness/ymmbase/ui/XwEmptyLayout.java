/*
 * Inflates an empty-state panel with an image, up to three text lines and a button, all set up
 * from XML attributes in the constructor. The accessors and setters let code change each part
 * later. Text lines, button text and background are only set when their attribute is present, so
 * the values in the inflated layout stay otherwise.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonix.lib.loader.ImageLoader;

import resources.R;

public class XwEmptyLayout extends RelativeLayout {
    /**
     * Values of the xwemptyType attribute. Each picks a fixed drawable that replaces the
     * xwemptyImage image.
     */
    public static final int TYPE_INFO = 1;
    public static final int TYPE_TRUCK = 2;

    public ImageView iv;
    public TextView tv1;
    public TextView tv2;
    public TextView tv3;

    public Button btn;

    public XwEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_xwempty, this);
        // The layout is inflated first, so the findViewById calls below find the child views.
        TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.XwEmptyLayout);

        int imageResId = a.getResourceId(R.styleable.XwEmptyLayout_xwemptyImage, R.drawable.ico_empty_image);
        int type = a.getInt(R.styleable.XwEmptyLayout_xwemptyType, -1);
        // For each text line, a string resource id attribute wins over the plain text attribute. 0
        // means the resource id is absent.
        int label = a.getResourceId(R.styleable.XwEmptyLayout_empty_label, 0);
        int description = a.getResourceId(R.styleable.XwEmptyLayout_description, 0);
        int description_extra = a.getResourceId(R.styleable.XwEmptyLayout_description_extra, 0);
        int button_resid = a.getResourceId(R.styleable.XwEmptyLayout_button_text, 0);
        int button_background = a.getResourceId(R.styleable.XwEmptyLayout_button_background, 0);

        String text1;
        if (label != 0) {
            text1 = getResources().getString(label);
        } else {
            text1 = a.getString(R.styleable.XwEmptyLayout_xwemptyText1);
        }

        String text2;
        if (description != 0) {
            text2 = getResources().getString(description);
        } else {
            text2 = a.getString(R.styleable.XwEmptyLayout_xwemptyText2);
        }

        String text3;
        if (description_extra != 0) {
            text3 = getResources().getString(description_extra);
        } else {
            text3 = a.getString(R.styleable.XwEmptyLayout_xwemptyText3);
        }

        iv = findViewById(R.id.iv_empty);
        tv1 = findViewById(R.id.tv_empty_line1);
        tv2 = findViewById(R.id.tv_empty_line2);
        tv3 = findViewById(R.id.tv_empty_line3);
        btn = findViewById(R.id.btn);

        if (button_resid != 0) {
            btn.setText(button_resid);
        }
        if (button_background != 0) {
            btn.setBackgroundResource(button_background);
        }

        iv.setImageResource(imageResId);

        // Runs after the xwemptyImage image is set, so a known type overrides it. An unknown type
        // value leaves it unchanged.
        if (type != -1) {
            switch (type) {
                case TYPE_INFO:
                    iv.setImageResource(R.drawable.icon_info_empty);
                    break;
                case TYPE_TRUCK:
                    iv.setImageResource(R.drawable.ico_empty_image);
                    break;
            }
        }
        if (!TextUtils.isEmpty(text1)) {
            tv1.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            tv2.setText(text2);
        }
        if (!TextUtils.isEmpty(text3)) {
            tv3.setText(text3);
        }
        // When all three lines are empty, the first line gets the fixed placeholder "暂无数据".
        if (TextUtils.isEmpty(text1) && TextUtils.isEmpty(text2) && TextUtils.isEmpty(text3)) {
            tv1.setText("暂无数据");
        }
        a.recycle();
    }

    public Button getButton() {
        return btn;
    }

    public ImageView getImageView() {
        return iv;
    }

    public TextView getTextView1() {
        return tv1;
    }

    public TextView getTextView2() {
        return tv2;
    }

    public TextView getTextView3() {
        return tv3;
    }

    public void setButtonBackground(int buttonResource) {
        btn.setBackgroundResource(buttonResource);
    }

    public void setButtonText(String text) {
        btn.setText(text);
    }


    public void setDescription(CharSequence text) {
        tv2.setText(text);
    }

    public void setDescriptionExtra(CharSequence text) {
        tv3.setText(text);
    }

    /**
     * Loads the image from a path or URL string through ImageLoader instead of a resource id.
     */
    public void setImage(String path) {
        ImageLoader.with(getContext()).load(path).into(iv);
    }

    public void setImageResource(int res) {
        iv.setImageResource(res);
    }

    public void setLabel(CharSequence text) {
        tv1.setText(text);
    }


}
