/*
 * Screen for a parking lot's fee rule with a daily price and a free time range, used both to add a
 * rule and to edit one, depending on settingMode. fillDefaultValues picks the mode's setup, and
 * modes 4 and 5 load an existing fee from the intent and show it through setupCustomViews. Tapping
 * any of the three time labels records which label is the target, seeds the picked hour and
 * minute, and opens a 24-hour picker whose listener writes the result back to that label. On
 * submit, verify checks the form, then constructParam copies the views into parkingAllTypeFee,
 * turning "HH:mm" labels into minutes of the day, and onSubmit posts the map to the update or the
 * add endpoint.
 */
package com.beltetia.client.activity.parkinglot;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;

import com.solnorix.httptask.task.TaskResult;
import com.solnorix.validation.form.annotations.MaxNumberValue;
import com.solnorix.validation.form.annotations.MinNumberValue;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.lorvonix.app_crm.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import task.GridSpanSizeLookup;

public class ParkingFreeRangeFeeSetting extends ParkingLotFeeSettingBaseActivity {
    /**
     * Reads a label's "HH:mm" text back into an hour and minute in parsePickedTime.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Which label the next picked time goes to: 1 is the start time, 2 the end time, 3 the
     * next-day start. Click listeners set it and joinSpecialLengths reads it.
     */
    private int timeTarget;
    /**
     * Seed for the picker and the value that onTimeSet writes; it must be set before
     * checkSpecialLengths shows the dialog.
     */
    private int pickedHour;
    private int pickedMinute;
    @Bind(R.id.tv_start_time) TextView mTvStartTime;
    @Bind(R.id.tv_end_time) TextView mTvEndTime;
    @Bind(R.id.tv_next_day_start) TextView mTvNextDayStart;
    /**
     * Validation annotations bound the daily fee between 1 and 9999.99, each with its own message
     * and order.
     */
    @Bind(R.id.et_fee_day)
    @MinNumberValue(value = "1",
            order = 2,
            messageId = R.string.parking_fee_min_settting)
    @MaxNumberValue(value = "9999.99",
            order = 1,
            messageId = R.string.parking_fee_setting_error) EditText mEtFeeDay;

    /**
     * Fills the views from parkingAllTypeFee, which must already be loaded. The three times are
     * stored as minutes of the day. If all three are equal, the next-day label is disabled, as
     * joinSpecialLengths does for the all-day case. A vehicle-length value of "default" shows the
     * default labels and locks the rule name; any other value shows the stored fee name.
     */
    @Override protected void setupCustomViews() {
        loadDiscountToView();
        long freeStartTime = parkingAllTypeFee.getFreeStartTime();
        showMinutesAsTime(mTvStartTime, freeStartTime);
        long freeEndTime = parkingAllTypeFee.getFreeEndTime();
        showMinutesAsTime(mTvEndTime, freeEndTime);
        long nextDayTime = parkingAllTypeFee.getNextDayTime();
        showMinutesAsTime(mTvNextDayStart, nextDayTime);
        if (freeStartTime == freeEndTime && freeEndTime == nextDayTime) {
            mTvNextDayStart.setEnabled(false);
        }

        if ("default".equals(parkingAllTypeFee.getVehicleLens())) {
            mEtVehicleLength.setText("默认收费车长");
            mEtRuleName.setText("默认收费规则");
            mEtRuleName.setEnabled(false);
            mImgVehicleLength.setVisibility(View.GONE);
        } else {
            mEtVehicleLength.setHint(R.string.multi_choice);
            mEtRuleName.setText(parkingAllTypeFee.getFeeName());
        }
        mRgPhoneRequired.check(parkingAllTypeFee.getPhoneRequired() > 0 ? R.id.rb_yes_phone :
                R.id.rb_no_phone);
        mEtFeeDay.setText(String.valueOf(parkingAllTypeFee.getDayPrice()));
        mEtDiscount.setText(String.valueOf(parkingAllTypeFee.getDiscount()));
    }

