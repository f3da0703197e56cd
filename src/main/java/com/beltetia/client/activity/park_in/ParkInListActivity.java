/*
 * Shows a paged, searchable list of parks; a tap opens one for editing and a long press offers to
 * delete it. onCreate binds the views, builds a list footer that holds a "more" button and a
 * progress view, wires the listeners, then loads the first page. loadList sends pageNum, PAGE_SIZE
 * and an optional name keyword to the server. Its callback either replaces or appends to parkList
 * depending on isRefresh, moves pageNum on when a full page came back, and hands the result to
 * refresh. canRequest stops a second search from starting until the current request has succeeded
 * or failed.
 */
package com.beltetia.client.activity.park_in;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.adapter.ParkInListAdapter;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInList;
import com.beltetia.client.bean.park_in.ParkInListInfo;
import com.beltetia.client.util.PositionClickListener;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.DeleteParkTask;
import task.LoadParkInDataTask;
import task.LoadParkInListTask;

/**
 * 已收集停车场列表
 */
public class ParkInListActivity extends BaseActivity {

    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    @Bind(R.id.backImageView)
    ImageView mBackImageView;

    @Bind(R.id.et_search_condition)
    EditText mEtSearchCondition;

    @Bind(R.id.btn_search)
    Button mBtnSearch;

    @Bind(R.id.lv_data)
    ListView mLvData;

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;

    /**
     * footerView holds the more button and progressView the loading view; both sit inside
     * footerSwitcher, which is added as the list's footer.
     */
    private LinearLayout footerView;
    private Button moreButton;
    private ViewSwitcher footerSwitcher;
    private View progressView;
    private ProgressDialog progressDialog;

    private ParkInListAdapter adapter;
    private List<ParkInListInfo> parkList;

