package com.lorvonix.lib.commonbusiness.ymmbase.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

/** Holds an inflated item view and looks up its child views. */
public class ViewHolder {

    public final View itemView;

    public ViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
