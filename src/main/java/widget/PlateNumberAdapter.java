/*
 * Adapts an array of plate-number strings to cells. Each row reuses a recycled view through a
 * holder stored in its tag. An optional backspace key takes over the last cell, empty strings
 * render as white blanks, and all other strings get the normal item background.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.utils.base.StringUtil;

public class PlateNumberAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Not final. setPlateNumbers swaps the array and triggers a redraw.
     */
    public String[] plateNumbers;
    public final boolean showBackspace;

    public PlateNumberAdapter(Context context, String[] plateNumbers, boolean showBackspace) {
        this.context = context;
        this.plateNumbers = plateNumbers;
        this.showBackspace = showBackspace;
    }

    public void setPlateNumbers(String[] plateNumbers) {
        this.plateNumbers = plateNumbers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array yields zero cells, so getView is never asked for a position.
        return plateNumbers == null ? 0 : plateNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty string for a null array, even though getCount already reports zero.
        return plateNumbers == null ? "" : plateNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PlateViewHolder holder;
        // A new view is inflated only when there is nothing to recycle. A recycled view's holder
        // comes back from its tag.
        if (convertView == null) {
            holder = new PlateViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.choose_plate_number_item, parent, false);
            holder.textView = view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (PlateViewHolder) view.getTag();
        }
        String plateNumber = plateNumbers[position];
        // The last cell acts as the backspace key when enabled
        if (showBackspace && position == plateNumbers.length - 1) {
            view.setBackgroundResource(R.drawable.btn_backspace);
        } else if (StringUtil.isEmpty(plateNumber)) {
            view.setBackgroundColor(Color.WHITE);
        } else {
            view.setBackgroundResource(R.drawable.choose_plate_number_item_bg);
        }
        // The text is set in every branch, so a recycled view never keeps its old label.
        holder.textView.setText(plateNumber);
        return view;
    }

    public static class PlateViewHolder {
        public TextView textView;
    }
}
