/*
 * Lets the user create a parking lot record or edit an existing one, then uploads the photos that
 * were picked and moves on. onCreate binds the views, wires the listeners and sets defaults. In
 * edit mode, set by the isModify extra, it fetches the record by id and fills the form from it.
 * The submit button calls the inherited performSubmit; this class overrides verify, constructParam
 * and onSubmit, and onSubmit sends either an add task or an update task. After the task succeeds,
 * picked photos found in the picture cache are uploaded as a batch. A new lot then goes to the fee
 * setting screen for its rule, and an edited lot goes back to the parking main screen.
 */
package com.beltetia.client.activity.parkinglot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solnorix.admin.commons.bean.UploadItem;
import com.solnorix.admin.commons.task.BatchUploadTask;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.map.activity.WLAddressCollectionActivity;
import com.solnorix.model.AddressComponent;
import com.solnorix.picture.PictureHelper;
import com.solnorix.picture.SelectPictureParams;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.thirdparty.ApacheFileUtil;
import com.solnorix.validation.form.annotations.MinValue;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.ImageType;
import com.beltetia.client.bean.parkinglot.FeeRuleType;
import com.beltetia.client.bean.parkinglot.ParkingLotInfo;
import com.beltetia.client.bean.parkinglot.ParkingLotOwner;
import com.beltetia.client.helper.ImageLoaderHelper;
import com.beltetia.client.util.CacheFileUtils;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.util.SystemDefinedUploadFileType;
import com.beltetia.client.view.RegionSelector;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import location.LocationCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tasks.AddParkingLotTask;
import tasks.GetParkingLotInfoTask;
import tasks.ParkingPictureUploadTask;
import tasks.UpdateParkingLotTask;

public class ParkingLotInfoActivity extends BaseSubmitActivity {

    /**
     * Request code for the address picker, handled first in onActivityResult. It must differ from
     * REQUEST_BOSS and from the picture codes 127, 128 and 129, which are checked in the same
     * method.
     */
    private static final int REQUEST_ADDRESS = 17;
    private static final int REQUEST_BOSS = 1000;
    public final static String TAG = "ParkingLotInfoActivity";
    /**
     * Read once from the isModify extra. It decides whether the owner choice is locked and the
     * record loaded, whether submit runs the update task or the add task, and where finishOrNext
     * navigates to.
     */
    private boolean mIsModify;
    /**
     * Intent extra holding the lot id to load, read as a long with -1 when the extra is absent.
     */
    public final static String PARKING_LOT_INFO_KEY = "id";

    //需要验证
    @Bind(R.id.et_parking_name)
    @NotEmpty(messageId = R.string.not_null_parking, order = 1)
    EditText mParkingNameEditText;

    /**
     * The NotEmpty and MinValue annotations declare required-field checks, numbered by their order
     * values. verify below does not test them itself; it only covers owner, phone or tel, region
     * and fee rule.
     */
    @Bind(R.id.et_contactor)
    @NotEmpty(messageId = R.string.not_null_contact, order = 2)
    EditText mContactEditText;

    @Bind(R.id.et_contactor_phone)
    EditText mPhoneEditText;

    @Bind(R.id.et_contactor_tel)
    EditText mTelEditText;

    @Bind(R.id.et_address)
    @NotEmpty(messageId = R.string.detailAddressNull, order = 3)
    EditText mAddressEditText;

    @Bind(R.id.et_parking_description)
    EditText mDescriptionEditText;

    //需要验证
    @Bind(R.id.et_amount)
    @NotEmpty(messageId = R.string.parking_lot_amount_hint, order = 4)
    @MinValue(value = 1, messageId = R.string.parking_amount_not_zero, order = 5)
    EditText mAmountEditText;

    //需要验证
    @Bind(R.id.et_max_parking_lenght)
    @NotEmpty(messageId = R.string.max_parking_lenght, order = 6)
    EditText mEtMaxParkingLenght;

    @Bind(R.id.img_parking_homepage)
    ImageView mHomepageImageView;

    @Bind(R.id.img_parking_sign)
    ImageView mSignImageView;

    @Bind(R.id.img_parking_inner)
    ImageView mInnerImageView;

