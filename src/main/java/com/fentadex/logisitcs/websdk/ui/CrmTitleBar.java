/*
 * Builds a reusable title bar from an inflated layout, with a left slot, a centre title and two
 * right slots, each exposed as final fields found once in the constructor. The setters fill these
 * slots with drawables, text, click listeners, or images loaded by ImageLoader from either an
 * "http" URL or a Base64 string. The centre can show plain text or an overlay view such as a
 * segmented control, and setTitle and setCenterViewOverlay switch between the two.
 */
package com.fentadex.logisitcs.websdk.ui;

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
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.loader.ImageLoader;

public class CrmTitleBar extends RelativeLayout {

    public final RelativeLayout leftRl;
    public final ImageView leftIv;
    public final TextView leftTv;

    public final TextView titleTv;
    public final RelativeLayout centerRl;

    public final RelativeLayout rightRl;
    public final TextView rightTv;
    public final ImageView rightIv;

    public final RelativeLayout rightRl2;
    public final TextView rightTv2;
    public final ImageView rightIv2;
    public final  RelativeLayout leftCloseRl;

    /**
     * Inflates the layout into this view before any findViewById call, so the lookups find its
     * children. The title colour comes from the XwTitlebar titleTextColor attribute and falls back
     * to textColorPrimary. The TypedArray is recycled once the colour is read.
     */
    public CrmTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_crmtitlebar, this);
        TypedArray typedArray = context.getResources().obtainAttributes(attrs, R.styleable.XwTitlebar);
        int title = typedArray.getColor(R.styleable.XwTitlebar_titleTextColor, ContextCompat.getColor(context, R.color.textColorPrimary));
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
        leftCloseRl = findViewById(R.id.rl_close);

        titleTv.setTextColor(title);
    }

    public void setLeftCloseShow(OnClickListener clickListener){
        leftCloseRl.setVisibility(VISIBLE);
        leftCloseRl.setOnClickListener(clickListener);
    }

    public void setLeftImage(int resId) {
        leftIv.setImageResource(resId);
    }

    /**
     * Pressing the back icon finishes the given activity, and the listener keeps a reference to
     * it.
     */
    public void setCrmLeftBack(final Activity act){
        setLeftImage(R.drawable.ic_sys_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finish();
            }
        });
    }

    public void setLeftBackListen(OnClickListener clickListener){
        setLeftImage(R.drawable.nav_btn_back, clickListener);
    }

    public void setLeftImage(int resId, OnClickListener clickListener) {
        leftIv.setImageResource(resId);
        leftRl.setOnClickListener(clickListener);
    }

    /**
     * An empty or null string changes nothing, so neither the image nor the listener is set. A
     * string starting with "http" (https included) is loaded as a URL. Anything else is
     * Base64-decoded into image bytes, and Base64.decode throws IllegalArgumentException on
     * malformed input.
     */
    public void setLeftImage(String str, OnClickListener listener) {
        if (!TextUtils.isEmpty(str)) {
            if (isImageUrl(str)) {
                ImageLoader.with(getContext()).load(str).centerCrop().into(leftIv);
            } else {
                ImageLoader.with(getContext()).load(Base64.decode(str, Base64.DEFAULT)).centerCrop().into(leftIv);
            }
            leftRl.setOnClickListener(listener);
        }
    }

    private boolean isImageUrl(@NonNull String str) {
        return str.startsWith("http");
    }

    public void setLeftTextColor(@ColorRes int colorId) {
        leftTv.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void setRightImage(int resId, OnClickListener clickListener) {
        rightIv.setImageResource(resId);
        rightRl.setOnClickListener(clickListener);
    }

    /**
     * The right container and icon are made visible even when str is empty. The listener is
     * attached only when str is non-empty, so an empty string leaves any earlier listener in
     * place.
     */
    public void setRightImage(String str, OnClickListener listener) {
        setRightVisibility(View.VISIBLE);
        rightIv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(str)) {
            if (isImageUrl(str)) {
                ImageLoader.with(getContext()).load(str).centerCrop().into(rightIv);
            } else {
                ImageLoader.with(getContext()).load(Base64.decode(str, Base64.DEFAULT)).centerCrop().into(rightIv);
            }
            rightRl.setOnClickListener(listener);
        }
    }

    public void setLeftVisibility(int visibility) {
        leftRl.setVisibility(visibility);
    }

    public void setRightTextColor(@ColorRes int colorId) {
        rightTv.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public View getRightPart() {
        return rightRl;
    }

    public void setRightPartEnable(boolean enable) {
        rightRl.setEnabled(enable);
    }

    public void setRightVisibility(int visibility) {
        rightRl.setVisibility(visibility);
    }

    /**
     * false maps to GONE, not INVISIBLE, so neighbouring views may shift when the slot is hidden.
     */
    public void setLeftVisible(boolean visible) {
        leftRl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightVisible(boolean visible) {
        rightRl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Null or empty titles are ignored, and a single title is shown as plain text. For two or
     * more, each RadioButton gets its index as its id, so the listener receives the index. For
     * example, with titles {A,B,C}, picking C reports 2. With two titles they get the left and
     * right backgrounds, and the middle background is used only from three titles on.
     */
    public void setSegmentTitle(final String[] titles, final int firstIndex, final OnSegmentCheckedListener listener) {
        if (titles == null || titles.length == 0) {
            return;
        }
        if (titles.length == 1) {
            setTitle(titles[0]);
        } else {
            View segmentGroup = View.inflate(getContext(), R.layout.layout_segment, null);
            RadioGroup rg = segmentGroup.findViewById(R.id.group);
            for (int i = 0; i < titles.length; i++) {
                RadioButton rb = (RadioButton) View.inflate(getContext(), R.layout.segment, null);
                rb.setId(i);
                rb.setText(titles[i]);
                if (i == 0) {
                    rb.setBackgroundResource(R.drawable.sel_segment_left);
                } else if (i == titles.length - 1) {
                    rb.setBackgroundResource(R.drawable.sel_segment_right);
                } else {
                    rb.setBackgroundResource(R.drawable.sel_segment_middle);
                }
                rb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                rg.addView(rb);
            }
            ((RadioButton) rg.getChildAt(firstIndex)).setChecked(true);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (listener != null) {
                        listener.onSegmentChecked(i);
                    }
                }
            });
            // The group is added as an overlay, which hides the text title. Calling setTitle later
            // removes it again.
            setCenterViewOverlay(segmentGroup);
        }
    }

    /**
     * 直接操作中心部分
     */
    public void setCenterViewOverlay(View view) {
        // A null view is ignored. Each call adds another child to centerRl without removing
        // earlier ones.
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            centerRl.addView(view, params);
            titleTv.setVisibility(GONE);
        }
    }

    /**
     * Keeps the first child of centerRl and removes only the view at index 1, which is the first
     * overlay added. If two overlays were added, the second one moves to index 1 and stays.
     */
    public void setTitle(CharSequence title) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        if(centerRl.getChildCount() > 1) {
            centerRl.removeViewAt(1);
        }
    }

    public void setTitleTextColor(int titleColor){
        titleTv.setTextColor(titleColor);
    }

    /**
     * A null listener keeps whatever listener the left container already had.
     */
    public void setLeftText(String title, OnClickListener listener) {
        leftTv.setText(title);
        if (listener != null) leftRl.setOnClickListener(listener);
    }

    /**
     * Unlike setLeftText, this also makes the right container and its text visible.
     */
    public void setRightText(String title, OnClickListener listener) {
        rightRl.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(title);
        if (listener != null) rightRl.setOnClickListener(listener);
    }

    public void setRightVisibility2(int visibility) {
        rightRl2.setVisibility(visibility);
    }

    /**
     * Shows the second right container but does not change the visibility of rightTv2 itself.
     */
    public void setRightText2(String title, OnClickListener listener) {
        rightRl2.setVisibility(View.VISIBLE);
        rightTv2.setText(title);
        if (listener != null) {
            rightRl2.setOnClickListener(listener);
        }
    }

    /**
     * Follows the same URL-or-Base64 rule as setRightImage, applied to the second right slot. The
     * container and icon are shown even when str is empty.
     */
    public void setRight2Image(String str, OnClickListener listener) {
        setRightVisibility2(View.VISIBLE);
        rightIv2.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(str)) {
            if (isImageUrl(str)) {
                ImageLoader.with(getContext()).load(str).centerCrop().into(rightIv2);
            } else {
                ImageLoader.with(getContext()).load(Base64.decode(str, Base64.DEFAULT)).centerCrop().into(rightIv2);
            }
            rightRl2.setOnClickListener(listener);
        }
    }

    /**
     * The id passed in is the segment index set by setSegmentTitle, not a generated view id.
     */
    public interface OnSegmentCheckedListener {
        void onSegmentChecked(int id);
    }

}
