package com.beltetia.client.function.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetia.client.function.bean.FunctionBean;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * A grid of functions, each cell the given layout with the function's name. The list is the screen's own, so
 * notifyDataSetChanged shows its changes.
 */
public class FunctionGridAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<FunctionBean> functions;

    public FunctionGridAdapter(Context context, int layoutId, List<FunctionBean> functions) {
        this.context = context;
        this.layoutId = layoutId;
        this.functions = functions;
    }

    @Override
    public int getCount() {
        return functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return functions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, layoutId, null);
        ((TextView) view.findViewById(R.id.tv_function_name)).setText(functions.get(position).getName());
        return view;
    }
}
