/*
 * Fills a list with ParkInfo search results. mContext and mData come from ParkingBaseAdapter. For
 * each position, getView reuses a recycled row or inflates park_search_item, keeps a ViewHolder in
 * the row's tag, and copies the entry's name, address and contact mobile into the three text
 * views.
 */
package com.beltetia.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.beltetia.client.bean.park_in.ParkInfo;
import com.lorvonix.app_crm.R;

import java.util.List;

public class ParkSearchAdapter extends ParkingBaseAdapter<ParkInfo> {

    public ParkSearchAdapter(Context context,
                             List<ParkInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in. Its holder is then stored as
        // the tag, so a reused row skips the lookup of its views.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.park_search_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position must be a valid index into mData. All three fields are set on every call,
        // so a reused row never keeps text from an earlier entry.
        ParkInfo info = mData.get(position);
        holder.tvContactName.setText(info.getName());
        holder.vParkingAddress.setText(info.getAddress());
        holder.mobile.setText(info.getContactMobile());
        return convertView;
    }

    /**
     * The three fields are set by ButterKnife.bind in the constructor through the matching
     * generated ViewBinder, so their ids must exist in park_search_item.
     */
    static class ViewHolder {
        @Bind(R.id.tv_parking_address)
        public TextView vParkingAddress;
        @Bind(R.id.tv_contact)
        public TextView tvContactName;
        @Bind(R.id.tv_phone)
        public TextView mobile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
