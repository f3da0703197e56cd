package com.beltetia.client.function.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * A group header spans the whole grid row; a function takes one cell.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final BusinessAdapter<?> adapter;
    private final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(BusinessAdapter<?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
    }
}
