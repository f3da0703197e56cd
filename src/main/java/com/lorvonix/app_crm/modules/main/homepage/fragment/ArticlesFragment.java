/*
 * Shows one article category as a paged, vertically scrolling list that loads more as the user
 * reaches the end. onCreateView reads the category from the arguments, and initView wires up the
 * adapter, the load-more listener and the first request. loadData fetches a page of PAGE_SIZE and
 * hands the reply to loadSuccess or loadFail; both post a LoadCompleteEvent and end the load-more
 * state. mTotal, set from each response, is what the load-more listener compares with the
 * adapter's article count to decide whether to request again.
 */
package com.lorvonix.app_crm.modules.main.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.main.homepage.adapter.ArticlesAdapter;
import com.lorvonix.app_crm.modules.main.homepage.network.HomepageManager;
import com.lorvonix.app_crm.modules.main.homepage.network.response.ArticleListResponse;
import com.lorvonix.app_crm.modules.search.model.ArticleCategory;
import com.lorvonix.app_crm.widget.EmptyView;
import com.lorvonix.app_crm.widget.LoadMoreRecyclerView;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import java.util.ArrayList;
import java.util.List;

import app.scroll.ScrollPositionChecker;

import app.support.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import app.homepage.model.ForumPost;
import article.LoadCompleteEvent;

public class ArticlesFragment extends Fragment implements ScrollPositionChecker.ScrollableProvider {
    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "categoty_name";
    public static final int PAGE_SIZE = 10;
    public int mCategoryId;
    public String mCategoryName;
    public View mView;
    public EmptyView mEmptyView;
    public LoadMoreRecyclerView mRecyclerView;
    public ArticlesAdapter mAdapter;

    /**
     * Total article count reported by the server, or -1 before any response; since no count equals
     * -1, load-more keeps requesting until a response arrives.
     */
    public int mTotal = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created, but initView still runs each
        // time, building a new empty adapter and requesting page 1 again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_article, container, false);
        }
        // The arguments come only from newInstance; a fragment built any other way has no Bundle,
        // and these calls fail.
        mCategoryId = getArguments().getInt(CATEGORY_ID);
        mCategoryName = getArguments().getString(CATEGORY_NAME);
        initView(mView);
        return mView;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    private void initView(View view) {
        mEmptyView = ViewUtils.findView(view, R.id.empty_view);
        mRecyclerView = ViewUtils.findView(view, R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ArticlesAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging stops once the adapter holds as many articles as mTotal; otherwise the
                // page after the current items is requested.
                if (mTotal == mAdapter.getArticlesCount()) {
                    mRecyclerView.setLoadMoreComplete();
                } else {
                    loadData(nextPageIndex());
                }
            }
        });
        loadData(nextPageIndex());
        if(!TextUtils.isEmpty(mCategoryName)) {
            YmmLogger.commonLog().view().page(mCategoryName).elementPageView().view().enqueue();
        }
    }

    private void loadData(int index) {
        HomepageManager.getWaterFallListData(mCategoryId, index, PAGE_SIZE).enqueue(this, new Callback<ArticleListResponse>() {

            @Override
            public void onFailure(Call<ArticleListResponse> call, Throwable t) {
                loadFail(t);
            }

            @Override
            public void onResponse(Call<ArticleListResponse> call, Response<ArticleListResponse> response) {
                // A missing body is handled like a network failure, so the same error and
                // empty-view handling applies.
                if (response == null || response.body() == null) {
                    loadFail(null);
                } else {
                    // Page 1 sets the adapter's refresh flag; every later page is added with it
                    // false.
                    loadSuccess(index == 1, response.body());
                }

            }
        });
    }

    private void loadFail(Throwable t) {
        EventBus.getDefault().post(new LoadCompleteEvent());
        if(t != null) {
            t.printStackTrace();
        }
        // Items already listed stay on screen after a failed page; the error view appears only
        // when nothing has been loaded.
        if (mAdapter.getItemCount() == 0) {
            mEmptyView.showError();
        }
        mRecyclerView.setLoadMoreComplete();
    }

    private void loadSuccess(boolean isReflash, ArticleListResponse res) {
        EventBus.getDefault().post(new LoadCompleteEvent());
        mTotal = res.total;
        List<ForumPost> items = res.articles;
        if (items != null) {
            mAdapter.addDatas(isReflash, items);
        }
        // The empty view appears only when the server reports zero articles and nothing is already
        // listed.
        if (res.total == 0 && mAdapter.getItemCount() == 0) {
            mEmptyView.showEmpty();
        }
        // all articles loaded: append an end-of-list item
        if (res.total > 0 && res.total == mAdapter.getArticlesCount()) {
            ForumPost endItem = new ForumPost();
            endItem.displayMode = 2;
            List<ForumPost> endItems = new ArrayList<>();
            endItems.add(endItem);
            mAdapter.addDatas(false, endItems);
        }
        mRecyclerView.setLoadMoreComplete();
    }

    public static ArticlesFragment newInstance(ArticleCategory category) {
        ArticlesFragment fragment = new ArticlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEGORY_ID, category.categoryId);
        bundle.putString(CATEGORY_NAME, category.categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int nextPageIndex() {
        // Derives the next 1-based page from what the adapter holds: 0 items gives page 1, and 20
        // items gives 20 / 10 + 1 = 3.
        return mAdapter.getItemCount() / PAGE_SIZE + 1;
    }

    public void refresh() {
        loadData(1);
    }

    public void scrollToTop() {
        Log.i("jdoe", "scrollToTop:" + (mRecyclerView == null));
        // This can be called before the view exists, so it returns quietly until initView has set
        // the list.
        if(mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
    }
}
