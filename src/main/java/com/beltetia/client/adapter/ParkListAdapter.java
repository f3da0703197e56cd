/*
 * Pages are appended with addData after clear; setSearchAll picks whether rows show contact name,
 * mobile and address or the address alone, and the flag is read each time a row is bound.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.beltetia.client.bean.park_in.ParkInListInfo;

import java.util.List;

/**
 * The parks of OpenedParks, filled page by page. In the search-all mode the contact is shown too.
 */
public class ParkListAdapter extends ParkingBaseAdapter<ParkInListInfo> {

    private boolean mSearchAll;

    public ParkListAdapter(Context context, List<ParkInListInfo> data) {
        super(context, data);
    }

    /**
     * Does not refresh; rows already on screen change only when they are bound again.
     */
    public void setSearchAll(boolean searchAll) {
        mSearchAll = searchAll;
    }

    /**
     * Empties the list in place with no refresh; call notifyDataSetChanged once the next page has
     * been added.
     */
    public void clear() {
        mData.clear();
    }

    public void addData(List<ParkInListInfo> data) {
        // A null page adds nothing.
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkInListInfo info = mData.get(position);
        String detail = mSearchAll
                ? ParkInListAdapter.join(info.getContactName(), info.getContactMobile(), info.getAddress())
                : ParkInListAdapter.join(info.getAddress());
        return TwoLineRow.bind(mContext, convertView, info.getName(), detail);
    }
}
