/*
 * Adds to CommonAdapter a bounds-checked getItem and shorthand methods that pass lists to loadData
 * or appendData. It also holds a per-item button callback that item views can fire through
 * notifyBtnClick.
 */
package com.fentadex.logistics.common.uis.widgets;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.adapter.CommonAdapter;

import java.util.List;

/**
 * 简单的可添加、清空数据的基础adapter
 *
 */
public abstract class SimpleListAdapter<T> extends CommonAdapter<T> {

    public Context context;

    public SimpleListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public interface ItemBtnClickListener<T> {
        void onItemBtnClick(long comId, int type, T data);
    }
    /**
     * Starts as a no-op listener so notifyBtnClick works before any listener is set.
     */
    public ItemBtnClickListener<T> mListener = new ItemBtnClickListener<T>() {

        @Override
        public void onItemBtnClick(long comId, int type, T data) {
        }
    };

    @Override
    public T getItem(int position) {
        // Returns null for positions outside the data, such as -1 or the list size, instead of
        // throwing.
        if (position < getData().size() && position >= 0) {
            return getData().get(position);
        }
        return null;
    }

    public void clear() {
        loadData(null);
    }


    @Deprecated
    public void setDatas(List<T> datas) {
        loadData(datas);
    }

    @Deprecated
    public void append(@NonNull List<T> datas) {
        appendData(datas);
    }

    public void updateData(List<T> datas) {
        loadData(datas);
    }

    public List<T> getDatas() {
        return getData();
    }

    public boolean inList(int position) {
        return position < getCount() && position >= 0;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    public void notifyBtnClick(long comId, int type, T data) {
        mListener.onItemBtnClick(comId, type, data);
    }

    public void setItemBtnClickListener(@NonNull ItemBtnClickListener<T> listener) {
        mListener = listener;
    }
}
