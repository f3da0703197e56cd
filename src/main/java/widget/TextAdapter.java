/*
 * Adapts a string array to cells laid out from R.layout.text, reusing recycled views through a
 * tagged holder. Blank items get a bordered background, and all others a selector background.
 * setItems replaces the array and triggers a redraw.
 */
package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.utils.base.StringUtil;

public class TextAdapter extends BaseAdapter {
    public Context context;
    public String[] items;

    public TextAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array means zero cells, so getView is not reached for it.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? "" : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextViewHolder holder;
        // The holder is created and tagged only for a new view. Recycled views return theirs from
        // the tag.
        if (convertView == null) {
            holder = new TextViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.text, parent, false);
            holder.textView = view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TextViewHolder) view.getTag();
        }
        String item = items[position];
        // isBlank also counts whitespace-only strings, so "  " gets the border background.
        if (StringUtil.isBlank(item)) {
            view.setBackgroundResource(R.drawable.item_border);
        } else {
            view.setBackgroundResource(R.drawable.grid_selector);
        }
        // The text is always reset, so a reused view shows the current item.
        holder.textView.setText(item);
        return view;
    }

    public static class TextViewHolder {
        public TextView textView;
    }
}
