/*
 * Binds found drivers to two-line rows, with the real name as title and the mobile as detail. The
 * rows come from the base adapter's mData, which removeAll and addAll edit in place before
 * redrawing.
 */
package com.beltetia.client.activity.driver_service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.bean.uc_new_driver.NewDriverInfo;
import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The drivers found: each row shows the driver's name and mobile.
 */
public class DriverListAdapter extends ParkingBaseAdapter<NewDriverInfo> {

    public DriverListAdapter(Context context, List<NewDriverInfo> data) {
        super(context, data);
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so earlier pages stay; call removeAll first to start a fresh
     * result list.
     */
    public void addAll(List<NewDriverInfo> drivers) {
        mData.addAll(drivers);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their layout, and both text views are reset on every bind, so no
        // earlier driver's text remains.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.belta_two_line_item, null);
        }
        NewDriverInfo driver = getItem(position);
        ((TextView) convertView.findViewById(R.id.belta_item_title)).setText(driver.getRealname());
        ((TextView) convertView.findViewById(R.id.belta_item_detail)).setText(driver.getMobile());
        return convertView;
    }
}
