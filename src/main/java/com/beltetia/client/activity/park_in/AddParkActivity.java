/*
 * Shows a form for entering a new park, or for editing one passed in the intent when isModify is
 * true. onCreate binds the views, builds the image loader, wires the listeners, then fills the
 * form from the passed ParkInData before creating the image picker. Three images are picked, shown
 * locally and uploaded, and the returned server paths are kept in imagePaths by slot. Park types
 * are chosen in a multi-choice dialog: selectedTypes holds the working choice and confirmedTypes
 * the committed one. verify and constructParam override the base class hooks, and onSubmit sends
 * the form to the create or update endpoint.
 */
package com.beltetia.client.activity.park_in;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.model.AddressComponent;
import com.solnorix.model.JsonConverter;
import com.solnorix.picture.PictureHelper;
import com.solnorix.utils.LogUtil;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.ImageType;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.task.CheckIdCardTask;
import com.beltetia.client.util.IdCardUtils;
import com.beltetia.client.util.SystemDefinedUploadFileType;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.util.BackClickListener;
import com.beltetia.client.view.RegionSelector;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import picker.ImagePicker;
import location.LocationCache;
import text.StringJoiner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tasks.SendVerificationCodeTask;
import tasks.SubmitParkTask;
import tasks.UploadFileTask;

public class AddParkActivity extends BaseSubmitActivity {

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    /**
     * Required-field checks carry an order value from 1 to 10 that does not follow declaration
     * order; for example the contactor field is 4, between account phone 3 and member code 5.
     */
    @NotEmpty(messageId = R.string.park_not_null_park_name, order = 1)
    @Bind(R.id.et_park_name)
    EditText mEtParkName;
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
    @NotEmpty(messageId = R.string.park_not_null_member_code, order = 5)
    @Bind(R.id.idEditText)
    EditText mEtParkMemberCode;
    @Bind(R.id.btn_CheckNameAndIdCard)
    Button mBtCheckNameAndIdCard;
    @Bind(R.id.tv_locate_address)
    TextView mTvLocateAddress;
    @NotEmpty(messageId = R.string.detailAddressNull, order = 6)
    @Bind(R.id.et_address)
    EditText mEtAddress;
    @Bind(R.id.btn_use_locate_address)
    Button mBtnUseLocateAddress;
    @Bind(R.id.btn_choose_address)
    Button mBtnChooseAddress;
    @Bind(R.id.regionSelector)
    RegionSelector mRegionSelector;
    @NotEmpty(messageId = R.string.contactorNull, order = 4)
    @Bind(R.id.et_contactor)
    EditText mEtContactor;
    @Bind(R.id.et_contactor_phone)
    EditText mEtContactorPhone;
    @Bind(R.id.et_contactor_tel)
    EditText mEtContactorTel;
    @Bind(R.id.ll_park_type)
    LinearLayout mLlType;
    /**
     * Filled by confirmListener or fillParkData from the chosen types, as a comma-separated
     * string.
     */
    @NotEmpty(messageId = R.string.park_not_null_type, order = 9)
    @Bind(R.id.et_park_type)
    EditText mEtType;
    @NotEmpty(messageId = R.string.park_not_null_introduce, order = 7)
    @Bind(R.id.et_park_introduce)
    EditText mEtParkDescription;
    @NotEmpty(messageId = R.string.park_not_null_email, order = 8)
    @Bind(R.id.et_park_email)
    EditText mEtParkEmail;
    @NotEmpty(messageId = R.string.park_not_null_login_user_name, order = 10)
    @Bind(R.id.et_login_user_name)
    EditText mEtLoginUserName;
    @Bind(R.id.img_park_home_page)
    ImageView mHomePage;
    @Bind(R.id.img_park_shop_sign)
    ImageView mShopSign;
    @Bind(R.id.img_park_indoor_scene)
    ImageView mIndoorScene;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * The countdown runs 60,000 ms with a tick each second, so the code button stays disabled for
     * a minute after a send.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    private static final long COUNTDOWN_INTERVAL_MILLIS = 1000;
    /**
     * Number of image slots: 0 is the home page, 1 the shop sign and 2 the indoor scene, in
     * imagePaths and in the loaded URL list.
     */
    private static final int IMAGE_COUNT = 3;

