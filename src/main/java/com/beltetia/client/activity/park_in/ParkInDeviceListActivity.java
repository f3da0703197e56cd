/*
 * Shows the devices of one park, ten per page, and opens ParkDeviceBandActivity for a tapped
 * device. The park id arrives in the parkId extra. onCreate builds the views and the load-more
 * footer, wires the listeners, and loads page one only when that id is positive. Every page goes
 * through loadDevices, whose success callback replaces or appends rows according to isRefresh,
 * advances pageNum after a full page, and calls refresh to redraw and to attach or detach the
 * footer. A tapped row fetches its park's record, and the next screen receives that record, the
 * device and isModify true.
 */
package com.beltetia.client.activity.park_in;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.beltetia.client.adapter.ParkDeviceAdapter;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInDeviceItem;
import com.beltetia.client.bean.park_in.ParkInDeviceList;
import com.beltetia.client.util.PositionClickListener;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import task.LoadParkInDataTask;
import task.LoadParkInDeviceListTask;

/**
 * 泊车宝列表
 */
public class ParkInDeviceListActivity extends BaseActivity {
    /**
     * Sets both the rows per request and the full-page threshold: 10 rows means another page may
     * exist, and fewer ends paging.
     */
    private static final int pageSize = 10;

    private ProgressDialog progressDialog;
    private ParkDeviceAdapter adapter;//泊车宝列表适配器
    private ViewSwitcher switcher;//用于加载数据时的滚动条
    private LinearLayout footerLayout;//加载是的整个footer
    private View progressBar;//显示进度条用的View
    private Button moreButton;//点击加载更多
    private boolean isRefresh = false;//是否刷新
    private List<ParkInDeviceItem> items;//显示的泊车宝信息
    private int pageNum = 1;//当前页码
    /**
     * Taken from the parkId intent extra, defaulting to 0, and sent with each device page request.
     */
    private long parkId;//车场ID
    /**
     * Tracks whether the footer switcher is attached to the list; it starts true because initViews
     * attaches it.
     */
    private boolean hasMore = true;//时候还有更多

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.lv_data)
    ListView mLvData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_in_device_list);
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
        parkId = getIntent().getLongExtra("parkId", 0);
        mTitle = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        mTitle.setText(R.string.select_park_device);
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
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // isRefresh false makes the response append. pageNum, already advanced after the
                // last full page, selects which page comes next.
                switcher.showNext();
                isRefresh = false;
                footerLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressDialog
                        .setMessage(getString(R.string.is_reading));
                loadDevices();
            }
        });
        mLvData.setOnItemClickListener(new PositionClickListener() {
            @Override
            protected void onPositionClick(int position) {
                // The footer was added without data, so tapping it yields null and is skipped. The
                // lookup uses the device's own parkId, not the parkId field.
                ParkInDeviceItem item = (ParkInDeviceItem) mLvData.getItemAtPosition(position);
                if (item != null) {
                    openBandActivity(item.parkId, item);
                }
            }
        });
    }

    /**
     * 加载车场信息，并打开绑定泊车宝界面
     *
     * @param parkId
     * @param device
     */
    private void openBandActivity(long parkId, final ParkInDeviceItem device) {
        // device must be final because the anonymous task below reads it when the park record
        // arrives.
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("id", parkId);
        new LoadParkInDataTask(ParkInDeviceListActivity.this) {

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
                super.onSucceed(data);
                // Opens the screen only for a non-null park record and passes the device with
                // isModify true; the park list screen passes false and no device.
                if (data != null) {
                    Intent intent = new Intent();
                    intent.setClass(ParkInDeviceListActivity.this, ParkDeviceBandActivity.class);
                    intent.putExtra("ParkInData", data);
                    intent.putExtra("ParkInDevice", device);
                    intent.putExtra("isModify", true);
                    startActivity(intent);
                }
            }
        }.execute(args);
    }

    /**
     * 初始化泊车宝列表
     */
    private void initList() {
        items = new ArrayList<ParkInDeviceItem>();//实例化泊车宝信息列表
        adapter = new ParkDeviceAdapter(this, items);//实例化适配器
        mLvData.setAdapter(adapter);//设置适配器
        // Without a positive parkId no request is made, so the list stays empty.
        if (parkId > 0) {
            loadDevices();//首先加载该车场的泊车宝
        }
        // Set after the first load starts; the first page lands alone in the list whether it is
        // appended to the empty list or replaces it.
        isRefresh = true;//下次调用刷新
    }

    /**
     * 分页加载该车场的泊车宝
     */
    private void loadDevices() {
        Map<String, Object> args = new HashMap<String, Object>();
        //设置页面
        args.put("pageNum", pageNum);
        args.put("pageSize", pageSize);
        args.put("parkId", parkId);
        new LoadParkInDeviceListTask(ParkInDeviceListActivity.this) {

            @Override
            //加载数据成功
            protected void onSucceed(Object result) {
                onDevicesLoaded((ParkInDeviceList) result);
            }

            /**
             * 加载了部分信息
             *
             * @param resp
             */
            protected void onDevicesLoaded(ParkInDeviceList resp) {
                super.onSucceed(resp);
                // A replace adopts the response list itself as items, while an append adds the
                // page to the current list.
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
                refresh(items, resp.getDatas().size());
            }

            @Override
            protected void onError(ErrorCode errorCode) {
                // After a failure the footer button is shown again with the rows and pageNum
                // untouched, so the next tap retries the same page.
                super.onError(errorCode);
                footerLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            protected void onError(TaskResult.Status status) {
                // Same recovery for a failure reported as a task status.
                super.onError(status);
                footerLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }.execute(args);
    }

    /**
     * 显示泊车宝信息
     *
     * @param args
     */
    public void refresh(Object... args) {
        //填充泊车宝数据
        adapter.setData((List<ParkInDeviceItem>) args[0]);
        // args[0] must be the device list and args[1] the Integer size of the last page. An empty
        // adapter swaps the list for the no-data text.
        if (adapter.getCount() == 0) {
            mLvData.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mLvData.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();//刷新
        }
        // A short page detaches the footer. A full page re-attaches it only if an earlier short
        // page had detached it, which hasMore records.
        if (((Integer) args[1]).intValue() < pageSize) {//如果当前页不满一页，则隐藏带有“加载更多”按钮的footer
            mLvData.removeFooterView(switcher);
            hasMore = false;
        } else if (!hasMore) {//如果当前也满一页且没有footer，则显示带有“加载更多”按钮的footer
            mLvData.addFooterView(switcher);
            hasMore = true;
        }
        // Shows the footer button again and hides the progress bar after each successful load.
        footerLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
