/*
 * Base screen for editing one parking lot's fee rule. onCreate reads the mode and lot id from the
 * intent, binds the views, wires listeners, fills defaults, then starts loading the lot and, when
 * it is not cached, the system vehicle lengths. Both loads finish asynchronously and meet in
 * initLengthsWhenReady, which in ADD or MODIFY mode builds availableLengths from vehicleLengths
 * minus the lengths in settedLengths. The user picks lengths in a multi-choice dialog:
 * checkedLengths holds the in-dialog state and selectedLengths the committed choice shown in the
 * grid, while the phone-required radio limits choices to specialLengths when set to no. The
 * deduction spinner and saveDiscount map one spinner position to one discount field of
 * parkingAllTypeFee.
 */
package com.beltetia.client.activity.parkinglot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.beltetia.client.bean.parkinglot.ParkingLotInfo;
import com.beltetia.client.bean.parkinglot.ParkingSystemBaseInfo;
import com.solnorix.widget.WrapHeightGridView;
import com.lorvonix.app_crm.CrmApplication;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lz.SystemBaseInfoTask;
import task.GridSpanSizeLookup;
import tasks.GetParkingLotInfoTask;

/**
 * 配置标准的停车场收费信息
 */
public abstract class ParkingLotFeeSettingBaseActivity extends BaseSubmitActivity {

    /**
     * Intent extra keys. onCreate reads the mode, parking id, custom-fee flags and rule type with
     * the defaults SETTING_MODEL_ADD, -1, false, false and 0.
     */
    public static final String PARKING_FEE_SETTING_MODE_KEY = "parkingFeeSetting";
    public static final String SETTET_FEE_LENGTH_LIST = "settedFeeLengthList";
    public static final String PARKING_ID_KEY = "parkingId";
    public static final String PARKING_CUSTOM_FEE_EXIST = "customFeeExist";
    public static final String PARKING_LOT_FEE_RULE_TYPE = "parking_lot_Free_Type";
    public static final String PARKING_CUSTOM_FEE_ENABLE = "customFeeEnable";
    public static final String DEFAULT_RULE_NAME = "默认收费规则";
    public static final String DEFAULT_VEHICLELENGTH_STRING = "默认收费车长";

    public static final String DEFAULT_VEHICLELENGTH = "default";

    /**
     * 默认收费配置模式
     */
    public static final int SETTING_MODEL_DEFAULT = 1;
    /**
     * 默认收费配置新增模式
     */
    public static final int SETTING_MODEL_ADD_DEFAULT = 2;
    /**
     * 按车型收费配置新增模式
     */
    public static final int SETTING_MODEL_ADD = 3;
    /**
     * 按车型收费修改模式
     */
    public static final int SETTING_MODEL_MODIFY = 4;

    /**
     * 默认收费修改模式
     */
    public static final int SETTING_MODEL_MODIFY_DEFAULT = 5;

    /**
     * Request code for ParkingCustomFeeSetingActivity. onActivityResult reacts to any RESULT_OK
     * without comparing it.
     */
    protected static final int REQUEST_CODE_CUSTOM_FEE = 100;

    /**
     * The title id comes from the com.lorvonix.lib.rn R class, while every other id here comes from the
     * app's own R.
     */
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;

    @Bind(R.id.backImageView)
    ImageView mBackImageView;

    /**
     * initView relabels this button with R.string.delete, and its click calls deleteFeeRule.
     */
    @Bind(R.id.btnPadHistory)
    Button mBtnDelteFeeRule;


    @Bind(R.id.et_parking_name)
    EditText mEtParkingName;

    @Bind(R.id.et_rule_name)
    EditText mEtRuleName;

    @Bind(R.id.et_vehicle_length)
    EditText mEtVehicleLength;

    @Bind(R.id.img_vehicle_length)
    ImageView mImgVehicleLength;

    @Bind(R.id.vehicle_length_GridView)
    WrapHeightGridView mVehicleLengthGridView;

