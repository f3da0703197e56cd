/*
 * Concrete pull-to-refresh header or footer for a list. The mode given to the constructor decides
 * which layout the superclass inflates and which pair of child views findViews looks up. Every
 * state method switches on that same mode. In PULL_DOWN mode the methods set a tips text and start
 * or stop an animated arrow background. In PULL_UP mode they show a progress bar and a prompt
 * text.
 */
package app.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resources2.ResourceIds;

import com.solnorix.refreshview.PullToRefreshListView;

public class ListLoadingLayout extends LoadingLayout {

    /**
     * These fields are assigned by findViews while the superclass constructor is still running.
     * They must keep no initializers, because a field initializer runs after super() and would
     * overwrite the views just found.
     */
    public TextView headTipsView;

    public ImageView headArrowView;

    public TextView footPromptView;

    public ProgressBar footProgressBar;


    public ListLoadingLayout(Context context, PullToRefreshListView.Mode mode) {
        super(context, mode);
    }


    @Override
    public void findViews(View contentLayout) {
        // Only PULL_DOWN and PULL_UP are handled here. For any other mode, all four fields stay
        // null, although the superclass still inflates the header layout.
        switch (mode) {
            case PULL_DOWN:
                headTipsView = (TextView) contentLayout.findViewById(ResourceIds.IdRes.head_tipsTextView);
                headArrowView = (ImageView) contentLayout.findViewById(ResourceIds.IdRes.head_arrowImageView);
                break;

            case PULL_UP:
                footPromptView = (TextView) contentLayout.findViewById(ResourceIds.IdRes.foot_promt);
                footProgressBar = (ProgressBar) contentLayout.findViewById(ResourceIds.IdRes.foot_progress);
                break;
        }
    }


    /**
     * The pull scale is ignored, so the views do not react to how far the user drags.
     */
    @Override
    public void onPull(float sacle) {

    }


    /**
     * This method does not check the mode and uses only the footer views. It therefore needs a
     * PULL_UP instance, because in PULL_DOWN mode the footer fields are null.
     */
    @Override
    public void showNoMoreData() {
        footProgressBar.setVisibility(View.GONE);
        footPromptView.setText(context.getString(ResourceIds.StringRes2.no_more_data));
    }


    @Override
    public void showIdle() {
        switch (mode) {
            case PULL_DOWN:
                headTipsView.setText(context.getString(ResourceIds.StringRes2.pull_to_refresh));
                break;
            // In PULL_UP mode the idle, release and reset states all show the visible progress bar
            // and the refreshing text. The footer therefore looks the same in every state except
            // no-more-data.
            case PULL_UP:
                footProgressBar.setVisibility(View.VISIBLE);
                footPromptView.setText(context.getString(ResourceIds.StringRes2.refreshing));
                break;
        }
    }


    @Override
    public void showRefreshing() {
        switch (mode) {
            case PULL_DOWN:
                headTipsView.setText(context.getString(ResourceIds.StringRes2.refreshing));
                // The arrow animates only when its background is an AnimationDrawable. resetState
                // stops the same drawable.
                if (headArrowView.getBackground() != null && headArrowView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable ad = (AnimationDrawable) headArrowView.getBackground();
                    ad.start();
                }
                break;
            case PULL_UP:
                footProgressBar.setVisibility(View.VISIBLE);
                footPromptView.setText(context.getString(ResourceIds.StringRes2.refreshing));
                break;
        }
    }


    @Override
    public int getFooterLayoutId() {
        return ResourceIds.LayoutRes2.listview_foot;
    }


    @Override
    public int getHeaderLayoutId() {
        return ResourceIds.LayoutRes2.listview_head;
    }


    @Override
    public void showReleaseToRefresh() {
        switch (mode) {
            case PULL_DOWN:
                headTipsView.setText(context.getString(ResourceIds.StringRes2.release_to_refresh));
                break;
            case PULL_UP:
                footProgressBar.setVisibility(View.VISIBLE);
                footPromptView.setText(context.getString(ResourceIds.StringRes2.refreshing));
                break;
        }
    }


    @Override
    public void resetState() {
        switch (mode) {
            case PULL_DOWN:
                headTipsView.setText(context.getString(ResourceIds.StringRes2.pull_to_refresh));
                if (headArrowView.getBackground() != null && headArrowView.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable ad = (AnimationDrawable) headArrowView.getBackground();
                    ad.stop();
                }
                break;
            case PULL_UP:
                footProgressBar.setVisibility(View.VISIBLE);
                footPromptView.setText(context.getString(ResourceIds.StringRes2.refreshing));
                break;
        }
    }
}
