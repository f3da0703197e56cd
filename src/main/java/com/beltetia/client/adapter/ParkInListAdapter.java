/*
 * Rows go through TwoLineRow, with the park name on top and contact name, mobile and address
 * joined below; join is shared with the other park adapters.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.beltetia.client.bean.park_in.ParkInListInfo;

import java.util.List;

/**
 * The parks of the park-in lists: name, and contact with address below.
 */
public class ParkInListAdapter extends ParkingBaseAdapter<ParkInListInfo> {

    public ParkInListAdapter(Context context, List<ParkInListInfo> data) {
        super(context, data);
    }

    /**
     * Same as setData: replaces the list, with null giving an empty one, and refreshes.
     */
    public void setItems(List<ParkInListInfo> items) {
        setData(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkInListInfo info = mData.get(position);
        return TwoLineRow.bind(mContext, convertView, info.getName(),
                join(info.getContactName(), info.getContactMobile(), info.getAddress()));
    }

    /**
     * Skips null and empty parts and puts two spaces between the rest: ("a", null, "", "b") gives
     * "a  b"; when nothing is left the result is "".
     */
    static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null && part.length() > 0) {
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
