package com.lorvonix.lib.commonbusiness.ymmbase.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one list of items: loadData replaces the items (null empties them),
 * appendData adds to the end; both redraw the list. Subclasses make the item views.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final List<T> data = new ArrayList<>();

    public void loadData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
