/*
 * Form where an administrator enters a vehicle for a company customer: plate number, plate type,
 * vehicle type, length and load weight. It then launches an order that carries the vehicle's
 * parameters. Plate type comes from a single-choice screen returned through `onActivityResult`,
 * and type and length come from dialogs. The option lists are read from online config, with
 * resource arrays as the fallback. Once both the plate number and the plate type are filled, a
 * plate lookup may supply `vehicleId` or mark the number as already bound. On submit,
 * `validateInput` gates `submitOrder`, which builds a `FeederVehicle` from the fields.
 */
package com.beltetia.client.activity.enterprise_users;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.driver_server.TruckPlateType;
import com.beltetia.client.bean.feederuser.FeederVehicle;
import com.beltetia.client.enterprise.bean.CompanyAdminBean;
import com.beltetia.client.form.activity.SingleChoiceListActivity;
import com.beltetia.client.ordermanager.CompanyOrderJson;
import com.beltetia.client.ordermanager.OrderLauncher;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.view.PlateNumberBoardView;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;
import platetask.PlateBindingTask;

/**
 * 添加车辆界面
 */
public class EnterPriseAddGpsVehicleActivity extends AdminBaseActivity {


    @Bind(R.id.tv_plate_type)
    TextView mTvPlateType;
    @Bind(R.id.rl_plate_type)
    RelativeLayout mRlPlateType;
    @Bind(R.id.et_plate_number)
    EditText mEtPlateNumber;
    @Bind(R.id.et_vehicle_type)
    EditText mEtVehicleType;
    @Bind(R.id.iv_vehicle_type)
    ImageView mIvVehicleType;
    @Bind(R.id.et_vehicle_length)
    EditText mEtVehicleLength;
    @Bind(R.id.iv_vehicle_length)
    ImageView mIvVehicleLength;
    @Bind(R.id.et_weight)
    EditText mEtWeight;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.plate_num_view)
    PlateNumberBoardView mPlateNumView;


    /**
     * Stays 0 unless a plate lookup returns an unbound vehicle; it is copied into the submitted
     * vehicle.
     */
    private long vehicleId;
    private CompanyAdminBean customer;
    private FeederVehicle feederVehicle;
    /**
     * Ties the plate-type picker launched in `registerListeners` to its result in
     * `onActivityResult`.
     */
    private static final int REQUEST_CODE_PLATE_TYPE = 17;

    protected String[] plateTypes = null;
    protected String[] vehicleTypes = null;
    protected String[] vehicleLengths = null;

    /**
     * Index into `plateTypes` of the chosen plate type; -1 until the picker returns, and passed
     * back to the picker as the current selection.
     */
    private int plateTypeIndex = -1;
    /**
     * Read from the "combo_id" extra, or -1 when the extra is absent, and forwarded unchanged to
     * the order launch.
     */
    private long comboId;


    @Override
    protected void setupView() {
        // Binding must come first because the lines below dereference bound fields such as
        // `mPlateNumView`.
        ButterKnife.bind(this);
        super.setupView();
        readIntentExtras();
        mPlateNumView.setPlateNumEditText(mEtPlateNumber);

        plateTypes = getResources().getStringArray(R.array.plate_type);
        vehicleTypes = loadConfigArray("DRIVER_VEHICLE_TYPE");
        // A config value of just "," splits to an empty array, so the length check is needed as
        // well as the null check to reach the resource fallback.
        if (vehicleTypes == null || vehicleTypes.length == 0) {
            vehicleTypes = getResources().getStringArray(R.array.truckTypeAlignDriverArray);
        }
        vehicleLengths = loadConfigArray("DRIVER_VEHICLE_LENGTH");
        if (vehicleLengths == null || vehicleLengths.length == 0) {
            vehicleLengths = getResources().getStringArray(R.array.lengthArray);
        }
    }

    /**
     * Intent keys are "customer_info" and "combo_id"; `customer` is later dereferenced in
     * `buildVehicle` without a null check.
     */
    private void readIntentExtras() {
        customer = (CompanyAdminBean) getIntent().getSerializableExtra("customer_info");
        comboId = getIntent().getLongExtra("combo_id", -1L);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRlPlateType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `plateTypes` is assigned from resources in `setupView`, so the toast branch
                // covers only the case where that assignment has not happened.
                if (null != plateTypes) {
                    SingleChoiceListActivity.startForResult(EnterPriseAddGpsVehicleActivity.this,
                            getString(R.string.txt_plate_type),
                            plateTypes, plateTypeIndex, REQUEST_CODE_PLATE_TYPE);
                } else {
                    showToast(R.string.get_plate_type_error);
                }
            }
        });
        mIvVehicleLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(R.string.vehicle_lenght, vehicleLengths, mEtVehicleLength);
            }
        });
        mIvVehicleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog(R.string.vehicle_type, vehicleTypes, mEtVehicleType);
            }
        });
        mEtPlateNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String plateNumber = mEtPlateNumber.getText().toString();
                // Acts only when the text reaches exactly seven characters. For example, typing
                // the seventh character triggers validation, and deleting back to six does
                // nothing. Valid plates go on to the lookup, while invalid ones only toast.
                if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() == 7) {
                    if (!PhoneUtils.isValidPlateNumber(plateNumber)) {
                        showToast(R.string.truckNUmError);
                    } else {
                        onPlateNumberEntered();
                    }
                    // Runs for both valid and invalid seven-character plates, passing false to the
                    // plate keyboard view's animation setter.
                    mPlateNumView.setKeyBoardViewAnimation(false);
                }
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submitOrder();
                }
            }
        });
    }

    /**
     * The constant 2 is passed as-is to `OrderLauncher`. The order JSON comes from the customer,
     * and the vehicle travels as the parameter map of `buildVehicle`.
     */
    private void submitOrder() {
        OrderLauncher.launch(this, 2, CompanyOrderJson.toOrderJson(customer).toString(), comboId, buildVehicle().generateParamMap());
    }


    private int getPlateTypeCode(String name) {
        return TruckPlateType.getPlateType(this, name);
    }

    /**
     * Strips the metre unit from a chosen length, so "9.6米" becomes "9.6". Empty input becomes
     * "0", which parses as 0.
     */
    private String lengthDealAlign(String length) {
        if (TextUtils.isEmpty(length)) {
            return "0";
        }
        return length.replace("米", "");
    }

    /**
     * Assembles the submitted vehicle. Plate colour is the code that `TruckPlateType` maps from
     * the displayed plate-type name. Unparsable length or weight falls back to 0 instead of
     * aborting the submit, although `validateInput` has already rejected bad weights by this
     * point.
     */
    private FeederVehicle buildVehicle() {
        FeederVehicle vehicle = new FeederVehicle();
        vehicle.userId = customer.getUserId();
        vehicle.comboId = comboId;
        vehicle.vehicleId = vehicleId;
        vehicle.plateNumber = mEtPlateNumber.getText().toString();
        vehicle.plateNumberColor = getPlateTypeCode(mTvPlateType.getText().toString());
        try {
            vehicle.vehicleLength = Float.valueOf(lengthDealAlign(mEtVehicleLength.getText().toString()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            vehicle.vehicleLength = 0F;
        }
        vehicle.boxStructure = mEtVehicleType.getText().toString();
        try {
            vehicle.weight = Float.valueOf(mEtWeight.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
            vehicle.weight = 0;
        }
        return vehicle;
    }

    /**
     * Checks fields in a fixed order: plate presence, plate format, plate type, vehicle type,
     * length, weight presence, then weight range. The first failure shows its message and returns
     * false, so only one problem is reported per tap.
     */
    protected boolean validateInput() {
        String plateNumber = mEtPlateNumber.getText().toString();
        if (TextUtils.isEmpty(plateNumber)) {
            showToast(R.string.truckNUmNull);
            return false;
        }
        if (!PhoneUtils.isValidPlateNumber(plateNumber)) {
            showToast(R.string.truckNUmError);
            return false;
        }
        if (TextUtils.isEmpty(mTvPlateType.getText().toString())) {
            showToast(R.string.please_input_plate_type);
            return false;
        }
        if (TextUtils.isEmpty(mEtVehicleType.getText().toString())) {
            showToast(R.string.truck_type_null);
            return false;
        }
        if (TextUtils.isEmpty(mEtVehicleLength.getText().toString())) {
            showToast(R.string.choose_vehicle_length);
            return false;
        }
        if (TextUtils.isEmpty(mEtWeight.getText().toString())) {
            showToast(R.string.txt_tip_weight);
            return false;
        }
        if (!checkWeight()) {
            return false;
        }
        return true;
    }

    /**
     * Accepts only 0 < weight < 1000. For example, "0" and "-3" hit the below-zero error, "1000"
     * hits the max error, "999.5" passes, and "abc" fails parsing. Each failure sets an inline
     * error on the weight field and focuses it, instead of toasting.
     */
    private boolean checkWeight() {
        String strWeight = mEtWeight.getText().toString();
        double weight = 0.0;
        try {
            weight = Double.parseDouble(strWeight);
        } catch (Exception e) {
            e.printStackTrace();
            mEtWeight.setError(getResources().getString(R.string.load_check_error));
            mEtWeight.requestFocus();
            return false;
        }
        if (weight <= 0.0) {
            mEtWeight.setError(getResources().getString(R.string.load_check_below_zero));
            mEtWeight.requestFocus();
            return false;
        }
        if (weight >= 1000.0) {
            mEtWeight.setError(getResources().getString(R.string.load_check_max));
            mEtWeight.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the plate keyboard view if it is showing; only a second press
        // leaves the screen.
        if (mPlateNumView.getVisibility() == View.VISIBLE) {
            mPlateNumView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes the tapped entry verbatim into `target`, so the length field receives strings such as
     * "9.6米" that `lengthDealAlign` later strips.
     */
    private void showChoiceDialog(int resId, final String[] choices, final EditText target) {
        new AlertDialog.Builder(this)
                .setTitle(resId)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(choices[which]);
                    }
                })
                .show();
    }


    /**
     * Returns null for a missing or empty config value, and otherwise splits it on commas; for
     * example, "A,B,C" yields three entries. Callers treat null and an empty array alike and fall
     * back to resource arrays.
     */
    private String[] loadConfigArray(String key) {
        String strValue = AppOnlineConfig.getInstance().getString(key, null);
        if (TextUtils.isEmpty(strValue)) {
            return null;
        }
        String[] strs;
        try {
            strs = strValue.split(",");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return strs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PLATE_TYPE) {
            // The returned "position" defaults to 0 when absent and indexes `plateTypes` directly.
            // Choosing a type then retries the plate lookup, so the lookup can fire from either
            // the plate field or the picker, whichever is completed last.
            plateTypeIndex = data.getIntExtra("position", 0);
            mTvPlateType.setText(plateTypes[plateTypeIndex]);
            onPlateNumberEntered();
        }
    }

    private void onPlateNumberEntered() {
        String plateNumber = mEtPlateNumber.getText().toString();
        String plateColor = mTvPlateType.getText().toString();
        // The lookup needs both values, because the plate colour code is derived from the
        // plate-type text.
        if (!TextUtils.isEmpty(plateNumber) && !TextUtils.isEmpty(plateColor)) {
            queryVehicleInfo(plateNumber, TruckPlateType.getPlateType(this, plateColor));
        }
    }

    private void queryVehicleInfo(String plateNumber, int plateColor) {
        new PlateBindingTask(this, plateNumber, plateColor) {
            @Override
            protected void onSucceed(Object result) {
                handleVehicle((FeederVehicle) result);
            }

            // A bound vehicle marks the plate field with an error and keeps the previous
            // `vehicleId`. An unbound vehicle supplies its id, and a null result resets
            // `vehicleId` to 0.
            protected void handleVehicle(FeederVehicle vehicle) {
                super.onSucceed(vehicle);
                if (vehicle != null) {
                    if (vehicle.hasBinding) {
                        mEtPlateNumber.setError(EnterPriseAddGpsVehicleActivity.this.getString(R.string.vehicle_has_bind));
                        mEtPlateNumber.requestFocus();
                    } else {
                        feederVehicle = vehicle;
                        vehicleId = feederVehicle.vehicleId;
                    }
                } else {
                    feederVehicle = null;
                    vehicleId = 0;
                }
            }

        };
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.enterprise_add_gps_vehicle;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.add_gps_vehicle;
    }
}
