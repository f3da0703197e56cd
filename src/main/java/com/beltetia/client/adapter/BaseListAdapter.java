/*
 * Holds one list behind BaseAdapter's count and item lookups; subclasses add only getView and read
 * items and context directly.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over items that subclasses draw; setItems replaces them (null empties the list)
 * and refreshes.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, not a copy, so later edits to that list show after the
        // next refresh.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are removed or reordered.
        return position;
    }
}
