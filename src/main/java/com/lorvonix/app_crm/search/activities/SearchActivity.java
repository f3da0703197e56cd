/*
 * Runs the search screen: it takes article categories from the launching intent or, when none are
 * passed, fetches them through CategoryApi, puts an "all" entry with id 0 first, and builds one
 * result page per category in a tabbed ViewPager. The SearchBar and the history list call back
 * into this activity, which switches between the history panel and the results panel and asks the
 * fragment of the visible page to search. Views other than the content and empty views are bound
 * only once categories exist, so the search and history callbacks depend on updateVisibility
 * having shown the content.
 */
package com.lorvonix.app_crm.search.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.search.model.ArticleCategory;
import com.lorvonix.app_crm.search.model.SearchHistory;
import com.lorvonix.app_crm.search.widget.SearchBar;
import com.lorvonix.app_crm.widget.EmptyView;
import com.lorvonix.app_crm.widget.tablayout.SmartTabLayout;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import java.util.ArrayList;
import java.util.List;

import adapter.CategoryPagerAdapter;
import adapter.SearchHistoryAdapter;
import fragment.SearchResultFragment;
import listener.SearchHistoryListener;
import listener.SearchListener;
import api.CategoryApi;
import api.CategoryListResponse;
import pager.BasePagerAdapter;

public class SearchActivity extends CrmBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        SearchHistoryListener, SearchListener {

    /**
     * Intent key for an ArrayList of ArticleCategory; when it is absent, the categories are
     * fetched over the network.
     */
    public static final String SEARCH_CATEGORIES = "search_categoties";
    /**
     * Intent key for an initial keyword; when it is non-empty, the screen opens on results and
     * searches at once.
     */
    public static final String KEY_WORD = "key_word";

    private View contentView;
    private EmptyView emptyView;
    private View historyView;
    private RecyclerView historyList;
    private SearchHistoryAdapter historyAdapter;
    private View resultView;
    private SmartTabLayout tabLayout;
    private SearchBar searchBar;
    private ViewPager viewPager;
    /**
     * Once set up, index 0 is the "all" entry, and the pager gets one fragment per entry in the
     * same order.
     */
    private ArrayList<ArticleCategory> categories;
    /**
     * Initial keyword from the intent; doSearch uses its own parameter, so later searches do not
     * update this field.
     */
    private String keyword;
    private BasePagerAdapter<SearchResultFragment> pagerAdapter;

