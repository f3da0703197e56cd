/*
 * Edits one parking fee rule: day and hour (or half-day) prices, a free period, an out period,
 * half-day and phone flags, a discount and, for custom rules, a set of vehicle lengths.
 * fillDefaultValues picks the starting state by settingMode: either a fresh ParkingAllTypeFee for
 * the parking id, or one read from the intent that setupCustomViews spreads into the inputs.
 * Listeners added in bindListeners clamp the hour and minute inputs and keep halfDaySelected in
 * step with the radio group. verify checks the inputs. constructParam writes them back into the
 * same shared parkingAllTypeFee and turns it into a map. onSubmit posts that map to the add or the
 * update endpoint, depending on the mode.
 */
package com.beltetia.client.activity.parkinglot;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.solnorix.httptask.task.TaskResult;
import com.solnorix.validation.form.annotations.MaxNumberValue;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;

import java.util.Map;

import task.FeeRuleSubmitTask;

public class ParkingLotFeeSettingActivity extends ParkingLotFeeSettingBaseActivity {

    /**
     * Both price fields are capped at 9999.99 through the validation annotation, which reports the
     * parking_fee_setting_error message when the cap is exceeded.
     */
    @MaxNumberValue(value = "9999.99", order = 1, messageId = R.string.parking_fee_setting_error)
    @Bind(R.id.et_fee_day)
    EditText mFeeDayEditText;
    @MaxNumberValue(value = "9999.99", order = 2, messageId = R.string.parking_fee_setting_error)
    @Bind(R.id.et_fee_hour)
    EditText mFeeHourEditText;
    @Bind(R.id.tv_fee_hour_hint)
    TextView mFeeHourHintText;
    @Bind(R.id.et_free_hour)
    EditText mFreeHourEditText;
    @Bind(R.id.et_free_minutes)
    EditText mFreeMinutesEditText;
    @Bind(R.id.et_out_hour)
    EditText mEtOutHour;
    @Bind(R.id.et_out_minutes)
    EditText mEtOutMinutes;
    @Bind(R.id.rg_half_day)
    RadioGroup mRgHalfDay;
    /**
     * Changed only by the half-day group's listener, so a check made before that listener is
     * attached leaves this at its previous value.
     */
    private boolean halfDaySelected;

