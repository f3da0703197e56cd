/*
 * Lists ParkingLotOwner search results. getView inflates parking_lot_account_list_item, or reuses
 * a recycled row through the ViewHolder kept in its tag. It then writes the owner's contact
 * person, mobile, address and company name into four text views, using the mContext and mData
 * inherited from ParkingBaseAdapter.
 */
package com.beltetia.client.adapter.parkinglot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.bean.parkinglot.ParkingLotOwner;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * 停车场查询
 */
public class ParkingSearchListAccountAdapter extends ParkingBaseAdapter<ParkingLotOwner> {

    public ParkingSearchListAccountAdapter(Context context,
                                           List<ParkingLotOwner> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when the list passes no recycled view. The holder is stored as
        // the tag so reuse can recover the bound views.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.parking_lot_account_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The account text view shows getContactPerson, not an account field. Every field is
        // overwritten on each call, so recycled rows show only the current owner.
        ParkingLotOwner info = mData.get(position);
        holder.mTvParkingAccount.setText(info.getContactPerson());
        holder.mTvPhone.setText(info.getMobile());
        holder.mTvAddress.setText(info.getAddress());
        holder.mTvCompanyName.setText(info.getCompanyName());
        return convertView;
    }

    /**
     * ButterKnife.bind fills these package-private fields through the generated ViewBinder in the
     * same package.
     */
    static class ViewHolder {
        @Bind(R.id.tv_parking_account)
        TextView mTvParkingAccount;
        @Bind(R.id.tv_phone)
        TextView mTvPhone;
        @Bind(R.id.tv_address)
        TextView mTvAddress;
        @Bind(R.id.tv_company_name)
        TextView mTvCompanyName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
