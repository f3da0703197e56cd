/*
 * Settings-style list row built by inflating a fixed layout into this FrameLayout: left icon and
 * label, right hint, badge, switch, right image and bottom divider. The constructor reads the
 * row's XML attributes and applies them once. Afterwards callers change the parts through the
 * show, hide and set methods, which act directly on the cached child views. Visibility for the
 * right image, switch and divider is given as small integer codes matching the constants below.
 */
package com.lorvonix.app_crm.widget;

import android.content.Context;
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
import com.lorvonix.app_crm.R;

/**
 * 列表 Item 样式的 View
 */
public class YmmCrmItemLayout extends FrameLayout {
    /**
     * Codes for the right image and switch visibility attributes.
     */
    public static final int ICON_GONE = 0;
    public static final int ICON_VISIBLE = 1;
    public static final int ICON_INVISIBLE = 2;
    /**
     * Codes for setBottomLine and the divider attribute; HIDDEN keeps the line's space while GONE
     * removes it.
     */
    public static final int BOTTOM_LINE_GONE = 0;
    public static final int BOTTOM_LINE_VISIBLE = 1;
    public static final int BOTTOM_LINE_HIDDEN = 2;

    public ImageView leftImage;
    public TextView itemText;
    public ImageView rightImage;
    public TextView rightHint;
    public NumberBadger badge;
    public SwitchCompat switchView;
    public View bottomLine;

    public int itemHeight;

    public YmmCrmItemLayout(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The lookups below depend on the inflated layout containing all these ids with matching
        // view types.
        View.inflate(context, R.layout.layout_ymm_crm_item_layout, this);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        itemText = (TextView) findViewById(R.id.tv_text);
        rightHint = (TextView) findViewById(R.id.tv_right_hint);
        badge = (NumberBadger) findViewById(R.id.num_badge);
        bottomLine = findViewById(R.id.bottomLine);
        switchView = (SwitchCompat) findViewById(R.id.sw_right);

        // initStyle
        TypedArray a = context.getResources().obtainAttributes(attributeSet,
                R.styleable.YmmItemLayout);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;

        // Attributes are read by their position in the YmmItemLayout styleable; -1 marks a missing
        // image resource.
        int leftImageId = a.getResourceId(5, -1);
        int rightImageId = a.getResourceId(9, -1);
        String initText = a.getString(2);
        // getDimension returns pixels, and dividing by scaledDensity gives the value setTextSize
        // expects. For example, 48 px at scaled density 3 becomes 16.
        float initTextSize = a.getDimension(4,
                16 * scaledDensity) / scaledDensity;
        // Colour defaults come from the app's primary and tertiary text colour resources.
        int initTextColor = a.getColor(3, ContextCompat.getColor(context, R.color.textColorPrimary));

        String initHint = a.getString(6);
        // The default hint size is 14, converted the same way as the text size above.
        float initHintSize = a.getDimension(8,
                14 * scaledDensity) / scaledDensity;
        int initHintColor = a.getColor(7, ContextCompat.getColor(context, R.color.textColorThirdary));
        // With no attribute the divider is gone. The right image defaults to code 1, which is
        // visible.
        int initBottomLine = a.getInt(0, 0);
        int initRightImageVisible = a.getInt(10,
                BOTTOM_LINE_VISIBLE);
        // -1 when the height attribute is absent.
        itemHeight = a.getDimensionPixelSize(1, -1);
        int switchVisible = a.getInt(11, ICON_GONE);
        // The array is recycled before any value is applied, so every read has to happen above
        // this line.
        a.recycle();

        // Without the attribute, the left image keeps the visibility given in the layout file.
        if (leftImageId != -1) {
            leftImage.setImageResource(leftImageId);
            leftImage.setVisibility(VISIBLE);
        }

        if (rightImageId != -1) {
            rightImage.setImageResource(rightImageId);
        }

        // Size and colour are applied only together with non-empty text, so a row with no text
        // attribute keeps the layout's own styling.
        if (!TextUtils.isEmpty(initText)) {
            itemText.setText(initText);
            itemText.setTextSize(initTextSize);
            itemText.setTextColor(initTextColor);
        }

        if (!TextUtils.isEmpty(initHint)) {
            rightHint.setVisibility(VISIBLE);
            rightHint.setText(initHint);
            rightHint.setTextSize(initHintSize);
            rightHint.setTextColor(initHintColor);
        }

        setBottomLine(initBottomLine);

        // Unknown codes show the right image, while for the switch below they hide it.
        switch (initRightImageVisible) {
            case ICON_INVISIBLE:
                rightImage.setVisibility(INVISIBLE);
                break;
            case ICON_VISIBLE:
                rightImage.setVisibility(VISIBLE);
                break;
            case ICON_GONE:
                rightImage.setVisibility(GONE);
                break;
            default:
                rightImage.setVisibility(VISIBLE);
                break;
        }

        switch (switchVisible) {
            case ICON_INVISIBLE:
                switchView.setVisibility(INVISIBLE);
                break;
            case ICON_VISIBLE:
                switchView.setVisibility(VISIBLE);
                break;
            case ICON_GONE:
                switchView.setVisibility(GONE);
                break;
            default:
                switchView.setVisibility(GONE);
                break;
        }
    }

