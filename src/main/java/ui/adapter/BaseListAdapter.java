/*
 * Base list adapter that keeps items in a List and refreshes the list after each change.
 * Subclasses fill rows in bindView, while getView inflates layoutId once per row view and reuses
 * it through a ViewHolder2 stored in the view's tag.
 */
package ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    public int layoutId;

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        // A non-null list is used as given, not copied, so the caller's later changes to it also
        // change what the adapter shows.
        this.items = items == null ? new ArrayList<T>() : items;
        this.layoutId = layoutId;
    }

    public void addItemsAt(int position, List<T> newItems) {
        // Position must lie between 0 and size, as List.addAll requires.
        this.items.addAll(position, newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItemAt(int position) {
        // Removes by index, unlike removeItem, which removes the first element equal to the item.
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        this.items.remove(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        // Every mutator ends with notifyDataSetChanged so attached views re-read getCount and
        // getItem.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside 0 to size-1 return null instead of throwing.
        if (position >= items.size() || position < 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder2 = null;
        if (convertView == null) {
            try {
                convertView = View.inflate(context, layoutId, null);
            } catch (Exception e) {
                // inflation failed: drop the data and close the hosting activity
                clearItems();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                // A blank view is returned here, and bindView is not called for it.
                return new View(context);
            }
            holder2 = new ViewHolder2(convertView);
            convertView.setTag(holder2);
        } else {
            // A recycled view always came from this method, so its tag holds the ViewHolder2 set
            // above.
            holder2 = (ViewHolder2) convertView.getTag();
        }
        return bindView(position, convertView, holder2);
    }

    public void replaceItems(List<T> params) {
        items.clear();
        // Clearing first makes the adapter hold exactly the new items in their given order.
        items.addAll(params);
        notifyDataSetChanged();
    }

    public abstract View bindView(int position, View view, ViewHolder2 holder2);

    public class ViewHolder2 {
        /**
         * Cache from view id to view, filled by findView so each row searches its views only once.
         */
        public SparseArray<View> views = new SparseArray<View>();
        public View itemView;

        public ViewHolder2(View itemView) {
            this.itemView = itemView;
        }

        public <T extends View> T findView(int id) {
            View v = views.get(id);
            if (v == null) {
                // An id that is not found stores null, so the next call for it searches again.
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (T) v;
        }
    }
}
