/*
 * Fills the base title bar with three single-line text views, one each for the left button, the
 * title and the right button. It styles them from the same TitleBarWidget XML attributes. The base
 * constructor runs first and calls the create methods, which build the text views and store them
 * in fields. Only then does init read the text, colours, sizes, backgrounds and compound drawables
 * into fields and apply them. After construction, the public setters change the views directly and
 * leave those fields at their XML values.
 */
package com.solnorix.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.resources2.ResourceIds;

public class SimpleTitleBarWidget extends BaseTitleBarWidget {

    public static final int DEFAULT_PADDING = 0;
    public static final String TAG = "SimpleTitleBarWidget";
    /**
     * Pixel size used when the widget is built in code without attributes. With attributes,
     * applyAttributes replaces it with either the XML value or the title_text_size dimension.
     */
    public static final int DEFAULT_TEXT_SIZE = 30;

    public Drawable bottomDividerBackground;
    public CharSequence titleText;
    public Drawable titleDrawableLeft;
    public Drawable titleDrawableTop;
    public Drawable titleDrawableRight;
    public Drawable titleDrawableBottom;

    public int titleDrawablePadding;
    public CharSequence leftBtnText;
    public CharSequence rightBtnText;
    public Drawable titleBarBackground;
    public Drawable titleBackground;
    public Drawable leftBtnBackground;
    public Drawable rightBtnBackground;
    public Drawable leftBtnDrawableLeft;
    public Drawable leftBtnDrawableTop;
    public Drawable leftBtnDrawableRight;
    public Drawable leftBtnDrawableBottom;
    public int leftBtnDrawablePadding;
    public Drawable rightBtnDrawableLeft;
    public Drawable rightBtnDrawableTop;
    public Drawable rightBtnDrawableRight;
    public Drawable rightBtnDrawableBottom;
    public int rightBtnDrawablePadding;
    public ColorStateList leftBtnTextColor;
    public ColorStateList titleTextColor;
    public ColorStateList rightBtnTextColor;
    public boolean titleTextBold;

    /**
     * These initializers run after the base constructor returns but before init, so the values
     * that init sets are the ones kept.
     */
    public int leftBtnTextSize = DEFAULT_TEXT_SIZE;
    public int titleTextSize = DEFAULT_TEXT_SIZE;
    public int rightBtnTextSize = DEFAULT_TEXT_SIZE;

    /**
     * These are assigned inside the base constructor through the create methods. Because they have
     * no initializers, those assignments survive. Adding "= null" here would reset them after the
     * base constructor and leave them null for the style methods.
     */
    public TextView leftBtn;
    public TextView titleView;
    public TextView rightBtn;

    public SimpleTitleBarWidget(Context context) {
        this(context, null);
    }

