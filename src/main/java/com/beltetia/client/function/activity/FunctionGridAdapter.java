package com.beltetia.client.function.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beltetia.client.function.bean.FunctionBean;
import com.lorvonix.app_crm.R;

import java.util.List;

import adapter.CommonAdapter;

/**
 * A grid of functions, each cell the given layout with the function's name. The list is the screen's own, so
 * notifyDataSetChanged shows its changes.
 */
public class FunctionGridAdapter extends CommonAdapter<FunctionBean> {

    public FunctionGridAdapter(Context context, int layoutId, List<FunctionBean> functions) {
        super(context, layoutId, functions);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findView(R.id.tv_function_name)).setText(getItem(position).getName());
        return convertView;
    }
}
