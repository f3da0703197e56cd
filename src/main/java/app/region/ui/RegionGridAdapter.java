/*
 * Grid form of the region adapter. Each cell is a single TextView that shows a region's name and
 * is recycled through a holder, stored as the cell's tag, that remembers which region it shows.
 * setRegions swaps the backing list by reference and refreshes the grid at once.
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

/**
 * 地址列表适配
 */
public class RegionGridAdapter extends BaseAdapter {

    public List<Region>               regions   = new ArrayList<Region>();
    public boolean                    showCheck = false;
    public OnGridRegionClickListener listener  = null;

    public void setRegions(List<Region> regions) {
        // The list is shared, not copied, so later edits by the caller show only after another
        // notify.
        this.regions = regions;
        notifyDataSetChanged();
    }

    public RegionGridAdapter() {}

    public RegionGridAdapter(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public RegionGridAdapter(boolean showCheck, OnGridRegionClickListener listener) {
        this.showCheck = showCheck;
        this.listener = listener;
    }

    public void setListener(OnGridRegionClickListener listener) {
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
        // The position is used as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_gridview, parent, false);
            // The inflated root itself is cast, so region_gridview must have a TextView as its
            // root, or a ClassCastException is thrown here.
            holder.textView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        holder.bind(regions.get(position));
        return convertView;
    }

    public class GridViewHolder {
        public TextView textView;
        public Region   region;

        /**
         * Keeping the region lets code that reads a cell's tag find out which region the cell
         * shows.
         */
        public void bind(Region region) {
            this.region = region;
            this.textView.setText(region.getName());
        }
    }

    public interface OnGridRegionClickListener {
        void onRegionClick(Region region);
    }
}
