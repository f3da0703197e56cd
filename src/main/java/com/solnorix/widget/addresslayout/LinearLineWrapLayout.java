/*
 * Lays out an adapter's views in rows that wrap. Each adapter change runs rebuild, which recreates
 * every child. onMeasure and onLayout then walk the visible children with the same wrapping rule,
 * so the measured height matches the placement.
 */
package com.solnorix.widget.addresslayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows an adapter's items side by side, starting a new line when one does not fit (the picked
 * regions of the address pickers). A tap on an item goes to the item click listener with its
 * position; the parent passed on is null, as this is no AdapterView.
 */
public class LinearLineWrapLayout extends ViewGroup {

    /**
     * The gap between items and between lines, in dp; it is converted to pixels once, in the
     * constructor.
     */
    private static final int DEFAULT_SPACING_DP = 8;

    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final int spacing;

    /**
     * It is registered only on the current adapter, so both a change and an invalidation recreate
     * all child views.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public LinearLineWrapLayout(Context context) {
        this(context, null);
    }

    public LinearLineWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the gap is Math.round(8 * 2) = 16 px.
        spacing = Math.round(DEFAULT_SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Replaces the items with the adapter's; later changes of the adapter show at once. */
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this layout after it has been
        // replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Rebuilds at once, so a null adapter leaves the layout empty.
        rebuild();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Every view is made afresh with a null convertView; no views are recycled.
     */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener and the adapter are read when the tap happens, so a
                        // listener set after setAdapter still gets the taps.
                        onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps; otherwise the space for items is the width minus the
        // horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The check on x > 0 keeps an item wider than the line alone on its own line instead
            // of wrapping before it. With maxWidth 300, gap 8 and three items 100 wide, x goes
            // 108, 216, then 216+100 > 300 wraps, so widest is 208.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x already holds a trailing gap, so it is taken off to get the line's true width.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line has no gap below it, so only its height is added.
        height += lineHeight;
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions count from the padding, which matches onMeasure's padding-free maxWidth, so
        // the lines break at the same items.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // As in onMeasure, a line that is still empty always takes the next item.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
