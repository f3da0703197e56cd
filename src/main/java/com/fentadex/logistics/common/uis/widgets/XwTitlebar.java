/*
 * Builds a title bar from an inflated layout with a left slot, a centre title area and two right
 * slots. Each slot is a clickable RelativeLayout wrapping an icon and/or text. The constructor
 * reads an optional title colour from the XwTitlebar styleable, falling back to textColorPrimary,
 * and then caches the child views the setters work on. The string image setters accept either an
 * http URL or Base64 image data and load it through ImageLoader. The centre area can hold
 * overlays: setCenterViewOverlay adds one and hides the title, setSegmentTitle builds a segmented
 * RadioGroup as such an overlay, and setTitle shows the title again.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvonix.lib.loader.ImageLoader;

import res.R;

public class XwTitlebar extends RelativeLayout {

    public ImageView leftIv;
    public TextView leftTv;
    public RelativeLayout leftRl;

    public TextView rightTv;
    public ImageView rightIv;
    public RelativeLayout rightRl;

    public TextView titleTv;
    public RelativeLayout centerRl;


    public TextView rightTv2;
    public ImageView rightIv2;
    public RelativeLayout rightRl2;

    public XwTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_xwtitlebar, this);

        TypedArray typedArray = context.getResources().obtainAttributes(attrs, R.styleable.XwTitlebar);
        int titleTextColor = typedArray.getColor(R.styleable.XwTitlebar_titleTextColor, ContextCompat.getColor(context, R.color.textColorPrimary));
        typedArray.recycle();

        leftIv = findViewById(R.id.iv_left);
        leftTv = findViewById(R.id.tv_left);

        rightTv = findViewById(R.id.tv_right);
        rightIv = findViewById(R.id.iv_right);
        titleTv = findViewById(R.id.tv_title);
        leftRl = findViewById(R.id.rl_left);
        rightRl = findViewById(R.id.rl_right);
        centerRl = findViewById(R.id.rl_center);

        rightRl2 = findViewById(R.id.rl_right2);
        rightTv2 = findViewById(R.id.tv_right2);
        rightIv2 = findViewById(R.id.iv_right2);

        titleTv.setTextColor(titleTextColor);
    }

    private boolean isImageUrl(@NonNull String url) {
        // Any string starting with "http" counts as a URL, so both http and https pass. The image
        // setters treat every other string as Base64 data.
        return url.startsWith("http");
    }

    public View getRightPart() {
        return rightRl;
    }

    /**
     * A null view is ignored and leaves the title visible. The overlay is centred on top of
     * whatever centerRl already holds, and titleTv is only hidden, so setTitle can show it again.
     */
    public void setCenterViewOverlay(View view) {
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerRl.addView(view, params);
            titleTv.setVisibility(View.GONE);
        }
    }

    /**
     * Both back helpers put an icon on the left slot whose click finishes the given activity. They
     * differ only in the drawable.
     */
    public void setCrmLeftBack(final Activity activity) {
        setLeftImage(R.drawable.icon_crm_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftBack(final Activity activity) {
        setLeftImage(R.drawable.nav_btn_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftBackListen(OnClickListener onClickListener) {
        setLeftImage(R.drawable.nav_btn_back, onClickListener);
    }

    public void setLeftImage(int resId, OnClickListener listener) {
        leftIv.setImageResource(resId);
        // The listener goes on the whole left container, not the icon, so the tap area covers the
        // slot. Passing null replaces any earlier listener.
        leftRl.setOnClickListener(listener);
    }

    public void setLeftImage(int resId) {
        leftIv.setImageResource(resId);
    }

    public void setLeftText(String title, OnClickListener listener) {
        leftTv.setText(title);
        // A null listener keeps whatever click handler the left slot already had, unlike
        // setLeftImage, which always replaces it.
        if (listener != null) {
            leftRl.setOnClickListener(listener);
        }
    }

    public void setLeftTextColor(@ColorRes int color) {
        leftTv.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setLeftVisibility(int visibility) {
        leftRl.setVisibility(visibility);
    }

    public void setLeftVisible(boolean visible) {
        leftRl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        rightIv.setImageResource(resId);
        rightRl.setOnClickListener(listener);
    }

    public void setLeftImage(String image, OnClickListener listener) {
        // Null or empty input returns early and leaves the current icon and click listener
        // unchanged.
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (isImageUrl(image)) {
            ImageLoader.with(getContext()).load(image).centerCrop().into(leftIv);
        } else {
            // Non-URL strings are decoded as Base64. Base64.decode throws IllegalArgumentException
            // on malformed input, and nothing here catches it.
            byte[] data = Base64.decode(image, Base64.DEFAULT);
            ImageLoader.with(getContext()).load(data).centerCrop().into(leftIv);
        }
        leftRl.setOnClickListener(listener);
    }

    public void setRightImage2(int resId, OnClickListener listener) {
        rightIv2.setImageResource(resId);
        // Unlike the first right slot, the listener goes on the icon itself and not on rightRl2,
        // so it fires only for taps on the image.
        rightIv2.setOnClickListener(listener);
    }

    public void setRightImage(String image, OnClickListener listener) {
        if (TextUtils.isEmpty(image)) {
            return;
        }
        if (isImageUrl(image)) {
            ImageLoader.with(getContext()).load(image).centerCrop().into(rightIv);
        } else {
            byte[] data = Base64.decode(image, Base64.DEFAULT);
            ImageLoader.with(getContext()).load(data).centerCrop().into(rightIv);
        }
        rightRl.setOnClickListener(listener);
    }

    public void setRightPartEnable(boolean enabled) {
        rightRl.setEnabled(enabled);
    }

    public void setRightText(String title, OnClickListener listener) {
        rightTv.setText(title);
        // Setting text also makes the right slot visible, so no separate setRightVisibility call
        // is needed.
        setRightVisibility(View.VISIBLE);
        if (listener != null) {
            rightRl.setOnClickListener(listener);
        }
    }

    public void setRightText2(String title, OnClickListener listener) {
        rightRl2.setVisibility(View.VISIBLE);
        rightTv2.setText(title);
        if (listener != null) {
            rightRl2.setOnClickListener(listener);
        }
    }

    public void setRightTextColor(@ColorRes int color) {
        rightTv.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setRightVisibility(int visibility) {
        rightRl.setVisibility(visibility);
    }

    public void setRightVisibility2(int visibility) {
        rightRl2.setVisibility(visibility);
    }

    public void setRightVisible(boolean visible) {
        rightRl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSegmentTitle(String[] titles, final int index, final OnSegmentCheckedListener listener) {
        // Null or empty titles do nothing, and a single title falls back to a plain setTitle
        // instead of a one-button segment.
        if (titles == null || titles.length == 0) {
            return;
        }
        if (titles.length == 1) {
            setTitle(titles[0]);
            return;
        }

        View view = View.inflate(getContext(), R.layout.layout_segment, null);
        RadioGroup radioGroup = view.findViewById(R.id.group);
        for (int i = 0; i < titles.length; i++) {
            RadioButton radioButton = (RadioButton) View.inflate(getContext(), R.layout.segment, null);
            // Each button's id is its position, so the checkedId passed to the listener is an
            // index into titles; for example, tapping the second of three titles gives 1.
            radioButton.setId(i);
            radioButton.setText(titles[i]);
            // The first and last buttons get left-edge and right-edge backgrounds and the rest get
            // the middle one. With two titles there is no middle button.
            if (i == 0) {
                radioButton.setBackgroundResource(R.drawable.sel_segment_left);
            } else if (i == titles.length - 1) {
                radioButton.setBackgroundResource(R.drawable.sel_segment_right);
            } else {
                radioButton.setBackgroundResource(R.drawable.sel_segment_middle);
            }
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            radioGroup.addView(radioButton);
        }

        // index must be in 0..titles.length-1, because getChildAt returns null outside that range
        // and setChecked would then throw.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
        // The initial check happens before the change listener is attached, so the starting
        // selection is never reported to the listener.
        radioButton.setChecked(true);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (listener != null) {
                    listener.onSegmentChecked(checkedId);
                }

            }
        });

        setCenterViewOverlay(view);
    }

    public void setTitle(CharSequence title) {
        // Only the child at index 1 of centerRl is removed, if there is one. When several overlays
        // have been added, the later ones stay in place.
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        if (centerRl.getChildCount() > 1) {
            centerRl.removeViewAt(1);
        }
    }

    /**
     * Sets the text and the click handler without changing visibility or removing overlays, unlike
     * setTitle.
     */
    public void setTitleAction(CharSequence title, final OnClickListener onClickListener){
        titleTv.setText(title);
        titleTv.setOnClickListener(onClickListener);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
    }

    public interface OnSegmentCheckedListener {
        void onSegmentChecked(int checkId);
    }
}
