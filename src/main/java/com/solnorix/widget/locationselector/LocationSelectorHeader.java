/*
 * Header view that shows the current city and a grid of previously chosen cities, both sending
 * taps to a single region listener. bindData fills both parts from a CityChoice. The click
 * handlers read regionListener only when tapped, so setRegionSelectedListener may be called before
 * or after binding.
 */
package com.solnorix.widget.locationselector;

import app.ui.adapter2.BaseListAdapter;
import app.callback3.ValueConsumer;
import ui.cityselect.CityChoice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.widget.WrapHeightGridView;
import com.solnorix.widget.locationselector.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区页的头部:当前城市与历史城市
 */
public class LocationSelectorHeader extends LinearLayout {
    public TextView currentCityView;
    public WrapHeightGridView choiceGrid;
    public LinearLayout historyLayout;
    public Context context;
    /**
     * Copy of choice.cities made in bindData; the grid adapter reads rows from it by position, so
     * it must match the adapter's list in order and count.
     */
    public List<CityBean> historyCities = new ArrayList<>(6);
    /**
     * Null until setRegionSelectedListener is called; taps before then do nothing.
     */
    public ValueConsumer<CityBean> regionListener = null;

    public LocationSelectorHeader(Context context) {
        this(context, null);
    }

    public LocationSelectorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views are inflated in the constructor, so the child fields are set before any bind call.
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Inflated with attachToRoot true, so the layout's views become children of this header.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_location_header, this, true);
        currentCityView = (TextView) view.findViewById(R.id.tv_location_current_city);
        choiceGrid =  (WrapHeightGridView) view.findViewById(R.id.gv_location_choose);
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_location_history_log);
    }

    /**
     * 绑定定位历史的数据
     * @param choice
     */
    private void bindChoiceGrid(final CityChoice choice) {
        BaseAdapter mAdapter = new BaseListAdapter<CityBean>(context, choice.cities)  {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses convertView through its CityHolder tag when the grid offers one; the
                // click listener is replaced on each call so it points at the row's current city.
                CityHolder holder = null;
                if (convertView == null) {
                    holder = new CityHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
                    holder.cityView = (TextView) convertView.findViewById(R.id.tv_city);

                    convertView.setTag(holder);
                } else
                    holder = (CityHolder) convertView.getTag();

                final CityBean city =  historyCities.get(position);
                holder.cityView.setText(city.name);
                holder.cityView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (regionListener != null) {
                            regionListener.consume(city);
                        }
                    }
                });
                return convertView;
            }
        };

        choiceGrid.setAdapter(mAdapter);

        mAdapter.notifyDataSetInvalidated();
    }

    public static class CityHolder {
        public TextView cityView;
    }

    /**
     * 绑定数据
     * @param choice
     */
    public void bindData(final CityChoice choice) {
        // A null choice shows only the retry text and leaves the history section as it was.
        if (choice == null) {
            this.currentCityView.setText(R.string.retry_refresh);
            return ;
        }

        // A missing city or empty name shows the retry text and sets no click listener; a listener
        // set by an earlier bind stays attached.
        if (choice.city == null || TextUtils.isEmpty(choice.city.name)) {
            this.currentCityView.setText(R.string.retry_refresh);
        } else {
            this.currentCityView.setText(choice.city.name);
            this.currentCityView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (regionListener != null) {
                        regionListener.consume(choice.city);
                    }
                }
            });
        }


        // With no past cities the history section is hidden and historyCities keeps its old
        // contents; otherwise it is refilled before the grid adapter is built, since getView reads
        // from it.
        if (choice.cities == null || choice.cities.size() == 0) {
            this.historyLayout.setVisibility(View.GONE);
        } else {
            historyCities.clear();
            historyCities.addAll(choice.cities);
            this.historyLayout.setVisibility(View.VISIBLE);
            bindChoiceGrid(choice);
        }
    }

    /**
     * set regionListener for location
     * @param valueConsumer
     */
    public void setRegionSelectedListener(ValueConsumer<CityBean> valueConsumer) {
        regionListener = valueConsumer;
    }
}
