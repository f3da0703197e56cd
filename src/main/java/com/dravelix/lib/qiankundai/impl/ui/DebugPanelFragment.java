/*
 * Shows one category's debug tools as a vertical list with dividers. Each row displays the tool's
 * name, and a tap calls the tool's onClick with the row's context. The fragment holds its own copy
 * of the tools, set once by newInstance, or read again from QianKunDai by the type in its
 * arguments when the system restores the fragment. A local broadcast with ACTION_REFRESH_PAGE
 * rebinds every row, so names are read again from the same tool objects.
 */
package com.dravelix.lib.qiankundai.impl.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import debugtool.DebugTool;
import qiankundai.QianKunDai;
import qiankundai.R;

/**
 * 某个类别的页面
 */
public class DebugPanelFragment extends Fragment {
    /**
     * Send this action through LocalBroadcastManager; a global broadcast does not reach the
     * receiver registered in onCreate.
     */
    public static final String ACTION_REFRESH_PAGE = "action_refresh_page";
    private static final String KEY_TYPE = "type";

    /**
     * 广播，刷新页面
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver lives from onCreate to onDestroy, but mAdapter exists only after
            // onViewCreated, so a refresh before the view is built does nothing.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public static class MyAdapter extends RecyclerView.Adapter<DebugPanelFragment.MyViewHolder> {
        public List<DebugTool> tools;

        public MyAdapter(List<DebugTool> list) {
            // Copies the list, so later changes to the caller's list do not change the rows.
            tools = new ArrayList<>();
            tools.addAll(list);
        }

        @Override
        public int getItemCount() {
            return tools.size();
        }

        @Override
        public void onBindViewHolder(@NonNull DebugPanelFragment.MyViewHolder holder, int position) {
            holder.init(tools.get(position));
            // The listener looks up the tool by the position given at bind time and passes the
            // clicked view's context.
            holder.itemView.setOnClickListener(v -> tools.get(position).onClick(v.getContext()));
        }

        @NonNull
        @Override
        public DebugPanelFragment.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DebugPanelFragment.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.amh_lib_qiankundai_impl_item_debug_panel, parent, false));
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }

        public void init(DebugTool tool) {
            tvName.setText(tool.getName());
        }
    }

    public final List<DebugTool> tools = new ArrayList<>();
    public DebugPanelFragment.MyAdapter mAdapter;
    public RecyclerView recyclerView;
    public int type;
    public DebugPanelFragment.RefreshReceiver mBroadcast;

    /**
     * Data and type go straight into fields; addAll appends, so each instance receives one list
     * here. The type is also kept in the arguments, which outlive a restore by the system.
     */
    public static DebugPanelFragment newInstance(List<DebugTool> list, int type) {
        DebugPanelFragment fragment = new DebugPanelFragment();

        fragment.setData(list);
        fragment.setType(type);
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    private void setType(int tp) {
        this.type = tp;
    }

    private void setData(List<DebugTool> list) {
        tools.addAll(list);
    }

    public int getType() {
        return type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system with the no-argument constructor: the fields are empty.
        if (tools.isEmpty() && getArguments() != null) {
            setType(getArguments().getInt(KEY_TYPE));
            setData(QianKunDai.getInstance().getTools(type));
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_PAGE);
        mBroadcast = new RefreshReceiver();
        // Registered in onCreate and unregistered in onDestroy, so it survives view teardown and
        // rebuild while the fragment lives.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcast, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.amh_lib_qiankundai_impl_fragment_debug_panel, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcast);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made each time the view is created; the receiver always refreshes the
        // latest one.
        mAdapter = new MyAdapter(tools);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }
}
