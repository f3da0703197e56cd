/*
 * Shows a paged, searchable list of parking-lot owners, parking lots or managers, chosen by a type
 * number passed as a string extra. A tapped row either opens an editor or order screen or, when
 * the activity was started with the result action, is handed back to the caller. onCreate binds
 * views, reads the type and mode, wires listeners and calls setupAdapter, which picks the adapter
 * and backing list and starts the first loadData. Each task callback replaces or appends to the
 * list according to isNewSearch and then calls refresh, which updates the empty view and the
 * load-more footer. search resets to page one, the more button moves to the next page, and
 * onLoadFailed rolls the page back.
 */
package com.beltetia.client.activity.parkinglot;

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

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskResult;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.beltetia.client.adapter.parkinglot.ParkingSearchListAccountAdapter;
import com.beltetia.client.adapter.parkinglot.ParkingSearchListInfoAdapter;
import com.beltetia.client.adapter.parkinglot.ParkingSearchListManagerAdapter;
import com.beltetia.client.bean.parkinglot.ParkingListInfo;
import com.beltetia.client.bean.parkinglot.ParkingLotManager;
import com.beltetia.client.bean.parkinglot.ParkingLotOwner;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.util.PositionClickListener;
import com.lorvonix.app_crm.R;

import errorlog.ExceptionLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parkingtask.DeleteParkingTask;
import parkingtask.ParkingListTask;
import parkingtask.ParkingManagerListTask;
import parkingtask.ParkingOwnerListTask;

public class ParkingSearchListActivity extends BaseActivity {

