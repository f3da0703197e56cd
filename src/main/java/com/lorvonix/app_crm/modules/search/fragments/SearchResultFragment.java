/*
 * Shows one category's article search results in a paged list. The host calls search with a
 * keyword, which clears the adapter and requests page 1 through ArticleApi. A further page is
 * requested when LoadMoreRecyclerView reports the list end and fewer items are loaded than the
 * server's total. Every callback compares its own keyword with mCurrentSearchKeyword and drops
 * stale replies, then hands the body to searchSuccess or searchFail, which fill the adapter and
 * switch the EmptyView.
 */
package com.lorvonix.app_crm.modules.search.fragments;

import app.article.ArticleApi;
import app.article.ArticleListResponse2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.search.adapters.SearchResultAdapter;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;
import com.lorvonix.app_crm.widget.EmptyView;
import com.lorvonix.app_crm.widget.LoadMoreRecyclerView;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

public class SearchResultFragment extends Fragment implements LoadMoreRecyclerView.OnLoadMoreListener {
    public final static String SEARCH_CATEGORY = "search_category";
    public final static int PAGE_SIZE = 10;
    public View mView;
    public LoadMoreRecyclerView mRecyclerView;
    public EmptyView mEmptyView;
    public SearchResultAdapter mAdapter;
    public ArticleCategory mSearchCategory;
    public Activity mActivity;
    public String mCurrentSearchKeyword;
    // 按照列表结构来设计就是offest（其实是当前已经获取的数目），与total的比较来判断是否还需要加载
    public int total = -1;

    /**
     * Puts the category into the arguments bundle so onCreate can read it back, also when the
     * system recreates the fragment.
     */
    public static SearchResultFragment newInstance(ArticleCategory search) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SEARCH_CATEGORY, search);

        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSearchCategory = getArguments().getParcelable(SEARCH_CATEGORY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused. initView also runs only once, so the
        // adapter and its loaded results are kept.
        if (null == mView) {
            mView = inflater.inflate(R.layout.search_result_child, container, false);
            initView(mView);
        }

        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException; the
        // activity feeds the adapter and isActive.
        mActivity = (Activity) context;
    }


    private void initView(View v) {
        mRecyclerView = (LoadMoreRecyclerView) v.findViewById(R.id.recycler_view);
        mAdapter = new SearchResultAdapter(mActivity);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(this);

        mEmptyView = v.findViewById(R.id.empty_view);

    }

    @Override
    public void onLoadMore() {
        // total stays -1 until a successful reply, so no page is fetched before the first result
        // arrives; once getItemCount reaches total, loading stops.
        if (mAdapter.getItemCount() < total) {
            doSearch(mCurrentSearchKeyword, nextPageIndex());
        }
    }

    private void doSearch(final String keyword, final int pageIndex) {
        ArticleApi.getArticles(mSearchCategory.categoryId, keyword, pageIndex, PAGE_SIZE).enqueue(this, new Callback<ArticleListResponse2>() {
            @Override
            public void onResponse(Call<ArticleListResponse2> call, Response<ArticleListResponse2> response) {
                // Load-more is reset before the keyword check, so a stale reply still frees the
                // list for its next load.
                mRecyclerView.setLoadMoreComplete();
                // A reply for a keyword the user has since replaced is dropped, so old results
                // never mix into the new list.
                if (!TextUtils.equals(keyword, mCurrentSearchKeyword)) {
                    return;
                }
                if (response == null) {
                    searchFail();
                } else if (response.isSuccessful()) {
                    searchSuccess(pageIndex == 1, response.body());
                } else {
                    searchFail();
                }
            }

            @Override
            public void onFailure(Call<ArticleListResponse2> call, Throwable t) {
                mRecyclerView.setLoadMoreComplete();
                if (!TextUtils.equals(keyword, mCurrentSearchKeyword)) {
                    return;
                }
                searchFail();
            }
        });
    }

    /*
        获取下一页数据的页码
         */
    private int nextPageIndex() {
        // Counts full pages already loaded: with 20 items, 20 / 10 + 1 gives page 3.
        return (mAdapter.getItemCount() / PAGE_SIZE) + 1;
    }

    private boolean isActive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    public void search(String keyword) {
        // Before the view exists there is no adapter, so the call is ignored and the keyword is
        // not stored.
        if (mView == null) return;

        // An empty keyword only clears the list, with no request; the same keyword as before sends
        // nothing.
        if (TextUtils.isEmpty(keyword)) {
            mAdapter.clear();
        } else if (!keyword.equals(mCurrentSearchKeyword)) {
            mAdapter.clear();
            doSearch(keyword, 1);
        }
        mCurrentSearchKeyword = keyword;
    }

    private void searchFail() {
        // With nothing on screen the failure shows a network error; otherwise the loaded items
        // stay and the empty view is hidden.
        if (mAdapter.getItemCount() <= 0) {
            mEmptyView.showNetworkError();
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void searchSuccess(boolean isFirstPage, ArticleListResponse2 response) {
        if (response != null) {
            if (isActive()) {
                if (isFirstPage) {
                    mAdapter.clear();
                }
                mAdapter.add(response.articles);
            }
            // total is updated even when the activity is inactive and the articles were not added.
            total = response.total;
        }
        if (mAdapter.getItemCount() <= 0) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
