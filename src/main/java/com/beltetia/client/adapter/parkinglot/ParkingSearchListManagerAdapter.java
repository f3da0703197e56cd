/*
 * Lists ParkingLotManager search results. getView inflates parking_lot_manager_item or reuses a
 * recycled row through its tag-held ViewHolder. It then shows the manager's user name with the
 * contact person, the parking lot name and the mobile number, using the mContext and mData
 * inherited from ParkingBaseAdapter.
 */
package com.beltetia.client.adapter.parkinglot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.bean.parkinglot.ParkingLotManager;
import com.lorvonix.app_crm.R;

import text.StringJoiner;

import java.util.List;

/**
 * 停车场管理人查询
 */
public class ParkingSearchListManagerAdapter extends ParkingBaseAdapter<ParkingLotManager> {

    public ParkingSearchListManagerAdapter(Context context,
                                           List<ParkingLotManager> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only when no recycled view is passed in. The tag then keeps the holder for
            // reuse.
            convertView = View.inflate(mContext, R.layout.parking_lot_manager_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ParkingLotManager info = mData.get(position);
        // The four pieces go to StringJoiner.concat in this order: the user name, then the contact
        // person inside parentheses. With user name "userA" and contact "contactB", the parts are
        // "userA", "(", "contactB", ")".
        holder.mTvParkingManager.setText(StringJoiner.concat(info.getUserName(), "(", info.getContactPerson(), ")"));
        holder.mTvParkingName.setText(info.getParkName());
        holder.mTvPhone.setText(info.getMobile());
        return convertView;
    }

    /**
     * ButterKnife.bind fills these three fields through the generated ViewBinder, which nulls them
     * again on unbind.
     */
    static class ViewHolder {
        @Bind(R.id.tv_parking_manager)
        TextView mTvParkingManager;
        @Bind(R.id.tv_phone)
        TextView mTvPhone;
        @Bind(R.id.tv_parking_name)
        TextView mTvParkingName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
