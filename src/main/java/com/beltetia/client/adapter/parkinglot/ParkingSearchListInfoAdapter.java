/*
 * Lists ParkingListInfo entries. getView reuses or inflates a parking_lot_info_item row through a
 * tag-held ViewHolder, then fills in the parking name, the contact, a phone number, and the total
 * berth count. It also shows a coloured enabled or disabled label and shows or hides the hotel
 * icon. Data and context come from ParkingBaseAdapter's mData and mContext.
 */
package com.beltetia.client.adapter.parkinglot;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.bean.parkinglot.ParkingListInfo;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * 停车场信息
 */
public class ParkingSearchListInfoAdapter extends ParkingBaseAdapter<ParkingListInfo> {

    public ParkingSearchListInfoAdapter(Context context,
                                        List<ParkingListInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view. Its holder goes into the
            // tag for later reuse.
            convertView = View.inflate(mContext, R.layout.parking_lot_info_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParkingListInfo info = mData.get(position);
        holder.parkingName.setText(info.parkingName);
        holder.contact.setText(info.contacts);
        // TextUtils.isEmpty is true for both null and "", so contactPhone2 is shown whenever
        // contactPhone is missing. If both are empty, the phone field is left blank.
        if (!TextUtils.isEmpty(info.contactPhone)) {
            holder.mobile.setText(info.contactPhone);
        } else {
            holder.mobile.setText(info.contactPhone2);
        }
        // String.valueOf turns the berth count into text. Passing the int itself to setText would
        // select the resource-id overload instead.
        holder.parkingAmount.setText(String.valueOf(info.totalBerthCount));
        //是否启用
        if (info.isEnable()) {
            holder.enable.setText("已启用");
            holder.enable.setTextColor(mContext.getResources().getColor(R.color.text_green));
        } else {
            holder.enable.setText("未启用");
            holder.enable.setTextColor(mContext.getResources().getColor(R.color.text_red));
        }

        // INVISIBLE rather than GONE hides the hotel icon but keeps its space in the row layout.
        if (info.isHasRoom()) {
            holder.hasHotel.setVisibility(View.VISIBLE);
        } else {
            holder.hasHotel.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Six views of one info row, found once in the constructor and reused through the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tv_parking_name)
        public TextView parkingName;
        @Bind(R.id.tv_contact)
        public TextView contact;
        @Bind(R.id.tv_phone)
        public TextView mobile;
        @Bind(R.id.tv_parking_amount)
        public TextView parkingAmount;
        @Bind(R.id.img_has_hotel)
        public ImageView hasHotel;
        @Bind(R.id.tv_enable)
        public TextView enable;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
