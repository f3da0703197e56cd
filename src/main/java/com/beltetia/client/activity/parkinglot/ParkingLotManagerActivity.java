/*
 * Lets the user create or edit a parking lot manager account. onCreate reads the isModify flag and
 * either starts from an empty ParkingLotManager or takes one from the intent and prefills the
 * form. The lot is chosen in ParkingSearchListActivity and comes back through onActivityResult
 * into selectedParking. verify checks the phone and password before the base checks, and onSubmit
 * builds parameters with constructParam, sends a create or a modify request, and on success goes
 * back to ParkingLotMainActivity.
 */
package com.beltetia.client.activity.parkinglot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.parkinglot.ParkingListInfo;
import com.beltetia.client.bean.parkinglot.ParkingLotManager;
import com.beltetia.client.util.PhoneUtils;
import com.lorvonix.app_crm.R;

import java.util.Map;

import apitask.MapSubmitTask;
import apitask.RequestTask;

public class ParkingLotManagerActivity extends BaseSubmitActivity {
    /**
     * Request code passed when opening the lot picker with startActivityForResult.
     */
    private static final int REQUEST_CHOOSE_PARKING = 100;

    @NotEmpty(messageId = R.string.not_null_parking, order = 1)
    @Bind(R.id.et_parking_name)
    EditText mParkingNameEditText;

    @NotEmpty(messageId = R.string.input_username, order = 2)
    @Bind(R.id.et_username)
    EditText mUserNameEditText;

    @NotEmpty(messageId = R.string.not_null_contact, order = 3)
    @Bind(R.id.et_contact)
    EditText mContactEditText;

    @NotEmpty(messageId = R.string.not_null_phone, order = 4)
    @Bind(R.id.et_phone)
    EditText mPhoneEditText;

    @Bind(R.id.btn_submit)
    Button mSubmitButton;

    @Bind(R.id.btn_choose)
    Button mChooseParking;

    private ImageView backImageView;

    @Bind(R.id.et_password)
    EditText mPasswordEditText;


    /**
     * True when editing an existing manager, read from the isModify extra; it decides prefill, the
     * password rules and which request onSubmit sends.
     */
    private boolean modify;