    @Bind(R.id.et_discount)
    EditText mEtDiscount;

    @Bind(R.id.rg_phone_required)
    RadioGroup mRgPhoneRequired;

    @Bind(R.id.tv_custom_fee_hint)
    TextView mTvCustomFeeHint;

    @Bind(R.id.ll_custom_fee)
    LinearLayout mLlCustomFee;

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    @Bind(R.id.sp_deductible)
    Spinner mSpDeductible;

    @Bind(R.id.et_deductible_price)
    EditText mEtDeductiblePrice;

    @Bind(R.id.tv_deductible_unit)
    TextView mTvDeductibleUnit;

    /**
     * Only SETTING_MODEL_ADD and SETTING_MODEL_MODIFY change how the length lists are built.
     * SETTING_MODEL_DEFAULT also changes where navigateBack goes and what openCustomFeeSetting
     * passes on.
     */
    protected int settingMode;
    protected long parkingId;
    protected boolean customFeeExist;
    protected ParkingLotInfo parkingLotInfo;

    /**
     * vehicleLengths is the full system list, split on commas. vehicleLengthItems is the array
     * shown in the dialog and is rebuilt before each dialog.
     */
    protected String[] vehicleLengths;
    protected String[] vehicleLengthItems;

    /**
     * Tracks the radio group. It becomes true as soon as fillDefaultValues checks rb_yes_phone,
     * because the listener is already attached by then.
     */
    protected boolean phoneRequired;

    protected VehicleLengthAdapter vehicleLengthAdapter;

    /**
     * checkedLengths is the dialog's working copy. selectedLengths is the committed selection
     * shared with the grid adapter. settedLengths are lengths held by other rules. specialLengths
     * come from R.array.special_lengthArray.
     */
    protected List<String> checkedLengths = new ArrayList<>();
    protected List<String> selectedLengths = new ArrayList<>();
    protected List<String> settedLengths = new ArrayList<>();
    protected List<String> specialLengths = new ArrayList<>();

    protected boolean customFeeEnable;

    protected ArrayList<String> availableLengths = new ArrayList<>();

    /* 停车场收费差异化类型 */
    protected int feeRuleType = 0;
    protected ParkingAllTypeFee parkingAllTypeFee;

    protected String deductibleType;
    protected String[] deductibleArray;

