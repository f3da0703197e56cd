/*
 * Shows a paged, pull-to-refresh list of parking entries and opens an entry's detail screen on
 * tap; the list holds either the user's own entries or all open ones, depending on an isSearchAll
 * intent extra. onCreate binds the views, then initData sets the title, adapter and base query
 * map, initListeners wires the back, refresh, paging, tap and search events, and loadParks starts
 * the first load. Every list load copies the query map and fills page, size, name and creator
 * flag. It then runs a background task whose callback resets the loading widgets and, if it is
 * still the latest load, advances pageNum and hands the rows to refresh, which clears or appends
 * them and toggles the empty view and footer.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.adapter.ParkListAdapter;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInList;
import com.beltetia.client.bean.park_in.ParkInListInfo;
import com.beltetia.client.util.BackClickListener;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.LoadParkInDataTask;
import task.LoadParkInListTask;

public class OpenedParks extends BaseActivity {

    //我创建的停车信息
    private static final int CURRENT_USER_CREATED_YES = 1;
    //开放的停车信息
    private static final int CURRENT_USER_CREATED_NO = 0;

    /**
     * Rows requested per page; a page that returns fewer rows than this is taken as the last one,
     * which turns the footer loader off in refresh.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Next page to request. Header refresh and search set it to 1, and each applied load adds one,
     * so after page 1 loads the footer asks for page 2.
     */
    private long pageNum = 1;

    private ParkListAdapter adapter;

    /**
     * Query map for list loads; each load copies it and rewrites the keys of its own copy.
     */
    private Map<String, Object> params = null;

    /**
     * Read once from the intent. It decides the title, the currentUserCreated flag sent (0 when
     * true, 1 when false) and whether tapping a row opens its detail.
     */
    private boolean isSearchAll = false;

    @Bind(R.id.lv_my_collected_park)
    SwipeMenuListView mCollectedListView;

    @Bind(R.id.ll_no_data)
    LinearLayout mNoDataLayout;

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;

    @Bind(R.id.backImageView)
    ImageView mBackImageView;

    @Bind(R.id.et_search_condition)
    EditText mEvParkSearch;
/**
 * The order matters: views must be bound before initData touches them, and initData must create
 * params before loadParks copies it, since copying a null map throws.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_open_parks);
    ButterKnife.bind(this);
    initData();
    initListeners();
    // isRefreshing is still false here, so the first load takes the footer path in its callbacks,
    // and refresh appends to the empty adapter instead of clearing it.
    loadParks();
}

    private void initData() {
        // The extra is read only when present, so without it isSearchAll keeps its default of
        // false.
        if (getIntent() != null && getIntent().hasExtra("isSearchAll")) {
            isSearchAll = getIntent().getBooleanExtra("isSearchAll", false);
        }
        if (isSearchAll) {
            mTitle.setText(getString(R.string.park_search_all));
        } else {
            mTitle.setText(getString(R.string.park_collectioins));
        }

        mBackImageView.setVisibility(View.VISIBLE);
        params = new HashMap<String, Object>();
        adapter = new ParkListAdapter(OpenedParks.this, new ArrayList<ParkInListInfo>());
        adapter.setSearchAll(isSearchAll);
        mCollectedListView.setAdapter(adapter);
    }

    private void initListeners() {
        mBackImageView.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                onBackPressed();
            }
        });
        mCollectedListView.setOnHeaderRefreshListener(new HeaderRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                // Pulling down restarts at page 1 and marks the load as a refresh, so refresh
                // clears the old rows.
                pageNum = 1;
                isRefreshing = true;
                loadParks();
            }
        });
        mCollectedListView.setOnFooterRefreshListener(new FooterRefreshListener() {

            @Override
            public void onFooterRefresh() {
                // Loading more keeps pageNum, which the last applied load already advanced, and
                // appends the new rows.
                isRefreshing = false;
                loadParks();
            }
        });
        if (!isSearchAll) {
            mCollectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Positions include the list's header views, so those are subtracted to index
                    // the adapter; with one header, tapping position 3 reads adapter item 2.
                    ParkInListInfo info = adapter.getItem(position
                            - mCollectedListView.getHeaderViewsCount());
                    loadParkDetail(info.getId());
                }
            });
        }

        mEvParkSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a new load from page 1 with the box's text. Returning
                // false for other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    isRefreshing = true;
                    loadParks();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Fetches one entry by id and, on success, opens ParkInfoCollectionActivity in modify mode
     * with that entry.
     */
    private void loadParkDetail(long id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        new LoadParkInDataTask(this) {
            @Override
            protected void onSucceed(Object obj) {
                handleParkData((ParkInData) obj);
            }

            protected void handleParkData(ParkInData data) {
                // The task's base success handling runs first; a null result opens nothing.
                super.onSucceed(data);
                if (data != null) {
                    Intent intent = new Intent(OpenedParks.this, ParkInfoCollectionActivity.class);
                    // Up to three image values are collected in order, skipping null ones, so the
                    // list holds zero to three entries.
                    ArrayList<String> imageUrls = new ArrayList<>(0);
                    ParkInData.ImagesBean images = data.getImages();
                    if (images != null) {
                        if (images.getValue1() != null) {
                            imageUrls.add(data.getImages().getValue1());
                        }
                        if (images.getValue2() != null) {
                            imageUrls.add(data.getImages().getValue2());
                        }
                        if (images.getValue3() != null) {
                            imageUrls.add(data.getImages().getValue3());
                        }
                    }

                    intent.putStringArrayListExtra("images", imageUrls);
                    // Images are cleared from the bean before it goes into the intent, so the next
                    // screen gets them only through the images list; this also changes the data
                    // object itself.
                    data.setImages(null);
                    intent.putExtra(PARK_DATA, data);
                    intent.putExtra("isModify", true);

                    OpenedParks.this.startActivity(intent);
                }
            }
        }.execute(params);
    }