    /**
     * Decides what the next successful load does: true replaces the list (first load, search),
     * false appends to it (more button).
     */
    private boolean isRefresh = false;
    private final static int PAGE_SIZE = 10;
    /**
     * Starts at 1 and goes up by one only after a page of at least 10 items arrives; searchPark
     * resets it to 1.
     */
    private int pageNum = 1;
    private String searchKeyword = "";
    /**
     * Tracks whether footerSwitcher is attached to the list, so that refresh adds it back only
     * once after removing it.
     */
    private boolean hasMore = true;
    /**
     * Cleared by the search button and set again on success or on either error callback, so a
     * search tap is ignored while a request is running.
     */
    private boolean canRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_lot_search_list);

        // Binding must run before initViews, because initViews and bindListeners use the bound
        // fields such as mLvData.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        mTitle.setText(R.string.select_park);
        mBackImageView = (ImageView) findViewById(R.id.backImageView);
        mBackImageView.setVisibility(View.VISIBLE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);

        // A ViewSwitcher shows one child at a time; children are indexed in the order they are
        // added below, footerView at 0 and progressView at 1.
        footerSwitcher = new ViewSwitcher(this);
        footerView = (LinearLayout) View.inflate(this, R.layout.list_footer, null);
        progressView = View.inflate(this, R.layout.progress_bar, null);

        moreButton = (Button) footerView.findViewById(R.id.button_more);

        footerSwitcher.addView(footerView);
        footerSwitcher.addView(progressView);

        mLvData.addFooterView(footerSwitcher);

        footerSwitcher.showPrevious();
    }

    private void bindListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Scrolls back to the top so that the new first page is shown from its start.
                if (canRequest) {
                    canRequest = false;
                    mLvData.setSelection(0);
                    searchPark();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the footer, hides the button and shows the progress view. isRefresh false
                // makes the callback append the next page to the current list.
                footerSwitcher.showNext();
                isRefresh = false;
                footerView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressDialog.setMessage(getString(R.string.is_reading));
                loadList();
            }
        });

        // getItemAtPosition returns null for the footer row, which was added without data, so only
        // real rows with an id above 0 are opened.
        mLvData.setOnItemClickListener(new PositionClickListener() {

            @Override
            protected void onPositionClick(int position) {
                ParkInListInfo info = (ParkInListInfo) mLvData.getItemAtPosition(position);
                if (info != null && info.getId() > 0) {
                    editPark(info.getId());
                }
            }
        });
        mLvData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long rowId) {

                // The footer row also yields null here, so no delete dialog appears for it.
                // Returning true consumes the long press, so no click follows it.
                ParkInListInfo info = (ParkInListInfo) mLvData.getItemAtPosition(position);
                if (info != null) {
                    showDeleteDialog(info.getId(), position);
                }

                return true;
            }
        });
    }

    /**
     * Only the positive button calls deletePark; both buttons dismiss the dialog.
     */
    private void showDeleteDialog(final long id, final int position) {
        new AlertDialog.Builder(this).setTitle(R.string.prompt)
                .setMessage(R.string.park_delete_hint)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePark(id, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(com.solnorix.map.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();

    }

    /**
     * Sends the id to DeleteParkTask. When the task's post-execute step runs, the row at the
     * long-pressed position is removed from the adapter.
     */
    private void deletePark(final long id, final int position) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        new DeleteParkTask(this) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onPostExecute(TaskResult<Void> result) {

                super.onPostExecute(result);

                adapter.removeItem(position);
            }
        }.execute(params);

    }

    /**
     * Loads the full record for id. If it arrives non-null, AddParkActivity is started with it
     * under the "ParkInData" extra and with isModify set to true.
     */
    @SuppressWarnings("unchecked")
    private void editPark(final long id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        new LoadParkInDataTask(this) {
            @Override
            protected void onSucceed(Object data) {
                // Forwards to handleData, which runs the parent onSucceed first and starts the
                // next screen only when the data is present.
                handleData((ParkInData) data);
            }

            protected void handleData(ParkInData data) {
                super.onSucceed(data);

                if (data != null) {
                    Intent intent = new Intent();
                    intent.setClass(ParkInListActivity.this, AddParkActivity.class);
                    intent.putExtra("ParkInData", data);
                    intent.putExtra("isModify", true);
                    startActivity(intent);
                }
            }
        }.execute(params);

    }

    /**
     * The adapter starts over an empty list. Every later result reaches it through refresh, which
     * calls setItems.
     */
    private void initData() {
        mEtSearchCondition.setHint(R.string.park_not_null_park_name);
        parkList = new ArrayList<ParkInListInfo>();

        adapter = new ParkInListAdapter(this, parkList);
        mLvData.setAdapter(adapter);

        loadList();
        isRefresh = true;
    }

    /**
     * Reads and trims the search box, then starts again from page 1 and replaces the list. An
     * empty keyword loads without the name filter.
     */
    private void searchPark() {
        searchKeyword = mEtSearchCondition.getText().toString().trim();
        hideKeyboard();
        isRefresh = true;
        pageNum = 1;
        loadList();
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null && getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Builds params from the current state. For example, page 2 with no keyword sends {pageNum=2,
     * pageSize=10}, and the name key is left out whenever the keyword is empty.
     */
    @SuppressWarnings("unchecked")
    private void loadList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("name", searchKeyword);
        }

        new LoadParkInListTask(this) {

            @Override
            protected void onSucceed(Object data) {
                handleList((ParkInList) data);
            }

            // Runs the parent onSucceed before touching the list.
            protected void handleList(ParkInList infoList) {
                super.onSucceed(infoList);

                // On refresh, parkList is pointed at the new page's list. Otherwise the new items
                // are appended, so pages of 10 and then 4 items leave 14 in parkList.
                if (isRefresh) {
                    parkList.clear();
                    parkList = infoList.getDatas();
                } else {
                    parkList.addAll(infoList.getDatas());
                }

                // A full page of 10 moves pageNum on, so the next more tap asks for the following
                // page. A shorter page leaves pageNum unchanged, and refresh then removes the
                // footer.
                if (infoList.getDatas().size() >= 10) {
                    pageNum++;
                }

                // Passes the whole list and the size of this page only; refresh uses the page size
                // to decide whether the footer stays.
                refresh(parkList, infoList.getDatas().size());
                canRequest = true;
            }

            // On either kind of error, the footer goes back to the more button so the user can
            // retry, and searching is allowed again.
            @Override
            protected void onError(ErrorCode errorCode) {
                super.onError(errorCode);
                canRequest = true;
                footerView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }

            @Override
            protected void onError(TaskResult.Status status) {
                super.onError(status);
                canRequest = true;
                footerView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
            }
        }.execute(params);
    }

    /**
     * Expects param[0] to be the list to show and param[1] an Integer holding the last page's
     * size; other types fail with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public void refresh(Object... param) {

        adapter.setItems((List<ParkInListInfo>) param[0]);

        // An empty adapter hides the ListView and shows the no-data text instead.
        if (adapter.getCount() == 0) {
            mLvData.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mLvData.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

        // A page shorter than PAGE_SIZE removes the footer. A later full page, for example after a
        // new search, adds it back, and hasMore keeps it from being added twice.
        if ((Integer) param[1] < PAGE_SIZE) {
            mLvData.removeFooterView(footerSwitcher);
            hasMore = false;
        } else {
            if (!hasMore) {
                mLvData.addFooterView(footerSwitcher);
                hasMore = true;
            }
        }

        // Every refresh ends with the more button visible and the progress view hidden, ready for
        // the next tap.
        footerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

}