    private ParkingLotManager manager;
    /**
     * Lot that constructParam reads the id, owner id and name from; set by a picker result or
     * rebuilt from the loaded manager, and reset to null when a disabled lot is picked.
     */
    private ParkingListInfo selectedParking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and initTitleBar before bindListeners,
        // because the back image is looked up in initTitleBar rather than bound.
        setContentView(R.layout.parking_lot_manager);
        ButterKnife.bind(this);
        modify = getIntent().getBooleanExtra("isModify", false);
        initTitleBar();
        bindListeners();
        loadManager();
    }

    private void bindListeners() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                ParkingLotManagerActivity.this.finish();
            }
        });

        mChooseParking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openParkingSearch();
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });
    }

    private void loadManager() {

        if (!modify) {
            manager = new ParkingLotManager();
        } else {
            // In edit mode the manager comes from the data extra; the password row is hidden and
            // the username field is disabled, so the user cannot change the account name.
            manager = (ParkingLotManager) this.getIntent().getSerializableExtra("data");
            findViewById(R.id.tr_password).setVisibility(View.GONE);//视图设置成GONE，意味着完全隐藏比INVISIBLE 更彻底
            mUserNameEditText.setEnabled(false);
            fillForm(manager);
        }
    }

    private void fillForm(ParkingLotManager manager) {
        mParkingNameEditText.setText(manager.getParkName());
        mContactEditText.setText(manager.getContactPerson());
        mPhoneEditText.setText(manager.getMobile());
        mPasswordEditText.setText("");
        mUserNameEditText.setText(manager.getUserName());
        // The lot selection is rebuilt from the manager's own park fields so that submitting
        // without picking a new lot sends the current lot.
        selectedParking = new ParkingListInfo();
        selectedParking.id = manager.getParkId();
        selectedParking.userId = manager.getParkOwnerId();
        selectedParking.parkingName = manager.getParkName();
    }

    private void initTitleBar() {
        TextView textView = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        textView.setText(R.string.parking_manager);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setVisibility(View.VISIBLE);
    }


    private void onParkingSelected(ParkingListInfo parkingListInfo) {
        // A disabled lot clears both the selection and the name field and shows a hint, so the
        // previous choice is not kept.
        if (parkingListInfo.isEnable()) {
            selectedParking = parkingListInfo;
            mParkingNameEditText.setText(selectedParking.parkingName);
        } else {
            selectedParking = null;
            mParkingNameEditText.setText("");
            Toast.makeText(this, R.string.parking_disable_hint, Toast.LENGTH_SHORT).show();
        }
    }

    private void openParkingSearch() {
        Intent intent = new Intent(this, ParkingSearchListActivity.class);
        // The picker is opened with search type "2" and action "result", and its answer arrives in
        // onActivityResult.
        intent.putExtra("seach_type", String.valueOf(2));
        intent.setAction("result");
        startActivityForResult(intent, REQUEST_CHOOSE_PARKING);
    }

    private boolean checkPhone(EditText editText, String mobile) {
        // The number is normalized first, so both the empty check and the validity check see the
        // normalized form; on failure the field shows the error and takes focus.
        String mobileNum = PhoneUtils.normalizeMobile(mobile);
        if (TextUtils.isEmpty(mobileNum)) {
            editText.setError(getString(R.string.mobileNumNull));
            editText.requestFocus();
            return false;
        }

        if (!PhoneUtils.isValidMobile(mobileNum)) {
            editText.setError(getString(R.string.mobileNumError));
            editText.requestFocus();
            return false;
        }

        return true;
    }


    @Override
    protected void performSubmit() {
        super.performSubmit();
    }

    @Override
    protected boolean verify() {
        // The phone is checked before the password, so only the first failing field reports.
        if (!checkPhone(mPhoneEditText, mPhoneEditText.getText().toString())) {
            return false;
        }

        String password = mPasswordEditText.getText().toString();
        boolean isEmptyPwd = TextUtils.isEmpty(password);

        // Creating needs a password of 6 to 16 characters; editing accepts an empty one, but a
        // non-empty one must also be 6 to 16. For example, length 5 or 17 fails, while length 6 or
        // 16 passes.
        if (!modify) {
            if (isEmptyPwd) {
                Toast.makeText(this, R.string.passwordNull, Toast.LENGTH_SHORT).show();
                return false;
            }

            int pwdSize = password.length();
            if (pwdSize < 6 || pwdSize > 16) {
                Toast.makeText(this, R.string.password_length_errror, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (!isEmptyPwd) {
                int pwdSize = password.length();

                if (pwdSize < 6 || pwdSize > 16) {
                    Toast.makeText(this, R.string.password_length_errror, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // The base class verification runs only after these checks pass.
        return super.verify();
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        Map<String, Object> paramMap = constructParam();
        // Creation goes through MapSubmitTask.submit and editing through RequestTask with a
        // MapTaskRequest; both show a message and call returnToMain only on success.
        if (!modify) {
            new MapSubmitTask(this) {
                @Override
                protected void onSuccess(TaskResult<Void> http) {
                    super.onSuccess(http);
                    Toast.makeText(ParkingLotManagerActivity.this, R.string.submit_succeed, Toast.LENGTH_SHORT).show();
                    returnToMain();
                }

            }.submit(paramMap);
        } else {
            new RequestTask<Void, Void>(this) {
                @Override
                protected void onSucceed(Void http) {
                    super.onSucceed(http);
                    ParkingLotManagerActivity.this.showToast(R.string.modifySuccess);
                    returnToMain();
                }
            }.execute(new MapTaskRequest(paramMap));
        }
    }

    private void returnToMain() {
        final Intent intent = new Intent(this, ParkingLotMainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing ParkingLotMainActivity to the front and
        // removes the activities above it from the back stack; finish then closes this screen too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    @Override
    protected Map<String, Object> constructParam() {
        // Form values are copied onto the same manager object that loadManager created or loaded,
        // then converted to the request map. The password text is sent as typed, which in edit
        // mode may be empty.
        manager.setContactPerson(mContactEditText.getText().toString());
        manager.setMobile(mPhoneEditText.getText().toString());
        manager.setParkName(selectedParking.parkingName);
        manager.setParkId(selectedParking.id);
        manager.setParkOwnerId(selectedParking.userId);
        manager.setPassWord(mPasswordEditText.getText().toString());
        manager.setUserName(mUserNameEditText.getText().toString());
        return ParkingLotManager.ParamBuilder.toParams(manager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // On RESULT_OK the data extra is cast to ParkingListInfo and handled by
            // onParkingSelected.
            onParkingSelected((ParkingListInfo) data.getSerializableExtra("data"));
        }
    }
}
