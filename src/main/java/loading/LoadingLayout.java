package loading;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.solnorix.refreshview.PullToRefreshListView;

/**
 * Header or footer row of PullToRefreshListView: shows the pull state (pull, release, refreshing,
 * no more data). The list hides it by a negative padding of getContentHeight().
 */
public abstract class LoadingLayout extends FrameLayout {

    public final PullToRefreshListView.Mode mode;

    public View contentView;

    public LoadingLayout(Context context, PullToRefreshListView.Mode mode) {
        super(context);
        this.mode = mode;
        contentView = createContentView(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        reset();
    }

    protected abstract View createContentView(Context context);

    /** Height of the content, measured when the row has not been laid out yet. */
    public int getContentHeight() {
        if (contentView.getHeight() > 0) {
            return contentView.getHeight();
        }
        contentView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return contentView.getMeasuredHeight();
    }

    /** Called while the header is dragged, with the list's translation. */
    public abstract void onPull(float translationY);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    public abstract void refreshing();

    public abstract void showNoMore();

    /** Back to the idle state of its mode. */
    public abstract void reset();

    /** Ends a refresh: stops the progress, keeps the label. */
    public abstract void completeReset();
}
