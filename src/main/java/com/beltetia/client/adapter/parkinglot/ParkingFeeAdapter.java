/*
 * Uses the two-line row layout without a holder, finding both TextViews on each bind. The detail
 * shows DEFAULT_VEHICLELENGTH_STRING when the fee's lengths equal DEFAULT_VEHICLELENGTH, else the
 * lengths as stored.
 */
package com.beltetia.client.adapter.parkinglot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.activity.parkinglot.ParkingLotFeeSettingBaseActivity;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The fee standards of a parking lot: name, and the vehicle lengths it covers.
 */
public class ParkingFeeAdapter extends ParkingBaseAdapter<ParkingAllTypeFee> {

    public ParkingFeeAdapter(Context context, List<ParkingAllTypeFee> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.beltetia_two_line_item, null);
        }
        ParkingAllTypeFee fee = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_row_title)).setText(fee.getFeeName());
        ((TextView) convertView.findViewById(R.id.tv_row_detail)).setText(ParkingLotFeeSettingBaseActivity.DEFAULT_VEHICLELENGTH.equals(fee.getVehicleLens())
                ? ParkingLotFeeSettingBaseActivity.DEFAULT_VEHICLELENGTH_STRING : fee.getVehicleLens());
        return convertView;
    }
}
