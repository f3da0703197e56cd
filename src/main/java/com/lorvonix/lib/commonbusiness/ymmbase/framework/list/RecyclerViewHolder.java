package com.lorvonix.lib.commonbusiness.ymmbase.framework.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of a RecyclerViewAdapter; setData binds the row's item. */
public class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
