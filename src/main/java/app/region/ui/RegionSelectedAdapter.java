/*
 * Feeds a list view with the regions a user has picked, kept in a LinkedList in the order they
 * were added. Each mutator changes that list and then calls notifyDataSetChanged so the attached
 * view redraws. getView shows only each region's name and reuses recycled rows through a holder
 * stored as the row's tag.
 */
package app.region.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.region.model.Region;

import java.util.LinkedList;
import java.util.List;

/**
 * 已选择地址的显示
 */

public class RegionSelectedAdapter extends BaseAdapter {

    public Context            context;
    public LinkedList<Region> regions;

    public RegionSelectedAdapter(Context context) {
        this.context = context;
        this.regions = new LinkedList<Region>();
    }

    public void addRegion(Region region) {
        // The constructor sets the list, but the field is public, so every mutator returns
        // silently if outside code has set it to null.
        if (regions == null) {
            return;
        }
        regions.add(region);
        notifyDataSetChanged();
    }

    public void clearRegions() {
        if (regions == null) {
            return;
        }
        regions.clear();
        notifyDataSetChanged();
    }

    public LinkedList<Region> getRegions() {
        return regions;
    }

    public void removeRegionAt(int index) {
        if (regions == null) {
            return;
        }
        // Removes by position, so an index outside 0..size-1 makes LinkedList throw.
        regions.remove(index);
        notifyDataSetChanged();
    }

    public void removeRegion(Region region) {
        if (regions == null) {
            return;
        }
        // Removes the first element that equals region, if any; the view is told to redraw even
        // when nothing was removed.
        regions.remove(region);
        notifyDataSetChanged();
    }

    public void setRegions(List<Region> regions) {
        if (this.regions == null) {
            this.regions = new LinkedList<Region>();
        }
        // Copies the caller's items into the adapter's own list instead of keeping the caller's
        // list, so later edits to the argument never reach the adapter.
        this.regions.clear();
        this.regions.addAll(regions);
        notifyDataSetChanged();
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
        // Row ids come from the region itself rather than from the row position.
        return regions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.region_selected_text, null);
            holder = new SelectedViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (SelectedViewHolder) convertView.getTag();
        }
        holder.textView.setText(regions.get(position).getName());
        return convertView;
    }

    public static class SelectedViewHolder {
        public TextView textView;
    }
}