    /**
     * Puts only a keyword in the intent, so the opened screen loads its categories through
     * CategoryApi.
     */
    public static Intent newIntent(Context context, String keywords) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_WORD, keywords);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTranslucentStatus();
        // The content and empty views must be bound before initData, since initData can reach
        // updateVisibility synchronously.
        bindViews();
        initData();
    }

    private void bindViews() {
        contentView = findViewById(R.id.content_view);
        emptyView = findViewById(R.id.empty_view);
    }

    private void initData() {
        categories = getIntent().getParcelableArrayListExtra(SEARCH_CATEGORIES);
        if (categories != null) {
            categories = new ArrayList<>(categories);
        }
        keyword = getIntent().getStringExtra(KEY_WORD);
        // Only a null list skips the prepend; an empty passed list becomes just the "all" entry,
        // and its size of 1 passes the check below with no network load.
        addAllCategory();
        if (categories != null && categories.size() > 0) {
            updateVisibility();
        } else {
            // Reached only when no list was passed, since a non-null list holds at least the "all"
            // entry by this point.
            loadCategories();
        }
    }

    // Prepends the "all" category with id 0
    private void addAllCategory() {
        if (categories != null) {
            ArticleCategory allCategory = new ArticleCategory();
            allCategory.categoryName = "全部";
            allCategory.categoryId = 0;
            categories.add(0, allCategory);
        }
    }

    private void loadCategories() {
        CategoryApi.getCategories().enqueue(new com.lorvonix.lib.network.core.Callback<CategoryListResponse>() {
            @Override
            public void onResponse(Call<CategoryListResponse> call, Response<CategoryListResponse> response) {
                // A failed, null or empty response leaves categories null, so updateVisibility
                // then shows the empty view.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    if (response.body().categories != null && response.body().categories.size() > 0) {
                        categories = response.body().categories;
                        addAllCategory();
                    }
                }
                // Runs on success and failure alike, so the content view or the empty view is
                // chosen in every outcome.
                updateVisibility();
            }

            @Override
            public void onFailure(Call<CategoryListResponse> call, Throwable t) {
                updateVisibility();
            }
        });
    }

    private void updateVisibility() {
        if (categories == null || categories.size() == 0) {
            contentView.setVisibility(View.GONE);
            emptyView.showEmpty();
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The search bar is bound here, not in bindViews, so doSearch and the other callbacks need
        // this path to have run.
        searchBar = findViewById(R.id.search_bar);
        searchBar.setSearchListener(this);
        // History views are set up first because initResultViews may call doSearch, which uses
        // historyAdapter and historyView.
        initHistoryViews();
        initResultViews();
    }

    private void initResultViews() {
        resultView = findViewById(R.id.search_result);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new CategoryPagerAdapter(categories, getSupportFragmentManager());
        List<SearchResultFragment> fragments = new ArrayList<>();
        for (ArticleCategory category : categories) {
            fragments.add(SearchResultFragment.newInstance(category));
        }
        pagerAdapter.setFragments(fragments);
        // Keeps the fragment of every page alive; e.g. three fetched categories plus "all" give
        // four fragments and a limit of four.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Added after setAdapter; each page change then searches the selected page with the text
        // in the search bar.
        viewPager.addOnPageChangeListener(this);
        if (!TextUtils.isEmpty(keyword)) {
            resultView.setVisibility(View.VISIBLE);
            doSearch(keyword);
        }
    }



    private void initHistoryViews() {
        historyView = findViewById(R.id.search_history);
        // A preset keyword goes straight to results, so the history panel starts hidden.
        if (!TextUtils.isEmpty(keyword)) {
            historyView.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.clear).setOnClickListener(this);
        historyList = findViewById(R.id.recycler_view);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(mManager);
        // Null when nothing has been stored yet, and an empty list after clearHistory.
        List<SearchHistory> histories = SearchHistory.loadHistory(this);
        historyAdapter = new SearchHistoryAdapter(this, histories, this);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public void doSearch(String keyword) {
        searchBar.hideKeyboard();
        searchBar.setSearchContent(keyword);
        // An empty keyword, as sent by the search bar's cancel button, returns to the history
        // panel instead of searching.
        if (TextUtils.isEmpty(keyword)) {
            showHistory();
        } else {
            recordHistory(keyword);
            showResult();
            // Only the visible page searches now; other pages search when they are selected,
            // through onPageSelected.
            searchCurrentResult(keyword);
        }
    }

    private void searchCurrentResult(String keyword) {
        SearchResultFragment searchFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        searchFragment.search(keyword);
    }

    private void recordHistory(String keyword) {
        SearchHistory history = new SearchHistory(keyword, System.currentTimeMillis());
        historyAdapter.addHistory(history);
    }

    private void showResult() {
        historyView.setVisibility(View.INVISIBLE);
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchFocus() {
        showHistory();
    }

    @Override
    public void closeActivity() {
        finish();
    }

    private void showHistory() {
        // Does nothing when history is already showing; otherwise it refreshes the adapter so
        // entries added by recordHistory appear.
        if (historyView.getVisibility() != View.VISIBLE) {
            historyView.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
            resultView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void searchHistory(int pos) {
        SearchHistory history = historyAdapter.getHistory(pos);
        // A null entry is ignored.
        if (history != null) {
            //历史搜索顺序提前
            history.setTime(System.currentTimeMillis());
            doSearch(history.getKeyword());
        }
    }

    @Override
    public void removeSearchHistory(int pos) {
        historyAdapter.removeHistory(pos);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        SearchResultFragment searchFragment = pagerAdapter.getItem(position);
        // Uses the bar's current text, which may be empty, so switching tabs reruns the last
        // search on that page.
        searchFragment.search(searchBar.getSearchContent());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            clearHistory();
        }
    }

    private void clearHistory() {
        // Stored history is cleared first; the adapter check covers the case where the history
        // views were never built.
        SearchHistory.clearHistory(this);
        if (historyAdapter != null) {
            historyAdapter.clear();
        }
    }

}
