/*
 * Feeds a grid one level of regions at a time and tracks a single marked region. The list, the
 * level flag and the mark are the shared state. Every setter refreshes the view, so a change shows
 * at once. getView asks findSelected for each row whether its region is the marked one, and
 * colours the row's text from the answer.
 */
package com.beltetia.client.activity.agent_information.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.solnorix.region.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of CommonRegionView's grid, one level at a time. setRegions takes the level's flag
 * that isProvinceLevel returns; the marked region is highlighted. Each row's tag is its
 * RegionViewHolder.
 */
public class RegionListAdapter extends BaseAdapter {

    private final Context context;
    private List<Region> regions = new ArrayList<>();
    private boolean provinceLevel;
    private Region selectedRegion;

    public RegionListAdapter(Context context, List<Region> regions, boolean provinceLevel) {
        this.context = context;
        setRegions(regions, provinceLevel);
    }

    public void setRegions(List<Region> regions, boolean provinceLevel) {
        // A null list becomes an empty one, so getCount and getView never see null.
        this.regions = regions == null ? new ArrayList<Region>() : regions;
        this.provinceLevel = provinceLevel;
        notifyDataSetChanged();
    }

    public boolean isProvinceLevel() {
        return provinceLevel;
    }

    /**
     * Null clears the mark.
     */
    public void setSelectedRegion(Region region) {
        selectedRegion = region;
        notifyDataSetChanged();
    }

    public void markSelected(Region region) {
        setSelectedRegion(region);
    }

    /**
     * The marked region when it is the given one (same id), else null.
     */
    public Region findSelected(Region region) {
        if (region != null && selectedRegion != null && selectedRegion.getId() == region.getId()) {
            return selectedRegion;
        }
        return null;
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
        // The position doubles as the id, so ids change whenever setRegions swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        // A row is inflated once and then recycled, and its holder, kept as the tag, saves a
        // findViewById on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltetia_region_grid_item, null);
            holder = new RegionViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_region_name);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        // region is public, so code holding a row's tag can read which region that row shows.
        holder.region = regions.get(position);
        holder.nameView.setText(holder.region.getName());
        // Both branches set a colour because a recycled row may still carry the highlight it had
        // for its earlier region.
        holder.nameView.setTextColor(findSelected(holder.region) != null
                ? Color.parseColor("#ff6600") : Color.parseColor("#333333"));
        return convertView;
    }

    public static class RegionViewHolder {
        public Region region;
        TextView nameView;
    }
}
