/*
 * Binds FeederVehicle rows through ListAdapterBase: the plate as title, driver name and mobile as
 * detail, and a buy button. The button reports only the row position to BuyGpsListener, so the
 * caller looks the vehicle up in its own list.
 */
package com.beltetia.client.activity.enterprise_users;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.bean.feederuser.FeederVehicle;
import com.lorvonix.app_crm.R;

import java.util.List;

import listadapter.ListAdapterBase;

/**
 * An enterprise customer's vehicles for a GPS combo: each row shows the plate number, the driver
 * and a buy button that tells the listener the row's position.
 */
public class VehicleListAdapter2 extends ListAdapterBase<FeederVehicle> {

    public interface BuyGpsListener {
        void buyGps(int position);
    }

    private final BuyGpsListener listener;

    public VehicleListAdapter2(Context context, List<FeederVehicle> vehicles, BuyGpsListener listener, String comboType) {
        super(context, vehicles);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.belta_vehicle_item, null);
        }
        // The detail is empty without a driver name. With a name but no mobile it keeps a trailing
        // space, e.g. name "Sam" and null mobile gives "Sam ". A mobile with no name is not shown.
        FeederVehicle vehicle = getItem(position);
        ((TextView) convertView.findViewById(R.id.belta_item_title)).setText(vehicle.plateNumber);
        ((TextView) convertView.findViewById(R.id.belta_item_detail)).setText(
                vehicle.driverName == null ? "" : vehicle.driverName + " " + (vehicle.driverMobile == null ? "" : vehicle.driverMobile));
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it was first made for.
        convertView.findViewById(R.id.belta_item_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyGps(position);
            }
        });
        return convertView;
    }
}
