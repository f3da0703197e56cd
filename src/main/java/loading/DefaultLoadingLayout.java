package loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.solnorix.refreshview.PullToRefreshListView;

/**
 * The list's own header/footer: a small progress wheel and a one-line hint.
 */
public class DefaultLoadingLayout extends LoadingLayout {

    public ProgressBar progressBar;
    public TextView hintText;

    public DefaultLoadingLayout(Context context, PullToRefreshListView.Mode mode) {
        super(context, mode);
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        row.addView(progressBar);
        hintText = new TextView(context);
        hintText.setPadding(pad, 0, 0, 0);
        row.addView(hintText);
        return row;
    }

    @Override
    public void onPull(float translationY) {
        // The hint changes by state only; the row has no pull animation.
    }

    @Override
    public void pullToRefresh() {
        progressBar.setVisibility(GONE);
        hintText.setText(mode == PullToRefreshListView.Mode.PULL_UP
                ? R.string.load_more : R.string.pull_to_refresh);
    }

    @Override
    public void releaseToRefresh() {
        progressBar.setVisibility(GONE);
        hintText.setText(R.string.release_to_refresh);
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(VISIBLE);
        hintText.setText(mode == PullToRefreshListView.Mode.PULL_UP
                ? R.string.loading_data : R.string.refreshing);
    }

    @Override
    public void showNoMore() {
        progressBar.setVisibility(GONE);
        hintText.setText(R.string.no_more_data);
    }

    @Override
    public void reset() {
        pullToRefresh();
    }

    @Override
    public void completeReset() {
        progressBar.setVisibility(GONE);
    }
}
