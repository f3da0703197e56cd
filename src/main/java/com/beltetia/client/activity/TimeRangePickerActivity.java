/*
 * Shows a dialog-style picker for a start and an end time, each as an hour (0–23) and a minute
 * (0–59) wheel, and returns the chosen values to the caller. The caller passes the initial times
 * as string extras through start(). parseIntentExtrasData checks them and stores them in the
 * fields, and setupView finds the views and seeds the wheels from those fields. Each wheel change
 * runs notifyDataChange, which pulls the opposite side along so the start stays at or before the
 * end. Confirm sends the four wheel values back as int extras, while cancel and back return
 * RESULT_CANCELED.
 */
package com.beltetia.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltetia.client.activity.agent_information.activity.BaseSelectDialogActivity;
import com.beltetia.client.widget.NumberPickerView;
import com.beltetia.client.widget.NumberPickerViewWrapper;
import com.lorvonix.app_crm.R;

import listener.OnWLClickListener;

/**
 * Description: 时间范围选择控件
 */
public class TimeRangePickerActivity extends BaseSelectDialogActivity {

    /**
     * These keys are used both for the string extras written by start() and for the int extras
     * written into the result on confirm.
     */
    private static final String START_HOUR = "start_hour";
    private static final String START_MINUTE = "start_minute";
    private static final String END_HOUR = "end_hour";
    private static final String END_MINUTE = "end_minute";
    /**
     * The launching activity gets the confirm or cancel result back under this request code.
     */
    private static final int REQUEST_CODE = 0x1111;

    private NumberPickerViewWrapper mStartTimeHourViewWrapper;
    private NumberPickerViewWrapper mStartTimeMinuteViewWrapper;
    private NumberPickerViewWrapper mEndTimeHourViewWrapper;
    private NumberPickerViewWrapper mEndTimeMinuteViewWrapper;
    private TextView mTvCancel;
    private TextView mTvConfirm;

    /**
     * Initial times from the intent. Each stays 0 when its extra is absent, not all digits, or out
     * of range, and each is read only to seed the wheels.
     */
    private int mEndHour;
    private int mEndMinute;
    private int mStartHour;
    private int mStartMinute;

    @Override
    protected void setupView() {
        // initView must run before initViewData, because initViewData uses the wrappers that
        // initView looks up.
        super.setupView();
        initView();
        initViewData();
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);

        // Start and end values are read as strings here, matching what start() puts in.
        String startHour = intent.getStringExtra(START_HOUR);
        String startMinuteStr = intent.getStringExtra(START_MINUTE);

        String endMinute = intent.getStringExtra(END_MINUTE);
        String endHour = intent.getStringExtra(END_HOUR);

        // isDigitsOnly rejects signs and spaces, so "-1" or " 7" never reach parseInt. A parsed
        // value is kept only inside 0–23, so "7" gives 7 while "24" leaves the hour at 0.
        if(!TextUtils.isEmpty(startHour) && android.text.TextUtils.isDigitsOnly(startHour)){
            int value = Integer.parseInt(startHour);
            if(value >= 0 && value < 24){
                mStartHour = value;
            }
        }

        if(!TextUtils.isEmpty(endHour) && android.text.TextUtils.isDigitsOnly(endHour)){
            int value = Integer.parseInt(endHour);
            if(value >= 0 && value < 24){
                mEndHour = value;
            }
        }

        // Minutes use the same check with a 0–59 range, so "60" leaves the minute at 0.
        if (!TextUtils.isEmpty(startMinuteStr) && android.text.TextUtils.isDigitsOnly(startMinuteStr)) {
            int startMinute = Integer.parseInt(startMinuteStr);
            if (startMinute >= 0 && startMinute < 60) {
                mStartMinute = startMinute;
            }
        }

