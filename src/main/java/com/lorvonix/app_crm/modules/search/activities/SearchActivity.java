/*
 * Runs the article search screen. It takes the categories and keyword from the launching intent,
 * or fetches the categories through ArticleApi when the intent has none. It then builds the search
 * bar, the history list and a tabbed pager with one result fragment per category. The search bar
 * and history row callbacks both end in doSearch, which saves the keyword, switches the visible
 * panel and tells the current page's fragment to search. Switching tabs repeats the bar's text on
 * the new page. initContentView must finish before any search, because mSearchBar,
 * mSearchHistoryAdapter and mViewPagerAdapter are first assigned there.
 */
package com.lorvonix.app_crm.modules.search.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.search.adapters.SearchHistoryAdapter;
import com.lorvonix.app_crm.modules.search.adapters.SearchResultPagerAdapter;
import com.lorvonix.app_crm.modules.search.fragments.SearchResultFragment;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;
import com.lorvonix.app_crm.modules.search.model.SearchHistory;
import com.lorvonix.app_crm.modules.search.widget.SearchBar;
import com.lorvonix.app_crm.widget.EmptyView;
import com.lorvonix.app_crm.widget.pager.SimplePagerFragAdapter;
import com.lorvonix.app_crm.widget.tablayout.SmartTabLayout;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import app.article.ArticleApi;
import app.article.ArticleCategoryResponse;
import app.search.HistoryListener;
import app.search.SearchListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends CrmBaseActivity implements HistoryListener, SearchListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra key for a parcelable ArrayList of ArticleCategory; when it is absent, initData
     * fetches the categories over the network.
     */
    public static final String SEARCH_CATEGORIES = "search_categoties";
    public static final String KEY_WORD = "key_word";

    public View mContentView;
    public EmptyView mEmptyView;
    public SearchBar mSearchBar;
    public ViewPager mViewPager;
    public SmartTabLayout mTabLayout;

    public RecyclerView mSearchHistoryRecyclerView;
    public SimplePagerFragAdapter<SearchResultFragment> mViewPagerAdapter;
    public ArrayList<ArticleCategory> mSearchCategories;
    public SearchHistoryAdapter mSearchHistoryAdapter;
    public View mSearchHistoryView;
    public View mSearchResultView;
    public String mKeyWord;

    /**
     * Sets only KEY_WORD, so a screen opened this way reaches getSearchCategories unless the
     * caller also adds SEARCH_CATEGORIES.
     */
    public static Intent newIntent(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_WORD, keyWord);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTranslucentStatus();
        initView();
        initData();
    }

    private void initView() {
        mContentView = findViewById(R.id.content_view);
        mEmptyView = findViewById(R.id.empty_view);
    }

    private void initData() {
        mSearchCategories = getIntent().getParcelableArrayListExtra(SEARCH_CATEGORIES);
        if (mSearchCategories != null) {
            // Copies the list so that addAllTabCategory's insert at index 0 changes this
            // activity's own list, not the one returned from the intent.
            mSearchCategories = new ArrayList<>(mSearchCategories);
        }
        mKeyWord = getIntent().getStringExtra(KEY_WORD);
        // Runs before the size check, so a non-null list always passes it: 3 categories become 4
        // tabs, and even an empty list becomes 1 tab with no network call. Only a null list goes
        // to getSearchCategories.
        addAllTabCategory();
        if (mSearchCategories != null && mSearchCategories.size() > 0) {
            initContentView();
        } else {
            getSearchCategories();
        }
    }

    // Prepends an "all" tab with category id 0
    private void addAllTabCategory() {
        // Null means there is nothing to prepend to; the network path calls this again after
        // assigning the fetched list.
        if (mSearchCategories != null) {
            ArticleCategory category = new ArticleCategory();
            category.categoryName = "全部";
            category.categoryId = 0;
            mSearchCategories.add(0, category);
        }
    }

    private void initHistoryView() {
        mSearchHistoryView = findViewById(R.id.search_history);
        // A keyword from the intent means initResultView will show results at once, so history
        // starts hidden.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchHistoryView.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.clear).setOnClickListener(this);
        mSearchHistoryRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSearchHistoryRecyclerView.setLayoutManager(linearLayoutManager);
        List<SearchHistory> historyList = SearchHistory.loadHistory(this);
        mSearchHistoryAdapter = new SearchHistoryAdapter(this, historyList, this);
        mSearchHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
    }

    private void initResultView() {
        mSearchResultView = findViewById(R.id.search_result);
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.viewpager);
        // The adapter takes its tab titles from mSearchCategories, and the fragments below are
        // built in the same order, so title i matches fragment i.
        mViewPagerAdapter = new SearchResultPagerAdapter(mSearchCategories, getSupportFragmentManager());
        List<SearchResultFragment> searchResultFragments = new ArrayList<>();
        for (ArticleCategory category : mSearchCategories) {
            searchResultFragments.add(SearchResultFragment.newInstance(category));
        }
        mViewPagerAdapter.addFrags(searchResultFragments);
        // A limit equal to the page count keeps every result fragment alive while tabs are
        // switched.
        mViewPager.setOffscreenPageLimit(searchResultFragments.size());
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
        // Searches automatically only when a keyword came with the intent; otherwise the history
        // panel stays in view.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchResultView.setVisibility(View.VISIBLE);
            doSearch(mKeyWord);
        }
    }

    private void getSearchCategories() {
        ArticleApi.getArticleCategories().enqueue(new Callback<ArticleCategoryResponse>() {
            @Override
            public void onResponse(Call<ArticleCategoryResponse> call, Response<ArticleCategoryResponse> response) {
                // This path runs only when the intent gave no list, so on an unsuccessful response
                // or an empty category list mSearchCategories stays null and initContentView shows
                // the network error.
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().categories != null && response
                            .body().categories.size() > 0) {
                        mSearchCategories = response.body().categories;
                        // The earlier call in initData saw null, so the "all" tab is prepended
                        // here, into the list taken from the response.
                        addAllTabCategory();
                    }
                }
                // Called after both a success and a failure, so the screen always leaves its
                // loading state.
                initContentView();
            }

            @Override
            public void onFailure(Call<ArticleCategoryResponse> call, Throwable t) {
                initContentView();
            }
        });
    }

    private void initContentView() {
        // With no categories, all further setup is skipped, so the search bar, history and pager
        // fields stay null.
        if (mSearchCategories == null || mSearchCategories.size() == 0) {
            mContentView.setVisibility(View.GONE);
            mEmptyView.showNetworkError();
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // The bar and history must be set up before initResultView, which may call doSearch,
            // and doSearch uses both mSearchBar and mSearchHistoryAdapter.
            mSearchBar = findViewById(R.id.search_bar);
            mSearchBar.setSearchListener(this);
            initHistoryView();
            initResultView();
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void doSearch(String keyword) {
        mSearchBar.hideKeyboard();
        // Writes the keyword back into the bar because onPageSelected reads getSearchContent to
        // repeat the same query on another tab.
        mSearchBar.setSearchContent(keyword);
        if (TextUtils.isEmpty(keyword)) {
            showHistoryView();
        } else {
            addNewSearchHistory(keyword);
            showSearchResultView();
            searchInCurrentFragment(keyword);
        }
    }

    @Override
    public void onSearchFocus() {
        showHistoryView();
    }

    private void searchInCurrentFragment(String keyword) {
        SearchResultFragment fragment = mViewPagerAdapter.getItem(mViewPager.getCurrentItem());
        fragment.search(keyword);
    }

    private void addNewSearchHistory(String keyword) {
        // The adapter's contains check decides whether this entry is added new or an equal
        // existing entry is moved to the front.
        SearchHistory searchHistory = new SearchHistory(keyword, System.currentTimeMillis());
        mSearchHistoryAdapter.addItem(searchHistory);
    }

    private void clearHistory() {
        // Clears the stored history as well as the list on screen.
        SearchHistory.clearHistory(this);
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.clear();
        }
    }

    private void showSearchResultView() {
        mSearchHistoryView.setVisibility(View.INVISIBLE);
        mSearchResultView.setVisibility(View.VISIBLE);
    }

    private void showHistoryView() {
        // Refreshes the list only when the panel is not already visible.
        if (mSearchHistoryView.getVisibility() != View.VISIBLE) {
            mSearchHistoryView.setVisibility(View.VISIBLE);
            mSearchHistoryAdapter.notifyDataSetChanged();
            mSearchResultView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Repeats whatever text is in the bar, which doSearch keeps set to the last keyword, on
        // the newly selected page.
        SearchResultFragment fragment = mViewPagerAdapter.getItem(position);
        fragment.search(mSearchBar.getSearchContent());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void removeSearchHistory(int index) {
        // Changes only the adapter's in-memory list; SearchHistory.saveHistory is called only from
        // addItem.
        mSearchHistoryAdapter.removeItem(index);
    }

    @Override
    public void searchHistory(int index) {
        SearchHistory searchHistory = mSearchHistoryAdapter.getItem(index);
        if (searchHistory != null) {
            // Updates the stored entry's timestamp, then doSearch adds a fresh entry with the same
            // keyword through addItem.
            searchHistory.setTimestamp(System.currentTimeMillis());
            doSearch(searchHistory.getKeyword());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the history clear button is registered with this listener, in initHistoryView.
        if (v.getId() == R.id.clear) {
            clearHistory();
        }
    }
}