    @Bind(R.id.tv_locate_address)
    TextView mLocateAddressTextView;
    /**
     * The three service radio groups and the hotel group are mirrored into the boolean fields
     * below by their change listeners. constructParam reads those booleans, never the groups.
     */
    @Bind(R.id.rg_pickup_service)
    RadioGroup mRgHasPickup;
    @Bind(R.id.rg_oil_station)
    RadioGroup mRgHasOilStation;
    @Bind(R.id.rg_repair)
    RadioGroup mRgHasRePair;
    //需要验证
    @Bind(R.id.btn_choose)
    Button mChooseBossButton;

    //需要验证
    @Bind(R.id.btn_use_locate_address)
    Button mLocalAddressButton;

    //需要验证
    @Bind(R.id.btn_choose_address)
    Button mOtherAddressButton;

    @Bind(R.id.rg_hotel)
    RadioGroup mHasHotelRadioGroup;
    @Bind(R.id.et_user_account)
    EditText mParkingOwnerEditText;
    @Bind(R.id.regionSelector)
    RegionSelector mRegionSelector;
    /**
     * Positions 0 to 2 of this spinner are used as the fee rule index. They are compared against
     * FeeRuleType ordinals, so the order of the spinner entries and the order of the enum must
     * stay aligned.
     */
    @Bind(R.id.sp_free_rule_type)
    Spinner mSpFreeRuleType;

    @Bind(R.id.btn_submit)
    Button mSubmitButton;

    @Bind(R.id.img_vehicle_length)
    ImageView mImgVehicleLenght;
    @Bind(R.id.ll_qr_code)
    LinearLayout mLlQRCode;
    /**
     * Spinner labels taken from a resource array. onItemSelected compares labels against entries
     * 0, 1 and 2, so the array needs at least three entries.
     */
    private String[] mFeeTypes;//收费规则

    // parking boss
    private ParkingLotOwner mParkingOwner;

    // parkinglot info
    private ParkingLotInfo mParkingLotInfo;

    // currently location info
    private WLLocation mLocation;

    // picture paths
    private final ArrayList<String> mPicturePaths = new ArrayList<String>();

    // picture upload params
    private SelectPictureParams mPictureParams;

    /**
     * Looked up with findViewById instead of being bound, because it is not among the binder's
     * fields.
     */
    private ImageView mBackImageView;

    /**
     * Set only by the radio group listeners. The listeners are attached before initDefaults and
     * populateForm call check, so programmatic checks update these flags as well.
     */
    private boolean mHasHotel;
    private boolean mHasOilStation;
    private boolean mHasRepair;
    private boolean mHasPickup;
    /**
     * Set only when an add succeeds. It is sent to the fee setting screen, which is only opened in
     * create mode.
     */
    private long mParkingId;

    /**
     * Subfolder name used both when initViews clears old pictures and when a picture uri is
     * refreshed before the camera or gallery opens.
     */
    private String mCacheFolderName;//图片缓存父目录名字
    /**
     * Choices offered by the vehicle length dialog, which writes the chosen entry into the max
     * length field.
     */
    private String[] mLengthArray = null;
    /**
     * Spinner position of the fee rule. Position 0 means no rule was chosen, and verify rejects
     * it. constructParam and goToFeeSetting compare this value against FeeRuleType ordinals.
     */
    private int mFeeRuleIndex = 0;
    /**
     * One-shot flag that suppresses the hint alert for a single programmatic spinner selection;
     * the spinner callback clears it after use.
     */
    private boolean mSkipNextHint;

    /**
     * Display options for remote pictures, using the thumbnails drawable as placeholder.
     */
    private DisplayImageOptions mImageOptions;