    /**
     * Rows asked for per page; refresh compares each page's row count to it and treats a shorter
     * page as the last one.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Extra key used to return a selected row in result mode and to pass a whole manager to the
     * manager editor.
     */
    private static final String DATA_KEY = "data";
    @Bind(R.id.ll_parking_seachcondition)
    LinearLayout mLlSearchCondition;
    @Bind(R.id.btn_search)
    Button mBtnSearchButton;
    @Bind(R.id.et_search_condition)
    EditText mEtSearch;
    @Bind(R.id.lv_data)
    ListView mListView;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTvTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.btnPadHistory)
    Button mNewButton;

    /**
     * 搜索老板
     */
    public static final int PARKING_SEARCH_BOSS = 1;
    /**
     * 搜索停车场信息
     */
    public static final int PARKING_SEARCH = 2;
    /**
     * 搜索管理员
     */
    public static final int PARKING_SEARCH_MANAGER = 3;
    /**
     * 搜索停车场收费
     */
    public static final int PARKING_SEARCH_FEE = 4;
    /**
     * 搜索车场出售
     */
    public static final int PARKING_SALE_COMBO = 5;
    /**
     * Shares the owner list with the boss type, but a tap opens OrderLauncher.open without the
     * sale extra. The add button has no case for it, so tapping add does nothing.
     */
    public static final int PARKING_RECYCLE_COMBO = 6;
    /**
     * 搜索条件
     */
    public static final String PARKING_SEARCH_CONDITION = "searchCondition";
    /**
     * 返回选择结果
     */
    public static final String PARKING_SEARCH_ACTION = "result";

    /**
     * 查询类型
     */
    public static final String PARKING_SEARCH_TYPE = "seach_type";

    /**
     * 是否查询新数据， false 查询更多，load more使用
     */
    private boolean isNewSearch = false;

    /**
     * 当前页数
     */
    private int pageNumber = 1;

    /**
     * Set in onCreate when the intent action equals PARKING_SEARCH_ACTION. In this mode a tap
     * returns the row through setResult, a long press does nothing and the add button is hidden.
     */
    private boolean isResultMode = false;
    /**
     * 查询类型
     */
    private int searchType;

    /**
     * Sent to the server only when non-empty. It comes from the condition extra at start or from
     * the trimmed text field when search is tapped.
     */
    private String keyword = "";

    /**
     * list view底部切换
     */
    private ViewSwitcher footerSwitcher;
    /**
     * load more layout
     */
    private LinearLayout footerLayout;
    /**
     * 加载中
     */
    private View progressBarView;
    /**
     * load more
     */
    private Button moreButton;

    private ParkingBaseAdapter adapter;
    /**
     * Only the list that matches the search type is created in setupAdapter; the other two stay
     * null.
     */
    private List<ParkingLotOwner> accountList;

    private List<ParkingListInfo> infoList;

    private List<ParkingLotManager> managerList;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_lot_search_list);
        // Fills the @Bind fields through the ViewBinder, so it must follow setContentView and come
        // before any use of a view field.
        ButterKnife.bind(this);

        // The type arrives as a string extra. A missing or non-numeric value makes parseInt throw,
        // and the catch falls back to the boss search.
        try {
            searchType = Integer.parseInt(getIntent().
                    getStringExtra(PARKING_SEARCH_TYPE));
        }
        catch (Exception e) {
            searchType = PARKING_SEARCH_BOSS;
            e.printStackTrace();
            ExceptionLogger.log(e);
        }

        // Runs before the intent checks because it makes the add button visible, and the branches
        // below may hide it again.
        initViews();

        // A result-mode start keeps the search bar. Otherwise a preset condition hides the search
        // bar and the add button and sets the keyword that the first load will use.
        if (PARKING_SEARCH_ACTION.equals(getIntent().getAction())) {
            isResultMode = true;
        }
        else if (getIntent().getStringExtra(PARKING_SEARCH_CONDITION) != null) {
            mLlSearchCondition.setVisibility(View.GONE);
            mNewButton.setVisibility(View.GONE);
            keyword = getIntent().getStringExtra(PARKING_SEARCH_CONDITION);
        }

        setListeners();

        // Must come after the mode and keyword are set, because it hides the add button in result
        // mode and starts the first load with the current keyword.
        setupAdapter();
    }

    private void initViews() {
        mBackImageView.setVisibility(View.VISIBLE);
        mNewButton.setText(R.string.add);
        mNewButton.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        // The list footer is a ViewSwitcher holding the load-more layout as child 0 and a progress
        // bar as child 1. Later code mostly toggles the visibility of these two children.
        footerSwitcher = new ViewSwitcher(this);
        footerLayout = (LinearLayout) View.inflate(this, R.layout.list_footer, null);
        progressBarView = View.inflate(this, R.layout.progress_bar, null);
        moreButton = (Button) footerLayout.findViewById(R.id.button_more);
        footerSwitcher.addView(footerLayout);
        footerSwitcher.addView(progressBarView);
        mListView.addFooterView(footerSwitcher);
        footerSwitcher.showPrevious(); // default is load more
    }

    private void setListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        mBtnSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                footerSwitcher.showNext();
                // False makes the task callback append the new page to the current list instead of
                // replacing it.
                isNewSearch = false;
                footerLayout.setVisibility(View.GONE);
                progressBarView.setVisibility(View.VISIBLE);
                // onLoadFailed undoes this increment if the request fails.
                pageNumber++;
                progressDialog.setMessage(
                        getString(R.string.is_reading));
                loadData();
            }
        });
        // Opens an empty editor: the boss and sale types share the owner editor, and lots and
        // managers have their own. Any other type returns without starting anything.
        mNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                switch (searchType) {
                    case PARKING_SEARCH_BOSS:
                    case PARKING_SALE_COMBO:
                        intent.setClass(ParkingSearchListActivity.this,
                                ParkingLotAccountActivity.class);
                        break;
                    case PARKING_SEARCH:
                        intent.setClass(ParkingSearchListActivity.this,
                                ParkingLotInfoActivity.class);
                        break;
                    case PARKING_SEARCH_MANAGER:
                        intent.setClass(ParkingSearchListActivity.this,
                                ParkingLotManagerActivity.class);
                        break;
                    default:
                        return;
                }
                startActivity(intent);
            }
        });

        // Only parking-lot rows in list mode can be deleted, and an enabled lot gets a hint
        // instead of the delete prompt. Fee rows are never deletable. Returning true consumes the
        // long press in every case.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isResultMode)
                    return true;
                if (searchType == PARKING_SEARCH) {
                    ParkingListInfo parkingListInfo = (ParkingListInfo) adapter.getItem(position);
                    if (parkingListInfo.isEnable()) {
                        showDeleteDisabledHint();
                    } else {
                        confirmDelete(parkingListInfo.id, position);
                    }
                }

                return true;
            }
        });

        mListView.setOnItemClickListener(new PositionClickListener() {
            @Override
            protected void onPositionClick(int position) {
                onItemClicked(position);
            }
        });
    }

    /**
     * In list mode, opens an editor or an order for the row. In result mode, puts the row under
     * DATA_KEY, sets RESULT_OK and finishes. Each cast matches the element type of the list that
     * setupAdapter created for the same type.
     */
    private void onItemClicked(int position) {
        Intent intent = new Intent();

        if (!isResultMode) {
            switch (searchType) {
                case PARKING_SEARCH_BOSS:
                    ParkingLotOwner accountInfo = (ParkingLotOwner) adapter.getItem(position);
                    intent.setClass(ParkingSearchListActivity.this,
                            ParkingLotAccountActivity.class);
                    // The owner editor gets the row's userId and isModify set to true, whereas the
                    // add button starts it with neither.
                    intent.putExtra("userId", accountInfo.getUserId());
                    intent.putExtra("isModify", true);
                    startActivity(intent);
                    break;
                case PARKING_SEARCH:
                    ParkingListInfo parkingInfo = (ParkingListInfo) adapter.getItem(position);
                    intent.setClass(ParkingSearchListActivity.this,
                            ParkingLotInfoActivity.class);
                    intent.putExtra("id", parkingInfo.id);
                    intent.putExtra("isModify", true);
                    startActivity(intent);
                    break;
                case PARKING_SEARCH_MANAGER:
                    ParkingLotManager managerInfo = (ParkingLotManager) adapter.getItem(position);
                    intent.setClass(ParkingSearchListActivity.this,
                            ParkingLotManagerActivity.class);
                    // Managers are passed whole under DATA_KEY, while owners and lots are passed
                    // only by their ids.
                    intent.putExtra(DATA_KEY, managerInfo);
                    intent.putExtra("isModify", true);
                    startActivity(intent);
                    break;
                case PARKING_SEARCH_FEE:
                    ParkingListInfo feeParkingInfo = (ParkingListInfo) adapter.getItem(position);
                    intent.setClass(ParkingSearchListActivity.this,
                            ParkingLotFeeListActivity.class);
                    // The fee list screen gets the lot's fee rule type, id and name rather than
                    // the whole row.
                    intent.putExtra("PARKING_FEE_RULE_TYPE", feeParkingInfo.feeRuleType);
                    intent.putExtra("id", feeParkingInfo.id);
                    intent.putExtra("parkingName", feeParkingInfo.parkingName);
                    startActivity(intent);
                    break;
                // Both order types turn the owner into JSON with CompanyOrderJson and call
                // OrderLauncher with the same number 3. Only the sale type adds the extra from
                // createExtra.
                case PARKING_SALE_COMBO:
                    OrderLauncher.openWithExtra(this, 3,
                            CompanyOrderJson.toJson((ParkingLotOwner) adapter.getItem(position)).toString(),
                            CompanyOrderJson.createExtra(), null);
                    break;
                case PARKING_RECYCLE_COMBO:
                    OrderLauncher.open(this, 3,
                            CompanyOrderJson.toJson((ParkingLotOwner) adapter.getItem(position)).toString());
                    break;
                default:
                    break;
            }
        } else {
            // Fee rows go back as ParkingListInfo, like lot rows. The sale and recycle types reach
            // default, so they return RESULT_OK with no data.
            switch (searchType) {
                case PARKING_SEARCH:
                case PARKING_SEARCH_FEE:
                    intent.putExtra(DATA_KEY, (ParkingListInfo) adapter.getItem(position));
                    break;
                case PARKING_SEARCH_BOSS:
                    intent.putExtra(DATA_KEY, (ParkingLotOwner) adapter.getItem(position));
                    break;
                case PARKING_SEARCH_MANAGER:
                    intent.putExtra(DATA_KEY, (ParkingLotManager) adapter.getItem(position));
                    break;
                default:
                    break;
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Deletes only after the positive button is pressed. The row position is passed along so the
     * row can be removed once the task answers.
     */
    private void confirmDelete(final long parkingId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.prompt).setMessage(R.string.parking_delete_hint)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteParking(parkingId, position);
                        dialog.dismiss();
                    }
                }).setNegativeButton(com.solnorix.map.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends parkingId to DeleteParkingTask. In onResult, after the base handling, it removes the
     * row at the position captured when the long press happened.
     */
    private void deleteParking(long parkingId, final int position) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("parkingId", parkingId);
        new DeleteParkingTask(this) {
            @Override
            protected void onResult(TaskResult<Void> result) {
                super.onResult(result);
                adapter.removeItem(position);
            }
        }.request(params);
    }

    private void showDeleteDisabledHint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.prompt).setMessage(R.string.parking_delete_disable)
                .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The three owner-based types share the owner adapter. The lot and fee types share the info
     * adapter, and the fee type also hides the add button.
     */
    private void setupAdapter() {
        switch (searchType) {
            case PARKING_SEARCH_BOSS:
            case PARKING_SALE_COMBO:
            case PARKING_RECYCLE_COMBO:
                mTvTitle.setText(R.string.parking_lot_boss);
                mEtSearch.setHint(R.string.parking_search_boss);
                accountList = new ArrayList<ParkingLotOwner>();
                adapter = new ParkingSearchListAccountAdapter(this, accountList);
                break;
            case PARKING_SEARCH:
                setupInfoAdapter();
                break;
            case PARKING_SEARCH_MANAGER:
                mTvTitle.setText(R.string.parking_manager);
                mEtSearch.setHint(R.string.parking_search_manager);
                managerList = new ArrayList<ParkingLotManager>();
                adapter = new ParkingSearchListManagerAdapter(this, managerList);
                break;
            case PARKING_SEARCH_FEE:
                mNewButton.setVisibility(View.GONE);
                setupInfoAdapter();
            // The fee case has no break, so it falls into default, which only breaks.
            default:
                break;
        }

        if (isResultMode) {
            mNewButton.setVisibility(View.GONE);
        }

        // Attaches the adapter before the first load. For an unknown type the adapter stays null
        // and loadData's default case sends no request.
        mListView.setAdapter(adapter);
        loadData();

    }

    private void setupInfoAdapter() {
        mTvTitle.setText(R.string.parking_lot);
        mEtSearch.setHint(R.string.parking_search);
        infoList = new ArrayList<ParkingListInfo>();
        adapter = new ParkingSearchListInfoAdapter(this, infoList);
    }

    /**
     * Starts a new search: the keyword is re-read and trimmed, the page resets to 1, and
     * isNewSearch makes the callback replace the list. An empty field clears the keyword, so the
     * request goes out without a filter.
     */
    private void search() {
        keyword = mEtSearch.getText().toString().trim();
        hideKeyboard();
        isNewSearch = true;
        pageNumber = 1;
        loadData();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Needs the focused view's window token. With no focused view or no input service it does
        // nothing.
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * The parameter names differ by type. Owners and managers send keyWord, lots send search, and
     * all types send pn and ps. Example: the third tap on more with keyword "a" sends pn 4, ps 10
     * and keyWord "a" for owners. The lot task runs through execute with a MapTaskRequest and
     * reports success in onSucceed with the list itself. The other tasks use request and report
     * through onResult with a TaskResult.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pn", pageNumber);
        params.put("ps", PAGE_SIZE);

        switch (searchType) {
            case PARKING_SEARCH_BOSS:
            case PARKING_SALE_COMBO:
            case PARKING_RECYCLE_COMBO:
                if (!TextUtils.isEmpty(keyword)) {
                    params.put("keyWord", keyword);
                }
                new ParkingOwnerListTask(this) {
                    @Override
                    protected void onResult(TaskResult<List<ParkingLotOwner>> result) {
                        super.onResult(result);
                        // isNewSearch starts false, so the first load appends to the empty list
                        // made in setupAdapter. After search, the field is replaced by the
                        // response's own list object.
                        if (isNewSearch) {
                            accountList = result.getContent();
                        } else {
                            accountList.addAll(result.getContent());
                        }
                        // The second argument is this page's row count, not the list total;
                        // refresh uses it to decide whether more pages remain.
                        refresh(accountList, result.getContent().size());
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        onLoadFailed();
                    }
                }.request(params);
                break;
            case PARKING_SEARCH:
            case PARKING_SEARCH_FEE:
                if (!TextUtils.isEmpty(keyword)) {
                    params.put("search", keyword);
                }
                new ParkingListTask(this) {
                    @Override
                    protected void onSucceed(List<ParkingListInfo> data) {
                        super.onSucceed(data);
                        if (isNewSearch) {
                            infoList = data;
                        } else {
                            infoList.addAll(data);
                        }
                        refresh(infoList, data.size());
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        onLoadFailed();
                    }
                }.execute(new MapTaskRequest(params));
                break;
            case PARKING_SEARCH_MANAGER:
                if (!TextUtils.isEmpty(keyword)) {
                    params.put("keyWord", keyword);
                }
                new ParkingManagerListTask(this) {
                    @Override
                    protected void onResult(TaskResult<List<ParkingLotManager>> result) {
                        super.onResult(result);
                        if (isNewSearch) {
                            managerList = result.getContent();
                        } else {
                            managerList.addAll(result.getContent());
                        }
                        refresh(managerList, result.getContent().size());
                    }

                    @Override
                    protected void onError() {
                        super.onError();
                        onLoadFailed();
                    }
                }.request(params);
                break;
            default:
                break;
        }
    }

    /**
     * A failed load puts the "more" button back; a failed next page is asked for again on the
     * next tap.
     */
    private void onLoadFailed() {
        // Example: a failed load-more for page 3 leaves pageNumber at 2, so the next tap asks for
        // page 3 again. Page 1 and new searches are never decremented.
        if (!isNewSearch && pageNumber > 1) {
            pageNumber--;
        }
        footerLayout.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
    }

    /**
     * Expects the list at args[0] and this page's row count as an Integer at args[1]. Both are
     * cast without checks.
     */
    public void refresh(Object... args) {
        adapter.setData((List) args[0]);
        // An empty list hides the list view and shows the no-data text. notifyDataSetChanged runs
        // only when there are rows.
        if (adapter.getCount() == 0) {
            mListView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        //remove more button if it is last page
        if ((Integer) args[1] < PAGE_SIZE) {
            // Example with PAGE_SIZE 10: a page of 7 rows removes the footer, and a full page of
            // 10 keeps it or adds it back after an earlier removal. A full last page therefore
            // still shows more, and the next tap returns 0 rows and removes it.
            mListView.removeFooterView(footerSwitcher);
        } else if (mListView.getFooterViewsCount() == 0) {
            mListView.addFooterView(footerSwitcher);
        }
        // Restores the more layout and hides the progress bar after every completed load, whether
        // or not the footer is attached.
        footerLayout.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
    }
}