    /**
     * 展示分钟数为String类型的时间
     */
    private void showMinutesAsTime(TextView tv, long minutes) {
        // For example, 510 minutes gives 510 / 60 = 8 and 510 % 60 = 30, shown as "08:30".
        int intMin = (int) minutes;
        int hourOfDay = intMin / 60;
        int minute = intMin % 60;
        tv.setText(formatTime(hourOfDay, minute));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The daily fee starts at "0.0". Modes 4 and 5 overwrite it with the loaded fee. Modes 1 and 2
     * start a new default rule and hide the back image. Mode 3 starts a new custom rule with the
     * lengths already used elsewhere. Any other mode adds nothing to the parent's defaults.
     */
    @Override protected void fillDefaultValues() {
        super.fillDefaultValues();
        mEtFeeDay.setText("0.0");
        switch (settingMode) {
            case 1:
            case 2:
                parkingAllTypeFee = new ParkingAllTypeFee();
                parkingAllTypeFee.setParkingId(parkingId);
                mEtVehicleLength.setText("默认收费车长");
                mImgVehicleLength.setVisibility(View.GONE);
                mEtParkingName.setEnabled(false);
                mEtRuleName.setText("默认收费规则");
                // 新增默认费用不允许返回
                mBackImageView.setVisibility(View.GONE);
                break;
            case 3:
                parkingAllTypeFee = new ParkingAllTypeFee();
                parkingAllTypeFee.setParkingId(parkingId);
                mEtVehicleLength.setHint(R.string.multi_choice);
                settedLengths = getIntent().getStringArrayListExtra("settedFeeLengthList");
                break;
            case 4:
                if (!customFeeEnable) {
                    mBtnDelteFeeRule.setVisibility(View.VISIBLE);
                }
                refreshLengthOptions();
                break;
            case 5:
                refreshLengthOptions();
                break;
        }
    }

    /**
     * Needs the "parking_fee" extra in the intent, because setupCustomViews reads fields from it
     * straight away.
     */
    private void refreshLengthOptions() {
        parkingAllTypeFee = (ParkingAllTypeFee) getIntent().getSerializableExtra("parking_fee");
        settedLengths = getIntent().getStringArrayListExtra("settedFeeLengthList");
        setupCustomViews();
    }

    @Override protected void bindListeners() {
        super.bindListeners();
        // Each label sets timeTarget first so the shared listener knows where the picked time
        // goes. The picker opens at the label's time, or at the clock time when it is empty.
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                timeTarget = 1;
                if (mTvStartTime.getText().toString().length() <= 0) {
                    updateSelectableLengths();
                } else {
                    parsePickedTime(mTvStartTime);
                }
                // The picker opens only after the seed values are set, whether from the label or
                // from the clock.
                checkSpecialLengths();
            }
        });
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                timeTarget = 2;
                if (mTvEndTime.getText().toString().length() <= 0) {
                    updateSelectableLengths();
                } else {
                    parsePickedTime(mTvEndTime);
                }
                checkSpecialLengths();
            }
        });
        mTvNextDayStart.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                timeTarget = 3;
                if (mTvNextDayStart.getText().toString().length() <= 0) {
                    updateSelectableLengths();
                } else {
                    parsePickedTime(mTvNextDayStart);
                }
                checkSpecialLengths();
            }
        });
    }

    /**
     * Shared by all three labels: it stores the picked time and lets joinSpecialLengths write it
     * to the label chosen by timeTarget.
     */
    private final TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    pickedHour = hourOfDay;
                    pickedMinute = minute;
                    joinSpecialLengths();
                }
            };

    /**
     * Shows a 24-hour picker that opens at pickedHour:pickedMinute.
     */
    private void checkSpecialLengths() {
        TimePickerDialog dialog = new TimePickerDialog(this,
                timeSetListener,
                pickedHour,
                pickedMinute,
                true);
        dialog.show();
    }

    /**
     * Seeds the picker with the current local hour and minute when the label is still empty.
     */
    private void updateSelectableLengths() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        pickedHour = instance.get(Calendar.HOUR_OF_DAY);
        pickedMinute = instance.get(Calendar.MINUTE);
    }

    /**
     * Parses a label such as "08:30" into 8 and 30. If parsing fails, the previous picked values
     * stay, which are 0 and 0 before any pick.
     */
    private void parsePickedTime(TextView tv) {
        String hourAndMin = tv.getText().toString();
        try {
            Date parsedDate = timeFormat.parse(hourAndMin);
            pickedHour = parsedDate.getHours();
            pickedMinute = parsedDate.getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override protected String getSettedLengthsText() {
        return parkingAllTypeFee.getVehicleLens();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. New and edited custom
     * rules (modes 3 and 4) may not use the default rule name and need at least one vehicle
     * length. Only when every check passes does the parent's verify run.
     */
    @Override protected boolean verify() {
        if (TextUtils.isEmpty(mEtRuleName.getText().toString())) {
            Toast.makeText(this, R.string.parking_rule_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (settingMode == 3 || settingMode == 4) {
            if ("默认收费规则".equals(mEtRuleName.getText().toString())) {
                Toast.makeText(this,
                        R.string.parking_fee_default_exist,
                        Toast.LENGTH_LONG).show();
                return false;
            }
            if (vehicleLengthAdapter.getCount() <= 0) {
                Toast.makeText(this,
                        R.string.parking_fee_vehicle_lengths,
                        Toast.LENGTH_LONG).show();
                return false;
            }
        }

        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        String divideTime = mTvNextDayStart.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            Toast.makeText(this, R.string.please_input_start_time, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(endTime)) {
            Toast.makeText(this, R.string.please_input_end_time, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(divideTime)) {
            Toast.makeText(this, R.string.please_input_next_time, Toast.LENGTH_SHORT).show();
            return false;
        } else if (endTime.equals(startTime) && !"00:00".equals(endTime)) {
            Toast.makeText(this, R.string.free_range_time_error, Toast.LENGTH_SHORT).show();
            return false;
        } else if (endTime.compareTo(startTime) < 0) {
            Toast.makeText(this, R.string.compare_time, Toast.LENGTH_SHORT).show();
            return false;
        }

        return super.verify();
    }

    /**
     * Builds the params first, then posts them. Modes 4 and 5 send to the update endpoint and
     * every other mode to the add endpoint. Both finish with a toast and navigateBack.
     */
    @Override protected void onSubmit() {
        super.onSubmit();
        Map<String, Object> params = constructParam();
        if (settingMode == 4 || settingMode == 5) {
            new GridSpanSizeLookup(this) {
                @Override protected void onSuccess(TaskResult<Void> result) {
                    super.onSuccess(result);
                    showToast(R.string.modifySuccess);
                    navigateBack();
                }

                @Override public String getRemoteServiceAPIUrl() {
                    return "/mobile/park-fee-rule/update-period-fee/post";
                }
            }.submit(params);
        } else {
            new GridSpanSizeLookup(this) {
                @Override protected void onSuccess(TaskResult<Void> result) {
                    super.onSuccess(result);
                    showToast(R.string.submit_succeed);
                    navigateBack();
                }

                @Override public String getRemoteServiceAPIUrl() {
                    return "/mobile/park-fee-rule/add-period-fee/post";
                }
            }.submit(params);
        }
    }

    /**
     * Copies the form into parkingAllTypeFee and returns it as a map. When editing (modes 4 and
     * 5), feeName keeps the loaded name and the edited text goes to newFeeName.
     */
    @Override protected Map<String, Object> constructParam() {
        saveDiscount();
        String feeName = mEtRuleName.getText().toString();
        if (settingMode == 4 || settingMode == 5) {
            String oldFeeName = parkingAllTypeFee.getFeeName();
            parkingAllTypeFee.setNewFeeName(feeName);
            parkingAllTypeFee.setFeeName(oldFeeName);
        } else {
            parkingAllTypeFee.setFeeName(feeName);
        }

        // 车型选项
        switch (settingMode) {
            case 3:
            case 4:
                StringBuilder sb = new StringBuilder();

                int lengthsCount = vehicleLengthAdapter.getCount();
                for (int i = 0; i < lengthsCount; i++) {
                    String lengthItem = (String) vehicleLengthAdapter.getItem(i);
                    // The shown default-length label is mapped back to the stored value "default".
                    if ("默认收费车长".equals(lengthItem)) {
                        lengthItem = "default";
                    }
                    sb.append(',');
                    sb.append(lengthItem);
                }
                if (sb.length() > 0) {
                    // Every item is preceded by a comma, so the leading one is dropped. For
                    // example, the default label and "9.6" give ",default,9.6", which becomes
                    // "default,9.6".
                    parkingAllTypeFee.setVehicleLens(sb.toString().substring(1));
                } else {
                    parkingAllTypeFee.setVehicleLens("");
                }
                break;
            case 2:
            case 1:
                parkingAllTypeFee.setVehicleLens("default");
                break;
        }

        // 是否必须填写手机号
        parkingAllTypeFee.setPhoneRequired(phoneRequired ? 1 : 0);
        // An unparsable daily fee is stored as 0; the finally block stores the value in either
        // case.
        float dayFee = 0;
        try {
            dayFee = Float.parseFloat(mEtFeeDay.getText().toString());
        } catch (NumberFormatException ignored) {
            // 无法解析时日收费记为0
        } finally {
            parkingAllTypeFee.setDayPrice(dayFee);
        }
        String discountStr = mEtDiscount.getText().toString();
        // An unparsable discount leaves the fee's current discount unchanged. An empty field sets
        // 100, except in mode 4, where the loaded discount is kept.
        if (!TextUtils.isEmpty(discountStr)) {
            try {
                int discountValue = Integer.parseInt(discountStr);
                parkingAllTypeFee.setDiscount(discountValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (settingMode != 4) {
            // 设置折扣默认值为100
            parkingAllTypeFee.setDiscount(100);
        }

        // Labels are written as "HH:mm" by formatTime. "08:30" splits into 8 and 30 and is stored
        // as 8 * 60 + 30 = 510 minutes; a number that fails to parse gives 0.
        String[] parts = mTvStartTime.getText().toString().split(":");
        int startTime = 0;
        try {
            startTime = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        parkingAllTypeFee.setFreeStartTime(startTime);

        String[] parts2 = mTvEndTime.getText().toString().split(":");
        int endTime = 0;
        try {
            endTime = Integer.parseInt(parts2[0]) * 60 + Integer.parseInt(parts2[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        parkingAllTypeFee.setFreeEndTime(endTime);

        String[] parts3 = mTvNextDayStart.getText().toString().split(":");
        int nextStart = 0;
        try {
            nextStart = Integer.parseInt(parts3[0]) * 60 + Integer.parseInt(parts3[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        parkingAllTypeFee.setNextDayTime(nextStart);

        return ParkingAllTypeFee.ParkingFeeMapper.toMap(parkingAllTypeFee);
    }

    /**
     * Writes the picked time into the label chosen by timeTarget and clears any error on it. A
     * start and end of both "00:00" mean free all day, so the next-day label is disabled and the
     * prompt is shown; otherwise it is re-enabled.
     */
    private void joinSpecialLengths() {
        switch (timeTarget) {
            case 1:
                mTvStartTime.setText(formatTime(pickedHour, pickedMinute));
                mTvStartTime.setError(null);

                String startTime = mTvStartTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();
                if ("00:00".equals(endTime) && startTime.equals(endTime)) {
                    // 时间段一样（全天24小时免费）
                    mTvNextDayStart.setEnabled(false);
                    // In the all-day case the next-day label is filled with the same time, so
                    // verify finds it non-empty.
                    mTvNextDayStart.setText(formatTime(pickedHour, pickedMinute));
                    mTvNextDayStart.setError(null);
                    openCustomFeeSetting();
                } else {
                    mTvNextDayStart.setEnabled(true);
                }
                break;
            case 2:
                mTvEndTime.setText(formatTime(pickedHour, pickedMinute));
                mTvEndTime.setError(null);

                String startTimeString = mTvStartTime.getText().toString();
                String endTimeString = mTvEndTime.getText().toString();
                if ("00:00".equals(endTimeString) && startTimeString.equals(endTimeString)) {
                    mTvNextDayStart.setEnabled(false);
                    openCustomFeeSetting();
                } else {
                    mTvNextDayStart.setEnabled(true);
                }

                // Picking an end time always copies it into the next-day label, whether or not the
                // label is enabled.
                mTvNextDayStart.setText(formatTime(pickedHour, pickedMinute));
                mTvNextDayStart.setError(null);
                break;
            case 3:
                mTvNextDayStart.setText(formatTime(pickedHour, pickedMinute));
                mTvNextDayStart.setError(null);
                break;
        }
    }

    /**
     * Information-only prompt; its single button just closes it and changes no state.
     */
    private void openCustomFeeSetting() {
        new AlertDialog.Builder(this).setTitle(R.string.prompt)
                .setMessage(R.string.free_range_null)
                .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Zero-pads to "HH:mm"; for example, 8 and 5 give "08:05". verify's string comparison and the
     * split in constructParam both depend on this format.
     */
    private String formatTime(int hourOfDay, int minute) {
        return String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute);
    }

    /**
     * Back first closes the soft keyboard if it is open. Modes 1 and 2 then refuse to leave and
     * show a hint, matching the hidden back image for a new default rule.
     */
    @Override public void onBackPressed() {
        if (hideSoftInput()) {
            return;
        }

        if (settingMode == 1 || settingMode == 2) {
            Toast.makeText(this, R.string.parking_fee_default_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override protected int getLayoutResId() {
        return R.layout.parking_fee_setting_free;
    }
}
