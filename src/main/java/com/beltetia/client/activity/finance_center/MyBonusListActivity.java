/*
 * Shows the configured user's bonus income for a chosen period, as a total amount plus a paged
 * list of entries. The period comes from a tab index passed as a string extra and defaults to
 * today. initData sets the page params, checks the matching radio button and calls its select
 * method. That method stores yyyy-MM-dd start and end dates and reloads from the first page. A
 * radio button click does the same. Header and footer pulls reload or append using the stored
 * dates. Each load sends the dates, the user id and the page params to a bonus request task, whose
 * result fills the total, the adapter and the empty-state views.
 */
package com.beltetia.client.activity.finance_center;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.PageParams;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.finance_center.GetMyBonusResponse;
import com.beltetia.client.bean.finance_center.MyBonus;
import com.beltetia.client.util.DateRangeUtils;
import com.lorvonix.app_crm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collection.CollectionUtils;
import com.solnorix.utils.date.DateTimeUtil;
import config.ConfigManager;

/**
 * 我的收入card展示界面
 */
public class MyBonusListActivity extends AdminBaseActivity {

    /**
     * Tab indexes run from 0 to 5 in radio-button order; the tab_index extra carries one of them
     * as a decimal string.
     */
    public static final int TAB_INDEX_DAY = 0;
    public static final int TAB_INDEX_YESTERDAY = 1;
    public static final int TAB_INDEX_WEEK = 2;
    public static final int TAB_INDEX_LAST_WEEK = 3;
    public static final int TAB_INDEX_MONTH = 4;
    public static final int TAB_INDEX_LAST_MONTH = 5;
    public static final String TAB_INDEX = "tab_index";
    private BonusListAdapter bonusAdapter;

    /**
     * Read from ConfigManager in initBonusAdapter and sent as userId in every request.
     */
    private long userId;
    /**
     * The selected period's bounds as yyyy-MM-dd strings. The select methods set them, and pull
     * refreshes and paging reuse them unchanged.
     */
    private String startDate;
    private String endDate;