    public SimpleTitleBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        // super inflates the containers and creates the three text views first, so init can style
        // them straight away.
        super(context, attrs);
        init(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Unset drawable and text attributes come back null, and the style methods treat null as
        // keeping the default. Unset paddings fall back to DEFAULT_PADDING, which is 0 px.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.TitleBarWidget);

        if (ta != null) {
            titleBarBackground = ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_titleBarBackground);

            leftBtnText = ta.getText(ResourceIds.StyleableRes.TitleBarWidget_leftBtnText);
            titleText = ta.getText(ResourceIds.StyleableRes.TitleBarWidget_titleText);
            rightBtnText = ta.getText(ResourceIds.StyleableRes.TitleBarWidget_rightBtnText);

            leftBtnTextColor = ta.getColorStateList(ResourceIds.StyleableRes.TitleBarWidget_leftBtnTextColor);
            titleTextColor = ta.getColorStateList(ResourceIds.StyleableRes.TitleBarWidget_titleBarTextColor);
            rightBtnTextColor = ta.getColorStateList(ResourceIds.StyleableRes.TitleBarWidget_rightBtnTextColor);

            // All three text sizes share this fallback; for example, a missing titleTextSize takes
            // the title_text_size dimension in pixels.
            int defaultTextSize = getResources().getDimensionPixelSize(ResourceIds.DimenRes.title_text_size);
            leftBtnTextSize =
                    ta.getDimensionPixelSize(ResourceIds.StyleableRes.TitleBarWidget_leftBtnTextSize,
                            defaultTextSize);
            titleTextSize =
                    ta.getDimensionPixelSize(ResourceIds.StyleableRes.TitleBarWidget_titleTextSize,
                            defaultTextSize);
            rightBtnTextSize =
                    ta.getDimensionPixelSize(ResourceIds.StyleableRes.TitleBarWidget_rightBtnTextSize,
                            defaultTextSize);
            leftBtnBackground =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_leftBtnBackground);
            titleBackground =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_titleBackground);
            rightBtnBackground =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_rightBtnBackground);

            leftBtnDrawableLeft =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_leftBtnDrawableLeft);
            leftBtnDrawableTop =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_leftBtnDrawableTop);
            leftBtnDrawableRight =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_leftBtnDrawableRight);
            leftBtnDrawableBottom =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_leftBtnDrawableBottom);
            leftBtnDrawablePadding = ta.getDimensionPixelSize(
                    ResourceIds.StyleableRes.TitleBarWidget_leftBtnDrawablePadding, DEFAULT_PADDING);

            titleDrawableLeft =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_titleDrawableLeft);
            titleDrawableTop =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_titleDrawableTop);
            titleDrawableRight =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_titleDrawableRight);
            titleDrawableBottom =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_titleDrawableBottom);
            titleDrawablePadding = ta.getDimensionPixelSize(
                    ResourceIds.StyleableRes.TitleBarWidget_titleDrawablePadding, DEFAULT_PADDING);

            rightBtnDrawableLeft =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_rightBtnDrawableLeft);
            rightBtnDrawableTop =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_rightBtnDrawableTop);
            rightBtnDrawableRight =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_rightBtnDrawableRight);
            rightBtnDrawableBottom =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_rightBtnDrawableBottom);
            rightBtnDrawablePadding = ta.getDimensionPixelSize(
                    ResourceIds.StyleableRes.TitleBarWidget_rightBtnDrawablePadding, DEFAULT_PADDING);

            titleTextBold = ta.getBoolean(ResourceIds.StyleableRes.TitleBarWidget_titleTextBold, false);

            bottomDividerBackground =
                    ta.getDrawable(ResourceIds.StyleableRes.TitleBarWidget_bottomDividerBackground);

            ta.recycle();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // The order matters, because the style methods only read the fields that applyAttributes
        // fills.
        applyAttributes(context, attrs);
        applyStyles();
    }

    private TextView createTextView(Context context) {
        // The colour and size set here are replaced by the style methods during init. Only the
        // gravity, single-line mode, ellipsizing and state duplication set here remain.
        TextView textView = new TextView(getContext());
        textView.setTextColor(getResources().getColor(ResourceIds.ColorRes2.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(ResourceIds.DimenRes.wlqq_first_text_size));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // Long text is cut in the middle, so a narrow bar shows the start and the end of the text
        // around an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // The text view takes pressed and other states from its clickable container, so state-list
        // colours and backgrounds react when the container is pressed.
        textView.setDuplicateParentStateEnabled(true);
        return textView;
    }

    private void applyStyles() {
        // The bar and divider backgrounds change only when their attribute was set; otherwise the
        // inflated ones remain.
        if (titleBarBackground != null) {
            setViewBackground(this, titleBarBackground);
        }

        if (bottomDividerBackground != null) {
            setViewBackground(bottomDivider, bottomDividerBackground);
        }

        styleLeftBtn();
        styleTitle();
        styleRightBtn();
    }

    @SuppressWarnings("deprecation")
    private void setViewBackground(View view, Drawable background) {
        // A null view, such as a divider that findViewById did not find, is skipped.
        if (view == null) {
            return;
        }
        // setBackground exists from API 16; older versions fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    private void styleLeftBtn() {
        leftBtn.setText(leftBtnText);
        // Called even when no background was set, so a null drawable leaves the button without
        // one.
        setViewBackground(leftBtn, leftBtnBackground);
        // A null colour list falls back to plain white for every state.
        leftBtn.setTextColor(leftBtnTextColor == null ?
                ColorStateList.valueOf(getResources().getColor(ResourceIds.ColorRes2.white)) : leftBtnTextColor);
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftBtnTextSize);

        // The padding and drawables are changed only when at least one side has a drawable; with
        // none set, the view keeps its defaults.
        if (leftBtnDrawableLeft != null || leftBtnDrawableTop != null ||
                leftBtnDrawableRight != null || leftBtnDrawableBottom != null) {
            leftBtn.setCompoundDrawablePadding(leftBtnDrawablePadding);
            leftBtn.setCompoundDrawablesWithIntrinsicBounds(
                    leftBtnDrawableLeft, leftBtnDrawableTop,
                    leftBtnDrawableRight, leftBtnDrawableBottom);
        }
    }

    /**
     * Mirrors styleLeftBtn using the right button's fields.
     */
    private void styleRightBtn() {
        rightBtn.setText(rightBtnText);
        setViewBackground(rightBtn, rightBtnBackground);
        rightBtn.setTextColor(rightBtnTextColor == null ?
                ColorStateList.valueOf(getResources().getColor(ResourceIds.ColorRes2.white)) : rightBtnTextColor);
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBtnTextSize);

        if (rightBtnDrawableLeft != null || rightBtnDrawableTop != null ||
                rightBtnDrawableRight != null || rightBtnDrawableBottom != null) {
            rightBtn.setCompoundDrawablePadding(rightBtnDrawablePadding);
            rightBtn.setCompoundDrawablesWithIntrinsicBounds(
                    rightBtnDrawableLeft, rightBtnDrawableTop,
                    rightBtnDrawableRight, rightBtnDrawableBottom);
        }
    }

    private void styleTitle() {
        titleView.setText(titleText);
        setViewBackground(titleView, titleBackground);
        titleView
                .setTextColor(titleTextColor == null ?
                        ColorStateList.valueOf(getResources().getColor(ResourceIds.ColorRes2.white)) : titleTextColor);
        // Only true changes the typeface; false keeps the text view's default.
        if (titleTextBold) {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        if (titleDrawableLeft != null || titleDrawableTop != null ||
                titleDrawableRight != null || titleDrawableBottom != null) {
            titleView.setCompoundDrawablePadding(titleDrawablePadding);
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    titleDrawableLeft, titleDrawableTop,
                    titleDrawableRight, titleDrawableBottom);
        }
    }

    /**
     * Creates the left button view.
     *
     * @return Returns the created view.
     */
    @Override
    public View createLeftView(Context context) {
        leftBtn = createTextView(context);
        return leftBtn;
    }

    /**
     * Like the other create methods, this runs inside the base constructor before this class's
     * initialized fields are set, so it must only build the view.
     */
    @Override
    public View createRightView(Context context) {
        rightBtn = createTextView(context);
        return rightBtn;
    }

    @Override
    public View createTitleView(Context context) {
        titleView = createTextView(context);
        return titleView;
    }

    /**
     * Takes drawable resource ids, with 0 meaning no drawable on that side. All four sides are
     * replaced at once.
     */
    public void setLeftBtnDrawables(int left, int top, int right, int bottom) {
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Pass null for a side to leave it empty; all four sides are replaced.
     */
    public void setLeftBtnDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightBtnDrawables(int left, int top, int right, int bottom) {
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightBtnDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * The padding is in pixels and replaces all four sides of the existing padding.
     */
    public void setLeftBtnPadding(int left, int top, int right, int bottom) {
        leftBtn.setPadding(left, top, right, bottom);
    }

    public void setRightBtnPadding(int left, int top, int right, int bottom) {
        rightBtn.setPadding(left, top, right, bottom);
    }

    /**
     * 设置 TitleBar 底部分隔线背景 Drawable 对象。
     */
    public void setBottomDividerBackground(Drawable background) {
        setViewBackground(bottomDivider, background);
    }

    /**
     * 设置左侧按钮的背景 Drawable 对象。
     */
    public void setLeftBtnBackground(Drawable backgroud) {
        setViewBackground(leftBtn, backgroud);
    }

    public void setLeftBtnCompoundDrawablePadding(int pad) {
        leftBtn.setCompoundDrawablePadding(pad);
    }

    /**
     * 设置左侧按钮显示的文字。
     */
    public void setLeftBtnText(CharSequence text) {
        leftBtn.setText(text);
    }

    /**
     * Takes a colour value, not a resource id, and replaces any colour list set from XML.
     */
    public void setLeftBtnTextColor(int color) {
        leftBtn.setTextColor(color);
    }

    /**
     * 设置左侧按钮显示的文字大小。
     */
    public void setLeftBtnTextSize(int size) {
        // The size is taken as pixels, not sp, matching how the XML sizes are applied.
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置右侧按钮的背景 Drawable 对象。
     */
    public void setRightBtnBackground(Drawable background) {
        setViewBackground(rightBtn, background);
    }

    public void setRightBtnCompoundDrawablePadding(int pad) {
        rightBtn.setCompoundDrawablePadding(pad);
    }

    /**
     * 设置右侧按钮的最大可显示文字数量。
     */
    public void setRightBtnMaxLength(int length) {
        // Replaces any existing input filters. Text longer than the limit is cut when set; for
        // example, a limit of 4 turns "Settings" into "Sett".
        rightBtn.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * 设置右侧按钮显示的文字。
     */
    public void setRightBtnText(CharSequence text) {
        rightBtn.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    /**
     * 设置右侧按钮显示的文字大小。
     *
     * @param size 文字大小。
     */
    public void setRightBtnTextSize(int size) {
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置标题的背景 Drawable 对象。
     */
    public void setTitleBackground(Drawable background) {
        setViewBackground(titleView, background);
    }

    /**
     * 设置 TitleBar 的背景 Drawable 对象。
     */
    public void setTitleBarBackground(Drawable background) {
        // Applies to the whole widget and replaces any background set from titleBarBackground.
        setViewBackground(this, background);
    }

    public void setTitleCompoundDrawablePadding(int pad) {
        titleView.setCompoundDrawablePadding(pad);
    }

    /**
     * 设置 TitleBar 中标题显示的文字。
     */
    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTitleTextColor(int color) {
        // Replaces the white fallback or XML colour list with one colour for all states.
        titleView.setTextColor(color);
    }

    /**
     * 设置 TitleBar 中标题显示的文字大小。
     */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTitleDrawables(int left, int top, int right, int bottom) {
        // Resource-id overload, where 0 clears that side.
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Unlike styleTitle, this leaves the compound drawable padding unchanged; set it with
        // setTitleCompoundDrawablePadding.
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }

}
