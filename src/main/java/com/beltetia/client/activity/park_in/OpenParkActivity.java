/*
 * Drives a form for registering a park, or for editing an existing one when the intent carries
 * isModify. onCreate binds views, reads the mode, prefills the form from a serialized ParkInData
 * in edit mode, and prepares an ImagePicker. Picked images are shown locally and uploaded, and the
 * returned URLs are kept in picUrls. Package and park choices come back through onActivityResult
 * and fill packageId, packageName, packagePrice, packageTime and parkId. A new registration also
 * needs an SMS code and a passed name and ID card check; onSubmit builds a parameter map, refuses
 * it unless all three photo URLs exist, and posts it through OpenParkTask.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.model.JsonConverter;
import com.solnorix.picture.PictureHelper;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.ImageType;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInfo;
import com.beltetia.client.bean.park_in.ParkPackage;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.task.CheckIdCardTask;
import com.beltetia.client.util.BackClickListener;
import com.beltetia.client.util.IdCardUtils;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.util.SystemDefinedUploadFileType;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import text.StringJoiner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import picker.ImagePicker;
import tasks.OpenParkTask;
import tasks.SendVerificationCodeTask;
import tasks.UploadFileTask;
import toast.ToastHelper;

/**
 * Extends BaseSubmitActivity and overrides verify, constructParam and onSubmit. The submit button
 * hands off to the base class's performSubmit.
 */
public class OpenParkActivity extends BaseSubmitActivity {
    /**
     * Result codes expected from the package and park selection screens. Only RESULT_CODE_OK with
     * non-null data is acted on in onActivityResult.
     */
    public static final int RESULT_CODE_OK = 1;
    public static final int RESULT_CODE_FAILED = 0;
    public static final String PACKAGE_INFO = "pakcage_info";
    public static final String PARK_INFO = "park_info";
    public static final int REQUEST_PARK_PACKAGE = 1;
    public static final int REQUEST_PARK_SEARCH = 2;
    /**
     * Slot positions in picUrls and in the stored images list: 0 is the licence, 1 the ID card and
     * 2 the photo. IMAGE_COUNT is the slot count and caps how many stored URLs are read.
     */
    private static final int BUSINESS_LICENCE_INDEX = 0;
    private static final int ID_CARD_INDEX = 1;
    private static final int PHOTO_INDEX = 2;
    /**
     * The resend countdown lasts 60 seconds, with a tick each second.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long COUNTDOWN_INTERVAL = 1000;
    private static final int IMAGE_COUNT = 3;

    @Bind(R.id.backImageView)
    ImageView mBackImageView;

    /**
     * The NotEmpty annotations attach a message resource and an order value, 1 to 7, to seven
     * fields. The SMS code has no annotation and is checked in verify instead.
     */
    @NotEmpty(messageId = R.string.park_not_null_park_name, order = 1)
    @Bind(R.id.et_park_name)
    TextView mEtParkName;

    @NotEmpty(messageId = R.string.park_not_null_account_name, order = 2)
    @Bind(R.id.et_park_account_name)
    EditText mEtParkAccountName;

    @NotEmpty(messageId = R.string.park_not_null_account_phone, order = 3)
    @Bind(R.id.et_park_account_phone)
    EditText mEtParkAccountPhone;

    @Bind(R.id.et_CodeEditText)
    EditText mEtParkCode;

    @Bind(R.id.getVerificationCode)
    Button mBtVerificationCode;

    @Bind(R.id.code_relayout)
    RelativeLayout mRlVerificationCode;

    @NotEmpty(messageId = R.string.park_not_null_member_code, order = 4)
    @Bind(R.id.idEditText)
    EditText mEtParkMemberCode;

    //检测身份证和姓名是否对应的按钮
    @Bind(R.id.btn_CheckNameAndIdCard)
    Button mBtCheckNameAndIdCard;