    @Override
    protected int getLayoutResId() {
        return R.layout.parking_fee_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Sets both prices to 0.0, then does mode-specific setup. Modes 1 and 2 start a new rule for
     * this lot, fixed to the default length and default rule name, with the length picker and back
     * button hidden. Mode 3 starts a new rule. Modes 4 and 5 load the existing rule from the
     * intent; mode 4 also shows the delete button when customFeeEnable is false.
     */
    @Override
    protected void fillDefaultValues() {
        super.fillDefaultValues();
        //默认不支持半天计费
        mRgHalfDay.check(R.id.rb_no);
        mFeeHourEditText.setText(String.valueOf("0.0"));
        mFeeDayEditText.setText(String.valueOf("0.0"));
        switch (settingMode) {
            case 2:
            case 1:
                parkingAllTypeFee = new ParkingAllTypeFee();
                parkingAllTypeFee.setParkingId(parkingId);
                // These default label texts are the same ones that constructParam and verify
                // compare against, so changing them here needs matching changes there.
                mEtVehicleLength.setText("默认收费车长");
                mImgVehicleLength.setVisibility(View.GONE);
                mEtParkingName.setEnabled(false);
                mEtRuleName.setText("默认收费规则");
                mBackImageView.setVisibility(View.GONE);
                break;
            case 3:
                //3 增加车长特殊费用
                parkingAllTypeFee = new ParkingAllTypeFee();
                parkingAllTypeFee.setParkingId(parkingId);
                mEtVehicleLength.setHint(R.string.multi_choice);
                // In this mode the new rule has no vehicle length yet; constructParam builds one
                // from the length adapter on save.
                settedLengths = getIntent().getStringArrayListExtra("settedFeeLengthList");
                break;
            case 4:
                // 4 修改车长特殊费用
                if (!customFeeEnable) {
                    mBtnDelteFeeRule.setVisibility(View.VISIBLE);
                }
                refreshLengthOptions();
                break;
            case 5:
                refreshLengthOptions();
                break;
            case 0:
            default:
                break;
        }
    }

    /**
     * Needs a serialized ParkingAllTypeFee under the parking_fee extra, because setupCustomViews
     * reads from parkingAllTypeFee straight away.
     */
    private void refreshLengthOptions() {
        parkingAllTypeFee = (ParkingAllTypeFee) getIntent().getSerializableExtra("parking_fee");
        settedLengths = getIntent().getStringArrayListExtra("settedFeeLengthList");
        setupCustomViews();
    }

    /**
     * Copies the loaded rule into the inputs. A rule whose vehicle lengths are the literal default
     * gets the fixed default labels and a locked rule name. Any other rule shows its own fee name.
     */
    @Override
    protected void setupCustomViews() {
        loadDiscountToView();
        if ("default".equals(parkingAllTypeFee.getVehicleLens())) {
            mEtVehicleLength.setText("默认收费车长");
            mEtRuleName.setText("默认收费规则");
            mEtRuleName.setEnabled(false);
            mImgVehicleLength.setVisibility(View.GONE);
        } else {
            mEtVehicleLength.setHint(R.string.multi_choice);
            mEtRuleName.setText(parkingAllTypeFee.getFeeName());
        }
        if (parkingAllTypeFee.getHalfDay() == 1) {
            mRgHalfDay.check(R.id.rb_yes);
        } else {
            mRgHalfDay.check(R.id.rb_no);
        }

        // Any positive stored value counts as yes; constructParam writes the flag back as 1 or 0.
        phoneRequired = parkingAllTypeFee.getPhoneRequired() > 0;
        if (phoneRequired) {
            ((RadioButton) findViewById(R.id.rb_yes_phone)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.rb_no_phone)).setChecked(true);
        }

        mFeeDayEditText.setText(String.valueOf(parkingAllTypeFee.getDayPrice()));
        mFeeHourEditText.setText(String.valueOf(parkingAllTypeFee.getHourPrice()));

        // Stored values are whole minutes. For example, 135 free minutes show as 2 in the hour
        // field and 15 in the minute field, and joinSpecialLengths rebuilds 2*60+15 = 135 on save.
        int freeMinutes = parkingAllTypeFee.getFreeMinutes();
        int freeHours = freeMinutes / 60;
        int remainMinutes = freeMinutes % 60;
        mFreeHourEditText.setText(String.valueOf(freeHours));
        mFreeMinutesEditText.setText(String.valueOf(remainMinutes));

        // Same hour and minute split for the out period, which updateSelectableLengths reads back.
        int minutesDay = parkingAllTypeFee.getMinutesDay();
        int minutesHour = minutesDay / 60;
        int remainder = minutesDay % 60;
        mEtOutHour.setText(String.valueOf(minutesHour));
        mEtOutMinutes.setText(String.valueOf(remainder));

        mEtDiscount.setText(String.valueOf(parkingAllTypeFee.getDiscount()));

    }

