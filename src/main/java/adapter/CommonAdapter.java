/*
 * A list adapter over a list of beans, one layout for every row. getView inflates the row once and
 * keeps a ViewHolder in its tag, whose findView caches the row's views by id; subclasses fill the
 * row in getItemView. replaceAll and addAll change the list and redraw.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int mLayoutId;
    protected final List<T> mData;

    public CommonAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public List<T> getData() {
        return mData;
    }

    public void replaceAll(List<T> data) {
        mData.clear();
        addAll(data);
    }

    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        return getItemView(position, convertView, (ViewHolder) convertView.getTag());
    }

    public abstract View getItemView(int position, View convertView, ViewHolder holder);

    public class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
