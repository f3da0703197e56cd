/*
 * Binds CrmopUser rows to the two-line layout, real name as title and mobile as detail, and hands
 * out the base adapter's mItems through getData.
 */
package com.beltetia.client.activity.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.bean.CrmopUser;
import com.lorvonix.app_crm.R;

import java.util.List;

import listadapter.ListAdapterBase;

/**
 * The market users found: each row shows the user's real name and mobile.
 */
public class MarketUserAdapter extends ListAdapterBase<CrmopUser> {

    public MarketUserAdapter(Context context, List<CrmopUser> users) {
        super(context, users);
    }

    /**
     * Returns the adapter's own list, not a copy; edits to it show only after
     * notifyDataSetChanged.
     */
    public List<CrmopUser> getData() {
        return mItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.belta_two_line_item, null);
        }
        CrmopUser user = getItem(position);
        ((TextView) convertView.findViewById(R.id.belta_item_title)).setText(user.realName);
        ((TextView) convertView.findViewById(R.id.belta_item_detail)).setText(user.mobile);
        return convertView;
    }
}
