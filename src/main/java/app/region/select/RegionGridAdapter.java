/*
 * Supplies one grid cell per Region from a list it holds by reference. setRegions swaps that list
 * and redraws. getView inflates a new cell or reuses a recycled one, then binds the region's name
 * through a ViewHolder stored in the view tag.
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

// Region adapter for GridView
public class RegionGridAdapter extends BaseAdapter {
    public List<Region> regions = new ArrayList<Region>();
    public boolean multiSelect = false;
    public OnRegionSelectedListener listener = null;

    public static class ViewHolder {
        private TextView nameView;
        /**
         * Keeps the region last bound to this recycled view.
         */
        Region region;

        void bind(Region region) {
            this.region = region;
            nameView.setText(region.getName());
        }
    }

    public RegionGridAdapter() {
    }

    public RegionGridAdapter(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public RegionGridAdapter(boolean multiSelect, OnRegionSelectedListener listener) {
        this.multiSelect = multiSelect;
        this.listener = listener;
    }

    public void setRegions(List<Region> regions) {
        // Keeps the caller's list itself, so later changes to that list show at the next refresh;
        // a null list makes getCount throw.
        this.regions = regions;
        this.notifyDataSetChanged();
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
        // Ids are positions, so an id names a slot, not a particular region.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View cv;
        if (null == convertView) {
            holder = new ViewHolder();
            cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_gridview, parent, false);
            // The inflated root view itself is cast, so the root of region_gridview must be a
            // TextView.
            holder.nameView = (TextView) cv;
            cv.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            cv = convertView;
        }
        holder.bind(regions.get(position));
        return cv;
    }

    // Listener of Region selected interface
    public interface OnRegionSelectedListener {
        void onRegionSelected(Region region);
    }

}
