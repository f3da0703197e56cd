/*
 * A settings-style row with a left icon, title text, right hint text, right image, number or dot
 * badge, optional switch and bottom divider. The constructor inflates the layout, reads every
 * attribute into locals, recycles the TypedArray, and only then applies the values to the child
 * views. The integer constants are the codes that the XML attributes use, and setBottomLine
 * accepts the same codes. bottomLineLeftMargin is kept in a field, so a later
 * setBottomLine(LINE_MARGIN) reuses the margin given in XML.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.fentadex.ymm.widget.NumberBadger;
import com.fentadex.ymm.widget.toolkit.DensityTools;
import com.lorvonix.lib.commonbusiness.ymmbase.R;

public class YmmItemLayout extends FrameLayout {

    /**
     * Visibility codes shared by the right image attribute and the right switch attribute.
     */
    public static final int RIGHT_IMAGE_GONE = 0;
    public static final int RIGHT_IMAGE_VISIBLE = 1;
    public static final int RIGHT_IMAGE_INVISIBLE = 2;

    /**
     * Divider codes for ymmBottomLine and setBottomLine: none, full width, or indented on the
     * left.
     */
    public static final int LINE_NONE = 0;
    public static final int LINE_FULL = 1;
    public static final int LINE_MARGIN = 2;

    public ImageView ivLeft;
    public TextView tvText;
    public TextView tvRightHint;
    public ImageView ivRight;
    public NumberBadger badge;
    public View vBottomLine;

    public SwitchCompat swRight;

    /**
     * Left margin in pixels for LINE_MARGIN. The value -1 means the attribute was absent, and a
     * raw 46 pixels is used instead, with no density conversion.
     */
    public int bottomLineLeftMargin;

    public YmmItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        View.inflate(context, R.layout.layout_ymm_item_layout, this);

        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        tvText = findViewById(R.id.tv_text);
        tvRightHint = findViewById(R.id.tv_right_hint);
        badge = findViewById(R.id.num_badge);
        vBottomLine = findViewById(R.id.bottomLine);
        swRight = findViewById(R.id.sw_right);

        Resources resources = context.getResources();
        TypedArray a = resources.obtainAttributes(attrs, R.styleable.YmmItemLayout);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // -1 marks an absent resource. The left image is made visible only when one is given.
        int leftImage = a.getResourceId(R.styleable.YmmItemLayout_ymmLeftImage, -1);//默认没有左侧图片
        int rightImage = a.getResourceId(R.styleable.YmmItemLayout_ymmRightImage, -1);//默认没有右侧图片

        String itemText = a.getString(R.styleable.YmmItemLayout_ymmItemText);
        // getDimension returns pixels, and dividing by scaledDensity gives the value passed to
        // setTextSize, which reads it as sp. At scaled density 3 with no attribute, 48 px / 3 = 16.
        float textSize = a.getDimension(R.styleable.YmmItemLayout_ymmItemTextSize, scaledDensity * 16) / scaledDensity;
        int textColor = a.getColor(R.styleable.YmmItemLayout_ymmItemTextColor,
                ContextCompat.getColor(context, R.color.textColorPrimary));

        String rightHint = a.getString(R.styleable.YmmItemLayout_ymmRightHint);
        // Same conversion as the title text, with a 14 sp default.
        float hintTextSize = a.getDimension(R.styleable.YmmItemLayout_ymmRightHintTextSize, scaledDensity * 14) / scaledDensity;
        int hintTextColor = a.getColor(R.styleable.YmmItemLayout_ymmRightHintTextColor,
                ContextCompat.getColor(context, R.color.textColorThirdary));
        int bottomLine = a.getInt(R.styleable.YmmItemLayout_ymmBottomLine, LINE_NONE);
        // When the attributes are absent, the right image is visible and the switch is gone.
        int rightImageType = a.getInt(R.styleable.YmmItemLayout_ymmRightImageVisibility, RIGHT_IMAGE_VISIBLE);

        // -1 as the default lets LINE_MARGIN tell an absent margin apart from an explicit 0.
        bottomLineLeftMargin = a.getDimensionPixelSize(R.styleable.YmmItemLayout_ymmBottomLineLeftMargin, -1);
        int rightSwitchType = a.getInt(R.styleable.YmmItemLayout_ymmRightSwitchVisibility, RIGHT_IMAGE_GONE);
        a.recycle();

        if (leftImage != -1) {
            ivLeft.setImageResource(leftImage);
            ivLeft.setVisibility(VISIBLE);
        }
        if (rightImage != -1) {
            ivRight.setImageResource(rightImage);
        }
        // Size and colour are applied only together with non-empty text. Otherwise the title keeps
        // the layout's own styling, even if a size or colour attribute was given.
        if (!TextUtils.isEmpty(itemText)) {
            tvText.setText(itemText);
            tvText.setTextSize(textSize);
            tvText.setTextColor(textColor);
        }
        // The hint view is made visible only for non-empty hint text, and its size and colour are
        // applied only in that case.
        if (!TextUtils.isEmpty(rightHint)) {
            tvRightHint.setVisibility(VISIBLE);
            tvRightHint.setText(rightHint);
            tvRightHint.setTextSize(hintTextSize);
            tvRightHint.setTextColor(hintTextColor);
        }
        // Same mapping as setBottomLine, using the margin stored just above.
        switch (bottomLine) {
            case LINE_FULL:
                vBottomLine.setVisibility(VISIBLE);
                break;
            case LINE_MARGIN:
                vBottomLine.setVisibility(VISIBLE);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) vBottomLine.getLayoutParams();
                // Either value is in pixels. For example, at density 3 the fallback of 46 px is
                // about 15 dp.
                layoutParams.leftMargin = (bottomLineLeftMargin == -1) ? 46 : bottomLineLeftMargin;
                layoutParams.rightMargin = 0;
                vBottomLine.setLayoutParams(layoutParams);
                break;
            case LINE_NONE:
            default:
                vBottomLine.setVisibility(View.GONE);
                break;
        }
        switch (rightImageType) {
            case RIGHT_IMAGE_GONE:
                ivRight.setVisibility(GONE);
                break;
            case RIGHT_IMAGE_VISIBLE:
                ivRight.setVisibility(VISIBLE);
                break;
            case RIGHT_IMAGE_INVISIBLE:
                ivRight.setVisibility(INVISIBLE);
                break;
            // Unknown codes fall back to visible, matching this attribute's default.
            default:
                ivRight.setVisibility(VISIBLE);
                break;
        }
        switch (rightSwitchType) {
            case RIGHT_IMAGE_GONE:
                swRight.setVisibility(GONE);
                break;
            case RIGHT_IMAGE_VISIBLE:
                swRight.setVisibility(VISIBLE);
                break;
            case RIGHT_IMAGE_INVISIBLE:
                swRight.setVisibility(INVISIBLE);
                break;
            // For the switch, unknown codes fall back to gone, matching its default.
            default:
                swRight.setVisibility(GONE);
                break;
        }
    }

    public ImageView getLeftImageView() {
        return ivLeft;
    }

    /**
     * INVISIBLE keeps the icon's and text's space, so the right-hand views do not shift.
     */
    public void hideItemContent() {
        ivLeft.setVisibility(INVISIBLE);
        tvText.setVisibility(INVISIBLE);
    }

    public void hideRightDot() {
        badge.setVisibility(GONE);
    }

    public boolean isChecked() {
        return swRight.isChecked();
    }

    public void setBottomLine(int bottomLine) {
        switch (bottomLine) {
            case LINE_FULL:
                vBottomLine.setVisibility(VISIBLE);
                break;
            case LINE_MARGIN:
                vBottomLine.setVisibility(VISIBLE);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) vBottomLine.getLayoutParams();
                layoutParams.leftMargin = (bottomLineLeftMargin == -1) ? 46 : bottomLineLeftMargin;
                layoutParams.rightMargin = 0;
                vBottomLine.setLayoutParams(layoutParams);
                break;
            case LINE_NONE:
            default:
                vBottomLine.setVisibility(View.GONE);
                break;
        }
    }

    public void setChecked(boolean checked) {
        swRight.setChecked(checked);
    }

    /**
     * Resets both margins to 0, undoing an earlier LINE_MARGIN indent. setBottomLine(LINE_FULL)
     * only changes visibility and keeps whatever margins are set.
     */
    public void setFullBottomLine() {
        vBottomLine.setVisibility(VISIBLE);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) vBottomLine.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        vBottomLine.setLayoutParams(layoutParams);
    }

    public void setGoneBottomLine() {
        vBottomLine.setVisibility(GONE);
    }

    public void setItemText(String text) {
        tvText.setText(text);
    }

    public void setItemTextGravity(int gravity) {
        tvText.setGravity(gravity);
    }

    public void setLeftImage(int resId) {
        ivLeft.setImageResource(resId);
        ivLeft.setVisibility(VISIBLE);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        swRight.setOnCheckedChangeListener(listener);
    }

    /**
     * Null or empty text hides the hint view rather than showing an empty one.
     */
    public void setRightHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            tvRightHint.setVisibility(VISIBLE);
            tvRightHint.setText(hint);
        } else {
            tvRightHint.setVisibility(GONE);
        }
    }

    /**
     * setCompoundDrawables draws a drawable only at its bounds, so the bounds are set first to a
     * 14 by 14 dp square. The padding argument is also in dp and is converted to pixels.
     */
    public void setRightHintLeftDrawable(@DrawableRes int resId, float padding) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, DensityTools.dip2px(getContext(), 14.0F), DensityTools.dip2px(getContext(), 14.0F));
        tvRightHint.setCompoundDrawables(drawable, null, null, null);
        tvRightHint.setCompoundDrawablePadding(DensityTools.dip2px(getContext(), padding));
    }

    /**
     * Clears the drawables on all four sides, not only the left one.
     */
    public void setRightHintLeftDrawableGone() {
        tvRightHint.setCompoundDrawables(null, null, null, null);
    }

    public void setRightImage(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setRightImageGone() {
        ivRight.setVisibility(GONE);
    }

    public void setRightImageVisible() {
        ivRight.setVisibility(VISIBLE);
    }

    public void showItemContent() {
        ivLeft.setVisibility(VISIBLE);
        tvText.setVisibility(VISIBLE);
    }

    /**
     * A plain red dot with no number. The overload below shows a count instead.
     */
    public void showRightDot() {
        badge.setVisibility(VISIBLE);
        badge.showRedDot();
    }

    public void showRightDot(int number) {
        badge.setVisibility(VISIBLE);
        badge.setBadgerNumber(number);
    }
}