    /**
     * The order of steps matters. Binding must come before initViews touches the fields, and
     * setListeners must come before initDefaults, so that the default checks and loaded data pass
     * through the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_lot_info);
        ButterKnife.bind(this);
        // Defaults to false, meaning create mode, when the extra is absent.
        mIsModify = getIntent().getBooleanExtra("isModify", false);
        mLengthArray = getResources().getStringArray(R.array.parking_lengthArray);
        mImageOptions = ImageLoaderHelper.createOptions(R.drawable.thumbnails, false);
        initViews();
        setListeners();
        initDefaults();
    }

    private void initViews() {
        mBackImageView = (ImageView) findViewById(R.id.backImageView);
        mBackImageView.setVisibility(View.VISIBLE);
        mPictureParams = new SelectPictureParams(this);
        // The static crop handler shared through PictureHelper is set to null before any picture
        // is picked on this screen.
        PictureHelper.defaultCropHandler = null;
        mCacheFolderName = "parkinglot";

        // clear the old picture
        File folder = new File(PictureHelper.IMAGE_CACHE_FOLDER + File.separator + mCacheFolderName);
        // Deletes pictures left in this screen's cache subfolder. If the delete fails, the error
        // is only printed and setup continues.
        if (folder != null && folder.exists()) {
            try {
                ApacheFileUtil.deleteDirectory(folder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mFeeTypes = getResources().getStringArray(R.array.fee_free_type);
        // The closed spinner uses a custom row layout, and the dropdown uses the platform's simple
        // dropdown item.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_style_normal, mFeeTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpFreeRuleType.setAdapter(adapter);

    }


    private void initDefaults() {
        // The locate button stays enabled only when a cached location exists, which its click
        // handler relies on when it reads the coordinates.
        if (LocationCache.getCachedLocation() != null) {
            mLocateAddressTextView.setText(LocationCache.getCachedLocation().getFormattedAddress());
            mLocalAddressButton.setEnabled(true);
        } else {
            mLocalAddressButton.setEnabled(false);
        }

        // These checks go through the listeners set up earlier, so every has-flag starts out
        // false.
        mHasHotelRadioGroup.check(R.id.rb_no);

        mRgHasOilStation.check(R.id.rb_no_oil);
        mRgHasRePair.check(R.id.rb_no_repair);
        mRgHasPickup.check(R.id.rb_no_pickup);
        mSpFreeRuleType.setSelection(0);

        // A blank record is used for create mode. In edit mode a successful load replaces it, so
        // its id and other fields are carried into constructParam.
        mParkingLotInfo = new ParkingLotInfo();
        mParkingLotInfo.setFeeType(1);

        // In edit mode the owner cannot be changed, because loadParkingLotInfo rebuilds the owner
        // from the loaded record.
        if (mIsModify) {
            mChooseBossButton.setEnabled(false);
            mParkingOwnerEditText.setEnabled(false);

            loadParkingLotInfo();
        }
    }

    private void setListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                finish();
            }
        });

        mChooseBossButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openBossSearch();
            }
        });

        // Copies the shown located address into the address field and builds mLocation from the
        // cached coordinates. constructParam later reads the latitude and longitude from
        // mLocation.
        mLocalAddressButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAddressEditText.setText(mLocateAddressTextView
                        .getText().toString());
                AddressComponent address = LocationCache.getCachedLocation();
                mLocation = new WLLocation();
                mLocation.setLatitude(address.getLatitude());
                mLocation.setLongitude(address.getLongitude());
                mLocation.setAddress(address.getFormattedAddress());
                mAddressEditText.setEnabled(true);
            }
        });

        // Limits the tel field to the digits 0 to 9 and the hyphen, and reports the phone input
        // type so a phone keypad is offered.
        mTelEditText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7',
                        '8', '9', '0', '-'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });

        // The chosen address returns through onActivityResult under REQUEST_ADDRESS.
        mOtherAddressButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkingLotInfoActivity.this,
                        WLAddressCollectionActivity.class);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });

        // An id other than the two listed buttons leaves mHasHotel unchanged; the oil, repair and
        // pickup listeners follow the same rule.
        mHasHotelRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_no:
                        mHasHotel = false;
                        break;
                    case R.id.rb_yes:
                        mHasHotel = true;
                        break;
                }
            }
        });

        mRgHasOilStation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_no_oil:
                        mHasOilStation = false;
                        break;
                    case R.id.rb_yes_oil:
                        mHasOilStation = true;
                        break;
                    default:
                        break;
                }
            }
        });

        mRgHasRePair.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_no_repair:
                        mHasRepair = false;
                        break;
                    case R.id.rb_yes_repair:
                        mHasRepair = true;
                        break;
                    default:
                        break;
                }
            }
        });


        mRgHasPickup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateHasPickup(checkedId);
            }
        });

        // The label at the given position is matched against the first three labels, which with
        // distinct labels is the same as using the position. For example, populateForm sets
        // mSkipNextHint and selects 1: this callback sets the index to 1, sees the flag and clears
        // it without an alert. A later user choice of position 2 then shows the range hint.
        mSpFreeRuleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String feeType = mFeeTypes[position];
                if (feeType.equals(mFeeTypes[0])) {
                    mFeeRuleIndex = 0;

                } else if (feeType.equals(mFeeTypes[1])) {
                    mFeeRuleIndex = 1;//按车长
                    if (!mSkipNextHint) {
                        showAlert(getString(R.string.free_length_hint));

                    } else {
                        mSkipNextHint = false;
                    }

                } else if (feeType.equals(mFeeTypes[2])) {
                    mFeeRuleIndex = 2;//按面积
                    if (!mSkipNextHint) {
                        showAlert(getString(R.string.free_range_hint));

                    } else {
                        mSkipNextHint = false;
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                LogUtil.debug("onNothingSelected");
            }
        });

        // performSubmit is inherited; this class takes part through its verify, constructParam and
        // onSubmit overrides.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });

        // Opens the QR screen for the current record's id. populateForm shows this row only for
        // enabled lots.
        mLlQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQRCode();
            }
        });

        mImgVehicleLenght.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showVehicleLengthDialog();
            }
        });

        // Each image view picks a picture of a fixed ImageType. buildPictureUploads later maps
        // that type's path to an upload slot: pic1, pic2 or pic3.
        mHomepageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(ImageType.PARKING_PHOTO_FRONT, mHomepageImageView);
            }
        });

        mSignImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(ImageType.PARKING_SIGN, mSignImageView);
            }
        });

        mInnerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(ImageType.PARKING_PHOTO_INNER, mInnerImageView);
            }
        });

    }

    /**
     * Any checked id other than the two pickup buttons leaves mHasPickup as it was.
     */
    private void updateHasPickup(int checkedId) {
        switch (checkedId) {
            case R.id.rb_no_pickup:
                mHasPickup = false;
                break;
            case R.id.rb_yes_pickup:
                mHasPickup = true;
                break;
        }
    }

