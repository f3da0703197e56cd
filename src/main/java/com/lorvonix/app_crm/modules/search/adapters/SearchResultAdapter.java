/*
 * Shows article search results that are appended page by page through add and emptied through
 * clear. Each row holds a document layout and a normal layout, and shows one of them depending on
 * item.isDocument(). Tapping a row sends item.url through Router and starts the returned intent.
 * Share extras are added when isFromApp() holds.
 */
package com.lorvonix.app_crm.modules.search.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.scheme.Router;

import java.util.ArrayList;
import java.util.List;

import app.article2.Article;
import app.support.TimeUtils;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {

    public Activity mActivity;
    public List<Article> mList;

    public SearchResultAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns how many items were appended, or 0 for a null list; adding 10 to 20 existing rows
     * gives 30 rows and returns 10.
     */
    public int add(List<Article> list) {
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
            return list.size();
        } else {
            return 0;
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
        return new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout
                .item_search_result, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Article item = mList.get(position);
        String content;
        // Both layouts live in every row, so each bind sets both visibilities to keep a recycled
        // row from showing the wrong one.
        if (item.isDocument()) {
            holder.documentView.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
            holder.pdfTitle.setText(Html.fromHtml(item.title));
            // Reads the text back from the TextView, so content holds the title with its HTML
            // markup already parsed; this plain text later becomes the share title and share
            // content.
            content = holder.pdfTitle.getText().toString();
            // The source line is hidden when empty so that a recycled row does not keep an earlier
            // item's source.
            if (!TextUtils.isEmpty(item.externalSource)) {
                holder.pdfSource.setVisibility(View.VISIBLE);
                holder.pdfSource.setText(item.externalSource);
            } else {
                holder.pdfSource.setVisibility(View.GONE);
            }
            holder.pdfTimeAndSize.setText(TimeUtils.formatDate(item.createTime));
        } else {
            holder.documentView.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.VISIBLE);
            String url = item.appTitleImg;
            // The cover is loaded with rounded corners and centre-cropped.
            ImageLoader.with(mActivity).load(url).round(5).centerCrop().into(holder.cover);
            holder.content.setText(Html.fromHtml(item.title));
            content = holder.content.getText().toString();
            if (!TextUtils.isEmpty(item.categoryName)) {
                holder.source.setVisibility(View.VISIBLE);
                holder.source.setText(item.categoryName);
            } else {
                holder.source.setVisibility(View.GONE);
            }
            holder.createTime.setText(TimeUtils.formatDate(item.createTime));
        }
        final String shareText = content;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips starting an activity when the host is gone or already finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                Uri uri = Uri.parse(item.url);
                Intent intent = Router.route(mActivity, uri);
                // When Router returns no intent for this URL, the tap does nothing.
                if (intent != null) {
                    // Share extras are added only for app articles; the title and content extras
                    // both get the same parsed title.
                    if (item.isFromApp()) {
                        intent.putExtra("show_external_link", true);
                        intent.putExtra("share_title", shareText);
                        intent.putExtra("share_content", shareText);
                        intent.putExtra("share_image", item.appTitleImg);
                    }
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Holds the views for both row layouts; onBindViewHolder fills only the group that matches the
     * item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View normalView;
        public View documentView;

        public ImageView cover;
        public TextView content;
        public TextView createTime;
        public TextView source;

        public TextView pdfSource;
        public TextView pdfTitle;
        public TextView pdfTimeAndSize;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            normalView = itemView.findViewById(R.id.normal);
            documentView = itemView.findViewById(R.id.document);
            cover = itemView.findViewById(R.id.cover);
            content = itemView.findViewById(R.id.content);
            createTime = itemView.findViewById(R.id.createTime);
            source = itemView.findViewById(R.id.source);

            pdfSource = itemView.findViewById(R.id.pdf_source);
            pdfTitle = itemView.findViewById(R.id.pdf_content);
            pdfTimeAndSize = itemView.findViewById(R.id.pdf_time_and_size);
        }

    }

}
