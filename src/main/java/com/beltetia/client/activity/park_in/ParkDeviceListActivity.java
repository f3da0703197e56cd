/*
 * Shows a searchable, paged list of parks and passes a tapped park on to the next screen. onCreate
 * builds the views, wires the listeners and loads page one. The search button restarts at page one
 * with the trimmed keyword, and the footer's load-more button appends the next page. Every request
 * goes through loadParks, whose success callback merges the page into items, advances pageNum only
 * after a full page, and calls refresh to redraw the list and decide whether the footer stays.
 * isRefresh chooses replace or append, hasMore tracks whether the footer is attached, and canLoad
 * gates loads the user starts.
 */
package com.beltetia.client.activity.park_in;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import task.LoadParkInDataTask;
import task.LoadParkInListTask;

public class ParkDeviceListActivity extends BaseActivity {
    /**
     * Sets both the rows requested per page and the full-page threshold: a response with 10 rows
     * advances pageNum and keeps the footer, while one with fewer ends paging.
     */
    private static final int pageSize = 10;

    private ProgressDialog progressDialog;//加载的进度对话框
    private ParkInListAdapter adapter;//车场列表适配器
    private ViewSwitcher switcher;//用于加载数据时的滚动条
    private LinearLayout footerLayout;//加载是的整个footer
    private View progressBar;//显示进度条用的View
    private Button moreButton;//点击加载更多
    private boolean isRefresh = false;//是否刷新
    private List<ParkInListInfo> items;//显示的车场信息
    /**
     * Read from the DeviceType intent extra, defaulting to 0; only the value 2 changes what a row
     * tap does.
     */
    private int deviceType = 0;//设备类型
    private int pageNum = 1;//当前页码
    private String keyword = "";//关键字
    /**
     * True while the load-more footer is attached to the list. It starts true because initViews
     * attaches the footer, and refresh keeps it in step whenever it removes or re-adds that
     * footer.
     */
    private boolean hasMore = true;//时候还有更多
    /**
     * Blocks searches and load-more taps while a park list request is in flight. Every success and
     * error path sets it back to true.
     */
    private boolean canLoad = true;//是否可以发起新的查询

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.et_search_condition)
    EditText mEtSearchCondition;
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    @Bind(R.id.lv_data)
    ListView mLvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_lot_search_list);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        initList();
    }

    /**
     * 初始化View
     */
    private void
    initViews() {
        deviceType = getIntent().getIntExtra("DeviceType", 0);
        mTitle = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        mTitle.setText(R.string.select_park);
        mBackImageView = (ImageView) findViewById(R.id.backImageView);
        mBackImageView.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        switcher = new ViewSwitcher(this);
        footerLayout = (LinearLayout) View.inflate(this,
                R.layout.list_footer, null);
        progressBar = View.inflate(this,
                R.layout.progress_bar, null);
        moreButton = (Button) footerLayout.findViewById(R.id.button_more);
        switcher.addView(footerLayout);
        switcher.addView(progressBar);
        mLvData.addFooterView(switcher);
        switcher.showPrevious();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideKeyboard();
                finish();
            }
        });
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a request is running the tap is ignored. Otherwise scrolling to row 0
                // first puts the replacing first page at the top.
                if (canLoad) {
                    canLoad = false;
                    mLvData.setSelection(0);
                    search();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Marks the next response as an append and swaps the footer's button for the
                // progress bar. The keyword and pageNum left by the previous load decide which
                // page is fetched.
                if (!canLoad) {
                    return;
                }
                canLoad = false;
                switcher.showNext();
                isRefresh = false;
                footerLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressDialog
                        .setMessage(getString(R.string.is_reading));
                loadParks();
            }
        });
        mLvData.setOnItemClickListener(new PositionClickListener() {
            @Override
            protected void onPositionClick(int position) {
                // The footer was added without data, so tapping it yields null here and the null
                // check skips it; rows whose id is 0 or less are ignored too.
                ParkInListInfo item = (ParkInListInfo) mLvData.getItemAtPosition(position);
                if (item != null && item.getId() > 0) {
                    if (2 == deviceType) {
                        // 在泊车宝管理模式，查看泊车宝列表
                        Intent intent = new Intent(ParkDeviceListActivity.this, ParkInDeviceListActivity.class);
                        intent.putExtra("parkId", item.getId());
                        startActivity(intent);
                    } else {
                        // 否则加载车场信息并跳转去绑定泊车宝
                        loadParkAndOpenBand(item.getId());
                    }
                }
            }
        });
    }

    /**
     * 加载车场详细信息，并打开绑定泊车宝
     *
     * @param parkId 车场ID
     */
    private void loadParkAndOpenBand(long parkId) {
        // Fetches the park's full record by id. ParkDeviceBandActivity opens only when that
        // request succeeds with a non-null record.
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("id", parkId);
        new LoadParkInDataTask(ParkDeviceListActivity.this) {

            @Override
            //加载数据成功
            protected void onSucceed(Object result) {
                onParkLoaded((ParkInData) result);
            }

            /**
             * 车场信息加载完成后打开绑定界面
             *
             * @param data
             */
            protected void onParkLoaded(ParkInData data) {
                // The base success handling runs before the screen opens. isModify is false here,
                // whereas the device list screen passes true together with a device.
                super.onSucceed(data);
                if (data != null) {
                    Intent intent = new Intent();
                    intent.setClass(ParkDeviceListActivity.this, ParkDeviceBandActivity.class);
                    intent.putExtra("ParkInData", data);
                    intent.putExtra("isModify", false);
                    startActivity(intent);
                }
            }
        }.execute(args);
    }

    /**
     * 初始化车场列表
     */
    private void initList() {
        mEtSearchCondition.setHint(R.string.park_not_null_park_name);//设置提示
        items = new ArrayList<ParkInListInfo>();//实例化车场信息列表
        adapter = new ParkInListAdapter(this, items);//实例化适配器
        mLvData.setAdapter(adapter);//设置适配器
        // The load starts before isRefresh becomes true, and either order gives the same result:
        // appending the first page to the empty list or replacing that list with it leaves the
        // same rows. Unlike search and load-more, this first load does not clear canLoad.
        loadParks();//首先加载第一页车场
        isRefresh = true;//下次调用刷新
    }

    /**
     * 查询
     */
    private void search() {
        // Trimming turns a keyword of only spaces into an empty string, and loadParks then sends
        // no name filter.
        keyword = mEtSearchCondition.getText().toString().trim();
        hideKeyboard();
        isRefresh = true;
        // Resetting to page 1 and setting isRefresh makes the response replace the rows instead of
        // appending to the previous search's results.
        pageNum = 1;//页面重置为第一页
        loadParks();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // getCurrentFocus returns null when no view in the window has focus; then there is no
        // window token to hide the keyboard with, and nothing happens.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus
                    .getWindowToken(), 0);
        }
    }

    /**
     * 分页加载车场列表
     */
    private void loadParks() {
        Map<String, Object> args = new HashMap<String, Object>();
        //设置页面
        args.put("pageNum", pageNum);
        args.put("pageSize", pageSize);
        // The name key is sent only for a non-empty keyword, so an empty search requests parks
        // without a name filter.
        if (!TextUtils.isEmpty(keyword)) {
            args.put("name", keyword);
        }
        new LoadParkInListTask(ParkDeviceListActivity.this) {

            @Override
            //加载数据成功
            protected void onSucceed(Object result) {
                onListLoaded((ParkInList) result);
            }

            /**
             * 加载了部分信息
             *
             * @param resp
             */
            protected void onListLoaded(ParkInList resp) {
                super.onSucceed(resp);
                // A replace drops the old rows and adopts the response list itself as items, so
                // later appends add to that list. An append keeps the current list and adds the
                // new page after it.
                if (isRefresh) {
                    //清空列表数据
                    items.clear();
                    items = resp.getDatas();
                } else {
                    //追加列表数据
                    items.addAll(resp.getDatas());
                }
                //设置分页参数
                if (resp.getDatas().size() >= pageSize) {
                    pageNum++;
                }
                // The second argument is the size of this page, not the total, because refresh
                // uses it to judge whether another page may exist.
                refresh(items, resp.getDatas().size());
                canLoad = true;
            }

            @Override
            protected void onError(ErrorCode errorCode) {
                super.onError(errorCode);
                // On failure the rows and pageNum are unchanged, so the footer button is shown
                // again and a later tap asks for the same page.
                footerLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                canLoad = true;
            }

            @Override
            protected void onError(TaskResult.Status status) {
                super.onError(status);
                footerLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                canLoad = true;
            }
        }.execute(args);
    }

    /**
     * 显示车场信息
     *
     * @param args
     */
    public void refresh(Object... args) {
        //填充车场数据
        adapter.setData((List<ParkInListInfo>) args[0]);
        // args must hold the row list and then an Integer page size, in that order, as
        // onListLoaded passes them. With no rows the list is hidden and the no-data text is shown.
        if (adapter.getCount() == 0) {
            mLvData.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mLvData.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();//刷新
        }
        // Example: after a 3-row page the footer is removed and hasMore becomes false; a later
        // search returning 10 rows re-adds it. Checking hasMore keeps a full page from attaching
        // the footer a second time.
        if (((Integer) args[1]).intValue() < pageSize) {//如果当前页不满一页，则隐藏带有“加载更多”按钮的footer
            mLvData.removeFooterView(switcher);
            hasMore = false;
        } else if (!hasMore) {//如果当前也满一页且没有footer，则显示带有“加载更多”按钮的footer
            mLvData.addFooterView(switcher);
            hasMore = true;
        }
        // Runs after every successful load and undoes the visibility changes made by the load-more
        // click: the footer button becomes visible and the progress bar is hidden.
        footerLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

}
