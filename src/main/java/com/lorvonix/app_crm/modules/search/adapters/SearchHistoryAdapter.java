/*
 * Lists past search keywords in a RecyclerView, newest first, each row having a keyword text and a
 * close control. Taps pass the row's position to the HistoryListener, which calls back into
 * getItem or removeItem. addItem writes the whole list through SearchHistory.saveHistory. The list
 * may be null; every method checks for that except onBindViewHolder, which runs only when
 * getItemCount is above zero.
 */
package com.lorvonix.app_crm.modules.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.search.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import app.search.HistoryListener;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.MyViewHolder> {

    public Context mContext;
    public List<SearchHistory> mList;
    public HistoryListener mListener;

    /**
     * The list is kept by reference, so later changes here also change the caller's list.
     */
    public SearchHistoryAdapter(Context ctx, List<SearchHistory> list, HistoryListener listener) {
        this.mContext = ctx;
        this.mList = list;
        this.mListener = listener;
    }

    /**
     * Returns null when the list is null or the index is past the end, e.g. index 3 on a 3-item
     * list.
     */
    public SearchHistory getItem(int index) {
        if (mList != null && mList.size() > index) {
            return mList.get(index);
        }
        return null;
    }

    /**
     * Three cases: with a null list, a new one is made holding only this item; an item not yet
     * present is inserted at the front; an existing equal item is moved to the front, so [b, a]
     * plus a gives [a, b]. The list is saved after every case.
     */
    public void addItem(SearchHistory item) {
        if (mList == null) {
            mList = new ArrayList<>();
            mList.add(item);
            notifyDataSetChanged();
        } else if (!mList.contains(item)) {
            mList.add(0, item);
            notifyDataSetChanged();
        } else {
            mList.remove(item);
            mList.add(0, item);
            notifyDataSetChanged();
        }
        SearchHistory.saveHistory(mContext, mList);
    }

    /**
     * Indices past the end are ignored, with no refresh.
     */
    public void removeItem(int index) {
        if (mList != null && mList.size() > index) {
            mList.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                .item_search_history, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The listeners capture the position at bind time; every change here calls
        // notifyDataSetChanged, which rebinds the rows so these positions are refreshed.
        SearchHistory item = mList.get(position);
        holder.keywordTv.setText(item.getKeyword());
        holder.keywordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.searchHistory(position);
                }
            }
        });
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.removeSearchHistory(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list keeps onBindViewHolder from reading it.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView keywordTv;
        public View close;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            keywordTv = itemView.findViewById(R.id.key_word);
            close = itemView.findViewById(R.id.close);
        }

    }
}
