package com.beltetia.client.activity.market;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetia.client.adapter.BaseListAdapter;
import com.beltetia.client.bean.CrmopUser;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The users a market search found, page after page: name (or user name) and mobile a row.
 */
public class MarketUserAdapter extends BaseListAdapter<CrmopUser> {

    public MarketUserAdapter(Context context, List<CrmopUser> users) {
        super(context);
        setItems(users);
    }

    public List<CrmopUser> getData() {
        return items;
    }

    public void clearData() {
        items.clear();
    }

    public void addData(List<CrmopUser> users) {
        items.addAll(users);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltb_market_user_item, null);
        }
        CrmopUser user = items.get(position);
        String name = user.realName == null || user.realName.isEmpty() ? user.username : user.realName;
        ((TextView) convertView.findViewById(R.id.tv_user_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_user_mobile)).setText(user.mobile);
        return convertView;
    }
}
