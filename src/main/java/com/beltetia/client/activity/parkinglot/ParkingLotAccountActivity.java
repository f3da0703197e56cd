/*
 * Shows one screen that either creates a parking lot owner account or edits an existing one,
 * chosen by the "isModify" intent extra. In create mode the user fills the form, checks the
 * username, checks the real name against the ID card number, and asks for an SMS code before
 * submitting. In edit mode the owner's profile is loaded by user id, and the identity fields are
 * filled in and locked. Task callbacks post numbered messages to mHandler, which shows the result
 * on screen. The base class's submit flow calls verify, then onSubmit, which builds parameters
 * from mOwner through constructParam and returns to the main activity.
 */
package com.beltetia.client.activity.parkinglot;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.picture.PictureHelper;
import com.solnorix.utils.LogUtil;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.UserProfile;
import com.beltetia.client.bean.driver_server.VerifyCodeType;
import com.beltetia.client.bean.parkinglot.ParkingLotOwner;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.task.CheckIdCardTask;
import com.beltetia.client.task.CheckUsernameTask;
import com.beltetia.client.util.DialogClickListener;
import com.beltetia.client.util.IdCardUtils;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.view.RegionSelector;
import com.lorvonix.app_crm.R;

import java.util.HashMap;
import java.util.Map;

import parkinglot.CreateAccountTask;
import parkinglot.ModifyAccountTask;
import parkinglot.UserProfileTask;
import tasks.SendVerificationCodeTask;

/**
 * 停车场新建或者修改账户
 */
public class ParkingLotAccountActivity extends BaseSubmitActivity {

    private static final String TAG = "ParkingLotAccountActivity";
    /**
     * Intent extra key for the owner id, read as a long in edit mode. The same string is also the
     * parameter name sent to the profile request.
     */
    public static final String PARKING_OWNER_KEY = "userId";

    private TextView mTitleTextView;

    /**
     * Six fields carry NotEmpty, with orders 1 to 6, each naming a message resource. The
     * verify-code field, code layout, region selector and buttons have none, so verify checks the
     * code and region itself.
     */
    @NotEmpty(messageId = R.string.userNameNUmNull, order = 1)
    @Bind(R.id.et_user_name)
    EditText mEtUserName;

    @NotEmpty(messageId = R.string.not_null_contact, order = 2)
    @Bind(R.id.et_contactor)
    EditText mContactorEditText;

    @NotEmpty(messageId = R.string.not_null_phone, order = 3)
    @Bind(R.id.et_phone)
    EditText mPhoneEditText;

    /**
     * Wraps the SMS code controls and is hidden in edit mode, where no code is needed.
     */
    @Bind(R.id.ll_code)
    LinearLayout mCodeLayout;

    //验证码
    @Bind(R.id.et_verify_code)
    EditText mVerifyCodeEditText;

    @Bind(R.id.btn_VerificationCode)
    Button mVerifyCodeButton;

    @NotEmpty(messageId = R.string.not_null_company, order = 4)
    @Bind(R.id.et_companyName)
    EditText mCompanyNameEditText;

    @Bind(R.id.regionSelector)
    RegionSelector mRegionSelector;

    @NotEmpty(messageId = R.string.need_idcard, order = 5)
    @Bind(R.id.et_idcard)
    EditText mIdCardEditText;

    @Bind(R.id.btn_CheckNameAndIdCard)
    Button mCheckNameAndIdButton;

    @NotEmpty(messageId = R.string.detailAddressNull, order = 6)
    @Bind(R.id.et_address)
    EditText mAddressEditText;

    @Bind(R.id.btn_submit)
    Button mSubmitButton;

    @Bind(R.id.btn_check_username)
    Button mBtnCheckUserName;

    /**
     * Holds the account being edited or created. It starts empty in create mode, but in edit mode
     * it stays null until the profile request returns a profile. constructParam writes the form
     * into it before each submit.
     */
    private ParkingLotOwner mOwner;

    /**
     * Set once in onCreate from the "isModify" extra and read by initData, verify and onSubmit to
     * pick the create or edit path.
     */
    boolean mIsModify = false;

