/*
 * Shows a paged list of the payee's loan-quota records, filtered by a start and an end date. Both
 * dates start at today, and tapping either one opens a picker. The initial setup, the search
 * button and a header pull reload from page 1, while a footer pull asks for the next page. Each
 * request is built from the date text and the shared pageNumber and sent through TaskCallback. On
 * success, pageNumber advances and the records either replace or extend the adapter's list,
 * depending on the refresh flag.
 */
package com.beltetia.client.activity.finance_center;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.finance_center.LoanQuotaRecord;
import com.beltetia.client.util.BackClickListener;
import com.beltetia.client.util.CalendarUtil;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ConfigManager;
import task.TaskCallback;
import com.solnorix.utils.date.DateTimeUtil;

/**
 * 我的loan_quota列表
 */
public class MyLoanerQuotaListActivity extends AdminBaseActivity {

    @Bind(R.id.searchButton) Button mSearchButton;
    @Bind(R.id.tv_startTime) TextView mTvStartTime;
    @Bind(R.id.tv_endTime) TextView mTvEndTime;
    @Bind(R.id.slv_data) SwipeMenuListView mSlvData;
    
    MyLoanerQuotaAdapter adapter;
    /**
     * Tells showRecords whether to clear the adapter before adding. Every reload sets it true and
     * a footer pull sets it false. The callback sets it again from its own isRefresh just before
     * showRecords runs.
     */
    private boolean refresh = false;
    /**
     * Next page to request, counting from 1. It is reset to 1 on a reload and incremented after
     * each successful response, so after the first page loads, a footer pull sends pn 2.
     */
    private int pageNumber = 1;
    /**
     * Sent as ps, and used by showRecords to detect the last page.
     */
    private static final int pageSize = 15;

    @Override
    protected int getTitleResourceId() {
        return R.string.loan_quota;
    }

    @Override
    protected void setupView() {
        super.setupView();
        ButterKnife.bind(this);

        adapter = new MyLoanerQuotaAdapter(this, new ArrayList<LoanQuotaRecord>());
        mSlvData.setAdapter(adapter);

        mTvStartTime.setText(DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        mTvEndTime.setText(DateTimeUtil.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        // The first load replaces the empty list. pageNumber is still 1 from its initializer.
        refresh = true;
        loadRecords(buildQueryParams(), refresh);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mSearchButton.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                // A search starts over at page 1 and replaces the list with results for the new
                // date range.
                pageNumber = 1;
                refresh = true;
                loadRecords(buildQueryParams(), refresh);
                mSlvData.setRefreshFooterEnable(true);
            }
        });
        mTvStartTime.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                showDatePicker(CustomTimeType.START);
            }
        });
        mTvEndTime.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                showDatePicker(CustomTimeType.END);
            }
        });
        mSlvData.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                pageNumber = 1;
                refresh = true;
                loadRecords(buildQueryParams(), refresh);
                // Turns footer loading back on after showRecords turned it off for a short page.
                // The search button does this too.
                mSlvData.setRefreshFooterEnable(true);
            }
        });
        mSlvData.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // pageNumber is left where the previous success advanced it, so this call asks for
                // the following page and appends it.
                refresh = false;
                loadRecords(buildQueryParams(), refresh);
            }
        });
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.my_credit_quota_list;
    }

    /**
     * Reads the dates from the TextViews and the current pageNumber at call time, so it must be
     * called after pageNumber is reset.
     */
    private HashMap<String, Object> buildQueryParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("payeeId", ConfigManager.getInstance().getPayeeId());

        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        params.put("startDate", startTime);
        params.put("endDate", endTime);
        params.put("ps", pageSize);
        params.put("pn", pageNumber);
        return params;
    }

    private void loadRecords(Map<String, Object> params, final boolean isRefresh) {
        // Compares the date strings as text, which matches date order because both are zero-padded
        // yyyy-MM-dd. When the start is after the end, a toast is shown and no request is sent, so
        // pageNumber stays unchanged.
        if(mTvStartTime.getText().toString().compareTo(mTvEndTime.getText().toString())>0){
            Toast.makeText(MyLoanerQuotaListActivity.this, R.string.startTime_endTime_error_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // The anonymous callback captures isRefresh, so each response updates the list the way its
        // own request intended even if the refresh field changed meanwhile.
        new TaskCallback(this) {
            @SuppressWarnings("unchecked")
            @Override
            protected void onSucceed(Object o) {
                handleRecords((List<LoanQuotaRecord>) o);
            }

            protected void handleRecords(List<LoanQuotaRecord> records) {
                super.onSucceed(records);
                // pageNumber advances on every success, even when records is null.
                pageNumber++;
                if (isRefresh) {
                    mSlvData.finishHeaderRefresh();
                } else {
                    mSlvData.hideFooter();
                    mSlvData.resetFooterPadding();
                }
                // A null result still ends the pull animation but leaves the list untouched.
                if (records != null) {
                    refresh = isRefresh;
                    showRecords(records);
                }
            }
        }.execute(new MapTaskRequest(params));
    }

    /**
     * The picker always opens at today's date, not at the date already shown. The chosen date is
     * written back in the same yyyy-MM-dd format and takes effect at the next load.
     */
    private void showDatePicker(final CustomTimeType type) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                Calendar newDate = CalendarUtil.create(year, month, day);
                if (CustomTimeType.START.equals(type)) {
                    mTvStartTime.setText(DateTimeUtil.format(newDate.getTime(), "yyyy-MM-dd"));
                } else if (CustomTimeType.END.equals(type)) {
                    mTvEndTime.setText(DateTimeUtil.format(newDate.getTime(), "yyyy-MM-dd"));
                }

            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();

    }

    /**
     * Clears the adapter first when refresh is set, then appends. Here refresh is the field that
     * loadRecords' callback set just before this call.
     */
    private void showRecords(final List<LoanQuotaRecord> records) {
        if (refresh) {
            adapter.clear();
        }
        adapter.addAll(records);
        // When the list is empty, the empty text is set only if the empty view is not already
        // shown. Otherwise the adapter is told its data changed.
        if (adapter.getCount() == 0) {
            if (mSlvData.getEmptyView() != null &&
                    mSlvData.getEmptyView().isShown()) {
            } else {
                mSlvData.setEmpty(getString(R.string.not_available));
            }
        } else {
            adapter.notifyDataSetChanged();
        }

        // A page shorter than 15 is taken as the last one, so footer loading is turned off until a
        // header refresh or a new search.
        if (records.size() < pageSize) {
            mSlvData.setRefreshFooterEnable(false);
        }
    }
    
    /**
     * Tells the shared date listener which of the two fields to fill.
     */
    private enum CustomTimeType {
        START,
        END,
    }

}
