/*
 * Cells show region names; updateData stores the selected id before replacing the items, so the
 * refresh it triggers already colors the new selection. Each cell's tag holds the region the cell
 * currently shows.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnorix.region.model.Region;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The regions of RegionSelector's grid; the region whose id is the selected one is highlighted.
 */
public class RegionGridViewAdapter extends BaseListAdapter<Region> {

    /**
     * 0 until updateData sets it.
     */
    private long mSelectedId;

    public RegionGridViewAdapter(Context context, List<Region> regions) {
        super(context);
        setItems(regions);
    }

    public void updateData(List<Region> regions, long selectedId) {
        mSelectedId = selectedId;
        setItems(regions);
    }

    /**
     * The adapter's live list, not a copy.
     */
    public List<Region> getData() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltetia_region_grid_item, null);
            convertView.setTag(new ViewHolder());
        }
        Region region = items.get(position);
        ((ViewHolder) convertView.getTag()).region = region;
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_region_name);
        nameView.setText(region.getName());
        // A color is set on every bind, since a recycled cell would otherwise keep the highlight
        // of the region it showed before.
        nameView.setTextColor(region.getId() == mSelectedId ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        return convertView;
    }

    /** The row's tag: the region it shows (RegionSelector reads it on a tap). */
    public static class ViewHolder {
        public Region region;
    }
}