    @NotEmpty(messageId = R.string.park_not_null_email, order = 5)
    @Bind(R.id.et_park_email)
    EditText mEtParkEmail;

    @NotEmpty(messageId = R.string.park_not_null_enterprise, order = 6)
    @Bind(R.id.et_enterprise_name)
    EditText mEtParkEnterprise;

    @NotEmpty(messageId = R.string.park_not_null_login_user_name, order = 7)
    @Bind(R.id.et_login_user_name)
    EditText mEtLoginUserName;

    @Bind(R.id.img_park_home_page)
    ImageView mBusLicence;

    @Bind(R.id.img_park_shop_sign)
    ImageView mIdcard;

    @Bind(R.id.img_park_indoor_scene)
    ImageView mPhoto;

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    @Bind(R.id.et_park_package)
    TextView mParkPackage;

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;

    protected String[] parkTypes;

    protected List<String> businessTypes = new ArrayList<>();
    private ParkInData parkInData;
    private boolean isModify;
    /**
     * Set from the ID card check result, and verify requires it to be true for a new registration.
     * Once the check passes, the checked fields are disabled, so nothing changes them afterwards.
     */
    private boolean memberCodeChecked;
    private DisplayImageOptions displayOptions;
    private ImagePicker imagePicker;
    private ImageLoader imageLoader;
    private WLLocation location;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Uploaded or prefilled image URLs, one per slot. An empty slot blocks submission in
     * constructParam.
     */
    private String[] picUrls = new String[3];
    /**
     * The package fields keep these defaults until a package is picked, and they are sent as they
     * are.
     */
    private long packageId = 0;
    private String packageName = "";
    private long packagePrice = 0;
    private String packageTime = "";
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS,
            COUNTDOWN_INTERVAL) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left joined with the countdown label. For example, 42 700 ms
            // left gives 42, because integer division drops the fraction.
            mBtVerificationCode.setText(StringJoiner.join(String.valueOf(
                            millisUntilFinished / 1000), getString(
                    R.string.countdown_time)
            ));
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the button is enabled again and shows its original
            // label, so another code can be requested.
            mBtVerificationCode.setEnabled(true);
            mBtVerificationCode.setText(getString(R.string.getCode));
        }
    };
    /**
     * Id of the park chosen through the search screen. It stays 0 until one is picked, and in edit
     * mode onSubmit overrides it with the stored record's id.
     */
    private long parkId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_park);
        ButterKnife.bind(this);
        isModify = getIntent().getBooleanExtra("isModify", false);
        // initViews must run before loadParkInData because it creates imageLoader and
        // displayOptions, which the prefill uses to show stored images.
        initViews();
        bindListeners();
        loadParkInData();
        initImagePicker();
    }

    private void initImagePicker() {
        // 初始化
        PictureHelper.MY_CACHE_FOLDER = PictureHelper.CACHE_FOLDER;
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(new ImagePicker.OnImagePickedListener() {

            @Override
            public void onImagePicked(ImageType type, String path) {


                // The picked file is shown at once from local storage, but its slot in picUrls
                // fills only after the upload succeeds. Submitting before then reports the photo
                // as missing.
                switch (type) {
                    case PARK_IN_BUSSINESS_LICENCE:
                        imageLoader.displayImage("file://" + path, mBusLicence, displayOptions);
                        break;
                    case PARK_IN_IDCARD:
                        imageLoader.displayImage("file://" + path, mIdcard, displayOptions);
                        break;
                    case PARK_IN_PHOTO:
                        imageLoader.displayImage("file://" + path, mPhoto, displayOptions);
                        break;
                }
                upLoadPic(path, type);
            }


            @Override
            public void onExit() {
                // Closes the whole form when the picker reports an exit.
                OpenParkActivity.this.finish();
            }
        });
    }

    public void upLoadPic(String s, final ImageType type) {
        Map<String, Object> map = new HashMap<>();
        File f = new File(s);
        map.put("file", f);
        // A file name containing '&' passes its second piece to SystemDefinedUploadFileType to
        // choose the upload type. For the name x&y the pieces are x and y, and y is used. Without
        // an '&', no type entry is sent.
        String[] splitNames = f.getName().split("&");
        if (splitNames.length > 1) {
            map.put("type", SystemDefinedUploadFileType.fromFilePath(splitNames[1]).name());
        }
        new UploadFileTask(this) {
            @Override
            protected void onSucceed(String url) {
                super.onSucceed(url);
                // The URL lands in the slot matching the picked type and replaces any earlier URL
                // there, so re-picking an image updates only that slot. A failed upload leaves the
                // old value.
                switch (type) {
                    case PARK_IN_BUSSINESS_LICENCE:
                        picUrls[BUSINESS_LICENCE_INDEX] = url;
                        break;
                    case PARK_IN_IDCARD:
                        picUrls[ID_CARD_INDEX] = url;
                        break;
                    case PARK_IN_PHOTO:
                        picUrls[PHOTO_INDEX] = url;
                        break;
                }
            }
        }.request(map);
    }

    private void loadParkInData() {
        // Starts from an empty ParkInData. In edit mode it is replaced by the intent extra, which
        // can be null; then nothing is prefilled and onSubmit keeps the selected parkId.
        parkInData = new ParkInData();
        if (isModify) {
            parkInData = (ParkInData) getIntent().getSerializableExtra("ParkInData");
            if (parkInData != null) {
                mEtLoginUserName.setText(parkInData.getLoginUserName());
                // In edit mode the identity fields are shown but locked, and the SMS row and ID
                // check button are hidden, since verify skips those checks when isModify is true.
                mEtLoginUserName.setEnabled(false);
                mEtParkName.setText(parkInData.getName());
                mEtParkAccountName.setText(parkInData.getOpenUserName());
                mEtParkAccountName.setEnabled(false);
                mEtParkAccountPhone.setText(parkInData.getOpenUserPhone());
                mEtParkAccountPhone.setEnabled(false);
                mEtParkEmail.setText(parkInData.getOpenEmail());
                mEtParkEmail.setEnabled(false);
                mRlVerificationCode.setVisibility(View.GONE);
                mEtParkMemberCode.setText(parkInData.getOpenUserIdcard());
                mEtParkMemberCode.setEnabled(false);
                mBtCheckNameAndIdCard.setVisibility(View.GONE);
                double lat = parkInData.getLat();
                double lng = parkInData.getLng();
                // Coordinates are kept only when both are positive. A zero or negative value in
                // either leaves location untouched, or null if it was never set.
                if (lat > 0 && lng > 0) {
                    if (location == null) {
                        location = new WLLocation();
                    }
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                }
                String businessType = parkInData.getBusinessType();
                if (!TextUtils.isEmpty(businessType)) {
                    // Splits a comma list and drops empty pieces, so "a,,b" adds a and b. A value
                    // without commas is added whole.
                    if (businessType.contains(",")) {
                        String[] split = businessType.split(",");
                        for (int i = 0; i < split.length; i++) {
                            if (!TextUtils.isEmpty(split[i])) {
                                businessTypes.add(split[i]);
                            }
                        }
                    } else {
                        businessTypes.add(businessType);
                    }
                }

                // Stored images map to slots by position. Index 0 is the licence, 1 the ID card,
                // and 2 the photo view; entries beyond the three slots are not shown. An empty
                // entry leaves its view untouched.
                if (parkInData.getImagesList() != null) {
                    imageUrls = parkInData.getImagesList();
                    if (!imageUrls.isEmpty()) {
                        for (int i = 0; i < imageUrls.size() && i < IMAGE_COUNT; i++) {
                            picUrls[i] = imageUrls.get(i);
                            if (!TextUtils.isEmpty(picUrls[i])) {
                                switch (i) {
                                    case 0:
                                        imageLoader.displayImage(picUrls[i], mBusLicence,
                                                displayOptions);
                                        break;
                                    case ID_CARD_INDEX:
                                        imageLoader.displayImage(picUrls[i], mIdcard,
                                                displayOptions);
                                        break;
                                    default:
                                        imageLoader.displayImage(picUrls[i], mPhoto,
                                                displayOptions);
                                        break;
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        // Sets the title and back button, loads the park type names, and builds display options
        // that show the thumbnails drawable for an empty URI or a failed load.
        mTitle.setText(R.string.add_park);
        mBackImageView.setVisibility(View.VISIBLE);
        parkTypes = getResources().getStringArray(R.array.typePark);
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.thumbnails)
                .showImageOnFail(R.drawable.thumbnails)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    private void bindListeners() {
        mBackImageView.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                finish();
            }
        });

        mParkPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen package comes back under PACKAGE_INFO in onActivityResult with
                // REQUEST_PARK_PACKAGE.
                Intent intent = new Intent(OpenParkActivity.this,
                        ParkPackageSelectionActivity.class);
                startActivityForResult(intent, REQUEST_PARK_PACKAGE);
            }
        });

        // The park name field opens a search screen instead of taking typed text. The search
        // result sets both parkId and this field's text.
        mEtParkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenParkActivity.this, ParksearchActivity.class);
                startActivityForResult(intent, REQUEST_PARK_SEARCH);
            }
        });

        mBtVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode(mEtParkAccountPhone, mBtVerificationCode);
            }
        });

        mBtCheckNameAndIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mIdNumber = mEtParkMemberCode.getText().toString();
                String realName = mEtParkAccountName.getText().toString();
                // The checks run in this order and stop at the first failure with a toast: empty
                // ID, empty name, a name made only of digits, an ID failing IdCardUtils, and a
                // name that is not Chinese per PhoneUtils.
                if (TextUtils.isEmpty(mIdNumber)) {
                    Toast.makeText(OpenParkActivity.this, R.string.need_idcard, Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(OpenParkActivity.this, R.string.park_not_null_account_name,
                            Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                if (TextUtils.isDigitsOnly(realName)) {
                    Toast.makeText(OpenParkActivity.this, R.string.park_account_name_not_all_numbs,
                            Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                if (!IdCardUtils.isValid(mIdNumber)) {
                    Toast.makeText(OpenParkActivity.this, R.string.IDNumError, Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                if (!PhoneUtils.isChinese(realName)) {
                    Toast.makeText(OpenParkActivity.this, R.string.real_name_not_chinese,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("realName", realName);
                map.put("icNo", mIdNumber);
                map.put("domainId", Domain.WLQQ.getCode());
                new CheckIdCardTask(OpenParkActivity.this) {
                    @Override
                    protected void onTaskResult(TaskResult<Boolean> result) {
                        super.onTaskResult(result);
                        // The server's verdict is stored for verify. On a match, both inputs and
                        // the button are locked so the checked pair cannot change before
                        // submission.
                        memberCodeChecked = result.getContent();
                        if (result.getContent()) {
                            mEtParkMemberCode.setEnabled(false);
                            mEtParkAccountName.setEnabled(false);
                            mBtCheckNameAndIdCard.setEnabled(false);
                            Toast.makeText(OpenParkActivity.this, R.string.id_card_right,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(OpenParkActivity.this, R.string.id_card_wrong,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }.request(map);
            }
        });


        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });

        mBusLicence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pick(ImageType.PARK_IN_BUSSINESS_LICENCE);
            }
        });

        mIdcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pick(ImageType.PARK_IN_IDCARD);
            }
        });

        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pick(ImageType.PARK_IN_PHOTO);
            }
        });

    }

    private void sendVerificationCode(EditText editText, final Button button) {
        String phone = editText.getText().toString();
        // validatePhone returns true when the number is empty or is not a mobile number after
        // normalizing, so the request goes out only on a false result.
        if (!validatePhone(editText, phone)) {
            button.setEnabled(false);
            HashMap<String, Object> parms = new HashMap<String, Object>();
            parms.put("phoneNum", phone);
            // The raw field text, not the normalized number, is sent as phoneNum.
            new SendVerificationCodeTask(this) {
                @Override
                protected void onTaskResult(TaskResult<Void> result) {
                    super.onTaskResult(result);
                    Toast.makeText(OpenParkActivity.this, R.string.send_verification_success,
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onError() {
                    super.onError();
                    // Both error callbacks undo the countdown: the button is enabled again, the
                    // timer is stopped and the label is restored, so the user can retry at once.
                    button.setEnabled(true);
                    countDownTimer.cancel();
                    mBtVerificationCode.setText(getString(R.string.getCode));
                }

                @Override
                protected void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    button.setEnabled(true);
                    countDownTimer.cancel();
                    mBtVerificationCode.setText(getString(R.string.getCode));
                }
            }.request(parms);
            // The countdown starts right after the request is issued, without waiting for its
            // result.
            countDownTimer.start();
            mBtVerificationCode.setEnabled(false);
        }
    }

    private boolean validatePhone(EditText mPhoneEt, String phone) {
        // For either failure, an error message is set on the field and the field is focused.
        String normalizedPhone = PhoneUtils.normalize(phone);
        if (TextUtils.isEmpty(normalizedPhone)) {
            mPhoneEt.setError(getString(R.string.mobileNumNull));
            mPhoneEt.requestFocus();
            return true;
        }
        if (!PhoneUtils.isMobile(normalizedPhone)) {
            mPhoneEt.setError(getString(R.string.mobileNumError));
            mPhoneEt.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    protected boolean verify() {
        // The SMS code and the ID check are required only for new registrations, since edit mode
        // hides both controls.
        if (!isModify) {
            if (TextUtils.isEmpty(mEtParkCode.getText().toString())) {
                Toast.makeText(OpenParkActivity.this, R.string.park_not_null_code, Toast
                        .LENGTH_LONG).show();
                return false;
            }
            if (!memberCodeChecked) {
                Toast.makeText
                        (OpenParkActivity.this, R.string
                                .park_wrong_member_code, Toast.LENGTH_LONG).show();
                return false;
            }
        }

        // Applies in both modes: an account name made only of digits is refused, with an error
        // shown on the field.
        if (TextUtils.isDigitsOnly(mEtParkAccountName.getText().toString())) {
            mEtParkAccountName.setError(getString(R.string.park_account_name_not_all_numbs));
            mEtParkAccountName.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected Map<String, Object> constructParam() {
        Map<String, Object> param = new HashMap<>();
        param.put("loginUserName", mEtLoginUserName.getText().toString());
        param.put("parkId", parkId);
        param.put("openUserName", mEtParkAccountName.getText().toString());
        param.put("openUserPhone", mEtParkAccountPhone.getText().toString());
        param.put("openUserIdcard", mEtParkMemberCode.getText().toString());
        param.put("openEmail", mEtParkEmail.getText().toString());
        param.put("openCompanyName", mEtParkEnterprise.getText().toString());
        // smsCode is read even in edit mode, where its row is hidden.
        param.put("smsCode", mEtParkCode.getText().toString());
        param.put("openSetMealId", packageId);
        param.put("openSetMealName", packageName);
        param.put("openSetMealPrice", packagePrice);
        param.put("openSetMealTime", packageTime);


        // imageUrls is rebuilt from picUrls in slot order. The first empty slot shows a toast
        // naming that image and returns null, which onSubmit treats as a stop. For example, if the
        // licence and photo are uploaded but the ID card slot is empty, the ID card toast is
        // shown.
        imageUrls.clear();
        for (int i = 0; i < picUrls.length; i++) {
            if (!TextUtils.isEmpty(picUrls[i])) {
                this.imageUrls.add(picUrls[i]);
            } else {
                switch (i) {
                    case 0:
                        ToastHelper.getInstance().makeText(getString(R.string.photoNull_license)).show();
                        break;
                    case 1:
                        ToastHelper.getInstance().makeText(getString(R.string.photoNull_idcard)).show();
                        break;
                    case 2:
                        ToastHelper.getInstance().makeText(getString(R.string.photoNull_headPhoto)).show();
                        break;
                }
                return null;
            }
        }

        // At this point all three slots are non-empty. They are sent as one JSON object, not as
        // the list in imageUrls.
        PhotoUrls photoUrls = new PhotoUrls(picUrls);

        param.put("images", JsonConverter.getInstance().toJson(photoUrls));
        return param;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        Map<String, Object> params = constructParam();
        if (params == null) return;
        // In edit mode, the stored record's id replaces the parkId set by constructParam.
        if (isModify && parkInData != null) {
            params.put("parkId", parkInData.getId());
        }

        new OpenParkTask(this) {

            @Override
            protected void onSucceed(Void result) {
                super.onSucceed(result);
                // After an edit, the list screen is started with CLEAR_TOP, which removes
                // activities above an existing ParkInListActivity instance. This form is then
                // finished in both modes.
                if (isModify) {
                    showToast(R.string.modifySuccess);
                    Intent intent = new Intent(OpenParkActivity.this, ParkInListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showToast(R.string.submit_succeed);
                }
                finish();
            }

            @Override
            public String getRemoteServiceAPIUrl() {
                // Edit mode posts to the update path; a new registration uses the task's default
                // URL.
                if (isModify) {
                    return "/mobile/park/update";
                }
                return super.getRemoteServiceAPIUrl();
            }
        }.execute(new MapTaskRequest(params));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result first. The package and search cases below then handle their
        // own request codes.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PARK_PACKAGE:
                if (resultCode == RESULT_CODE_OK && null != data) {
                    if (data.hasExtra(PACKAGE_INFO)) {
                        ParkPackage parkPackage =
                                (ParkPackage) data.getSerializableExtra(PACKAGE_INFO);
                        // A package result fills the label and all four package fields that
                        // constructParam sends.
                        mParkPackage.setText(parkPackage.getOpenSetMealName());
                        packageId = parkPackage.getOpenSetMealld();
                        packageName = parkPackage.getOpenSetMealName();
                        packagePrice = parkPackage.getOpenSetMealPrice();
                        packageTime = parkPackage.getOpenSetMealTime();
                    }
                }
                break;
            case REQUEST_PARK_SEARCH:
                if (resultCode == RESULT_CODE_OK && null != data) {
                    if (data.hasExtra(PARK_INFO)) {
                        ParkInfo parkInfo =
                                (ParkInfo) data.getSerializableExtra(PARK_INFO);
                        parkId = parkInfo.getId();
                        mEtParkName.setText(parkInfo.getName());
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that onTick and onFinish cannot touch the button after the
        // activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Carries the three slot URLs for JSON. Gson's SerializedName sets the keys 21, 22 and 23 for
     * the licence, ID card and photo.
     */
    private static class PhotoUrls {
        @SerializedName("21")
        public String pic1;
        @SerializedName("22")
        public String pic2;
        @SerializedName("23")
        public String pic3;

        /**
         * Reads positions 0 to 2, so callers must pass at least three values; picUrls has exactly
         * three.
         */
        public PhotoUrls(String... urls) {
            this.pic1 = urls[0];
            this.pic2 = urls[1];
            this.pic3 = urls[2];
        }

        @Override
        public String toString() {
            return "PhotoUrlToGson{" +
                    "pic1='" + pic1 + '\'' +
                    ", pic2='" + pic2 + '\'' +
                    ", pic3='" + pic3 + '\'' +
                    '}';
        }
    }
}
