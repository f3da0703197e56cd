/*
 * Supplies one list row per Region and binds each region's name into a TextView found inside
 * region_list_item. Rows are recycled through a ViewHolder kept in the view tag.
 */
package app.region.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.region.model.Region;

import java.util.ArrayList;
import java.util.List;

// Region adapter for ListView
public class RegionListAdapter extends BaseAdapter {
    public List<Region> regions = new ArrayList<Region>();
    public boolean multiSelect = false;
    public OnRegionSelectedListener listener = null;

    public static class ViewHolder {
        private TextView nameView;
        Region region;

        /**
         * Also keeps the region last bound, so code that holds the holder can read it.
         */
        void bind(final Region region) {
            this.region = region;
            nameView.setText(region.getName());
        }
    }

    public RegionListAdapter() {
    }

    public RegionListAdapter(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public RegionListAdapter(boolean multiSelect, OnRegionSelectedListener listener) {
        this.multiSelect = multiSelect;
        this.listener = listener;
    }

    public void setRegions(List<Region> regions) {
        // Only replaces the reference and does not call notifyDataSetChanged, so an attached list
        // shows the new data once the caller notifies.
        this.regions = regions;
    }

    public void setListener(OnRegionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cv;
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false);
            // The text view is looked up once per inflated row and reused at every later bind.
            holder.nameView = (TextView) cv.findViewById(R.id.truck_field_list_item_textview);
            cv.setTag(holder);
        } else {
            cv = convertView;
            // A recycled row already carries its holder in the tag, set when the row was first
            // inflated.
            holder = (ViewHolder) cv.getTag();
        }
        holder.bind(regions.get(position));
        return cv;
    }

    // Listener of Region selected interface
    public interface OnRegionSelectedListener {
        void onRegionSelected(Region region);
    }
}
