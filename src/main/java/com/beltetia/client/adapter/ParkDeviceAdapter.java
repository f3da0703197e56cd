/*
 * Each row's title is the device number; the detail joins the type name, the in/out name and the
 * address, with ParkInListAdapter.join dropping null or empty parts.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.beltetia.client.bean.park_in.CunsumerDeviceType;
import com.beltetia.client.bean.park_in.ParkDeviceType;
import com.beltetia.client.bean.park_in.ParkInDeviceItem;

import java.util.List;

/**
 * The devices of a park: number, then type, in/out use and address.
 */
public class ParkDeviceAdapter extends ParkingBaseAdapter<ParkInDeviceItem> {

    public ParkDeviceAdapter(Context context, List<ParkInDeviceItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkInDeviceItem item = mData.get(position);
        String address = item.deviceIp == null ? null : item.deviceIp + ":" + item.devicePort;
        return TwoLineRow.bind(mContext, convertView, item.deviceNo, ParkInListAdapter.join(
                ParkDeviceType.getName(item.type), CunsumerDeviceType.getName(item.flag), address));
    }
}
