package listadapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of beans ({@code mItems}); subclasses make the rows. addData appends
 * and redraws; clearData empties the list without redrawing.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;

    public ListAdapterBase(Context context, List<T> items) {
        mContext = context;
        mItems = items == null ? new ArrayList<T>() : items;
    }

    public void clearData() {
        mItems.clear();
    }

    public void addData(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
