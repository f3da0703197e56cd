package com.solnorix.widget.addresslayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.region.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked regions as tappable name tags (for {@link LinearLineWrapLayout}).
 */
public class SelectedRegionAdapter extends BaseAdapter {

    private final Context context;
    private final List<Region> regions = new ArrayList<>();

    public SelectedRegionAdapter(Context context) {
        this.context = context;
    }

    /** Shows a copy of the list; a null list shows none. */
    public void setRegions(List<Region> regions) {
        this.regions.clear();
        if (regions != null) {
            this.regions.addAll(regions);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Region getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return regions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = convertView instanceof TextView ? (TextView) convertView : newTag();
        tag.setText(regions.get(position).getName());
        return tag;
    }

    private TextView newTag() {
        TextView tag = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        tag.setPadding(pad * 2, pad, pad * 2, pad);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(Color.WHITE);
        tag.setBackgroundColor(0xFF2D7BE5);
        return tag;
    }
}
