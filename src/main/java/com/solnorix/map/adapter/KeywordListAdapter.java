/*
 * Backs a list of AMap input tips, showing each tip's name and district in a keyword_list_item
 * row. The adapter owns its tip list: setTipList replaces the contents, addTipList appends to
 * them, and cleanTipList empties them.
 */
package com.solnorix.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.solnorix.map.R;

import java.util.ArrayList;
import java.util.List;

public class KeywordListAdapter extends BaseAdapter {

    public Context mContext;
    public List<Tip> mTipList;

    public KeywordListAdapter(Context context) {
        mContext = context;
        mTipList = new ArrayList<Tip>();
    }

    @Override
    public int getCount() {
        return mTipList.size();
    }

    @Override
    public Tip getItem(int position) {
        return mTipList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only once and are reused through the ViewHolder stored in each view's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.keyword_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.keyword_list_item_name);
            viewHolder.districtTextView = (TextView) convertView.findViewById(R.id.keyword_list_item_district);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Tip tip = mTipList.get(position);
        viewHolder.nameTextView.setText(tip.getName());
        viewHolder.districtTextView.setText(tip.getDistrict());
        return convertView;
    }

    public void setTipList(List<Tip> tipList) {
        if (mTipList == null) {
            mTipList = new ArrayList<Tip>();
        }
        // A null list is ignored, which keeps the current tips and skips the refresh.
        if (tipList == null) {
            return;
        }
        mTipList.clear();
        mTipList.addAll(tipList);
        notifyDataSetChanged();
    }

    public void addTipList(List<Tip> tipList) {
        if (mTipList == null) {
            mTipList = new ArrayList<Tip>();
        }
        // Appends after the existing tips. tipList must not be null, because ArrayList.addAll
        // throws on null.
        mTipList.addAll(tipList);
        notifyDataSetChanged();
    }

    public void cleanTipList() {
        if (mTipList == null) {
            mTipList = new ArrayList<Tip>();
        }
        // No notifyDataSetChanged is called here, so the caller must refresh the view itself.
        mTipList.clear();
    }

    public static class ViewHolder {
        public TextView nameTextView;
        public TextView districtTextView;
    }
}