    /**
     * Restricts tabIndex to the six constants for source-level checks only; the annotation is not
     * kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TAB_INDEX_DAY, TAB_INDEX_YESTERDAY, TAB_INDEX_WEEK, TAB_INDEX_LAST_WEEK, TAB_INDEX_MONTH, TAB_INDEX_LAST_MONTH})
    public @interface TabIndex {

    }

    private
    @TabIndex int tabIndex = TAB_INDEX_DAY;


    @Bind(R.id.rb_day)
    RadioButton mRbDay;
    @Bind(R.id.rb_yesterday)
    RadioButton mRbYesterday;
    @Bind(R.id.rb_week)
    RadioButton mRbWeek;
    @Bind(R.id.rb_last_week)
    RadioButton mRbLastWeek;
    @Bind(R.id.rb_mouth)
    RadioButton mRbMouth;
    @Bind(R.id.rb_last_mouth)
    RadioButton mRbLastMouth;
    @Bind(R.id.tvMonthTotalIncome)
    TextView mTvMonthTotalIncome;
    @Bind(R.id.slv_data)
    SwipeMenuListView mSlvData;
    @Bind(R.id.tv_no_data)
    TextView mTvNOData;
    @Bind(R.id.rg_filter_day)
    RadioGroup mRgFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);

        // A missing or empty extra keeps the day tab, and a non-numeric string makes
        // Integer.parseInt throw. A number outside 0 to 5 matches no case in initData, so no
        // button is checked and no select method runs.
        String indexStr = intent.getStringExtra(TAB_INDEX);
        if (!TextUtils.isEmpty(indexStr)) {
            tabIndex = Integer.parseInt(indexStr);
        }
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.my_income;
    }


    @Override
    protected void setupView() {
        ButterKnife.bind(this);
        super.setupView();

        initBonusAdapter();
    }

    private void initBonusAdapter() {
        bonusAdapter = new BonusListAdapter(this, new ArrayList<MyBonus>());
        mSlvData.setAdapter(bonusAdapter);

        // The user id is fetched once here and reused by every later request.
        userId = ConfigManager.getInstance().getUserId();
    }

    @Override
    protected void initData(boolean refresh) {
        super.initData(refresh);

        // Page params are set on the list before the switch, because each select method loads at
        // once and reads them through getPageParams.
        mSlvData.setPage(new PageParams(1, 15, "pn", "ps"));

        switch (tabIndex) {
            case TAB_INDEX_DAY:
                mRbDay.setChecked(true);
                selectToday();
                break;

            case TAB_INDEX_YESTERDAY:
                mRbYesterday.setChecked(true);
                selectYesterday();
                break;

            case TAB_INDEX_WEEK:
                mRbWeek.setChecked(true);
                selectThisWeek();
                break;

            case TAB_INDEX_LAST_WEEK:
                mRbLastWeek.setChecked(true);
                selectLastWeek();
                break;

            case TAB_INDEX_MONTH:
                mRbMouth.setChecked(true);
                selectThisMonth();
                break;

            case TAB_INDEX_LAST_MONTH:
                mRbLastMouth.setChecked(true);
                selectLastMonth();
                break;
            default:
                break;
        }

        // Runs after the switch so that the bold style follows the button that was just checked in
        // code.
        updateFilterStyle();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // Each button re-selects its range, reloads from the first page and then restyles the
        // group. A click has already checked the button by the time onClick runs.
        mRbDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectToday();
                updateFilterStyle();
            }
        });

        mRbYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectYesterday();
                updateFilterStyle();
            }
        });
        mRbWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectThisWeek();
                updateFilterStyle();
            }
        });

        mRbLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLastWeek();
                updateFilterStyle();
            }
        });

        mRbMouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectThisMonth();
                updateFilterStyle();
            }
        });

        mRbLastMouth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectLastMonth();
                updateFilterStyle();
            }
        });

        // A header pull reloads the first page for the stored dates; the footer pull below
        // requests the next page for the same dates.
        mSlvData.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                loadBonus(true);
            }
        });

        mSlvData.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadBonus(false);
            }
        });

    }

    /**
     * Resets every child of the group to the normal typeface, then bolds the checked one. The cast
     * expects every child to be a RadioButton. Any exception is caught and only logged, including
     * the one from a null view when no button is checked.
     */
    private void updateFilterStyle() {

        try {
            int childCount = mRgFilter.getChildCount();
            for (int i = 0; i < childCount; i++) {
                RadioButton child = (RadioButton) mRgFilter.getChildAt(i);
                child.setTypeface(Typeface.DEFAULT);
            }

            int id = mRgFilter.getCheckedRadioButtonId();
            RadioButton radioChild = (RadioButton) findViewById(id);
            radioChild.setTypeface(Typeface.DEFAULT_BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 上个月
     */
    private void selectLastMonth() {
        // Each select method formats its range with getDatePattern, stores both ends and reloads
        // from the first page.
        startDate = DateTimeUtil.format(DateRangeUtils.getLastMonthStart(), getDatePattern());
        endDate = DateTimeUtil.format(DateRangeUtils.getLastMonthEnd(), getDatePattern());
        loadBonus(true);
    }

    /**
     * 这个月
     */
    private void selectThisMonth() {
        startDate = DateTimeUtil.format(DateRangeUtils.getThisMonthStart(), getDatePattern());
        endDate = DateTimeUtil.format(DateRangeUtils.getThisMonthEnd(), getDatePattern());
        loadBonus(true);
    }

    /**
     * 上个周
     */
    private void selectLastWeek() {

        startDate = DateTimeUtil.format(DateRangeUtils.getLastWeekStart(), getDatePattern());
        endDate = DateTimeUtil.format(DateRangeUtils.getLastWeekEnd(), getDatePattern());
        loadBonus(true);
    }

    /**
     * 这个周
     */
    private void selectThisWeek() {
        startDate = DateTimeUtil.format(DateRangeUtils.getThisWeekStart(), getDatePattern());
        endDate = DateTimeUtil.format(DateRangeUtils.getThisWeekEnd(), getDatePattern());
        loadBonus(true);
    }

    /**
     * 昨天
     */
    private void selectYesterday() {
        // Both ends use the same date, so the range covers a single day.
        startDate = DateTimeUtil.format(DateRangeUtils.getYesterday(), getDatePattern());
        endDate = DateTimeUtil.format(DateRangeUtils.getYesterday(), getDatePattern());
        loadBonus(true);

    }


    /**
     * 今天
     */
    private void selectToday() {
        // The yyyy-MM-dd pattern keeps only the date part, so any time of day in these values is
        // dropped.
        startDate = DateTimeUtil.format(DateRangeUtils.getTodayStart(), getDatePattern());
        endDate = DateTimeUtil.format(DateRangeUtils.getTodayEnd(), getDatePattern());
        loadBonus(true);
    }


    /**
     * Footer paging is re-enabled before every load. The request map holds the dates, the user id
     * and the list's page params, which are first-page params when refresh is true.
     */
    private void loadBonus(final boolean refresh) {
        mSlvData.setRefreshFooterEnable(true);
        Map<String, Object> params = new HashMap<>();
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("userId", userId);
        params.putAll(mSlvData.getPageParams(refresh));

        new BonusRequestTask(this) {

            @Override
            protected void onSucceed(Object result) {
                handleResponse((GetMyBonusResponse) result);
            }

            // A null total shows "0", and any exception while reading or setting the total also
            // shows 0. A null response shows 0 and is treated as an empty page.
            protected void handleResponse(GetMyBonusResponse response) {
                super.onSucceed(response);
                if (refresh) {
                    // The header spinner is finished only for refresh loads.
                    mSlvData.finishHeaderRefresh();
                }

                if (response != null) {
                    String totalBonusAmount = "0";
                    try {
                        totalBonusAmount = response.getTotalBonusAmount() == null ? "0" : response.getTotalBonusAmount().toString();
                        mTvMonthTotalIncome.setText(totalBonusAmount);
                    } catch (Exception e) {
                        mTvMonthTotalIncome.setText(String.valueOf(0));
                        e.printStackTrace();
                    }

                    showBonusList(response.getBusinessTypeList(), refresh);
                } else {
                    mTvMonthTotalIncome.setText(String.valueOf(0));
                    showBonusList(null, refresh);
                }
            }

            @Override
            protected void onError() {
                super.onError();
                // The list is given -1 for this page, and the adapter keeps its current rows.
                mSlvData.handlePageResult(-1, refresh);
            }
        }.execute(new MapTaskRequest(params));


    }

    /**
     * On refresh, the adapter is emptied first. The number of new entries, 0 for null or empty,
     * goes to handlePageResult. For example, a refresh that returns nothing clears the rows,
     * reports 0, hides the list and shows the no-data text. A footer load that returns nothing
     * reports 0 but keeps the earlier rows visible.
     */
    private void showBonusList(List<MyBonus> businessTypeList, boolean refresh) {
        if (refresh) {
            bonusAdapter.removeAll();
        }
        if (CollectionUtils.isEmpty(businessTypeList) == true) {
            mSlvData.handlePageResult(0, refresh);
        } else {
            bonusAdapter.addAll(businessTypeList);
            mSlvData.handlePageResult(businessTypeList.size(), refresh);
        }

        if (bonusAdapter.getCount() == 0) {
            mTvNOData.setVisibility(View.VISIBLE);
            mSlvData.setVisibility(View.GONE);
        } else {
            mTvNOData.setVisibility(View.GONE);
            mSlvData.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    private String getDatePattern() {
        return "yyyy-MM-dd";
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.my_bonus_list;
    }
}
