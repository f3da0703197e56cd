package app.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnorix.refreshview.PullToRefreshListView;

/**
 * Base for a pull-to-refresh header or footer. Subclasses supply the layout ids and the views for
 * each state.
 */
public abstract class LoadingLayout extends LinearLayout {

    public ViewGroup contentLayout;

    public PullToRefreshListView.Mode mode;

    public Context context;


    public LoadingLayout(Context context, PullToRefreshListView.Mode mode) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        this.context = context;
        this.mode = mode;
        // Every mode except PULL_UP takes the default branch. That branch uses the header layout,
        // anchored to the bottom edge; PULL_UP uses the footer, anchored to the top.
        switch (mode) {
            default:
                contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(getHeaderLayoutId(), null);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM;
                addView(contentLayout, layoutParams);
                // The negative top padding equals the content height, so the content starts out of
                // view.
                applyPadding();
                break;

            case PULL_UP:
                contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(getFooterLayoutId(), null);
                layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.TOP;
                addView(contentLayout, layoutParams);
                applyPadding();
                break;
        }
        // These calls run inside the super constructor, before subclass field initializers. A
        // subclass field with an initializer would overwrite what findViews sets here.
        findViews(contentLayout);
        resetState();
    }


    /**
     * Measure the view.
     * 
     * @param contentView whose size need measure.
     */
    public static void measureView(View contentView) {
        ViewGroup.LayoutParams p = contentView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec is 0, which is UNSPECIFIED. A fixed width gives EXACTLY that width;
        // MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec = 0;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall through to UNSPECIFIED, so the view reports
        // its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        contentView.measure(childWidthSpec, childHeightSpec);
    }


    /**
     * Apply padding to hide.
     */
    public void applyPadding() {
        // For example, content 60px high gives a top padding of -60.
        setPadding(0, getContentHeight() * -1, 0, 0);
    }


    /**
     * Get the height of content view.
     * 
     * @return the height of content view.
     */
    public int getContentHeight() {
        // The measured height is 0 before the first layout pass, so the view is measured on
        // demand.
        if (contentLayout.getMeasuredHeight() <= 0) {
            measureView(contentLayout);
        }
        return contentLayout.getMeasuredHeight();
    }


    /**
     * Get the layout id of footer.
     */
    public abstract int getFooterLayoutId();


    /**
     * Get the layout id of header.
     */
    public abstract int getHeaderLayoutId();


    /**
     * Find the child views of the inflated header or footer.
     * 
     * @param contentLayout the inflated header or footer.
     */
    public abstract void findViews(View contentLayout);


    /**
     * Reset the views; called at the end of construction.
     */
    public abstract void resetState();


    /**
     * Show the refreshing state.
     */
    public abstract void showRefreshing();


    /**
     * Show the pull-to-refresh state.
     */
    public abstract void showIdle();


    public abstract void showReleaseToRefresh();


    public abstract void showNoMoreData();


    public abstract void onPull(float sacle);

}
