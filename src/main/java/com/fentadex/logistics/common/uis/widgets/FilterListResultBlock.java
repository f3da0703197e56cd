/*
 * A layout block that shows a filter result line such as "找到货源结果为3条" and a reset button.
 * setFilterResult stores the title, makes the block visible, and sets the text built from three
 * pieces. setFilterCount rebuilds the text with the stored title and a new count.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvonix.lib.commonbusiness.ymmbase.util.SpannableStringUtil;

import res.R;

/**
 * 筛选列表结果展示Block，包括筛选结果提示，筛选重置按钮。
 */
public class FilterListResultBlock extends RelativeLayout {

    public TextView tvFilterResult;
    public TextView tvFilterReset;

    /**
     * Kept so that setFilterCount can redraw with only a new count; it is null until
     * setFilterResult is first called.
     */
    public String mFilterTitle;

    public FilterListResultBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated into this view, so both TextViews must be found after this call
        // or findViewById returns null.
        inflate(getContext(), R.layout.block_filter_list_result, this);

        tvFilterResult = findViewById(R.id.tv_filter_result);
        tvFilterReset = findViewById(R.id.tv_filter_reset);
    }

    public void setFilterCount(int count) {
        setFilterResult(mFilterTitle, count);
    }

    public void setFilterResult(String filterTitle, int count) {
        mFilterTitle = filterTitle;
        // The block is made visible on every update, so callers that hide it must hide it again
        // after each call.
        setVisibility(VISIBLE);

        SpannableStringUtil.Builder builder = new SpannableStringUtil.Builder();
        builder.append("找到")
            .setFontSize(14, true)
            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_999999))
            .append(filterTitle)
            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_666666))
            .append("结果为" + count + "条")
            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.text_999999));

        tvFilterResult.setText(builder.create());
    }

    /**
     * Only sets the handler on the reset text; the block does not clear or hide itself when it is
     * clicked.
     */
    public void setResetListener(View.OnClickListener resetClickListener) {
        tvFilterReset.setOnClickListener(resetClickListener);
    }
}
