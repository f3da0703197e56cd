package com.lorvonix.app_crm.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.lib.loader.ImageLoader;

import java.util.List;

import config.UrlBuilder;
import function.FunctionItem;

/**
 * Cells of the function grid (FunctionDiv): icon, name and a red unread count. A tap opens the
 * function's page in the web container; a path without host is resolved against the static host.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionHolder> {

    public Context mContext;
    public List<FunctionItem> mFunctions;

    public FunctionAdapter(Context context, List<FunctionItem> functions) {
        mContext = context;
        mFunctions = functions;
    }

    /**
     * Copies each unread count onto the function with the same code; functions the list does not
     * name keep their count.
     */
    public void updateUnReadNum(List<FunctionItem> unreadNumList) {
        if (unreadNumList == null || mFunctions == null) {
            return;
        }
        for (FunctionItem unread : unreadNumList) {
            for (int i = 0; i < mFunctions.size(); i++) {
                FunctionItem item = mFunctions.get(i);
                if (item.code != null && item.code.equals(unread.code)) {
                    item.unReadNum = unread.unReadNum;
                    notifyItemChanged(i);
                }
            }
        }
    }

    @NonNull
    @Override
    public FunctionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.function_item, parent, false);
        return new FunctionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionHolder holder, int position) {
        final FunctionItem item = mFunctions.get(position);
        holder.name.setText(item.name);
        if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageLoader.with(mContext).load(item.iconUrl).into(holder.icon);
        }
        if (item.unReadNum > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(item.unReadNum > 99 ? "99+" : String.valueOf(item.unReadNum));
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.url)) {
                    return;
                }
                String url = URLUtil.isNetworkUrl(item.url) ? item.url : UrlBuilder.buildUrl(item.url);
                WebActivity.make(mContext).setUrl(url).setTitle(item.name).launch();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFunctions == null ? 0 : mFunctions.size();
    }

    public static class FunctionHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView badge;

        public FunctionHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.function_icon);
            name = itemView.findViewById(R.id.function_name);
            badge = itemView.findViewById(R.id.function_badge);
        }
    }
}