    /**
     * Loaded from R.array.typePark in initViews. The dialog items and the checked-state array are
     * indexed in this same order.
     */
    protected String[] parkTypes;
    protected List<String> selectedTypes = new ArrayList<>();
    protected List<String> confirmedTypes = new ArrayList<>();

    /**
     * which is an index into parkTypes. remove(Object) drops the first equal string, and add can
     * repeat a name if it is already present.
     */
    protected DialogInterface.OnMultiChoiceClickListener multiChoiceListener
            = new DialogInterface.OnMultiChoiceClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            if (isChecked) {
                selectedTypes.add(parkTypes[which]);
            } else {
                selectedTypes.remove(parkTypes[which]);
            }
        }
    };

    /**
     * Only logs. Unconfirmed picks are discarded because showTypeDialog resets selectedTypes on
     * the next open.
     */
    protected DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            LogUtil.log("onClick");
        }
    };

    /**
     * Commits the working selection and writes each name followed by a comma. For example
     * ["A","B"] gives "A,B,", which fillParkData splits back into A and B.
     */
    protected DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            confirmedTypes.clear();
            confirmedTypes.addAll(selectedTypes);
            if (confirmedTypes.isEmpty()) {
                mEtType.setText("");
            } else {
                StringBuilder builder = new StringBuilder();
                for (String selected : confirmedTypes) {
                    builder.append(selected);
                    builder.append(',');
                }
                mEtType.setText(builder.toString());
            }
        }
    };

    /**
     * Set from the id-card check result. verify refuses a new park while this is false.
     */
    private boolean memberCodeVerified;
    /**
     * Comes from the saved coordinates in edit mode, or from the cached location when the locate
     * button is used. lat and lng are sent only when this is non-null.
     */
    private WLLocation location;
    private ImagePicker imagePicker;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * In edit mode it holds the server image list. constructParam clears and refills it from
     * imagePaths before each submit.
     */
    private List<String> imageUrls = new ArrayList<>();

    private String[] imagePaths = new String[IMAGE_COUNT];
    private boolean modifyMode;
    private ParkInData parkInData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews creates imageLoader and displayOptions, which fillParkData uses
        // to show saved images. The click listeners read imagePicker only when clicked, so
        // creating it last is enough.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_in_collect);
        ButterKnife.bind(this);
        modifyMode = getIntent().getBooleanExtra("isModify", false);
        initViews();
        setListeners();
        fillParkData();
        initImagePicker();

    }

    private void initImagePicker() {
        // Sets a static folder on PictureHelper, which affects every user of that helper, not just
        // this screen.
        PictureHelper.MY_CACHE_FOLDER = PictureHelper.CACHE_FOLDER;
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(new ImagePicker.OnImagePickedListener() {

            // The chosen file is shown at once from its local path, then uploaded. Its slot in
            // imagePaths changes only when the upload succeeds, so a failed upload keeps the
            // previous path.
            @Override
            public void onImagePicked(ImageType type, String path) {
                switch (type) {
                    case PARK_IN_HOME_PAGE:
                        imageLoader.displayImage("file://" + path, mHomePage, displayOptions);
                        break;
                    case PARK_IN_SHOP_SIGN:
                        imageLoader.displayImage("file://" + path, mShopSign, displayOptions);
                        break;
                    case PARK_IN_INDOOR_SCENE:
                        imageLoader.displayImage("file://" + path, mIndoorScene, displayOptions);
                        break;
                    default:
                        break;
                }
                upLoadPic(path, type);
            }

            @Override
            public void onExit() {
                finish();
            }

        });
    }

    /**
     * Uploads one picked image and, on success, stores the returned server path in the slot that
     * matches imageType.
     */
    public void upLoadPic(String path, final ImageType imageType) {
        Map<String, Object> param = new HashMap<>();
        File file = new File(path);
        param.put("file", file);
        // the upload type is carried in the file name after '&'
        String[] vals = file.getName().split("&");
        // A name such as "x&y" gives ["x","y"], and the type comes from "y". A name without '&'
        // sends no type field.
        if (vals.length > 1) {
            param.put("type", SystemDefinedUploadFileType.fromFilePath(vals[1]).name());
        }
        new UploadFileTask(this) {
            // This path parameter is the value the upload returns and hides the outer local path;
            // that value is what gets stored and submitted.
            @Override
            protected void onSucceed(String path) {
                super.onSucceed(path);
                switch (imageType) {
                    case PARK_IN_HOME_PAGE:
                        imagePaths[0] = path;
                        break;
                    case PARK_IN_SHOP_SIGN:
                        imagePaths[1] = path;
                        break;
                    case PARK_IN_INDOOR_SCENE:
                        imagePaths[2] = path;
                        break;
                    default:
                        break;
                }
            }
        }.execute(param);
    }

    /**
     * Starts from an empty ParkInData. In edit mode it is replaced by the intent extra, which can
     * be null; onSubmit checks for that before reading the id.
     */
    private void fillParkData() {
        parkInData = new ParkInData();
        if (modifyMode) {
            parkInData = (ParkInData) getIntent().getSerializableExtra("ParkInData");
            if (parkInData != null) {
                mEtParkName.setText(parkInData.getName());
                mEtLoginUserName.setText(parkInData.getLoginUserName());
                mEtLoginUserName.setEnabled(false);
                mEtParkAccountName.setText(parkInData.getOpenUserName());
                mEtParkAccountName.setEnabled(false);
                mEtParkAccountPhone.setText(parkInData.getOpenUserPhone());
                mEtParkAccountPhone.setEnabled(false);
                mEtParkEmail.setText(parkInData.getOpenEmail());
                mEtParkEmail.setEnabled(false);
                // The code row and the check button are hidden, and the identity fields are
                // locked. verify skips the SMS and id checks in edit mode, so these fields cannot
                // be re-verified.
                mRlVerificationCode.setVisibility(View.GONE);
                mEtParkMemberCode.setText(parkInData.getOpenUserIdcard());
                mEtParkMemberCode.setEnabled(false);
                mBtCheckNameAndIdCard.setVisibility(View.GONE);
                mEtAddress.setText(parkInData.getAddress());
                mRegionSelector.setPid(parkInData.getProvinceId());
                mRegionSelector.setCid(parkInData.getCityId());
                mRegionSelector.setCntid(parkInData.getCountyId());
                mEtContactorPhone.setText(parkInData.getContactMobile());
                mEtContactorTel.setText(parkInData.getContactPhone());
                mEtContactor.setText(parkInData.getContactName());
                double lat = parkInData.getLat();
                double lng = parkInData.getLng();
                // Coordinates are taken only when both are above zero, so 0 or a negative value
                // counts as no saved position, and location stays as it was.
                if (lat > 0 && lng > 0) {
                    if (location == null) {
                        location = new WLLocation();
                    }
                    location.setLatitude(lat);
                    location.setLongitude(lng);
                }
                mEtParkDescription.setText(parkInData.getDescription());
                String type = parkInData.getBusinessType();
                mEtType.setText(type);
                if (!TextUtils.isEmpty(type)) {
                    // Rebuilds confirmedTypes from the saved string. "A,,B," splits to
                    // ["A","","B"], since split drops trailing empty strings, and the empty middle
                    // entry is skipped.
                    if (type.contains(",")) {
                        String[] types = type.split(",");
                        for (int i = 0; i < types.length; i++) {
                            if (!TextUtils.isEmpty(types[i])) {
                                confirmedTypes.add(types[i]);
                            }
                        }
                    } else {
                        confirmedTypes.add(type);
                    }
                }
                if (parkInData.getImagesList() != null) {
                    imageUrls = parkInData.getImagesList();
                    if (imageUrls.isEmpty()) {
                        // With no saved images there is nothing left to fill, so the method
                        // returns here.
                        return;
                    }
                    // List position i maps to slot i, so the first URL goes to the home page
                    // image, the second to the shop sign and the third to the indoor scene view.
                    // Entries beyond the three slots are not shown.
                    for (int i = 0; i < imageUrls.size() && i < IMAGE_COUNT; i++) {
                        imagePaths[i] = imageUrls.get(i);
                        if (!TextUtils.isEmpty(imagePaths[i])) {
                            if (i == 0) {
                                imageLoader.displayImage(imagePaths[i], mHomePage, displayOptions);
                            } else if (1 == i) {
                                imageLoader.displayImage(imagePaths[i], mShopSign, displayOptions);
                            } else {
                                imageLoader.displayImage(imagePaths[i], mIndoorScene, displayOptions);
                            }
                        }
                    }
                }
            }
        }
    }

    private void initViews() {
        mTitle.setText(R.string.park_edit);
        mBackImageView.setVisibility(View.VISIBLE);

        // Loaded before the listeners run, because the type row click and getCheckedStates index
        // this array.
        parkTypes = getResources().getStringArray(R.array.typePark);
        // The cached address, if there is one, is only shown here. location is set only when the
        // user presses the use-located-address button.
        AddressComponent addressComponent = LocationCache.getCachedLocation();
        if (addressComponent != null) {
            mTvLocateAddress.setText(addressComponent.getFormattedAddress());
        }
        imageLoader = ImageLoader.getInstance();
        // URIs that are empty or fail to load show the thumbnails drawable. A corner radius of 0
        // draws square images.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.thumbnails)
                .showImageOnFail(R.drawable.thumbnails)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    private void setListeners() {
        mBackImageView.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                finish();
            }
        });
        mBtVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerificationCode(mEtParkAccountPhone, mBtVerificationCode);
            }
        });
        // Checks run in order: id number present, name present, id format valid, name in Chinese.
        // The first failure shows its toast and stops. Only then is the remote check sent.
        mBtCheckNameAndIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idCard = mEtParkMemberCode.getText().toString();
                String realName = mEtParkAccountName.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    Toast.makeText(AddParkActivity.this, R.string.need_idcard, Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(AddParkActivity.this, R.string.park_not_null_account_name, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!IdCardUtils.isValidIdCard(idCard)) {
                    Toast.makeText(AddParkActivity.this, R.string.IDNumError, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!PhoneUtils.isChinese(realName)) {
                    Toast.makeText(AddParkActivity.this, R.string.real_name_not_chinese, Toast.LENGTH_LONG).show();
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("realName", realName);
                params.put("icNo", idCard);
                params.put("domainId", Domain.WLQQ.getCode());
                new CheckIdCardTask(AddParkActivity.this) {
                    @Override
                    protected void onTaskResult(TaskResult<Boolean> result) {
                        super.onTaskResult(result);
                        // On success the name, id field and button are disabled, so the pair that
                        // passed cannot be edited afterwards.
                        memberCodeVerified = result.getContent();
                        if (result.getContent()) {
                            mEtParkMemberCode.setEnabled(false);
                            mEtParkAccountName.setEnabled(false);
                            mBtCheckNameAndIdCard.setEnabled(false);
                            Toast.makeText(AddParkActivity.this, R.string.id_card_right, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AddParkActivity.this, R.string.id_card_wrong, Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute(params);
            }
        });
        mBtnUseLocateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown text is copied even when the cache is empty, but location is replaced
                // only when a cached location exists.
                mEtAddress.setText(mTvLocateAddress.getText().toString());
                AddressComponent addressComponent = LocationCache.getCachedLocation();
                if (addressComponent != null) {
                    location = new WLLocation();
                    location.setLatitude(addressComponent.getLatitude());
                    location.setLongitude(addressComponent.getLongitude());
                    location.setAddress(addressComponent.getFormattedAddress());
                }
            }
        });
        mLlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog only when the types array has items.
                if (parkTypes != null && parkTypes.length > 0) {
                    showTypeDialog();
                }
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });
        mHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pick(ImageType.PARK_IN_HOME_PAGE);
            }
        });
        mShopSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pick(ImageType.PARK_IN_SHOP_SIGN);
            }
        });
        mIndoorScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.pick(ImageType.PARK_IN_INDOOR_SCENE);
            }
        });
    }

    private void showTypeDialog() {
        // The working selection is reset to the committed one, so choices made before a cancel
        // never carry over.
        selectedTypes.clear();
        selectedTypes.addAll(confirmedTypes);
        new AlertDialog.Builder(this)
                .setTitle(R.string.park_type_title)
                .setMultiChoiceItems(parkTypes, getCheckedStates(), multiChoiceListener)
                .setPositiveButton(android.R.string.ok, confirmListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .create().show();
    }

    /**
     * Marks each parkTypes entry that confirmedTypes contains. For example types [A,B,C] with B
     * confirmed give [false,true,false]. A confirmed name missing from parkTypes gets no checkbox
     * but stays in selectedTypes, so it survives the next confirm.
     */
    private boolean[] getCheckedStates() {
        boolean[] checkedStates = new boolean[parkTypes.length];
        for (int i = 0; i < checkedStates.length; ++i) {
            boolean isChecked = false;
            if (confirmedTypes.contains(parkTypes[i])) {
                isChecked = true;
            }
            checkedStates[i] = isChecked;
        }
        return checkedStates;
    }

    /**
     * Here button and mBtVerificationCode are the same view. It is disabled and the countdown
     * starts right after the request is sent. Either error callback cancels the timer, re-enables
     * the button and restores its label.
     */
    private void sendVerificationCode(EditText mEtPhone, final Button button) {
        String mobileInput = mEtPhone.getText().toString();
        // validatePhone returns true when the number is invalid, so the send happens only on
        // false.
        boolean isMobileInvalid = validatePhone(mEtPhone, mobileInput);
        if (!isMobileInvalid) {
            button.setEnabled(false);
            HashMap<String, Object> param = new HashMap<>();
            param.put("phoneNum", mobileInput);
            new SendVerificationCodeTask(this) {
                @Override
                protected void onTaskSucceed(TaskResult<Void> result) {
                    super.onTaskSucceed(result);
                    Toast.makeText(AddParkActivity.this, R.string.send_verification_success, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onError() {
                    super.onError();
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
            }.execute(param);
            countDownTimer.start();
            mBtVerificationCode.setEnabled(false);
        }
    }

    /**
     * Returns true when the number is bad. An empty normalized value gives the missing-number
     * error, and a non-mobile one gives the format error, each shown on the field with focus moved
     * there. Checks use the normalized form, while the caller sends the text as typed.
     */
    private boolean validatePhone(EditText mEtPhone, String mobile) {
        String validated = PhoneUtils.normalizePhone(mobile);
        if (TextUtils.isEmpty(validated)) {
            mEtPhone.setError(getString(R.string.mobileNumNull));
            mEtPhone.requestFocus();
            return true;
        } else if (!PhoneUtils.isMobile(validated)) {
            mEtPhone.setError(getString(R.string.mobileNumError));
            mEtPhone.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Declared as a field, so every send, error path and onDestroy shares one timer. Each tick
     * shows whole seconds left by integer division, for example 42,500 ms shows 42.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtVerificationCode.setText(StringJoiner.join(String.valueOf(millisUntilFinished / 1000), getString(R.string.countdown_time)));
        }

        @Override
        public void onFinish() {
            // When the minute ends the button is enabled again with its original label.
            mBtVerificationCode.setEnabled(true);
            mBtVerificationCode.setText(getString(R.string.getCode));
        }
    };

    @Override
    protected boolean verify() {
        // A city id below 1000 from the region selector is rejected with the address-missing
        // message before the other checks.
        if (mRegionSelector.getCid() < 1000) {
            Toast.makeText(this, R.string.addressNull, Toast.LENGTH_LONG).show();
            return false;
        }
        // At least one of the mobile or landline contact numbers must be filled in.
        if (TextUtils.isEmpty(mEtContactorPhone.getText().toString()) && TextUtils.isEmpty(mEtContactorTel.getText().toString())) {
            Toast.makeText(this, R.string.park_not_null_phone, Toast.LENGTH_LONG).show();
            return false;
        }
        // New entries need a non-empty SMS code and a passed id-card check. The code's value is
        // not checked here.
        if (!modifyMode) {
            if (TextUtils.isEmpty(mEtParkCode.getText().toString())) {
                Toast.makeText(this, R.string.park_not_null_code, Toast.LENGTH_LONG).show();
                return false;
            }
            if (!memberCodeVerified) {
                Toast.makeText(this, R.string.park_wrong_member_code, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request from the form. smsCode is always included, and is empty in edit mode
     * because that row is hidden. The id is added by onSubmit, not here.
     */
    @Override
    protected Map<String, Object> constructParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserName", mEtLoginUserName.getText().toString());
        params.put("name", mEtParkName.getText().toString());
        params.put("businessType", mEtType.getText().toString());
        params.put("openUserName", mEtParkAccountName.getText().toString());
        params.put("openUserPhone", mEtParkAccountPhone.getText().toString());
        params.put("openUserIdcard", mEtParkMemberCode.getText().toString());
        params.put("openEmail", mEtParkEmail.getText().toString());
        params.put("contactName", mEtContactor.getText().toString());
        params.put("contactPhone", mEtContactorTel.getText().toString());
        params.put("contactMobile", mEtContactorPhone.getText().toString());
        params.put("desc", mEtParkDescription.getText().toString());
        params.put("provinceId", mRegionSelector.getPid());
        params.put("cityId", mRegionSelector.getCid());
        params.put("countyId", mRegionSelector.getCntid());
        if (location != null) {
            params.put("lng", location.getLongitude());
            params.put("lat", location.getLatitude());
        }
        params.put("address", mEtAddress.getText().toString());
        params.put("smsCode", mEtParkCode.getText().toString());

        // Only non-empty slots are sent, in slot order, so a gap moves later images forward. For
        // example slots [a, empty, c] send [a, c], which fillParkData would later show in slots 0
        // and 1.
        imageUrls.clear();
        for (int i = 0; i < imagePaths.length; i++) {
            if (TextUtils.isEmpty(imagePaths[i])) {
                continue;
            }
            imageUrls.add(imagePaths[i]);
        }

        // images is sent as a JSON string and left out when no slot has a path.
        if (!imageUrls.isEmpty()){
            params.put("images", JsonConverter.getInstance().toJson(imageUrls));
        }
        return params;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        // In edit mode the park id is added so the update endpoint knows the record; if the passed
        // data was null, no id is sent.
        Map<String, Object> params = constructParam();
        if (modifyMode) {
            if (parkInData != null) {
                params.put("id", parkInData.getId());
            }
        }
        new SubmitParkTask(AddParkActivity.this) {
            @Override
            public String getRemoteServiceAPIUrl() {
                // Edit mode posts to the update path, and new parks use the task's default URL.
                if (modifyMode) {
                    return "/mobile/park/update";
                }
                return super.getRemoteServiceAPIUrl();
            }

            @Override
            protected void onTaskSucceed(TaskResult<Void> result) {
                super.onTaskSucceed(result);
                // After an edit, the list screen is started with CLEAR_TOP, so the existing list
                // activity is reused and the screens above it are closed. In both modes this
                // screen then finishes.
                if (modifyMode) {
                    showToast(R.string.modifySuccess);
                    Intent intent = new Intent(AddParkActivity.this, ParkInListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showToast(R.string.submit_succeed);
                }
                finish();
            }
        }.execute(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result, including cancelled ones. The base class gets the result
        // only when it is RESULT_OK.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback updates the button after the activity
        // is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }


}
