/*
 * Package-private adapter over ParkingBaseAdapter's mData: removeAll and addAll edit that list in
 * place and redraw. Each row puts the business type in the title and the bonus amount in the
 * detail of the two-line layout.
 */
package com.beltetia.client.activity.finance_center;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.bean.finance_center.MyBonus;
import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The bonus (income) of each business type: the type and its amount a row.
 */
class BonusListAdapter extends ParkingBaseAdapter<MyBonus> {

    BonusListAdapter(Context context, List<MyBonus> bonuses) {
        super(context, bonuses);
    }

    void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the rows already shown; call removeAll first to replace them.
     */
    void addAll(List<MyBonus> bonuses) {
        mData.addAll(bonuses);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing row is inflated; a recycled one has both texts overwritten below.
            convertView = View.inflate(mContext, R.layout.belta_two_line_item, null);
        }
        MyBonus bonus = getItem(position);
        ((TextView) convertView.findViewById(R.id.belta_item_title)).setText(bonus.getBusinessType());
        ((TextView) convertView.findViewById(R.id.belta_item_detail)).setText(bonus.getBonusAmount());
        return convertView;
    }
}
