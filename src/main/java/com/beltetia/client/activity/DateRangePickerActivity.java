/*
 * Lets the user pick a start and an end date, and returns them to the calling activity. start
 * launches the screen for a result with both times as string extras. parseIntentExtrasData reads
 * them, then setupView binds the views and pushes any non-zero time into the two pickers. The date
 * listeners keep the start from passing the end and refresh the summary text. Confirm returns both
 * picker times with RESULT_OK; cancel returns RESULT_CANCELED.
 */
package com.beltetia.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.beltetia.client.widget.NewDatePickerView;
import com.lorvonix.app_crm.R;

import listener.OnWLClickListener;

import app.util2.SpanBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateRangePickerActivity extends AdminBaseActivity {
    /**
     * The caller must match this code in onActivityResult to pick up the chosen range.
     */
    public static final int DATE_RANGE_REQUEST_CODE = 2000;

    public static final String START_TIME_MS = "start_time_ms";
    public static final String END_TIME_MS = "end_time_ms";

    private NewDatePickerView mNdpStart;
    private NewDatePickerView mNdpEnd;

    private TextView mTvCancel;
    private TextView mTvConfirm;

    private TextView mTvDateDisplay;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Zero means no time was supplied, and the picker then keeps its own initial date.
     */
    private long mStartTimeMs;
    private long mEndTimeMs;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_date_range_picker;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.date_range_picker_title;
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        // Both extras arrive as strings, so they are parsed here; a non-numeric value throws, is
        // swallowed, and leaves that field and any later one at zero.
        try {
            String startTimeMs = intent.getStringExtra(START_TIME_MS);
            if (!TextUtils.isEmpty(startTimeMs)) {
                mStartTimeMs = Long.parseLong(startTimeMs);
            }
            // The same local variable is reused to read the end time.
            startTimeMs = intent.getStringExtra(END_TIME_MS);
            if (!TextUtils.isEmpty(startTimeMs)) {
                mEndTimeMs = Long.parseLong(startTimeMs);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        initView();
        initViewData();
    }

    private void initViewData() {
        // start(Activity) passes "0" for both, which parses to zero, so neither picker is moved.
        if (mStartTimeMs != 0) {
            mNdpStart.setCurrentTime(mStartTimeMs);
        }
        if (mEndTimeMs != 0) {
            mNdpEnd.setCurrentTime(mEndTimeMs);
        }
        updateDisplayDate(mNdpStart.getCalendar(), mNdpEnd.getCalendar());
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        mNdpStart.setDateChangedListener(new NewDatePickerView.OnDateChangedListener() {
            @Override public void onDateChanged(int year, int month, int day) {
                // If the new start is after the end, the end is pulled forward to the start, so
                // the range never inverts.
                if (mNdpStart.getCurrentCalendar().compareTo(mNdpEnd.getCurrentCalendar()) > 0) {
                    mNdpEnd.setCurrentTime(mNdpStart.getCurrentCalendar());
                }
                notifyDateChange();
            }
        });

        mNdpEnd.setDateChangedListener(new NewDatePickerView.OnDateChangedListener() {
            @Override public void onDateChanged(int year, int month, int day) {
                // If the new end is before the start, the start is pulled back to match it.
                if (mNdpStart.getCurrentCalendar().compareTo(mNdpEnd.getCurrentCalendar()) > 0) {
                    mNdpStart.setCurrentTime(mNdpEnd.getCurrentCalendar());
                }
                notifyDateChange();
            }
        });

        mTvCancel.setOnClickListener(new OnWLClickListener() {
            @Override public void onWLClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        mTvConfirm.setOnClickListener(new OnWLClickListener() {
            @Override public void onWLClick(View v) {
                // The result reuses the launching intent, and putExtra replaces the two string
                // extras under the same keys with the pickers' current times.
                Intent intent = getIntent();
                intent.putExtra(START_TIME_MS, mNdpStart.getCurrentTime());
                intent.putExtra(END_TIME_MS, mNdpEnd.getCurrentTime());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void updateDisplayDate(Calendar startCalendar, Calendar endCalendar) {
        String startText = calendarToString(startCalendar);
        String endText = calendarToString(endCalendar);

        // Builds the label, the range divider and the label again, with both dates drawn in the
        // tc_3 colour.
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.append(getString(R.string.current_choice))
                .appendSpan(startText,
                        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tc_3)))
                .append(getString(R.string.date_range_divider))
                .appendSpan(endText,
                        new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tc_3)));
        mTvDateDisplay.setText(spanBuilder);
    }

    private void notifyDateChange() {
        updateDisplayDate(mNdpStart.getCurrentCalendar(), mNdpEnd.getCurrentCalendar());
    }

    private String calendarToString(Calendar calendar) {
        // With the pattern yyyy.MM.dd the result is a four-digit year, then a two-digit month and
        // day, separated by dots.
        Date date = calendar.getTime();
        // need format to yyyy.MM.dd
        return mSimpleDateFormat.format(date);
    }

    private void initView() {
        mNdpStart = (NewDatePickerView) findViewById(R.id.ndp_start);
        mNdpEnd = (NewDatePickerView) findViewById(R.id.ndp_end);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvDateDisplay = (TextView) findViewById(R.id.tv_date_display);
    }

    /**
     * "0" for both times means the pickers start unset.
     */
    public static void start(Activity activity) {
        start(activity, "0", "0");
    }

    public static void start(Activity activity, String startTime, String endTime) {
        Intent intent = new Intent(activity, DateRangePickerActivity.class);
        intent.putExtra(START_TIME_MS, startTime);
        intent.putExtra(END_TIME_MS, endTime);
        activity.startActivityForResult(intent, DATE_RANGE_REQUEST_CODE);
    }
}
