/*
 * Shows regions as rows of name text and uses the holder pattern so that recycled rows keep their
 * looked-up TextView. The adapter reads the list it holds on every getCount and getView call, and
 * each holder also records the region its row last showed. A click-listener type is declared here
 * for callers to supply.
 */
package app.region.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.region.model.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter {

    public List<Region> regions     = new ArrayList<Region>();
    public boolean      showCheck   = false;
    public OnRegionClickListener listener = null;

    public void setRegions(List<Region> regions) {
        // Keeps the caller's list by reference and does not call notifyDataSetChanged, so the
        // caller must notify after swapping the list or changing it. Passing null makes getCount
        // throw.
        this.regions = regions;
    }

    public RegionListAdapter() {
    }

    public RegionListAdapter(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public RegionListAdapter(boolean showCheck, OnRegionClickListener listener) {
        this.showCheck = showCheck;
        this.listener = listener;
    }

    public void setListener(OnRegionClickListener listener) {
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
        // The row position doubles as the id, so ids move when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_list_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.truck_field_list_item_textview);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.bind(regions.get(position));
        return convertView;
    }

    public class ItemViewHolder {
        public TextView nameView;
        public Region   region;

        public void bind(Region region) {
            this.region = region;
            nameView.setText(region.getName());
        }
    }

    public interface OnRegionClickListener {
        public void onRegionClick(Region region);
    }
}