    /**
     * Indexes vehicleLengthItems by the dialog row, so that array must not be rebuilt while the
     * dialog is open.
     */
    protected DialogInterface.OnMultiChoiceClickListener multiChoiceListener = new DialogInterface.OnMultiChoiceClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            if (isChecked) {
                checkedLengths.add(vehicleLengthItems[which]);
            } else {
                checkedLengths.remove(vehicleLengthItems[which]);
            }
        }
    };

    /**
     * Commits the dialog choice. If the phone is not required and any chosen length is in
     * R.array.lengthArray, the yes button is clicked, which sets phoneRequired through the radio
     * listener. The loop stops at the first match.
     */
    protected DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedLengths.clear();
            selectedLengths.addAll(checkedLengths);
            if (!phoneRequired) {
                for (String length : new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.lengthArray)))) {
                    if (selectedLengths.contains(length)) {
                        ((RadioButton) findViewById(R.id.rb_yes_phone)).performClick();
                        break;
                    }
                }
            }

            refreshVehicleGrid();
        }
    };


    /**
     * Cancel leaves selectedLengths untouched. The edits in checkedLengths are dropped, because
     * showVehicleLengthDialog reseeds it from selectedLengths on the next open.
     */
    protected DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            refreshVehicleGrid();
        }
    };


    /**
     * Lets the adapter hide the grid when its last length is removed from inside the grid.
     */
    protected VehicleLengthAdapter.OnEmptyListener gridEmptyListener = new VehicleLengthAdapter.OnEmptyListener() {
        @Override
        public void onEmpty() {
            mVehicleLengthGridView.setVisibility(View.GONE);
        }
    };

    /**
     * Hands the current selectedLengths list to the adapter. This matters because several methods
     * replace the list object rather than modify it. Afterwards the grid shows only when the
     * adapter has at least one item.
     */
    protected void refreshVehicleGrid() {
        vehicleLengthAdapter.updateLengths(selectedLengths);
        if (vehicleLengthAdapter.getCount() <= 0) {
            mVehicleLengthGridView.setVisibility(View.GONE);
        } else {
            mVehicleLengthGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once the lot and vehicleLengths are loaded, ADD mode removes lengths used by other rules from
     * the options. MODIFY mode also preselects this rule's lengths.
     */
    protected void loadParkingInfo() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("id", parkingId);

        new GetParkingLotInfoTask(this) {
            @Override
            protected void onSucceed(TaskResult<ParkingLotInfo> result) {
                super.onSucceed(result);
                parkingLotInfo = result.getContent();
                // onSucceed dereferences the content straight away, so a success result with no
                // content would fail here.
                mEtParkingName.setText(parkingLotInfo.getParkingName());

                // The lot info is one of two async prerequisites. Whichever of this and the
                // vehicle-length load finishes second does the length setup.
                initLengthsWhenReady();
            }

            @Override
            protected void onError(ErrorCode errorCode) {
                super.onError(errorCode);
            }
        }.execute(paramsMap);
    }

    /**
     * Returns until both parkingLotInfo and vehicleLengths are set. For example, if the lot
     * arrives first while the base info is still loading, this returns, and the base-info callback
     * calls it again. When the base info was cached, onCreate has already set vehicleLengths, so
     * only this lot callback triggers the setup.
     */
    private void initLengthsWhenReady() {
        if (parkingLotInfo == null || vehicleLengths == null) {
            return;
        }
        if (settingMode == SETTING_MODEL_ADD) {
            initAvailableLengths();
        } else if (settingMode == SETTING_MODEL_MODIFY) {
            initSettedLengths();
        }
    }

    /**
     * Example: vehicleLengths [A,B,C] with settedLengths [B] gives availableLengths [A,C].
     * List.remove drops only the first equal entry.
     */
    protected void initAvailableLengths() {
        availableLengths = new ArrayList<>(Arrays.asList(vehicleLengths));
        for (String setted : settedLengths) {
            availableLengths.remove(setted);
        }
    }

    /**
     * Preselects this rule's lengths from the subclass's comma-separated text, so "A,B" gives
     * selectedLengths [A,B]. Those lengths are taken out of settedLengths so they stay selectable,
     * and the remaining lengths of other rules are removed from availableLengths.
     */
    protected void initSettedLengths() {
        availableLengths = new ArrayList<>(Arrays.asList(vehicleLengths));

        String lengths = getSettedLengthsText();
        String[] lengthArray = lengths.split(",");
        selectedLengths = new ArrayList<>(Arrays.asList(lengthArray));

        for (String selected : selectedLengths) {
            if (settedLengths.contains(selected)) {
                settedLengths.remove(selected);
            }
        }

        for (String setted : settedLengths) {
            availableLengths.remove(setted);
        }
        refreshVehicleGrid();
    }

    /**
     * With the phone required, every available length is offered in the dialog.
     */
    private void refreshLengthOptions() {
        vehicleLengthItems = new String[availableLengths.size()];
        vehicleLengthItems = availableLengths.toArray(vehicleLengthItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must follow setContentView, since it looks the views up in the content
        // just set.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        parkingId = getIntent().getLongExtra(PARKING_ID_KEY, -1);
        settingMode = getIntent().getIntExtra(PARKING_FEE_SETTING_MODE_KEY, SETTING_MODEL_ADD);

        customFeeExist = getIntent().getBooleanExtra(PARKING_CUSTOM_FEE_EXIST, false);
        customFeeEnable = getIntent().getBooleanExtra(PARKING_CUSTOM_FEE_ENABLE, false);
        feeRuleType = getIntent().getIntExtra(PARKING_LOT_FEE_RULE_TYPE, 0);

        deductibleArray = getResources().getStringArray(R.array.deductible_array);

        String[] specialLengthArray = getResources().getStringArray(R.array.special_lengthArray);
        specialLengths = new ArrayList<>(Arrays.asList(specialLengthArray));

        // A cached base info gives vehicleLengths at once. Otherwise they arrive later through
        // loadSystemBaseInfo.
        ParkingSystemBaseInfo baseInfo = CrmApplication.getParkingSystemBaseInfo();
        if (baseInfo == null) {
            loadSystemBaseInfo();
        } else {
            vehicleLengths = baseInfo.getVehicleLengths().split(",");
        }

        // The order matters: initView creates the adapter that the listeners and refreshes use,
        // and fillDefaultValues runs after bindListeners so its radio check reaches the listener.
        initView();

        bindListeners();

        fillDefaultValues();

        loadParkingInfo();
    }

    /**
     * On success the result is cached in CrmApplication for later screens. On error the local
     * R.array.parking_lengthArray is used instead. Both paths then retry initLengthsWhenReady.
     */
    protected void loadSystemBaseInfo() {

        new SystemBaseInfoTask(this) {
            @Override
            protected void onSucceed(ParkingSystemBaseInfo data) {
                saveSystemBaseInfo(data);
            }

            protected void saveSystemBaseInfo(ParkingSystemBaseInfo data) {
                super.onSucceed(data);
                CrmApplication.setParkingSystemBaseInfo(data);
                String lengths = data.getVehicleLengths();
                vehicleLengths = lengths.split(",");
                initLengthsWhenReady();
            }

            @Override
            protected void onError() {
                super.onError();
                vehicleLengths = getResources().getStringArray(R.array.parking_lengthArray);
                initLengthsWhenReady();
            }
        }.execute((java.util.Map<String, Object>) null);
    }

    /**
     * The adapter is built on the selectedLengths list current at this point. Spinner position 0
     * is the no-deduction entry.
     */
    protected void initView() {
        mBackImageView.setVisibility(View.VISIBLE);
        mBtnDelteFeeRule.setText(R.string.delete);
        vehicleLengthAdapter = new VehicleLengthAdapter(selectedLengths, this, gridEmptyListener);
        mVehicleLengthGridView.setAdapter(vehicleLengthAdapter);
        mTvCustomFeeHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The custom-fee entry is offered only when the intent says no custom fee exists yet.
        mLlCustomFee.setVisibility(customFeeExist ? View.GONE : View.VISIBLE);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_style_normal, deductibleArray);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpDeductible.setAdapter(arrayAdapter);
        mSpDeductible.setSelection(0);
    }


    protected void fillDefaultValues() {
        mTitle.setText(R.string.parking_fee_comm_setting);
        mRgPhoneRequired.check(R.id.rb_yes_phone);
        // Starts the discount at 100, the ceiling the discount watcher enforces.
        mEtDiscount.setText(String.valueOf(100));

    }

    protected void bindListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                navigateBack();
            }
        });

        mBtnDelteFeeRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFeeRule();
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });

        mImgVehicleLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the phone requirement, only special lengths are offered.
                if (phoneRequired) {
                    refreshLengthOptions();
                } else {
                    updateSelectableLengths();
                }

                // Empty options show a message instead of an empty dialog.
                if (vehicleLengthItems != null && vehicleLengthItems.length > 0) {
                    showVehicleLengthDialog();
                } else {
                    showMessageDialog(getString(R.string.parking_fee_vehicle_not_find));
                }
            }
        });

        mRgPhoneRequired.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_yes_phone:
                        phoneRequired = true;
                        break;
                    case R.id.rb_no_phone:
                        phoneRequired = false;
                        // Switching to no phone trims the current selection to special lengths.
                        checkSpecialLengths();
                        break;
                }
            }
        });

        mEtDiscount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clamps to 100 once three or more digits exceed it. For example, typing "150"
                // resets the text to "100" with the cursor at 3. Two-digit values are never
                // checked.
                if (s.length() >= 3 && Integer.parseInt(s.toString()) > 100) {
                    mEtDiscount.setText(String.valueOf(100));
                    mEtDiscount.setSelection(3);
                }
            }
        });

        mSpDeductible.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 hides the price input. deductibleType keeps the chosen text for
                // saveDiscount, and only the entry at index 2 uses the per-day unit.
                String type = deductibleArray[position];
                if (type.equals(deductibleArray[0])) {
                    mEtDeductiblePrice.setVisibility(View.GONE);
                    mTvDeductibleUnit.setVisibility(View.GONE);
                } else {
                    mEtDeductiblePrice.setVisibility(View.VISIBLE);
                    mTvDeductibleUnit.setVisibility(View.VISIBLE);
                }

                deductibleType = type;
                if (type.equals(deductibleArray[2])) {
                    mTvDeductibleUnit.setText(R.string.parking_fee_unit_day);
                } else {
                    mTvDeductibleUnit.setText(R.string.parking_fee_unit_time);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.log("onNothingSelected");
            }
        });

        mTvCustomFeeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCustomFeeSetting();
            }
        });

    }

    /**
     * Only runs when something is selected. For example, selected [A,S1] with specials [S1,S2]
     * keeps [S1]. If no selected length is special, the radio goes back to yes, which sets
     * phoneRequired to true. The hint dialog listing the special lengths shows in both cases.
     */
    private void checkSpecialLengths() {
        if (selectedLengths.size() > 0) {
            int size = specialLengths.size();
            List<String> extractedLength = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (selectedLengths.contains(specialLengths.get(i))) {
                    extractedLength.add(specialLengths.get(i));
                }
            }
            if (extractedLength.isEmpty()) {
                mRgPhoneRequired.check(R.id.rb_yes_phone);
            } else {
                selectedLengths = extractedLength;
                refreshVehicleGrid();
            }

            new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(
                    String.format(getString(R.string.special_vehicle_lenght_hint), joinSpecialLengths()))
                    .setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * Keeps the available lengths that are also special, in the order of availableLengths.
     */
    private void updateSelectableLengths() {
        List<String> rawLengthsList = new ArrayList<>();
        for (String availableLength : availableLengths) {
            if (specialLengths.contains(availableLength)) {
                rawLengthsList.add(availableLength);
            }
        }
        vehicleLengthItems = new String[rawLengthsList.size()];
        vehicleLengthItems = rawLengthsList.toArray(vehicleLengthItems);
    }

    /**
     * For specials [S1,S2] the builder holds 'S1'、'S2'、 and the final 、 is cut off, giving
     * 'S1'、'S2'.
     */
    private String joinSpecialLengths() {
        StringBuilder builder = new StringBuilder();
        for (String length : specialLengths) {
            builder.append('\'');
            builder.append(length);
            builder.append("'、");
        }
        return builder.substring(0, builder.length() - 1);
    }


    protected abstract int getLayoutResId();

    /**
     * Spinner positions 1 to 6 map to the gas, hotel, maintenance, freight, towing and restaurant
     * discounts, which must match both the deductible_array order and saveDiscount. The checks are
     * independent, so when several discounts are positive the last one (restaurant first among
     * them) sets the selection and price.
     */
    protected void loadDiscountToView() {
        float gasDiscount = parkingAllTypeFee.getGasDiscount();
        float hotelDiscount = parkingAllTypeFee.getHotelDiscount();
        float mainDiscount = parkingAllTypeFee.getMaintenanceDiscount();
        float freightDiscount = parkingAllTypeFee.getFreightDiscount();
        float towDiscount = parkingAllTypeFee.getTowingDiscount();
        float resDiscount = parkingAllTypeFee.getRestaurantDiscount();
        if (gasDiscount == 0 && hotelDiscount == 0 && mainDiscount == 0
                && freightDiscount == 0 && towDiscount == 0 && resDiscount == 0) {
            mSpDeductible.setSelection(0);
        }
        if (gasDiscount > 0) {
            mSpDeductible.setSelection(1);
            mEtDeductiblePrice.setText(String.valueOf(gasDiscount));
        }
        if (hotelDiscount > 0) {
            mSpDeductible.setSelection(2);
            mEtDeductiblePrice.setText(String.valueOf(hotelDiscount));
        }
        if (mainDiscount > 0) {
            mSpDeductible.setSelection(3);
            mEtDeductiblePrice.setText(String.valueOf(mainDiscount));
        }
        if (freightDiscount > 0) {
            mSpDeductible.setSelection(4);
            mEtDeductiblePrice.setText(String.valueOf(freightDiscount));
        }
        if (towDiscount > 0) {
            mSpDeductible.setSelection(5);
            mEtDeductiblePrice.setText(String.valueOf(towDiscount));
        }
        if (resDiscount > 0) {
            mSpDeductible.setSelection(6);
            mEtDeductiblePrice.setText(String.valueOf(resDiscount));
        }
    }

    /**
     * Zeroes all six discounts first, so only the type chosen now keeps a value. For example,
     * deductibleType equal to deductibleArray[2] with price text "12.5" sets hotelDiscount to 12.5
     * and leaves the rest at 0. Text that does not parse is stored as 0.
     */
    protected void saveDiscount() {

        parkingAllTypeFee.setGasDiscount(0);
        parkingAllTypeFee.setMaintenanceDiscount(0);
        parkingAllTypeFee.setHotelDiscount(0);
        parkingAllTypeFee.setTowingDiscount(0);
        parkingAllTypeFee.setFreightDiscount(0);
        parkingAllTypeFee.setRestaurantDiscount(0);

        if (deductibleType.equals(deductibleArray[0])) {
            return;
        } else if (deductibleType.equals(deductibleArray[1])) {
            float deductibleDiscount;
            try {
                deductibleDiscount = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deductibleDiscount = 0;
            }
            parkingAllTypeFee.setGasDiscount(deductibleDiscount);
        } else if (deductibleType.equals(deductibleArray[2])) {
            float deductibleDiscount;
            try {
                deductibleDiscount = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deductibleDiscount = 0;
            }
            parkingAllTypeFee.setHotelDiscount(deductibleDiscount);
        } else if (deductibleType.equals(deductibleArray[3])) {
            float deductibleDiscount;
            try {
                deductibleDiscount = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deductibleDiscount = 0;
            }
            parkingAllTypeFee.setMaintenanceDiscount(deductibleDiscount);
        } else if (deductibleType.equals(deductibleArray[4])) {
            float deductibleDiscount;
            try {
                deductibleDiscount = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deductibleDiscount = 0;
            }
            parkingAllTypeFee.setFreightDiscount(deductibleDiscount);
        } else if (deductibleType.equals(deductibleArray[5])) {
            float deductibleDiscount;
            try {
                deductibleDiscount = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deductibleDiscount = 0;
            }
            parkingAllTypeFee.setTowingDiscount(deductibleDiscount);
        } else if (deductibleType.equals(deductibleArray[6])) {
            float deductibleDiscount;
            try {
                deductibleDiscount = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                deductibleDiscount = 0;
            }
            parkingAllTypeFee.setRestaurantDiscount(deductibleDiscount);
        }
    }

    @Override
    protected boolean verify() {

        // Only a deduction type other than position 0 needs a price. Empty text is rejected with
        // its own toast. Text that does not parse stays 0.0 and fails the positive check, as does
        // zero.
        if (mSpDeductible.getSelectedItemPosition() > 0) {
            if (TextUtils.isEmpty(mEtDeductiblePrice.getText().toString())) {
                Toast.makeText(this, R.string.please_input_deductible, Toast.LENGTH_SHORT).show();
                return false;
            }
            Float price = 0.0f;
            try {
                price = Float.parseFloat(mEtDeductiblePrice.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (price <= 0) {
                Toast.makeText(this, R.string.fee_deduct_not_zero, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return super.verify();
    }

    /**
     * Always opens in add mode. The setting mode is passed on only for SETTING_MODEL_DEFAULT.
     */
    private void openCustomFeeSetting() {
        Intent intent = new Intent(this, ParkingCustomFeeSetingActivity.class);
        intent.putExtra("isModify", false);
        intent.putExtra("PARKING_ID", parkingId);
        if (settingMode == SETTING_MODEL_DEFAULT) {
            intent.putExtra(PARKING_FEE_SETTING_MODE_KEY, SETTING_MODEL_DEFAULT);
        }
        startActivityForResult(intent, REQUEST_CODE_CUSTOM_FEE);
    }

    /**
     * In SETTING_MODEL_DEFAULT this opens the fee list first. The parking name is passed along
     * when parkingLotInfo has loaded.
     */
    protected void navigateBack() {
        if (settingMode == SETTING_MODEL_DEFAULT) {
            Intent intent = new Intent(this, ParkingLotFeeListActivity.class);
            intent.putExtra("PARKING_FEE_RULE_TYPE", feeRuleType);
            intent.putExtra("id", parkingId);
            intent.putExtra("parkingName", parkingLotInfo == null ? null : parkingLotInfo.getParkingName());
            startActivity(intent);
        }
        // Runs in every mode, so this screen always closes, including after deleteFeeRule
        // succeeds.
        finish();
    }

    protected abstract void setupCustomViews();

    private void showMessageDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setPositiveButton(com.solnorix.map.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Seeds the working copy from the committed selection, so the dialog opens with the current
     * choice and cancel can discard edits.
     */
    private void showVehicleLengthDialog() {
        checkedLengths.clear();
        checkedLengths.addAll(selectedLengths);
        new AlertDialog.Builder(this)
                .setTitle(R.string.vehicle_length)
                .setMultiChoiceItems(vehicleLengthItems, buildCheckedStates(), multiChoiceListener)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener).create().show();
    }

    /**
     * Example: items [A,B,C] with selectedLengths [B] gives [false,true,false].
     */
    private boolean[] buildCheckedStates() {
        int size = vehicleLengthItems.length;
        boolean[] checkedStates = new boolean[size];
        for (int i = 0; i < size; i++) {
            if (selectedLengths.contains(vehicleLengthItems[i])) {
                checkedStates[i] = true;
            }
        }
        return checkedStates;
    }


    protected abstract String getSettedLengthsText();

    /**
     * Identifies the rule by the parking id, fee name and rule type read from parkingAllTypeFee,
     * posted to the delete-fee-rule path. On success it toasts and leaves through navigateBack.
     */
    protected void deleteFeeRule() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put(PARKING_ID_KEY, parkingAllTypeFee.getParkingId());
        paramsMap.put("feeName", parkingAllTypeFee.getFeeName());
        paramsMap.put("feeRuleType", parkingAllTypeFee.getFeeRuleType());

        new GridSpanSizeLookup(this) {
            @Override
            protected void onSuccess(TaskResult<Void> result) {
                super.onSuccess(result);
                showToast(R.string.delete_success);
                navigateBack();
            }

            @Override
            public String getRemoteServiceAPIUrl() {
                return "/mobile/park-fee-rule/delete-fee-rule/post";
            }
        }.execute(paramsMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful custom-fee setup hides the entry, since a custom fee now exists.
        if (Activity.RESULT_OK == resultCode) {

            mLlCustomFee.setVisibility(View.GONE);
        }
    }
}
