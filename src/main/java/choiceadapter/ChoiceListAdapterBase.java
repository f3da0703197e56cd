package choiceadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter of the choice screens: every row is inflated from one layout, and the row's
 * {@link ItemHolder} (kept in the view's tag) finds its child views once, so a reused row needs no
 * new lookups. Subclasses fill the row in getItemView.
 */
public abstract class ChoiceListAdapterBase<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int mLayoutResId;
    protected final List<T> mData;

    public ChoiceListAdapterBase(Context context, int layoutResId, List<T> objects) {
        mContext = context;
        mLayoutResId = layoutResId;
        mData = objects;
    }

    public abstract View getItemView(int position, View view, ItemHolder holder);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        return getItemView(position, convertView, holder);
    }

    public static class ItemHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ItemHolder(View itemView) {
            mItemView = itemView;
        }

        public View findView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
