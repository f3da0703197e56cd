/*
 * Fragment base class that inflates the layout named by getLayoutId and lets subclasses fill it in
 * initViews and afterViewCreated. While isStatEnabled returns true, it reports resume, pause and
 * visibility changes to FragmentStatTracker. Visibility-hint changes reach the tracker only after
 * the view has been inflated. onResume registers the page with the tracker and onPause unregisters
 * it.
 */
package com.solnorix.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnorix.stat.StatPage;
import com.solnorix.stat.StatPoint;
import com.solnorix.utils.LogUtil;

import java.util.Map;

import app.stat.KeyDownListener;

public abstract class BaseFragment extends Fragment implements StatPage, StatPoint, KeyDownListener {

    /**
     * Set after onCreateView has inflated the layout and run initViews. setUserVisibleHint checks
     * it, so hint changes received before that point are not reported to the tracker.
     */
    private boolean viewInflated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the returned view is handed back to the
        // fragment framework, which attaches it.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        viewInflated = true;
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it. Becoming visible starts a visible stat
        // period and logs it; becoming hidden ends the period.
        if (getUserVisibleHint()) {
            if (viewInflated) {
                beginStatVisible();

                logVisibility();
            }
        } else {
            if (viewInflated) {
                endStatVisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is logged on resume only when the hint is true. Registering statistics
        // happens whatever the hint is.
        if (getUserVisibleHint()) {
            logVisibility();
        }
        registerStatistics();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterStatistics();
    }

    public abstract int getLayoutId();

    protected void initViews(View rootView) {

    }

    protected void afterViewCreated() {

    }

    protected void registerStatistics() {
        if (isStatEnabled()) {
            FragmentStatTracker.getInstance().onPageResume(this);
        }
    }

    protected void unregisterStatistics() {
        if (isStatEnabled()) {
            FragmentStatTracker.getInstance().onPagePause(this);
        }
    }

    public void logVisibility() {
        if (LogUtil.isDebug()) {
            LogUtil.i("BaseFragmentLog", (getClass().getSimpleName() + ": visibleToUser"));
        }
    }

    protected void beginStatVisible() {
        if (isStatEnabled()) {
            FragmentStatTracker.getInstance().onPageVisible(this);
        }
    }

    protected void endStatVisible() {
        if (isStatEnabled()) {
            FragmentStatTracker.getInstance().onPageInvisible(this);
        }
    }

    /**
     * Get module name in which these points belong.
     */
    @Override
    public String getModuleName() {
        return "";
    }

    /**
     * Get point's alias; empty by default.
     */
    @Override
    public String getAlias() {
        return "";
    }

    /**
     * Get the values map; none by default.
     */
    @Override
    public Map<String, String> getValues() {
        return null;
    }

    /**
     * Returns true here; a subclass that returns false skips all four FragmentStatTracker calls.
     */
    public boolean isStatEnabled() {
        return true;
    }

    /**
     * check whether the fragment or any parent fragment is hidden
     */
    public boolean isAnyParentHidden(Fragment fragment) {
        // Walks from the given fragment up through getParentFragment and returns true at the first
        // fragment whose visibility hint is false. A null argument returns false at once.
        while (fragment != null) {
            if (!fragment.getUserVisibleHint()) {
                return true;
            }
            fragment = fragment.getParentFragment();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false by default; subclasses override this to react to key presses.
        return false;
    }
}
