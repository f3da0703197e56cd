/*
 * Shows a start and an end label in one text view, bold unless txtBold is false, joined by an
 * arrow. start stores the first label, and end stores the second and rebuilds the text. So start
 * must come before end for the new start value to show.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import resources.R;

/**
 * 8点到 → 11点到
 * 黑车 → 石家庄
 */
public class StartEndView extends AppCompatTextView {

    public CharSequence mStart = "起始地";
    public CharSequence mEnd = "目的地";

    /**
     * Both deprecated getters return this view itself, because start and end share one TextView.
     */
    @Deprecated
    public TextView getStartView() {
        return this;
    }

    @Deprecated
    public TextView getEndView() {
        return this;
    }

    /**
     * Builds "start  →  end", with a space added on each side of the padded arrow.
     */
    private void compose() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mStart);
        builder.append(" ");
        builder.append(" → ");
        builder.append(" ");
        builder.append(mEnd);
        setText(builder);
    }

    public StartEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getResources().obtainAttributes(attrs, R.styleable.StartEndView);
        // A txtSize of -1 means the attribute was not set, so the size falls back to 20 in the
        // default scaled unit. A set value is used as raw pixels.
        int txtSize = array.getDimensionPixelSize(R.styleable.StartEndView_txtSize, -1);
        boolean txtBold = array.getBoolean(R.styleable.StartEndView_txtBold, true);

        if (txtSize == -1) {
            setTextSize(20);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        }
        getPaint().setFakeBoldText(txtBold);
        array.recycle();
        setTypeface(getTypeface(), txtBold ? Typeface.BOLD : Typeface.NORMAL);

        setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
    }

    /**
     * An empty or null label becomes the unknown-place string. The text is only rebuilt by end.
     */
    public StartEndView start(CharSequence start) {
        if (!TextUtils.isEmpty(start))
            mStart = start;
        else mStart = getContext().getString(R.string.unknow_place);
        return this;
    }

    public StartEndView end(CharSequence end) {
        if (!TextUtils.isEmpty(end))
            mEnd = end;
        else mEnd = getContext().getString(R.string.unknow_place);
        compose();
        return this;
    }

    public void normalStyle() {
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
    }
}
