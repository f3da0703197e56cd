/*
 * Answers whether a scrollable view is at its top and can fling it, covering AdapterView,
 * ScrollView, RecyclerView and WebView. The view is looked up on every call, from provider when
 * one is set and otherwise from fallbackView, so the target can change between calls. isAtTop and
 * fling2 both branch on the view's runtime type and hand off to the matching static check or fling
 * method. sdkVersion is captured at construction and decides how list views fling.
 */
package app.scroll;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollPositionChecker {

    public interface ScrollableProvider {
        View getScrollableView();
    }

    /**
     * Used only while provider is null.
     */
    public View fallbackView;
    public ScrollableProvider provider;
    /**
     * Public and writable, so it can be set to something other than the device value to force
     * either fling branch.
     */
    public int sdkVersion;

    public ScrollPositionChecker() {
        this.sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * The provider takes priority even when it returns null. In that case fallbackView is ignored,
     * isAtTop returns false and fling2 does nothing.
     */
    private View resolveScrollable() {
        if (provider == null) {
            return fallbackView;
        }
        return provider.getScrollableView();
    }

    /**
     * 检查 AdapterView 是否滑动到顶部
     *
     * @param adapterView AdapterView
     * @return 是否处于最顶部
     */
    public static boolean isAdapterViewAtTop(AdapterView adapterView) {
        // A null view returns false, and an empty view with no children counts as being at the
        // top. Otherwise the first adapter position must be 0 and its view's top exactly 0. For
        // example, a first row scrolled to top -12 returns false.
        if (adapterView != null) {
            //Position of the first item displayed on screen in the adapter.
            int firstVisibleItemPosition = adapterView.getFirstVisiblePosition();
            View firstVisibleItemView = adapterView.getChildAt(0);

            if (firstVisibleItemView == null) return true;

            if (firstVisibleItemPosition == 0 && firstVisibleItemView != null) {
                return firstVisibleItemView.getTop() == 0;
            }
        }
        return false;
    }

    /**
     * 检查 RecyclerView 是否滑动到顶部
     *
     * @param recyclerView RecyclerView
     * @return 是否处于最顶部
     */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        // Only views using LinearLayoutManager or a subclass are checked; any other layout manager
        // returns false.
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //Position of the first visible view in the adapter.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = recyclerView.getChildAt(0);

                if (firstVisibleItemView == null) return true;

                if (firstVisibleItemPosition == 0 && firstVisibleItemView != null) {
                    // RecyclerView child layout params extend MarginLayoutParams, so the cast
                    // holds for its children. The top is compared with the margin, so with
                    // topMargin 16, a top of 16 counts as at top and a top of 10 does not.
                    int topMargin = ((ViewGroup.MarginLayoutParams) firstVisibleItemView.getLayoutParams()).topMargin;
                    return firstVisibleItemView.getTop() >= topMargin;
                }
            }
        }
        return false;
    }

    /**
     * 检查 ScrollView 是否滑动到顶部
     *
     * @return 是否处于最顶部
     */
    public static boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView != null) {
            // Uses <= so a negative scrollY during overscroll also counts as the top.
            return scrollView.getScrollY() <= 0;
        }
        return false;
    }

    /**
     * 检查 WebView 是否滑动到了顶部
     */
    public static boolean isWebViewAtTop(WebView webview) {
        return webview != null && webview.getScrollY() <= 0;
    }

    /**
     * @return whether scrollableView is at top position
     */
    public boolean isAtTop() {
        // A null view returns false. Any type outside the four handled kinds throws
        // IllegalStateException rather than guessing.
        View scrollableView = resolveScrollable();
        if (scrollableView == null) {
            return false;
        }

        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        }
        if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        }
        if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        }
        if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        }
        throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
    }


    public void setFallbackView(View fallbackView) {
        this.fallbackView = fallbackView;
    }

    public void setProvider(ScrollableProvider provider) {
        this.provider = provider;
    }

    /**
     * Lint's NewApi warning is suppressed because the API check uses the sdkVersion field. Below
     * Lollipop, where AbsListView.fling does not exist, list views fall back to smoothScrollBy.
     * RecyclerView and WebView fling vertically only, and other types or a null view are ignored.
     */
    @SuppressLint("NewApi")
    public void fling2(int velocity, int deltaX, int deltaY) {
        View scrollableView = resolveScrollable();
        if (scrollableView instanceof AbsListView) {
            AbsListView listView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                listView.fling(velocity);
            } else {
                listView.smoothScrollBy(deltaX, deltaY);
            }
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            scrollView.fling(velocity);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            recyclerView.fling(0, velocity);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            webView.flingScroll(0, velocity);
        }
    }
}