    private ImageView mBackImageView;

    /**
     * 过60s
     */
    private final VerifyCodeTimer mCountDownTimer = new VerifyCodeTimer(60 * 1000, 1 * 1000);

    /**
     * Set only by the ID card check result. In create mode verify refuses to submit until this is
     * true.
     */
    private boolean mIdCardVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife binds the fields, and
        // binding must finish before initViews and setListeners use them. mIsModify must be read
        // before initData picks the mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_lot_account);
        ButterKnife.bind(this);

        mIsModify = getIntent().getBooleanExtra("isModify", false);

        initViews();
        setListeners();
        initData();
    }

    private void initViews() {
        // The title view is looked up with an id from another module's R class, unlike the other
        // views.
        mTitleTextView = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        mBackImageView = (ImageView) findViewById(R.id.backImageView);
        mBackImageView.setVisibility(View.VISIBLE);

    }

    /**
     * In edit mode the form stays empty until loadUserProfile's callback fills it, and mOwner
     * stays null until then.
     */
    private void initData() {
        if (mIsModify) {
            mTitleTextView.setText(R.string.parking_account_modify);
            mCodeLayout.setVisibility(View.GONE);
            loadUserProfile();
        } else {
            mTitleTextView.setText(R.string.parking_account_new);
            mOwner = new ParkingLotOwner();
        }
    }

    /**
     * Locks username, contact, phone and ID card, and hides the username check button, since edit
     * mode keeps identity fixed. Company name, address and region stay editable. The region
     * selector gets the province, city and county ids from the owner.
     */
    private void fillForm(ParkingLotOwner owner) {
        mEtUserName.setText(owner.getUserName());
        mEtUserName.setEnabled(false);
        mBtnCheckUserName.setVisibility(View.GONE);

        mContactorEditText.setText(owner.getContactPerson());
        mContactorEditText.setEnabled(false);

        mPhoneEditText.setText(owner.getMobile());
        mPhoneEditText.setEnabled(false);

        mCompanyNameEditText.setText(owner.getCompanyName());

        mIdCardEditText.setText(owner.getIcNo());
        mIdCardEditText.setEnabled(false);

        mAddressEditText.setText(owner.getAddress());

        mRegionSelector.setPid(owner.getpId());
        mRegionSelector.setCid(owner.getcId());
        mRegionSelector.setCntid(owner.getCtId());
    }

    private void loadUserProfile() {
        // A missing extra gives -1, which is still sent as the userId parameter.
        long userId = getIntent().getLongExtra(PARKING_OWNER_KEY, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        new UserProfileTask(this) {
            @Override
            protected void onTaskResult(TaskResult<UserProfile> result) {
                // If the task returns no profile, mOwner stays null, the form stays empty, and
                // verify later refuses to submit.
                super.onTaskResult(result);
                UserProfile profile = result.getContent();
                if (profile != null) {
                    mOwner = toOwner(profile);
                    fillForm(mOwner);
                }
            }
        }.execute(params);
    }

    /**
     * Copies the profile's fields into a new owner one by one. The username comes from getRealUn,
     * and the verify code is left unset.
     */
    private ParkingLotOwner toOwner(UserProfile profile) {
        ParkingLotOwner owner = new ParkingLotOwner();
        owner.setUserId(profile.getUid());
        owner.setContactPerson(profile.getCn());
        owner.setMobile(profile.getM1());
        owner.setCompanyName(profile.getCompanyName());
        owner.setIcNo(profile.getIcn());
        owner.setAddress(profile.getAddr());
        owner.setpId(profile.getPid());
        owner.setcId(profile.getCid());
        owner.setCtId(profile.getCtid());

        owner.setUserName(profile.getRealUn());

        return owner;
    }

    private void setListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });

        mBtnCheckUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUsername();
            }
        });

        // The checks run in order and stop at the first failure with a toast: empty ID card, empty
        // name, invalid ID format, then a name that is not Chinese. Only input that passes all
        // four is sent to the server.
        mCheckNameAndIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idCard = mIdCardEditText.getText().toString();
                String realName = mContactorEditText.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(ParkingLotAccountActivity.this, R.string.need_idcard, Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(ParkingLotAccountActivity.this,
                        R.string.real_name_null,
                        Toast.LENGTH_LONG).show();
                    return;
                }
                if (!IdCardUtils.isValidIdCard(idCard)) {
                    Toast.makeText(ParkingLotAccountActivity.this,
                        R.string.IDNumError,
                        Toast.LENGTH_LONG).show();
                    return;
                }
                if (!PhoneUtils.isChinese(realName)) {
                    Toast.makeText(ParkingLotAccountActivity.this,
                        R.string.real_name_not_chinese,
                        Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("realName", realName);
                params.put("icNo", idCard);
                params.put("domainId", Domain.WLQQ.getCode());
                new CheckIdCardTask(ParkingLotAccountActivity.this) {
                    @Override
                    protected void onTaskResult(TaskResult<Boolean> result) {
                        super.onTaskResult(result);
                        // The boolean result is stored before the message is posted, so the flag
                        // matches the toast. true posts code 2, which locks the fields, and false
                        // posts code 3.
                        mIdCardVerified = result.getContent();
                        Message msg = new Message();
                        if (result.getContent()) {
                            msg.what = 2;
                            mHandler.sendMessage(msg);
                        } else {
                            msg.what = 3;
                            mHandler.sendMessage(msg);
                        }
                    }
                }.execute(params);
            }
        });

        mVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode(mPhoneEditText);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ParkingLotAccountActivity.this);
                builder.setTitle(R.string.tips);
                builder.setMessage(getString(R.string.username_exist));
                // Close ends the whole activity, while the modify-username button only dismisses
                // the dialog so the user can edit the name.
                builder.setPositiveButton(R.string.close, new DialogClickListener() {
                    @Override
                    protected void onDialogClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setNegativeButton(getString(R.string.modify_username),
                    new DialogClickListener() {
                        @Override
                        protected void onDialogClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                AlertDialog dialog = builder.create();
                // Showing the dialog can throw BadTokenException if the activity window is no
                // longer valid when the message arrives, so the error is logged instead of
                // crashing.
                try {
                    dialog.show();
                } catch (WindowManager.BadTokenException ex) {
                    LogUtil.log("ParkingLotAccountActivity", ex.toString());
                }
            } else if (msg.what == 0) {
                Toast.makeText(ParkingLotAccountActivity.this, R.string.username_is_userble,
                    Toast.LENGTH_LONG).show();
            } else if (msg.what == 2) {
                // Locking the name, ID and check button after a match keeps the submitted values
                // the same as the ones that set mIdCardVerified.
                mIdCardEditText.setEnabled(false);
                mContactorEditText.setEnabled(false);
                mCheckNameAndIdButton.setEnabled(false);
                Toast.makeText(ParkingLotAccountActivity.this, R.string.id_card_right,
                    Toast.LENGTH_LONG).show();
            } else if (msg.what == 3) {
                Toast.makeText(ParkingLotAccountActivity.this, R.string.id_card_wrong, Toast.LENGTH_LONG)
                    .show();
            }
        }

    };

    /**
     * Empty input is rejected locally. Otherwise the server's true posts 0 (available) and false
     * posts 1 (taken).
     */
    private void checkUsername() {
        String userName = mEtUserName.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, R.string.input_username, Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        new CheckUsernameTask(ParkingLotAccountActivity.this) {
            @Override
            protected void onTaskResult(TaskResult<Boolean> result) {
                super.onTaskResult(result);
                Message msg = new Message();
                if (result.getContent()) {
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                } else {
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        }.execute(map);
    }

    /**
     * validateMobile returns true on invalid input, so a bad number returns here before the timer
     * starts. The countdown starts before the request is sent, and onError stops it so the button
     * can be used again at once.
     */
    private void sendVerifyCode(EditText editText) {
        String raw = editText.getText().toString();
        if (validateMobile(editText, raw)) {
            return;
        }

        mCountDownTimer.setButton(mVerifyCodeButton);
        mCountDownTimer.startCountDown();

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", raw);
        params.put("type", VerifyCodeType.REG);
        new SendVerificationCodeTask(this) {
            @Override
            protected void onTaskSucceed(TaskResult<Void> result) {
                super.onTaskSucceed(result);
                showToast(R.string.send_verification_success);
            }

            @Override
            protected void onError() {
                super.onError();
                mCountDownTimer.stopCountDown();
            }
        }.execute(new MapTaskRequest(params));
    }

    /**
     * Returns true when the number is bad, after setting an error on the field and focusing it.
     * Example: raw input that normalizes to an empty string gives the mobileNumNull error, and a
     * non-empty string that isMobile rejects gives mobileNumError.
     */
    private boolean validateMobile(EditText editText, String raw) {
        String mobileNum = PhoneUtils.normalizeMobile(raw);
        if (TextUtils.isEmpty(mobileNum)) {
            editText.setError(getString(R.string.mobileNumNull));
            editText.requestFocus();
            return true;
        }
        if (!PhoneUtils.isMobile(mobileNum)) {
            editText.setError(getString(R.string.mobileNumError));
            editText.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    protected boolean verify() {
        if (mIsModify && mOwner == null) {
            return false;
        }
        if (!mIsModify) {
            if (!mIdCardVerified) {
                Toast.makeText(this, R.string.please_validate, Toast.LENGTH_LONG).show();
                return false;
            }
            String mobileNum = PhoneUtils.normalizeMobile(mPhoneEditText.getText().toString());
            if (!PhoneUtils.isMobile(mobileNum)) {
                mPhoneEditText.setError(getString(R.string.mobileNumError));
                mPhoneEditText.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(mVerifyCodeEditText.getText().toString())) {
                mVerifyCodeEditText.setError(getString(R.string.input_v_code));
                mVerifyCodeEditText.requestFocus();
                return false;
            }
        }
        if (mRegionSelector.getCid() < 1000) {
            Toast.makeText(this, R.string.addressNull, Toast.LENGTH_LONG).show();
            return false;
        }
        return super.verify();
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        Map<String, Object> params = constructParam();
        if (!mIsModify) {
            params.put("verifyCodeType", VerifyCodeType.REG.name());
            new CreateAccountTask(this) {
                @Override
                protected void onTaskResult(TaskResult<String> result) {
                    super.onTaskResult(result);
                    showToast(R.string.submit_succeed);
                    mOwner.setUserId(Long.parseLong(result.getContent()));
                    gotoMain();
                }
            }.execute(params);
        } else {
            new ModifyAccountTask(this) {
                @Override
                protected void onTaskResult(TaskResult<Void> result) {
                    super.onTaskResult(result);
                    showToast(R.string.submit_succeed);
                    gotoMain();
                }
            }.execute(params);
        }
    }

    /**
     * CLEAR_TOP makes an existing main activity in the task come to the top, closing the
     * activities above it, and this screen finishes as well.
     */
    public void gotoMain() {
        Intent intent = new Intent(this, ParkingLotMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected Map<String, Object> constructParam() {
        mOwner.setContactPerson(mContactorEditText.getText().toString());
        mOwner.setMobile(mPhoneEditText.getText().toString());
        mOwner.setCode(mVerifyCodeEditText.getText().toString());
        mOwner.setCompanyName(mCompanyNameEditText.getText().toString());
        mOwner.setpId(mRegionSelector.getPid());
        mOwner.setcId(mRegionSelector.getCid());
        mOwner.setCtId(mRegionSelector.getCntid());
        mOwner.setIcNo(mIdCardEditText.getText().toString());
        mOwner.setAddress(mAddressEditText.getText().toString());
        mOwner.setUserName(mEtUserName.getText().toString());

        return ParkingLotOwner.ParkingLotOwnerParams.toParams(mOwner);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // picture request codes
        if (requestCode == 128 || requestCode == 127 || requestCode == 129) {
            PictureHelper.handleResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        PictureHelper.reset();
        mCountDownTimer.stopCountDown();
        super.onDestroy();
    }
}
