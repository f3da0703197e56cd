/*
 * Shows a notice line, a back button and a grid of city names from one inflated layout, and passes
 * a tapped city to a single listener. Construction inflates the layout and looks up the three
 * views. setCities then gives the grid an adapter over the given list, and each bound row gets
 * that row's name and a click handler that forwards its CityBean. updateNotice switches the notice
 * text and the back button's visibility together. The listener field is read at click time, so it
 * can be set before or after the cities.
 */
package com.solnorix.widget.locationselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.widget.locationselector.bean.CityBean;

import app.callback3.ValueConsumer;
import app.ui.adapter2.BaseListAdapter;

import java.util.List;

public class LocationSelectorLayout extends FrameLayout{

    public Context context;
    public ValueConsumer<CityBean> regionSelectedListener = null;
    public TextView noticeText;
    public TextView backBtn;
    public GridView cityGrid;

    public LocationSelectorLayout(Context context) {
        this(context, null);
    }

    public LocationSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * getView reads the captured list directly by position, so later changes to that list appear
     * when rows are next bound.
     */
    public void setCities(final List<CityBean> cities) {
        cityGrid.setAdapter(new BaseListAdapter<CityBean>(context, cities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                final CityBean city;
                // A null convertView means a fresh row, so the row is inflated and its TextView is
                // cached in a ViewHolder tag. A recycled row reuses the tag and skips
                // findViewById.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_privonce_layout, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.textView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                city = cities.get(position);

                String name = city.name;
                int color = getResources().getColor(R.color.push_normal_text_color);
                holder.nameView.setTextColor(color);
                holder.nameView.setText(name);
                // A new listener is set on every bind, so a recycled row reports the city now at
                // its position, not the one it showed before.
                holder.nameView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (regionSelectedListener != null) {
                            regionSelectedListener.consume(city);
                        }
                    }
                });
                return convertView;
            }
        });
    }

    /**
     * VISIBLE selects the nearby-city-selected string, while INVISIBLE or GONE selects the plain
     * nearby-city string. The back button takes the same visibility value.
     */
    public void updateNotice(int visibility) {
        if (visibility == View.VISIBLE) {
            noticeText.setText(getContext().getResources().getString(R.string.location_nearby_city_selected));
        } else {
            noticeText.setText(getContext().getResources().getString(R.string.location_nearby_city));
        }
        backBtn.setVisibility(visibility);
    }

    public void setBackBtnListener(OnClickListener listener) {
        // Does nothing when the inflated layout did not yield a back button view.
        if (backBtn != null) {
            backBtn.setOnClickListener(listener);
        }
    }

    public void setRegionSelectedListener(ValueConsumer<CityBean> regionSelectedListener) {
        this.regionSelectedListener = regionSelectedListener;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_location_selector, this, true);
        noticeText = (TextView) view.findViewById(R.id.tv_location_notice);
        backBtn = (TextView) view.findViewById(R.id.tv_operator_back);
        cityGrid = (LineGridView)view.findViewById(R.id.gv_location_city);
    }

    public static class ViewHolder {
        public TextView nameView;
    }
}
