/*
 * Binds forum posts to a RecyclerView of article cards. Callers feed posts through addDatas or
 * clear, and each call rebinds the whole list. onBindViewHolder shows a footer row when
 * displayMode is 2. Otherwise it picks one of three card layouts from the post's images and fills
 * in the title, author, medals, category and a stats line built by bindCommentAndPraiseAndDate.
 * Taps on a card or its category go through startRouteActivity, which turns a route URL into an
 * Intent with Router and starts it. Shared state is mDatas plus the grid image height, computed
 * once in the constructor from the screen width.
 */
package com.lorvonix.app_crm.modules.main.homepage.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.homepage.modle.MedalItem;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.scheme.Router;
import com.lorvonix.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.homepage.model.ForumPost;
import app.support.FileDataUtils;
import app.support.ViewUtils;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.MyViewHolder> {
    public Context mContext;
    /**
     * Pixel height of each image in the three-image grid, fixed at construction for the current
     * screen width.
     */
    public int mCenterImageHeight;
    public List<ForumPost> mDatas;

    public ArticlesAdapter(Context context) {
        super();
        mDatas = new ArrayList<>();
        mContext = context;
        // Each of the three grid cells gets a third of the screen width left after removing 16dp
        // on both sides and another 13dp; its height then keeps an 11:7 width-to-height ratio.
        // Example with widthPixels 1080, where dip2px gives 48 for 16 and 39 for 13: (1080 - 96 -
        // 39) / 3 = 315, and 315 * 7 / 11 = 200.45, which truncates to 200.
        final int actualWidth = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil
                .dip2px(mContext, 16) * 2 - DensityUtil.dip2px(mContext, 13)) / 3;
        mCenterImageHeight = (int) (actualWidth * 7.0 / 11.0);
    }

    /**
     * A null list is ignored entirely, even when clear is true, so the old posts stay. Otherwise
     * posts are appended, after clearing if asked, and every row is rebound.
     */
    public void addDatas(boolean clear, List<ForumPost> list) {
        if (list != null) {
            if (clear) {
                mDatas.clear();
            }
            mDatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Counts only posts with displayMode 1, so footer rows (displayMode 2) and any other mode are
     * left out.
     */
    public int getArticlesCount() {
        int articleCount = 0;
        for (ForumPost forumPost : mDatas) {
            if (forumPost.displayMode == 1) {
                ++articleCount;
            }
        }
        return articleCount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.article_item, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final ForumPost forumPost = mDatas.get(position);
        // The click listener is cleared because a recycled holder may still carry an article's
        // listener. Only the bottom view stays visible.
        if (forumPost.displayMode == 2) { // 底部游选提示翻页逻辑
            holder.itemView.setOnClickListener(null);
            holder.mBottomView.setVisibility(View.VISIBLE);
            holder.mArticleView.setVisibility(View.GONE);
            return;
        } else {
            // Every branch below sets visibility and layout params explicitly, since holders are
            // reused and would otherwise keep the state of the post they showed before.
            holder.mBottomView.setVisibility(View.GONE);
            holder.mArticleView.setVisibility(View.VISIBLE);
        }
        // The listener captures this row's post, so logging and routing use that post's articleId
        // and url.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YmmLogger.commonLog()
                        .page("home_page")
                        .elementId("view_article")
                        .tap()
                        .param("id", forumPost.articleId)
                        .enqueue();
                startRouteActivity(forumPost.url, forumPost);
            }
        });
        boolean showAvatarAndName = true;
        // No images: the cover and grid are hidden, part1 wraps its content, part2 gets an 18dp
        // top margin, and the author row may show.
        if (!forumPost.hasImages()) {
            holder.mCoverIv.setVisibility(View.GONE);
            holder.mCenterImagesView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mPart1
                    .getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.mPart1.setLayoutParams(params);
            params = (LinearLayout.LayoutParams) holder.mPart2.getLayoutParams();
            params.topMargin = DensityUtil.dip2px(mContext, 18);
            holder.mPart2.setLayoutParams(params);
            showAvatarAndName = true;
        } else {
            // hasImages true but hasThreeOrMoreImages false: a single cover image is shown, part1
            // is fixed at 72dp tall, part2 loses its top margin, and the author row is hidden.
            if (!forumPost.hasThreeOrMoreImages()) {
                holder.mCoverIv.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mPart1
                        .getLayoutParams();
                params.height = DensityUtil.dip2px(mContext, 72);
                holder.mPart1.setLayoutParams(params);
                params = (LinearLayout.LayoutParams) holder.mPart2.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(mContext, 0);
                holder.mPart2.setLayoutParams(params);
                holder.mCenterImagesView.setVisibility(View.GONE);
                ImageLoader.with(mContext).load(forumPost.getCoverImage()).centerCrop().round(4).into(holder.mCoverIv);
                showAvatarAndName = false;
            } else {
                // Three or more images: the first three load into the grid, whose height is set to
                // mCenterImageHeight. part1 returns to content height with the 18dp gap below it,
                // and the author row may show.
                holder.mCoverIv.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mPart1
                        .getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.mPart1.setLayoutParams(params);
                params = (LinearLayout.LayoutParams) holder.mPart2.getLayoutParams();
                params.topMargin = DensityUtil.dip2px(mContext, 18);
                holder.mPart2.setLayoutParams(params);
                holder.mCenterImagesView.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) holder.mCenterImagesView.getLayoutParams();
                params.height = mCenterImageHeight;
                holder.mCenterImagesView.setLayoutParams(params);
                ImageLoader.with(mContext).load(forumPost.getImage(0)).centerCrop()
                        .round(4).into(holder.mImageIv1);
                ImageLoader.with(mContext).load(forumPost.getImage(1)).centerCrop()
                        .round(4).into(holder.mImageIv2);
                ImageLoader.with(mContext).load(forumPost.getImage(2)).centerCrop()
                        .round(4).into(holder.mImageIv3);
                showAvatarAndName = true;
            }
        }

        holder.mTitleTv.setText(forumPost.title);

        // The author row needs a non-empty userName and a layout that allows it. With no picture,
        // the default avatar is loaded directly. Otherwise the default avatar serves as
        // placeholder and error image.
        if (!TextUtils.isEmpty(forumPost.userName) && showAvatarAndName) {
            holder.mAvatarIv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(forumPost.userPicture)) {
                ImageLoader.with(mContext).load(R.drawable.icon_avatar_default)
                        .circle().centerCrop().into(holder.mAvatarIv);
            } else {
                ImageLoader.with(mContext).placeHolder(R.drawable.icon_avatar_default)
                        .errorPlaceHolder(R.drawable.icon_avatar_default)
                        .load(FileDataUtils.toFullUrl(forumPost.userPicture)).circle().centerCrop()
                        .into(holder.mAvatarIv);
            }
            holder.mNameTv.setVisibility(View.VISIBLE);
            holder.mNameTv.setText(forumPost.userName);
            // 头像角标
            holder.mMedals.removeAllViews();
            // Old medal views were just removed because the container is reused across posts.
            // Medals show only when medalInfo is non-empty and the post is not in the single-cover
            // layout. In that case the name is capped at 60dp wide; otherwise the cap is lifted
            // with Integer.MAX_VALUE.
            if ((!forumPost.hasThreeOrMoreImages() && forumPost.hasImages())
                    || !CollectionUtil.isNotEmpty(forumPost.medalInfo)) {
                holder.mNameTv.setMaxWidth(Integer.MAX_VALUE);
                holder.mMedals.setVisibility(View.GONE);
            } else {
                holder.mMedals.setVisibility(View.VISIBLE);
                holder.mNameTv.setMaxWidth(DensityUtil.dip2px(mContext, 60));
                for (MedalItem medalItem : forumPost.medalInfo) {
                    ImageView imageView = new ImageView(mContext);
                    holder.mMedals.addView(imageView);
                    // addView without params lets LinearLayout attach its default LayoutParams, so
                    // params are normally present here. Each icon becomes 12dp square; the
                    // setMargins values are raw pixels.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    if (params != null) {
                        params.height = DensityUtil.dip2px(mContext, 12);
                        params.width = DensityUtil.dip2px(mContext, 12);
                        params.setMargins(6, 0, 6, 0);
                        imageView.setLayoutParams(params);
                        // A medal with an empty imageUrl still keeps an empty 12dp slot in the
                        // row.
                        if (!TextUtils.isEmpty(medalItem.imageUrl)) {
                            ImageLoader.with(mContext).load(FileDataUtils.toFullUrl(medalItem.imageUrl))
                                    .into(imageView);
                        }
                    }
                }
            }
        } else {
            holder.mAvatarIv.setVisibility(View.GONE);
            holder.mNameTv.setVisibility(View.GONE);
            holder.mMedals.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(forumPost.categoryOrBlockName)) {
            holder.mCategoryTv.setVisibility(View.GONE);
        } else {
            holder.mCategoryTv.setVisibility(View.VISIBLE);
            holder.mCategoryTv.setText(forumPost.categoryOrBlockName);
            // A tap on the category logs the tag name and opens the post's detailUrl rather than
            // its url.
            holder.mCategoryTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YmmLogger.commonLog()
                            .page("home_page")
                            .elementId("click_article_tag")
                            .param("tag_name", forumPost.categoryOrBlockName)
                            .tap()
                            .enqueue();
                    startRouteActivity(forumPost.detailUrl, forumPost);
                }
            });
        }
        // The stats line is filled for every article row, whichever layout was chosen above.
        bindCommentAndPraiseAndDate(holder, forumPost);

    }

    /**
     * 设置评论/点赞/阅读和时间
     */
    private void bindCommentAndPraiseAndDate(MyViewHolder holder, ForumPost post) {
        // Two optional parts are chosen by systemId. For 1, they are the read count (pv) and the
        // praise count. For any other value, they are the praise count and the comment count. A
        // part stays null when its count is zero or less, so it is skipped.
        String commentAndPraise = null;
        String secondStr = null;
        if (post.systemId == 1) {
            if (post.pv > 0) {
                commentAndPraise = String.format(mContext.getResources().getString(R.string.readed), post.pv);
            }
            if (post.praiseNum > 0) {
                secondStr = String.format(mContext.getResources().getString(R.string.praised), post.praiseNum);
            }
        } else {
            if (post.praiseNum > 0) {
                commentAndPraise = String.format(mContext.getResources().getString(R.string.praised), post.praiseNum);
            }
            if (post.commentNum > 0) {
                secondStr = String.format(mContext.getResources().getString(R.string.commented), post.commentNum);
            }
        }

        // Present parts are joined with three spaces, then publishTime is appended the same way.
        // Example: systemId 1 with pv 120, praiseNum 0 and a publishTime gives the formatted read
        // text, three spaces, then the time. With all counts zero and publishTime null the text is
        // null, and the view shows nothing.
        if (commentAndPraise != null) {
            if (secondStr != null) {
                commentAndPraise += "   " + secondStr;
            }
        } else {
            commentAndPraise = secondStr;
        }

        if (commentAndPraise != null) {
            if (post.publishTime != null) {
                commentAndPraise += "   " + post.publishTime;

            }
        } else {
            commentAndPraise = post.publishTime;
        }

        // Alignment follows the card layout: left for the single-cover layout, right for no images
        // or the grid.
        if (post.hasImages() && !post.hasThreeOrMoreImages()) {
            // 左侧
            holder.mCategoryAndCommentAndDate.setGravity(Gravity.LEFT);
        } else {
            holder.mCategoryAndCommentAndDate.setGravity(Gravity.RIGHT);
        }

        holder.mCommentAndPraiseView.setText(commentAndPraise);

    }

    @Override
    public int getItemCount() {
        // Guards against mDatas having been set to null through the public field.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Holds the views of one article_item row, looked up once when the holder is created so
     * binding does no lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitleTv;
        public View mArticleView;
        // 封面图
        public ImageView mCoverIv;
        public ImageView mImageIv1;
        public ImageView mImageIv2;
        public ImageView mImageIv3;
        public View mPart1;
        public View mPart2;
        public View mCenterImagesView;

        public ImageView mAvatarIv;
        public TextView mNameTv;
        public LinearLayout mMedals;
        public TextView mCategoryTv;// 文章分类
        public TextView mCommentAndPraiseView;
        public LinearLayout mCategoryAndCommentAndDate;
        public View mBottomView;

        public MyViewHolder(View itemView) {
            super(itemView);
            intViews(itemView);
        }

        /**
         * mArticleView and mBottomView are the two alternative contents switched by displayMode.
         * part1 and part2 are the blocks whose height and top margin the card layouts adjust.
         */
        private void intViews(View itemView) {
            mArticleView = ViewUtils.findView(itemView, R.id.article_layout);
            mBottomView = ViewUtils.findView(itemView, R.id.bottom_layout);
            mCoverIv = ViewUtils.findView(itemView, R.id.cover);
            mPart1 = ViewUtils.findView(itemView, R.id.part1);
            mPart2 = ViewUtils.findView(itemView, R.id.part2);
            mTitleTv = ViewUtils.findView(itemView, R.id.title);
            mCenterImagesView = ViewUtils.findView(itemView, R.id.center_images);
            mImageIv1 = ViewUtils.findView(itemView, R.id.image1);
            mImageIv2 = ViewUtils.findView(itemView, R.id.image2);
            mImageIv3 = ViewUtils.findView(itemView, R.id.image3);
            mAvatarIv = ViewUtils.findView(itemView, R.id.avatar);
            mNameTv = ViewUtils.findView(itemView, R.id.name);
            mMedals = ViewUtils.findView(itemView, R.id.ll_medals);
            mCategoryTv = ViewUtils.findView(itemView, R.id.category);
            mCommentAndPraiseView = ViewUtils.findView(itemView, R.id.comment_and_praise);
            mCategoryAndCommentAndDate = ViewUtils.findView(itemView, R.id.category_and_comment_and_date);
        }
    }

    /**
     * When Router returns null the tap does nothing. The share extras carry the title as both
     * title and content, plus the cover image. Any exception from parsing, routing or starting the
     * activity is caught and printed, so a bad URL does not crash the list.
     */
    private void startRouteActivity(String route, ForumPost forumPost) {
        String url = route;
        Log.i("ArticlesAdapter", "startRouteActivity:" + url);
        try {
            Intent intent = Router.route(mContext, Uri.parse(url));
            if (intent != null) {
                intent.putExtra("share_title", forumPost.title);
                intent.putExtra("share_content", forumPost.title);
                intent.putExtra("share_image", forumPost.getCoverImage());
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