    /**
     * 隐藏左边的内容
     */
    public void hideLeftContent() {
        leftImage.setVisibility(INVISIBLE);
        itemText.setVisibility(INVISIBLE);
    }

    /**
     * 隐藏气泡
     */
    public void hideBadge() {
        badge.setVisibility(GONE);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void showBottomLine() {
        bottomLine.setVisibility(VISIBLE);
        // Assumes the divider's params are FrameLayout.LayoutParams. Zeroing both margins makes
        // the line span the full width, which setBottomLine(BOTTOM_LINE_VISIBLE) does not do.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        bottomLine.setLayoutParams(lp);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }

    /**
     * @param padding dp
     */
    public void setRightHintDrawable(@DrawableRes int rightDrawableRes, float padding) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), rightDrawableRes);
        // setCompoundDrawables uses the bounds set on the drawable, so the icon is fixed at 14 dp
        // square whatever its own size; the padding is converted from dp to px the same way.
        drawable.setBounds(0, 0, DensityTools.dip2px(getContext(), 14), DensityTools.dip2px(getContext(), 14));
        rightHint.setCompoundDrawables(drawable, null, null, null);
        rightHint.setCompoundDrawablePadding(DensityTools.dip2px(getContext(), padding));
    }

    /**
     * 清除右侧提示的图标
     */
    public void clearRightHintDrawable() {
        rightHint.setCompoundDrawables(null, null, null, null);
    }

    public ImageView getLeftImageView() {
        return leftImage;
    }

    /**
     * 隐藏右边的图标
     */
    public void hideRightImage() {
        rightImage.setVisibility(GONE);
    }

    /**
     * 显示右边的图标
     */
    public void showRightImage() {
        rightImage.setVisibility(VISIBLE);
    }

    /**
     * 显示左边的内容
     */
    public void showLeftContent() {
        leftImage.setVisibility(VISIBLE);
        itemText.setVisibility(VISIBLE);
    }

    /**
     * 显示红色小点
     */
    public void showRedDot() {
        badge.setVisibility(VISIBLE);
        badge.showRedDot();
    }

    public void setBadgeNumber(int number) {
        // The badge is made visible before the number is applied; hideBadge is the way to remove
        // it again.
        badge.setVisibility(VISIBLE);
        badge.setBadgerNumber(number);
    }

    /**
     * 是否显示底部边线
     *
     * @param bottomLine 详见 BOTTOM_LINE_* 常量
     */
    public void setBottomLine(int bottomLine) {
        switch (bottomLine) {
            case BOTTOM_LINE_VISIBLE:
                this.bottomLine.setVisibility(VISIBLE);
                break;
            case BOTTOM_LINE_HIDDEN:
                this.bottomLine.setVisibility(INVISIBLE);
                break;
            case BOTTOM_LINE_GONE:
            default:
                this.bottomLine.setVisibility(GONE);
                break;
        }
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setItemText(String item) {
        itemText.setText(item);
    }

    public void setItemTextGravity(int lift) {
        itemText.setGravity(lift);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setRightHint(String rightHint) {
        // Null or empty text hides the hint. Otherwise it is shown with the new text, keeping its
        // earlier size and colour.
        if (!TextUtils.isEmpty(rightHint)) {
            this.rightHint.setVisibility(VISIBLE);
            this.rightHint.setText(rightHint);
        } else {
            this.rightHint.setVisibility(GONE);
        }
    }

    public void setRightHintTextColor(int textColor) {
        rightHint.setTextColor(textColor);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
    }
}
