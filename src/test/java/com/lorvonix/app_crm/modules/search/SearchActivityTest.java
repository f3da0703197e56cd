/*
 * Drives SearchActivity against the SignedInApp backend: the screen puts the article categories
 * into a pager with "全部" first, a keyword committed through the input connection runs the search,
 * and each result page's adapter fills from the server. The first test follows one keyword to its
 * result rows, then a row tap into WebActivity, then the search history, which gains an entry per
 * searched keyword and loses them one at a time or all at once. The other tests pass the
 * categories in the intent instead, to check that recreating the screen keeps a single "全部" and
 * that touching the input brings the history back.
 */
package com.lorvonix.app_crm.modules.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.search.activities.SearchActivity;
import com.lorvonix.app_crm.modules.search.adapters.SearchHistoryAdapter;
import com.lorvonix.app_crm.modules.search.adapters.SearchResultAdapter;
import com.lorvonix.app_crm.modules.search.fragments.SearchResultFragment;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import testsupport.SignedInApp;
import testsupport.Sight;

/**
 * The article search: the server's categories become tabs (after "全部"), and a keyword lists the matching articles,
 * each with its own date; a tapped row opens the web screen on its page; a history keyword is removed by its own 删除 mark.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final SignedInApp backend = new SignedInApp();

    @Test
    public void keywordListsMatchingArticlesUnderAllCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // Built with an empty keyword and no SEARCH_CATEGORIES extra; the wait holds until the
        // pager adapter exists.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntent(app, "")).setup().get();
        waitFor(() -> activity.mViewPagerAdapter != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the result pages are laid out
        EditorInfo keyboard = new EditorInfo();
        // The keyword goes in through the input's own InputConnection, as a keyboard would send
        // it, rather than through setText.
        InputConnection typed = activity.mSearchBar.searchInput.onCreateInputConnection(keyboard);
        typed.commitText("度", 1);
        // IME_MASK_ACTION keeps only the action bits of imeOptions and drops any flags that are
        // set with them.
        typed.performEditorAction(keyboard.imeOptions & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
        // Three entries: "全部" at index 0 followed by two more categories.
        assertEquals(3, activity.mSearchCategories.size());
        assertEquals("全部", activity.mSearchCategories.get(0).categoryName);
        SearchResultFragment all = activity.mViewPagerAdapter.getItem(0);
        waitFor(() -> all.mAdapter.getItemCount() > 0);
        // Two results, the stored articles at index 0 and index 2, so the article stored at index
        // 1 is left out of the list.
        assertEquals(2, all.mAdapter.mList.size());
        ShadowLooper.idleMainLooper(); // the rows are laid out
        List<Map<String, Object>> stored = backend.server.store.articles; // 季度业绩发布 today, 差旅费报销制度 two days back
        SearchResultAdapter.MyViewHolder first = (SearchResultAdapter.MyViewHolder) all.mRecyclerView.findViewHolderForAdapterPosition(0);
        SearchResultAdapter.MyViewHolder second = (SearchResultAdapter.MyViewHolder) all.mRecyclerView.findViewHolderForAdapterPosition(1);
        assertEquals("季度业绩发布", first.content.getText().toString());
        // %tF formats the stored startTime as yyyy-MM-dd; because one article is dated today and
        // the other two days back, a date shared between rows or shifted between them would fail.
        assertEquals(String.format("%tF", stored.get(0).get("startTime")), first.createTime.getText().toString());
        assertEquals("差旅费报销制度", second.content.getText().toString());
        assertEquals(String.format("%tF", stored.get(2).get("startTime")), second.createTime.getText().toString());

        Sight.tap(first.itemView); // opens the web screen on the article's page
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The article's page address is the backend URL plus /article/#/detail/ plus the stored
        // article's id.
        assertEquals(backend.server.url() + "/article/#/detail/" + stored.get(0).get("id"), web.getStringExtra("url"));

        // doSearch adds a second keyword to the history without going through the keyboard.
        activity.doSearch("差旅");
        Sight.tap(activity.mSearchBar.searchInput); // back to the history, which holds both keywords
        assertEquals(2, activity.mSearchHistoryAdapter.getItemCount());
        ShadowLooper.idleMainLooper();
        // Taps the close mark of the top row; "度" left at position 0 afterwards shows that the
        // later keyword, "差旅", was the row on top.
        Sight.tap(((SearchHistoryAdapter.MyViewHolder) activity.mSearchHistoryRecyclerView.findViewHolderForAdapterPosition(0)).close);
        assertEquals("度", activity.mSearchHistoryAdapter.getItem(0).getKeyword());
        // The clear control empties the whole history at once.
        Sight.tap(activity.findViewById(R.id.clear));
        assertEquals(0, activity.mSearchHistoryAdapter.getItemCount());
    }

    @Test
    public void recreatedScreenKeepsOneAllTab() {
        // A single category, 公告 with id 1, is passed in SEARCH_CATEGORIES, so the screen has its
        // categories without a server answer.
        ArrayList<ArticleCategory> categories = new ArrayList<>();
        ArticleCategory notice = new ArticleCategory();
        notice.categoryId = 1;
        notice.categoryName = "公告";
        categories.add(notice);
        Intent intent = SearchActivity.newIntent(RuntimeEnvironment.getApplication(), "")
                .putParcelableArrayListExtra(SearchActivity.SEARCH_CATEGORIES, categories);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();

        controller.recreate(); // e.g. the phone is turned
        // Two entries after recreation, "全部" once and then 公告; a duplicated "全部" would make the
        // count three.
        assertEquals(2, controller.get().mSearchCategories.size());
        assertEquals("全部", controller.get().mSearchCategories.get(0).categoryName);
        assertEquals("公告", controller.get().mSearchCategories.get(1).categoryName);
    }

    @Test
    public void aFirstTapOnTheInputGoesBackToTheHistory() {
        ArrayList<ArticleCategory> categories = new ArrayList<>();
        // Starting with the keyword "度" and an empty category list opens the results, so the
        // history view starts hidden.
        Intent intent = SearchActivity.newIntent(RuntimeEnvironment.getApplication(), "度")
                .putParcelableArrayListExtra(SearchActivity.SEARCH_CATEGORIES, categories);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger, not keys, drives the screen
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals(View.INVISIBLE, activity.mSearchHistoryView.getVisibility()); // the keyword's results show

        long now = SystemClock.uptimeMillis(); // the user's finger on the input, which has no focus yet
        // A down and then an up 50 ms later at point (10,10) make one tap; sending them through
        // dispatchTouchEvent runs the view's own touch handling, taking focus included.
        activity.mSearchBar.searchInput.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.mSearchBar.searchInput.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
        // The history turning visible on this first tap means it does not wait for the input to
        // already hold focus.
        assertEquals(View.VISIBLE, activity.mSearchHistoryView.getVisibility());
    }

    /**
     * Up to 300 rounds of idling the main looper and sleeping 20 ms, after which the condition is
     * asserted so that a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
