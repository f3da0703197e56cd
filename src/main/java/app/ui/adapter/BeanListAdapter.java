/*
 * Backs a list view with a list of beans. The reset, refresh and append callbacks edit that list
 * in place and then call notifyDataSetChanged. getView obtains a ViewBinder for the subclass's
 * layout id and holder class, stamps the row position on the holder, and hands the holder, bean
 * and root view to bindViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import listeners.BeanListener;
import viewinject.ViewBinder;

public abstract class BeanListAdapter<Bean, VH extends PositionHolder>
        extends BaseAdapter
        implements BeanListener<Bean> {
    public Context context;
    public List<Bean> items;

    public abstract void bindViewHolder(VH viewHolder, Bean item, View rootView, ViewGroup parent);

    public abstract void initViewHolder(VH viewHolder);

    public abstract int getLayoutId();

    public abstract Class<VH> getViewHolderClass();

    /**
     * The given list is kept, not copied, so the callbacks below also change the caller's list; a
     * null list is replaced by a new empty one.
     */
    public BeanListAdapter(Context context, List<Bean> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onRefreshed(List<? extends Bean> realodedBeans) {
        // Clears before adding so the contents match realodedBeans exactly; for example, 5 old
        // items and 3 reloaded ones leave 3.
        items.clear();
        items.addAll(realodedBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onAppended(List<? extends Bean> appendedItems) {
        items.addAll(appendedItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // items is public and can be reassigned to null, which then counts as 0 rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Bean getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewBinder viewBinder = ViewBinder.obtain(context, getLayoutId(), position,
                view, parent, this, getViewHolderClass());
        // The position is set before binding so bindViewHolder can read it from the holder.
        viewBinder.getTarget().position = position;
        Bean item = getItem(position);
        View rootView = viewBinder.getRootView();
        bindViewHolder((VH) viewBinder.getTarget(), item, rootView, parent);
        return rootView;
    }
}
