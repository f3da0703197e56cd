/*
 * Backs an Android list view with a caller-supplied List, wrapping each change so it is skipped
 * when the list or argument is null and followed by notifyDataSetChanged to redraw. The list is
 * stored by reference, so the caller's list and the adapter's contents change together. The
 * inflater is built once from the constructor's context.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    public LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    /**
     * An index outside 0..size makes List.add throw; unlike removeAt, no range check is done here.
     */
    public void insert(int index, T data) {
        if (data != null && items != null) {
            items.add(index, data);
            notifyDataSetChanged();
        }
    }

    public void add(T data) {
        if (data != null && items != null) {
            items.add(data);
            notifyDataSetChanged();
        }
    }

    public void insertAll(int index, List<T> data) {
        if (data != null && items != null) {
            items.addAll(index, data);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike insertAll, an empty list is skipped without a redraw.
     */
    public void addAll(List<T> data) {
        if (data != null && items != null && !data.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (items == null) {
            return;
        }

        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Out-of-range indexes are ignored silently; e.g. index 3 on a 3-item list does nothing.
     */
    public void removeAt(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            items.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // With a list set, the position must be in range, since List.get is called unchecked.
        return (items == null) ? null : items.get(position);
    }

    /**
     * Removes the first element equal to data; a redraw happens even when nothing matched.
     */
    public void remove(T data) {
        if (data != null && items != null) {
            items.remove(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Accepts null, after which getCount returns 0 and every mutator does nothing until a list is
     * set again.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 替换所有元素
     */
    public void replaceAll(List<T> items) {
        // Copies into the current list instead of keeping the argument, so it does nothing while
        // items is null; setItems is the way to supply a first list.
        if (items != null && this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }
}
