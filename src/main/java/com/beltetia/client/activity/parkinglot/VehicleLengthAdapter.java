/*
 * Shows a list of length strings in a grid and lets a tap delete one. getView binds each row's
 * text and a click listener that removes that position from the held list, then redraws. Once the
 * list is empty it calls OnEmptyListener. updateLengths swaps in another list object, and later
 * taps edit that one.
 */
package com.beltetia.client.activity.parkinglot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * Grid of the chosen vehicle lengths. Tapping a length removes it from the list (the screen's own
 * list); when the last one goes, the listener is told so the screen can hide the grid.
 */
public class VehicleLengthAdapter extends BaseAdapter {

    public interface OnEmptyListener {
        void onEmpty();
    }

    private List<String> lengths;
    private final Context context;
    private final OnEmptyListener emptyListener;

    public VehicleLengthAdapter(List<String> lengths, Context context, OnEmptyListener emptyListener) {
        this.lengths = lengths;
        this.context = context;
        this.emptyListener = emptyListener;
    }

    public void updateLengths(List<String> lengths) {
        this.lengths = lengths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows; getItem and getView assume a list, which holds for
        // positions below getCount.
        return lengths == null ? 0 : lengths.size();
    }

    @Override
    public Object getItem(int position) {
        return lengths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; its text and its click listener are both replaced on
        // this bind.
        View view = convertView != null ? convertView
                : View.inflate(context, R.layout.belta_vehicle_length_item, null);
        ((TextView) view.findViewById(R.id.tv_vehicle_length)).setText(lengths.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind time; the redraw then rebinds the
                // visible rows with their new positions.
                lengths.remove(position);
                notifyDataSetChanged();
                // Checked after the removal, so the listener fires on the tap that removes the
                // last length; a null listener is allowed.
                if (lengths.isEmpty() && emptyListener != null) {
                    emptyListener.onEmpty();
                }
            }
        });
        return view;
    }
}