        if (!TextUtils.isEmpty(endMinute) && android.text.TextUtils.isDigitsOnly(endMinute)) {
            int value = Integer.parseInt(endMinute);
            if (value >= 0 && value < 60) {
                mEndMinute = value;
            }
        }
    }

    private void initViewData() {
        // The two-digit formatter shows values such as 5 as "05" on every wheel.
        mStartTimeHourViewWrapper.setFormatter(NumberPickerViewWrapper.TWO_DIGIT_FORMATTER);
        mStartTimeMinuteViewWrapper.setFormatter(NumberPickerViewWrapper.TWO_DIGIT_FORMATTER);
        mEndTimeHourViewWrapper.setFormatter(NumberPickerViewWrapper.TWO_DIGIT_FORMATTER);
        mEndTimeMinuteViewWrapper.setFormatter(NumberPickerViewWrapper.TWO_DIGIT_FORMATTER);

        // Ranges are set before setValue so each initial value, already limited to these bounds
        // during parsing, falls inside its wheel.
        mStartTimeHourViewWrapper.setMinValue(0);
        mStartTimeHourViewWrapper.setMaxValue(23);
        mStartTimeMinuteViewWrapper.setMinValue(0);
        mStartTimeMinuteViewWrapper.setMaxValue(59);

        mEndTimeHourViewWrapper.setMinValue(0);
        mEndTimeHourViewWrapper.setMaxValue(23);
        mEndTimeMinuteViewWrapper.setMinValue(0);
        mEndTimeMinuteViewWrapper.setMaxValue(59);

        mStartTimeHourViewWrapper.setValue(mStartHour);
        mStartTimeMinuteViewWrapper.setValue(mStartMinute);
        mEndTimeHourViewWrapper.setValue(mEndHour);
        mEndTimeMinuteViewWrapper.setValue(mEndMinute);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // The start wheels pass true, so a conflict is settled by moving the end. The end wheels
        // pass false below, so the start moves instead.
        mStartTimeHourViewWrapper.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                notifyDataChange(true);
            }
        });

        mStartTimeMinuteViewWrapper.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                notifyDataChange(true);
            }
        });

        mEndTimeHourViewWrapper.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                notifyDataChange(false);
            }
        });

        mEndTimeMinuteViewWrapper.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                notifyDataChange(false);
            }
        });

        mTvCancel.setOnClickListener(new OnWLClickListener() {

            @Override
            public void onWLClick(View v) {
                cancelAndFinish();
            }
        });

        mTvConfirm.setOnClickListener(new OnWLClickListener() {

            @Override
            public void onWLClick(View v) {
                // Values are read from the wheels rather than the fields, because the fields hold
                // only the initial times.
                int startHour = mStartTimeHourViewWrapper.getValue();
                int startMinute = mStartTimeMinuteViewWrapper.getValue();
                int endHour = mEndTimeHourViewWrapper.getValue();
                int endMinute = mEndTimeMinuteViewWrapper.getValue();

                // The result reuses the launching intent. The same four keys now carry ints, which
                // replace the strings that start() stored.
                Intent data = getIntent();
                data.putExtra(START_HOUR, startHour);
                data.putExtra(START_MINUTE, startMinute);
                data.putExtra(END_HOUR, endHour);
                data.putExtra(END_MINUTE, endMinute);
                setResult(RESULT_OK, data);

                finish();
            }
        });

    }

    @Override
    public void finish() {
        // Every close, whether confirm, cancel or back, plays the bottom slide-out animation.
        super.finish();
        overridePendingTransition(R.anim.voip_push_bottom_in, R.anim.voip_push_bottom_out);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_time_range_picker;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cancel button, so it also returns RESULT_CANCELED.
        cancelAndFinish();
    }

    private void cancelAndFinish() {
        // No result data is attached on cancel.
        setResult(RESULT_CANCELED);
        finish();
    }

    // Keeps start <= end; an end of 00:00 is left as is
    private void notifyDataChange(boolean isStart) {
        // All four values come from the wheels at the moment of the change, so the check sees the
        // value just scrolled to.
        int activeStartHour = mStartTimeHourViewWrapper.getValue();
        int activeStartMinute = mStartTimeMinuteViewWrapper.getValue();
        int activeEndHour = mEndTimeHourViewWrapper.getValue();
        int activeEndMinute = mEndTimeMinuteViewWrapper.getValue();
        // An end of 00:00 skips the check, so any start is allowed with it.
        if (!(activeEndHour == 0 && activeEndMinute == 0)) {
            int startTimeInMins = activeStartHour * 60 + activeStartMinute;
            int endTimeInMins = activeEndHour * 60 + activeEndMinute;
            // Example: a start of 10:30 is 630 minutes and an end of 09:15 is 555. If the start
            // changed, the end becomes 10:30; if the end changed, the start becomes 09:15.
            if (startTimeInMins > endTimeInMins) {
                if (isStart) {
                    mEndTimeMinuteViewWrapper.setValue(activeStartMinute);
                    mEndTimeHourViewWrapper.setValue(activeStartHour);
                } else {
                    mStartTimeHourViewWrapper.setValue(activeEndHour);
                    mStartTimeMinuteViewWrapper.setValue(activeEndMinute);
                }
            }
        }
    }

    /**
     * Times are passed as strings and may be null or non-numeric, in which case parsing leaves
     * that value at 0.
     */
    public static void start(
            Activity activity,
            String startHour,
            String startHMinute,
            String endHour,
            String endHMinute
    ) {

        Intent intent = new Intent(activity, TimeRangePickerActivity.class);

        intent.putExtra(START_HOUR, startHour);
        intent.putExtra(START_MINUTE, startHMinute);
        intent.putExtra(END_HOUR, endHour);
        intent.putExtra(END_MINUTE, endHMinute);

        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private void initView() {
        // Casting assumes the layout declares these IDs as NumberPickerViewWrapper and TextView.
        mStartTimeHourViewWrapper = (NumberPickerViewWrapper) findViewById(R.id.start_time_hour);
        mStartTimeMinuteViewWrapper = (NumberPickerViewWrapper) findViewById(R.id.start_time_min);
        mEndTimeHourViewWrapper = (NumberPickerViewWrapper) findViewById(R.id.end_time_hour);
        mEndTimeMinuteViewWrapper = (NumberPickerViewWrapper) findViewById(R.id.end_time_min);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }
}