/**
 * Intent extra key under which the detail bean is passed.
 */
public static final String PARK_DATA = "ParkInData";

    protected void loadParks() {
        // A fresh copy per load, so a running task keeps reading its own query.
        params = new HashMap<String, Object>(params);
        // The refresh mode is captured now because the field can change before the task answers.
        final boolean refreshing = isRefreshing;
        // Each call raises loadSeq. If a search starts load 5 while load 4 is running, load 4's
        // result only closes its indicator and is then dropped.
        final int seq = ++loadSeq;
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        // The term is trimmed, so a box holding only spaces sends no name.
        if (!TextUtils.isEmpty(mEvParkSearch.getText().toString().trim())) {
            params.put("name", mEvParkSearch.getText().toString().trim());
        } else {
            // Removal keeps an earlier search term from sticking to the copied map.
            params.remove("name");
        }
        if (!isSearchAll) {
            params.put("currentUserCreated", CURRENT_USER_CREATED_YES);
        } else {
            params.put("currentUserCreated", CURRENT_USER_CREATED_NO);
        }
        new LoadParkInListTask(OpenedParks.this) {

            @Override
            protected void onSucceed(Object obj) {
                handleParkList((ParkInList) obj);
            }

            protected void handleParkList(ParkInList list) {
                super.onSucceed(list);
                // The indicator matching how this load began is closed even for a stale result, so
                // it never stays on screen.
                if (refreshing) {
                    mCollectedListView.finishHeaderRefresh();
                } else {
                    mCollectedListView.hideFooter();
                    mCollectedListView.resetFooterPadding();
                }
                // Only the latest load changes the page and the rows.
                if (seq != loadSeq) {
                    return;
                }
                // Advanced only after a result is applied, so a failed load asks for the same page
                // again.
                pageNum++;
                List<ParkInListInfo> datas = list.getDatas();
                // A null row list leaves pageNum advanced but does not change the adapter or the
                // views.
                if (datas != null) {
                    OpenedParks.this.refresh(datas);
                }
            }

            @Override
            protected void onError() {
                // On failure only the loading indicators are reset; pageNum and the rows stay as
                // they were.
                super.onError();
                if (refreshing) {
                    mCollectedListView.finishHeaderRefresh();
                } else {
                    mCollectedListView.hideFooter();
                    mCollectedListView.resetFooterPadding();
                }
            }
        }.execute(params);

    }

    /**
     * True for header refresh and search, false for footer paging and the first load. refresh
     * reads this field when results arrive, not the value captured by loadParks.
     */
    private boolean isRefreshing;

    /**
     * Number of the latest list load; results of earlier loads are not applied.
     */
    private int loadSeq;

    /**
     * Clears the rows on a refresh or appends otherwise, then shows the list or the empty layout
     * by total count, and disables paging when the page came back short.
     */
    public void refresh(List<ParkInListInfo> infos) {
        if (isRefreshing) {
            adapter.clear();
            // Clearing re-enables the footer, which a short earlier page may have disabled.
            mCollectedListView.setRefreshFooterEnable(true);
        }

        adapter.addData(infos);

        // Visibility follows the adapter's total, so an empty refresh shows the no-data layout
        // even if earlier pages had rows.
        if (adapter.getCount() == 0) {
            mCollectedListView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mCollectedListView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

        // For example, 10 rows keep paging on, while 7 rows turn the footer off until the next
        // refresh.
        if (infos.size() < PAGE_SIZE) {
            mCollectedListView.setRefreshFooterEnable(false);
        }
    }
}