    /**
     * Shows a cancelable prompt whose single button only dismisses it.
     */
    private void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage(message)
                .setPositiveButton(R.string.know,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .setCancelable(true)
                .create().show();
    }

    private void openQRCode() {
        Intent intent = new Intent(ParkingLotInfoActivity.this, ParkingQRCodeActivity.class);
        intent.putExtra("parkId", mParkingLotInfo.getId());
        startActivity(intent);
    }

    private void showVehicleLengthDialog() {
        showItemsDialog(R.string.vl, mLengthArray, mEtMaxParkingLenght);
    }


    /**
     * Picking an item first clears any error shown on the field and then writes the chosen entry,
     * so a validation message from an earlier submit disappears.
     */
    private void showItemsDialog(int res, final String[] array, final EditText editText) {
        new AlertDialog.Builder(ParkingLotInfoActivity.this)
                .setTitle(res)
                .setItems(array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editText.setError(null, null);
                        editText.setText(array[which]);
                    }
                })
                .show();
    }

    /**
     * Sends the id from the intent, or -1 when it is missing, as the "id" parameter. The result is
     * applied only in onSucceed.
     */
    private void loadParkingLotInfo() {
        long id = this.getIntent().getLongExtra(PARKING_LOT_INFO_KEY, -1);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", id);
        new GetParkingLotInfoTask(ParkingLotInfoActivity.this) {
            @Override
            protected void onSucceed(TaskResult<ParkingLotInfo> result) {
                super.onSucceed(result);
                // Empty content keeps the blank default record and leaves the form untouched.
                if (result.getContent() == null) {
                    return;
                }
                mParkingLotInfo = result.getContent();
                mLocation = new WLLocation();
                mLocation.setAddress(mParkingLotInfo.getAddress());
                // Latitude and longitude share one try block, so an unparsable latitude also skips
                // the longitude.
                try {
                    mLocation.setLatitude(Double.parseDouble(mParkingLotInfo.getLat()));
                    mLocation.setLongitude(Double.parseDouble(mParkingLotInfo.getLng()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The owner is rebuilt from the record's user id and name, so verify's owner check
                // passes in edit mode without any search.
                populateForm(mParkingLotInfo);
                mParkingOwner = new ParkingLotOwner();
                mParkingOwner.setUserId(mParkingLotInfo.getUserId());
                mParkingOwner.setContactPerson(mParkingLotInfo.getUsername());
                loadPictures(mParkingLotInfo);
            }
        }.execute(params);
    }

    /**
     * Copies a loaded record into the views. Each radio check and the spinner selection also fire
     * their listeners, which refreshes the has-flags and the fee index.
     */
    private void populateForm(ParkingLotInfo parkingLotInfo) {
        // the QR code entry is only shown for enabled parking lots
        mLlQRCode.setVisibility(parkingLotInfo.isEnable() ? View.VISIBLE : View.GONE);
        mParkingOwnerEditText.setText(parkingLotInfo.getUsername());
        mParkingNameEditText.setText(parkingLotInfo.getParkingName());
        mContactEditText.setText(parkingLotInfo.getContacts());
        mPhoneEditText.setText(parkingLotInfo.getContactPhone());
        mTelEditText.setText(parkingLotInfo.getContactPhone2());
        mAddressEditText.setText(parkingLotInfo.getAddress());

        // Region ids are applied only when positive; zero or a negative value keeps the selector's
        // current choice.
        if (parkingLotInfo.getProvinceId() > 0) {
            mRegionSelector.setPid(parkingLotInfo.getProvinceId());
        }

        if (parkingLotInfo.getCityId() > 0) {
            mRegionSelector.setCid(parkingLotInfo.getCityId());
        }
        if (parkingLotInfo.getCountyId() > 0) {
            mRegionSelector.setCntid(parkingLotInfo.getCountyId());
        }
        mDescriptionEditText.setText(parkingLotInfo.getDesc());
        mAmountEditText.setText(String.valueOf(parkingLotInfo.getTotalBerthCount()));
        String suitVehicleType = parkingLotInfo.getSuitVehicleType();
        mEtMaxParkingLenght.setText(suitVehicleType);
        // Only a value of exactly 1 selects yes. Any other value, including 0, selects no.
        if (parkingLotInfo.getHasRoom() == 1) {
            mHasHotelRadioGroup.check(R.id.rb_yes);
        } else {
            mHasHotelRadioGroup.check(R.id.rb_no);
        }

        mRgHasOilStation.check(parkingLotInfo.isHasGas() ? R.id.rb_yes_oil : R.id.rb_no_oil);

        mRgHasRePair.check(parkingLotInfo.isHasMaintenance() ? R.id.rb_yes_repair : R.id.rb_no_repair);

        mRgHasPickup.check(parkingLotInfo.isHasShuttle() ? R.id.rb_yes_pickup : R.id.rb_no_pickup);

        // Set before setSelection so the spinner callback skips the hint for this programmatic
        // choice. Position 0 shows no hint, so the flag is cleared for it.
        mSkipNextHint = true;
        // A fee rule type other than the two listed, including none, falls through to position 0,
        // which verify will reject until the user picks a rule.
        if (parkingLotInfo.getFeeRuleType() == FeeRuleType.FREE_LENGTH) {//按车长
            mSpFreeRuleType.setSelection(1);
        } else if (parkingLotInfo.getFeeRuleType() == FeeRuleType.FREE_RANGE) {
            mSpFreeRuleType.setSelection(2);
        } else {
            mSkipNextHint = false;
            mSpFreeRuleType.setSelection(0);
        }


    }

    /**
     * Only non-empty picture URLs are loaded. These remote pictures are not added to
     * mPicturePaths, so they are uploaded again only if the user picks a new one.
     */
    private void loadPictures(ParkingLotInfo parkingLotInfo) {
        String pic1 = parkingLotInfo.getPic1();
        if (!TextUtils.isEmpty(pic1)) {
            ImageLoaderHelper.displayImage(pic1, mHomepageImageView, mImageOptions);
        }
        String pic2 = parkingLotInfo.getPic2();
        if (!TextUtils.isEmpty(pic2)) {
            ImageLoaderHelper.displayImage(pic2, mSignImageView, mImageOptions);
        }
        String pic3 = parkingLotInfo.getPic3();
        if (!TextUtils.isEmpty(pic3)) {
            ImageLoaderHelper.displayImage(pic3, mInnerImageView, mImageOptions);
        }
    }

    /**
     * Stores the owner picked in the search screen and shows their contact name in the owner
     * field.
     */
    private void setOwner(ParkingLotOwner owner) {
        mParkingOwner = owner;
        mParkingOwnerEditText.setText(owner.getContactPerson());
    }

    /**
     * The search screen gets type "1" as a string and the action "result". Its answer comes back
     * under REQUEST_BOSS.
     */
    private void openBossSearch() {
        Intent intent = new Intent(this, ParkingSearchListActivity.class);
        intent.putExtra("seach_type", String.valueOf(1));
        intent.setAction("result");
        startActivityForResult(intent, REQUEST_BOSS);
    }

    /**
     * The number is formatted first. An empty value passes, since verify already demanded a phone
     * or a tel. A non-empty value that is not a mobile number gets an error and focus, and stops
     * verification.
     */
    private boolean validatePhone(EditText phoneEditText, String phone) {
        phone = PhoneUtils.formatNumber(phone);
        if (!TextUtils.isEmpty(phone) && !PhoneUtils.isMobile(phone)) {
            phoneEditText.setError(this.getString(R.string.mobileNumError));
            phoneEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * verify the telephone no
     */
    private boolean validateTel(EditText telEditText, String tel) {
        // Works like validatePhone but checks with isTel. An empty value passes, and a bad value
        // marks the tel field.
        tel = PhoneUtils.formatNumber(tel);
        if (!TextUtils.isEmpty(tel) && !PhoneUtils.isTel(tel)) {
            telEditText.setError(this.getString(R.string.telNumError));
            telEditText.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The checks run in this order: owner chosen, at least one of phone and tel, phone format, tel
     * format, region, fee rule. The first failure shows its message and returns false.
     */
    @Override
    protected boolean verify() {

        if (mParkingOwner == null) {
            Toast.makeText(this, R.string.parking_info_boss_input,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        //the phone no and tel no must on null one
        String phone = mPhoneEditText.getText().toString();
        String tel = mTelEditText.getText().toString();
        // Both fields empty fails here. With only tel filled, the phone check below passes because
        // the phone is empty, and tel alone must then be a valid tel.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(tel)) {
            Toast.makeText(this, R.string.not_null_phone_tel, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!validatePhone(mPhoneEditText, mPhoneEditText.getText().toString())) {
            return false;
        }
        if (!validateTel(mTelEditText, mTelEditText.getText().toString())) {
            return false;
        }

        // Any city id below 1000 is rejected with the address-missing message.
        if (mRegionSelector.getCid() < 1000) {
            Toast.makeText(this, R.string.addressNull, Toast.LENGTH_LONG).show();
            return false;
        }

        // Index 0, the first spinner entry, is refused, so a fee rule has to be chosen before
        // submitting.
        if (mFeeRuleIndex < 1) {
            Toast.makeText(this, R.string.input_fee_rule_type,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected Map<String, Object> constructParam() {
        // Relies on verify having passed, which guarantees mParkingOwner is set. In edit mode the
        // loaded record's id and other fields travel along with the new values.
        mParkingLotInfo.setUserId(mParkingOwner.getUserId());
        mParkingLotInfo.setUsername(mParkingOwner.getContactPerson());
        mParkingLotInfo.setParkingName(mParkingNameEditText.getText().toString());
        mParkingLotInfo.setContacts(mContactEditText.getText().toString());
        mParkingLotInfo.setContactPhone(mPhoneEditText.getText().toString());
        mParkingLotInfo.setContactPhone2(mTelEditText.getText().toString());
        // A berth count that is not a number is saved as 0. The finally block sets the count on
        // both paths.
        int berth = 0;
        try {
            berth = Integer.parseInt(mAmountEditText.getText().toString());
        } catch (NumberFormatException e) {
            // not a number, the count stays 0
        } finally {
            mParkingLotInfo.setTotalBerthCount(berth);
        }
        if (mHasHotel) {
            mParkingLotInfo.setHasRoom(1);
        } else {
            mParkingLotInfo.setHasRoom(0);
        }

        // An index that matches neither ordinal leaves the record's previous fee rule type in
        // place.
        if (mFeeRuleIndex == FeeRuleType.FREE_LENGTH.ordinal()) {//按车长
            mParkingLotInfo.setFeeRuleType(FeeRuleType.FREE_LENGTH);

        } else if (mFeeRuleIndex == FeeRuleType.FREE_RANGE.ordinal()) {//按面积
            mParkingLotInfo.setFeeRuleType(FeeRuleType.FREE_RANGE);
        }
        mParkingLotInfo.setProvinceId(mRegionSelector.getPid());
        mParkingLotInfo.setCityId(mRegionSelector.getCid());
        mParkingLotInfo.setCountyId(mRegionSelector.getCntid());
        mParkingLotInfo.setDesc(mDescriptionEditText.getText().toString());
        mParkingLotInfo.setAddress(mAddressEditText.getText().toString());

        // The coordinates come from whichever step last set mLocation: the locate button, the
        // address picker or the loaded record.
        mParkingLotInfo.setLat(String.valueOf(mLocation.getLatitude()));
        mParkingLotInfo.setLng(String.valueOf(mLocation.getLongitude()));

        mParkingLotInfo.setSuitVehicleType(mEtMaxParkingLenght.getText().toString());
        // The three service flags are sent as 1 or 0.
        mParkingLotInfo.setHasGas(mHasOilStation ? 1 : 0);

        mParkingLotInfo.setHasMaintenance(mHasRepair ? 1 : 0);

        mParkingLotInfo.setHasShuttle(mHasPickup ? 1 : 0);
        return ParkingLotInfo.ParamMapper.toMap(mParkingLotInfo);
    }

    /**
     * Both branches upload pictures only after the record task succeeds, so each upload can carry
     * the lot id.
     */
    @Override
    protected void onSubmit() {
        super.onSubmit();

        Map<String, Object> params = constructParam();
        if (!mIsModify) {// create new parkinglot info
            new AddParkingLotTask(
                    ParkingLotInfoActivity.this) {

                @Override
                protected void onSucceed(
                        TaskResult<String> result) {
                    super.onSucceed(result);
                    ParkingLotInfoActivity.this.showToast(R.string.submit_succeed);
                    // The add task returns the new id as a string. Once parsed, it is stored in
                    // the record so buildPictureUploads can tag each picture with it.
                    mParkingId = Long.parseLong(result.getContent());
                    mParkingLotInfo.setId(mParkingId);
                    uploadPictures(buildPictureUploads());
                }

            }.execute(params);
        } else {

            new UpdateParkingLotTask(
                    ParkingLotInfoActivity.this) {

                @Override
                protected void onSucceed(
                        TaskResult<Void> result) {
                    super.onSucceed(result);
                    ParkingLotInfoActivity.this.showToast(R.string.submit_succeed);
                    uploadPictures(buildPictureUploads());
                }
            }.execute(params);
        }
    }


    /**
     * 取图片
     */
    private void pickImage(final ImageType type, final ImageView imageView) {
        // The path is recorded before the dialog opens, so a cancelled pick still lists it. An
        // upload also needs a matching cached file. Repeated picks add duplicates, which contains
        // in buildPictureUploads ignores.
        mPicturePaths.add(type.getPath());
        AlertDialog.Builder dialog = new AlertDialog.Builder(ParkingLotInfoActivity.this);
        dialog.setTitle(R.string.choose);
        String[] menus = {getString(R.string.browse), getString(R.string.takePic)};
        dialog.setItems(menus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the gallery; any other item opens the camera.
                if (which == 0) {
                    chooseFromGallery(type.getPath(), imageView);
                } else {
                    takePhoto(type.getPath(), imageView);
                }
            }
        });
        dialog.create().show();

    }

    private void takePhoto(final String path, final ImageView imageView) {
        // The picture uri is refreshed for this type's path inside the screen's cache subfolder
        // before the camera starts. The result code 128 is handed to PictureHelper in
        // onActivityResult.
        mPictureParams.refreshUri(mCacheFolderName, path);
        startActivityForResult(
                PictureHelper.buildCameraIntent(this, mPictureParams, imageView),
                128);
    }

    private void chooseFromGallery(final String path, final ImageView imageView) {
        // Same as takePhoto but with the gallery intent, whose result under 127 is also handed to
        // PictureHelper.
        mPictureParams.refreshUri(mCacheFolderName, path);
        startActivityForResult(
                PictureHelper.buildGalleryIntent(this, mPictureParams, imageView),
                127);
    }

    /**
     * 构网络上传接口需要的请求参数
     */
    private List<Map<String, Object>> buildPictureUploads() {
        // Each cached file name is split on "&", and its second part must be a path picked in this
        // session that SystemDefinedUploadFileType recognizes. For example, a name without "&"
        // yields a single part and is skipped. Each match becomes a map holding its pic slot, the
        // file and the record id.
        List<Map<String, Object>> uploads = new ArrayList<Map<String, Object>>();
        File[] files = listCachedFiles();
        if (files != null) {
            for (final File file : files) {
                final String[] fileNames = file.getName().split("&");
                if (fileNames.length > 1) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    SystemDefinedUploadFileType fileType = SystemDefinedUploadFileType
                            .fromFilePath(fileNames[1]);
                    if (mPicturePaths.contains(fileNames[1]) && fileType != null) {
                        if (fileType.name().equals(SystemDefinedUploadFileType.PARKING_PHOTO_FRONT.name())) {
                            map.put("pic", "pic1");//front photo
                        } else if (fileType.name().equals(SystemDefinedUploadFileType.PARKING_SIGN.name())) {
                            map.put("pic", "pic2");//sign photo
                        } else if (fileType.name().equals(SystemDefinedUploadFileType.PARKING_PHOTO_INNER.name())) {
                            map.put("pic", "pic3");//inner photo
                        }
                        map.put("file", file);
                        map.put("id", mParkingLotInfo.getId());
                        uploads.add(map);
                    }
                }
            }
        }
        return uploads;
    }

    /**
     * Lists PictureHelper's cache folder. buildPictureUploads treats a null result as no files.
     */
    private File[] listCachedFiles() {
        return CacheFileUtils.listFiles(PictureHelper.getMyCacheFolder());
    }

    /**
     * Each picture map is paired with its own ParkingPictureUploadTask in an UploadItem. An empty
     * list goes straight to finishOrNext.
     */
    private void uploadPictures(final List<Map<String, Object>> picturesToUpLoad) {
        if (picturesToUpLoad.size() > 0) {

            List<UploadItem> uploadItems = new ArrayList<UploadItem>();
            for (Map<String, Object> params : picturesToUpLoad) {
                UploadItem item = new UploadItem(
                        params,
                        new ParkingPictureUploadTask(
                                ParkingLotInfoActivity.this));
                uploadItems.add(item);
            }

            new BatchUploadTask<UploadItem>(ParkingLotInfoActivity.this, uploadItems) {

                @Override
                public void onSuccess(
                        List<UploadItem> successUploads) {
                    // On success the whole picture cache folder is deleted. A failed delete is
                    // only printed, and the success toast and navigation still follow.
                    try {
                        ApacheFileUtil
                                .deleteDirectory(new File(
                                        PictureHelper
                                                .getMyCacheFolder()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ParkingLotInfoActivity.this.showToast(R.string.upload_suc);
                    finishOrNext();
                }

                @Override
                public void onFailure(
                        List<UploadItem> failedUploads) {
                    // Failed uploads still lead to finishOrNext, so the user moves on and the
                    // record stays saved without those pictures.
                    ParkingLotInfoActivity.this.showToast(R.string.upload_picture_failed);
                    finishOrNext();
                }
            };
        } else {
            finishOrNext();
        }
    }

    /**
     * After an edit the user goes back to the main screen; after a create they go on to fee
     * setting.
     */
    private void finishOrNext() {
        if (mIsModify) {
            gotoMain();
        } else {
            goToFeeSetting();
        }
    }

    /**
     * The target screen is chosen by comparing the fee index with the ordinals. The extras carry
     * the fee index, the new id and a flag of 1. finish then removes this form from the back
     * stack.
     */
    private void goToFeeSetting() {
        Intent intent = new Intent();
        if (mFeeRuleIndex == FeeRuleType.FREE_LENGTH.ordinal()) {//按车长
            intent.setClass(ParkingLotInfoActivity.this, ParkingLotFeeSettingActivity.class);

        } else if (mFeeRuleIndex == FeeRuleType.FREE_RANGE.ordinal()) {//按面积
            intent.setClass(ParkingLotInfoActivity.this, ParkingFreeRangeFeeSetting.class);
        }

        intent.putExtra("parking_lot_Free_Type", mFeeRuleIndex);
        intent.putExtra("parkingId", mParkingId);
        intent.putExtra("parkingFeeSetting", 1);

        startActivity(intent);
        finish();
    }

    /**
     * jump to parkinglot main page
     */
    public void gotoMain() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen in the task to the front and
        // closes the screens above it.
        Intent intent = new Intent(ParkingLotInfoActivity.this,
                ParkingLotMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ParkingLotInfoActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any result other than RESULT_OK is dropped here without reaching the base class.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADDRESS:
                // The address picker returns a serialized location under "data". The address text
                // is updated only when one came back, and this case returns early.
                mLocation = (WLLocation) data
                        .getSerializableExtra("data");
                if (mLocation != null) {
                    mAddressEditText.setText(mLocation.getAddress());
                    mAddressEditText.setEnabled(true);
                }
                return;
        }
        // The picture request codes are delegated to PictureHelper, and the flow then continues on
        // to super.
        if (requestCode == 128
                || requestCode == 127
                || requestCode == 129) {
            PictureHelper.handleResult(requestCode,
                    resultCode, data);
        }
        // The owner search also returns its choice under "data", and setOwner shows the contact
        // name.
        if (requestCode == REQUEST_BOSS) {
            setOwner((ParkingLotOwner) data
                    .getSerializableExtra("data"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // PictureHelper is used through static members that outlive this activity. reset is called
        // before the base teardown.
        PictureHelper.reset();
        super.onDestroy();
    }
}