    /**
     * Adds the half-day toggle and four clamping text watchers on top of the parent's listeners.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        mRgHalfDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Half-day only relabels the unit of the second price field; on save the value
                // still goes to hourPrice.
                switch (id) {
                    case R.id.rb_no:
                        halfDaySelected = false;
                        mFeeHourHintText.setText(R.string.parking_fee_unit_hour);
                        break;
                    case R.id.rb_yes:
                        halfDaySelected = true;
                        mFeeHourHintText.setText(R.string.parking_fee_unit_half_day);
                        break;
                }
            }

        });
        mFreeHourEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only entries of two or more digits are compared against 24. Typing 30 resets the
                // field to 24 with the cursor after both digits. That setText runs this watcher
                // again, which then takes the equal-to-24 branch.
                if (s.length() >= 2 && Integer.parseInt(s.toString()) > 24) {
                    mFreeHourEditText.setText(String.valueOf(24));
                    mFreeHourEditText.setSelection(2);
                } else if (s.length() > 0 && Integer.parseInt(s.toString()) == 24) {
                    mFreeMinutesEditText.setText("0");
                    mFreeMinutesEditText.setEnabled(false);
                } else {
                    mFreeMinutesEditText.setEnabled(true);
                }
            }

        });

        mFreeMinutesEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Minutes above 60 are clamped, so 75 becomes 60.
                if (s.length() >= 2 && Integer.parseInt(s.toString()) > 60) {
                    mFreeMinutesEditText.setText(String.valueOf(60));
                    mFreeMinutesEditText.setSelection(2);
                }
            }

        });

        mEtOutHour.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same clamping and minute lock as the free-hour watcher, applied to the out
                // period.
                if (s.length() >= 2 && Integer.parseInt(s.toString()) > 24) {
                    mEtOutHour.setText(String.valueOf(24));
                    mEtOutHour.setSelection(2);
                } else if (s.length() > 0 && Integer.parseInt(s.toString()) == 24) {
                    mEtOutMinutes.setText("0");
                    mEtOutMinutes.setEnabled(false);
                } else {
                    mEtOutMinutes.setEnabled(true);
                }
            }

        });

        mEtOutMinutes.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2 && Integer.parseInt(s.toString()) > 60) {
                    mEtOutMinutes.setText(String.valueOf(60));
                    mEtOutMinutes.setSelection(2);
                }
            }

        });
    }

    @Override
    protected String getSettedLengthsText() {
        return parkingAllTypeFee.getVehicleLens();
    }

    /**
     * Stops at the first failed check, shows a toast and returns false. The checks run in this
     * order: empty rule name; half-day with a day price that is not positive or not parsable; day
     * price not above hour price; out period shorter than free period; and, for modes 3 and 4, the
     * default rule name or an empty length list. Only then are the parent's checks run.
     */
    @Override
    protected boolean verify() {

        String ruleName = mEtRuleName.getText().toString();
        if (TextUtils.isEmpty(ruleName)) {
            Toast.makeText(this, R.string.parking_rule_hint, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (halfDaySelected) {
            float dayPrice = 0;
            try {
                dayPrice = Float.parseFloat(mFeeDayEditText.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Unparsable day text leaves 0 here, so half-day also rejects a blank day price.
            if (dayPrice <= 0.0F) {
                showToast(R.string.halfday_dayfee_not_zero);
                return false;
            }
        }
        if (!checkSpecialLengths()) {
            if (!halfDaySelected) {
                Toast.makeText(this, R.string.parking_fee_compare_error, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.parking_fee_compare_error_halfday, Toast.LENGTH_SHORT).show();
            }
            return false;
        } else {
            // For example, free 2 h 0 min gives 120 and out 1 h 30 min gives 90, so 90 < 120
            // fails; equal periods pass.
            int freeMunits = joinSpecialLengths();
            int updateSelectableLengths = updateSelectableLengths();
            if (updateSelectableLengths < freeMunits) {
                showToast(getString(R.string.parking_out_minutes_error));
                return false;
            } else if (settingMode == 3 || settingMode == 4) {
                ruleName = mEtRuleName.getText().toString();
                // Custom modes may not reuse the default rule name, which modes 1 and 2 set.
                if ("默认收费规则".equals(ruleName)) {
                    Toast.makeText(this, R.string.parking_fee_default_exist, Toast.LENGTH_LONG).show();
                    return false;
                } else if (vehicleLengthAdapter.getCount() <= 0) {
                    Toast.makeText(this, R.string.parking_fee_vehicle_lengths, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }
        return super.verify();
    }

    /**
     * Both branches post the map from constructParam; on success they toast and leave the screen.
     * Modes 4 and 5 use the update path, and every other mode uses the add path.
     */
    @Override
    protected void onSubmit() {
        super.onSubmit();
        Map<String, Object> params = constructParam();
        if (settingMode == 4 || settingMode == 5) {
            //修改
            FeeRuleSubmitTask feeRuleSubmitTask = new FeeRuleSubmitTask(this) {
                @Override
                public String getRemoteServiceAPIUrl() {
                    return "/mobile/park-fee-rule/update-with-fee-name/post";
                }

                @Override
                protected void onSucceed(TaskResult<Void> result) {
                    super.onSucceed(result);
                    showToast(R.string.modifySuccess);
                    navigateBack();
                }
            };
            feeRuleSubmitTask.execute(params);
        } else {
            //新增
            FeeRuleSubmitTask addFeeRuleSubmitTask = new FeeRuleSubmitTask(this) {
                @Override
                public String getRemoteServiceAPIUrl() {
                    return "/mobile/park-fee-rule/add-with-fee-name/post";
                }

                @Override
                protected void onSucceed(TaskResult<Void> result) {
                    super.onSucceed(result);
                    showToast(R.string.submit_succeed);
                    navigateBack();
                }
            };
            addFeeRuleSubmitTask.execute(params);
        }
    }

    /**
     * Writes the form into the shared parkingAllTypeFee, so this one object is both the loaded
     * rule and the request payload.
     */
    @Override
    protected Map<String, Object> constructParam() {
        saveDiscount();
        String ruleName = mEtRuleName.getText().toString();
        // In edit modes, feeName keeps the name loaded from the intent and newFeeName takes the
        // edited text, so the request carries both.
        if (settingMode == 4 || settingMode == 5) {
            String orginRuleName = parkingAllTypeFee.getFeeName();
            parkingAllTypeFee.setNewFeeName(ruleName);
            parkingAllTypeFee.setFeeName(orginRuleName);
        } else {
            parkingAllTypeFee.setFeeName(ruleName);
        }

        switch (settingMode) {
            case 0:
                break;
            case 1:
            case 2:
                parkingAllTypeFee.setVehicleLens("default");
                break;
            case 3://添加自定义规则
            case 4://编辑自定义规则
                // Each item is prefixed with a comma and the first comma is dropped afterwards.
                // For example, items "A" and the default label give ",A,default", which is sent as
                // "A,default". The default label is swapped for the literal default that
                // setupCustomViews checks for.
                StringBuilder carLens = new StringBuilder();
                int count = vehicleLengthAdapter.getCount();
                for (int i = 0; i < count; i++) {
                    String item = (String) vehicleLengthAdapter.getItem(i);
                    if ("默认收费车长".equals(item)) {
                        item = "default";
                    }
                    carLens.append(',');
                    carLens.append(item);
                }
                if (carLens.length() > 0) {
                    parkingAllTypeFee.setVehicleLens(carLens.toString().substring(1));
                } else {
                    // An empty adapter gives an empty length string; verify rejects that case in
                    // modes 3 and 4.
                    parkingAllTypeFee.setVehicleLens("");
                }
                break;
            default:
                break;
        }

        if (halfDaySelected) {
            parkingAllTypeFee.setHalfDay(1);
        } else {
            parkingAllTypeFee.setHalfDay(0);
        }
        parkingAllTypeFee.setPhoneRequired(phoneRequired ? 1 : 0);
        // Unparsable price text is saved as 0 rather than stopping the submit.
        try {
            float dayPrice = Float.parseFloat(mFeeDayEditText.getText().toString());
            parkingAllTypeFee.setDayPrice(dayPrice);
        } catch (NumberFormatException e) {
            parkingAllTypeFee.setDayPrice(0F);
        }
        try {
            float hourPrice = Float.parseFloat(mFeeHourEditText.getText().toString());
            parkingAllTypeFee.setHourPrice(hourPrice);
        } catch (NumberFormatException e) {
            parkingAllTypeFee.setHourPrice(0F);
        }
        // A non-numeric discount leaves the previous value as it was. An empty one means 100,
        // except in mode 4, where the loaded rule's discount is kept.
        String discount = mEtDiscount.getText().toString();
        if (!TextUtils.isEmpty(discount)) {
            try {
                int discount2 = Integer.parseInt(discount);
                parkingAllTypeFee.setDiscount(discount2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (settingMode != 4) {
            parkingAllTypeFee.setDiscount(100);
        }
        // Both periods are stored as total minutes, matching the split done in setupCustomViews.
        int freeMinutes = joinSpecialLengths();
        parkingAllTypeFee.setFreeMinutes(freeMinutes);
        int minutesDay = updateSelectableLengths();
        parkingAllTypeFee.setMinutesDay(minutesDay);
        return ParkingAllTypeFee.ParkingFeeMapper.toMap(parkingAllTypeFee);
    }

    /**
     * Returns false only when both prices are positive and the day price is not above the hour
     * price, for example day 20 and hour 25. A zero price skips the comparison. A failing day
     * parse also leaves the hour price at 0, because both parses share one try.
     */
    private boolean checkSpecialLengths() {
        //按天收费须大于按小时收费
        float dayFeeFloat = 0F;
        float hourFeeFloat = 0F;
        try {
            dayFeeFloat = Float.parseFloat(mFeeDayEditText.getText().toString());
            hourFeeFloat = Float.parseFloat(mFeeHourEditText.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (dayFeeFloat > 0 && hourFeeFloat > 0) {
            if (dayFeeFloat <= hourFeeFloat) {
                return false;
            }
        }
        return true;
    }

    /**
     * Out period in minutes: hours times 60 plus minutes, each part counted as 0 when empty or
     * unparsable. For example, "1" and "" give 60.
     */
    private int updateSelectableLengths() {
        int i = 0;
        try {
            int hour = Integer.parseInt(mEtOutHour.getText().toString());
            i = i + (hour * 60);
        } catch (NumberFormatException e) {
        }
        try {
            int minute = Integer.parseInt(mEtOutMinutes.getText().toString());
            i = i + minute;
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * Free period in minutes, built the same way from the free hour and minute fields.
     */
    private int joinSpecialLengths() {
        int i = 0;
        try {
            int hour = Integer.parseInt(mFreeHourEditText.getText().toString());
            i = i + (hour * 60);
        } catch (NumberFormatException e) {
        }
        try {
            int minute = Integer.parseInt(mFreeMinutesEditText.getText().toString());
            i = i + minute;
        } catch (NumberFormatException e) {
        }
        return i;
    }

    /**
     * When hideSoftInput returns true, the press ends there. Otherwise, in modes 1 and 2 back does
     * not leave the screen and a hint toast shows instead; other modes go back normally.
     */
    @Override
    public void onBackPressed() {
        if (hideSoftInput()) {
            return;
        }
        if (settingMode == 2 || settingMode == 1) {
            Toast.makeText(this, R.string.parking_fee_default_hint, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

}
