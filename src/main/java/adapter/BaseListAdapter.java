/*
 * Generic ListView adapter over a mutable list of beans. Subclasses name a layout and a ViewHolder
 * class, and getView lets ViewHolderHelper create or reuse the row before handing the typed holder
 * to bindItem. The data methods change the backing list in place and then call
 * notifyDataSetChanged so the view refreshes.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import listdata.ListDataAdapter;
import viewholder.ViewHolderHelper;

public abstract class BaseListAdapter<Bean, VH extends ViewHolder> extends BaseAdapter
        implements ListDataAdapter<Bean> {

    public Context context;
    public List<Bean> items;

    public BaseListAdapter(Context context, List<Bean> items) {
        this.context = context;
        // A null list becomes a fresh ArrayList, so the data methods never meet null. A supplied
        // list is stored as is and shared with the caller.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    public abstract Class<VH> getViewHolderClass();

    public abstract int getLayoutId();

    @Override
    public int getCount() {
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
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<? extends Bean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void replaceData(List<? extends Bean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper holder = ViewHolderHelper.get(context, getLayoutId(), position, convertView, parent,
                BaseListAdapter.this, getViewHolderClass());
        // The position is rewritten on every call because a reused convertView brings along the
        // holder of the row it showed before.
        holder.getHolder().position = position;
        Bean item = getItem(position);
        View view = holder.getView();
        VH vH = (VH) holder.viewHolder;
        bindItem(vH, item, view, parent);
        return view;
    }

    public abstract void initViewHolder(VH vH);

    public abstract void bindItem(VH vH, Bean bean, View view, ViewGroup parent);

}
