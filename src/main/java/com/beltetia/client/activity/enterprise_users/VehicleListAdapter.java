package com.beltetia.client.activity.enterprise_users;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.enterprise.bean.CompanyVehicle;
import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * An enterprise's vehicles for an ETC combo: each row shows the plate number and a buy button
 * that tells the listener the row's position.
 */
public class VehicleListAdapter extends ParkingBaseAdapter<CompanyVehicle> {

    public interface OnBuyComboListener {
        void buyCombo(int position);
    }

    private final OnBuyComboListener listener;

    public VehicleListAdapter(Context context, List<CompanyVehicle> vehicles, OnBuyComboListener listener) {
        super(context, vehicles);
        this.listener = listener;
    }

    /** Adds a page of vehicles (the list loads page after page). */
    public void setVehicles(List<CompanyVehicle> vehicles) {
        mData.addAll(vehicles);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.belta_vehicle_item, null);
        }
        ((TextView) convertView.findViewById(R.id.belta_item_title)).setText(getItem(position).getVanNumber());
        convertView.findViewById(R.id.belta_item_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyCombo(position);
            }
        });
        return convertView;
    }
}
