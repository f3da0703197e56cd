/*
 * Collects a park's name, region, street address and coordinates, contacts, business type,
 * cooperation type, description and three photos, then submits them. It creates a new park, or,
 * when the intent carries isModify, updates the park passed in. onCreate binds the views, loads
 * resources and the cached location, wires the listeners and, in update mode, prefills the form.
 * Each picked photo is shown and uploaded at once; the returned URL fills one of three slots in
 * imagePaths, and constructParam refuses to build a request while any slot is empty. The park name
 * is checked on the server when the field loses focus and again from verify, with nameAvailable
 * and checkedName carrying the last answer between the two.
 */
package com.beltetia.client.activity.park_in;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.map.activity.WLAddressCollectionActivity;
import com.solnorix.model.AddressComponent;
import com.solnorix.model.JsonConverter;
import com.solnorix.picture.PictureHelper;
import com.solnorix.utils.LogUtil;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.ImageType;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.util.BackClickListener;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.util.SystemDefinedUploadFileType;
import com.beltetia.client.view.RegionSelector;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import text.StringJoiner;

import dialog.BaseDialog;
import dialog.BusinessAdapter;

import dialoglistener.DialogButtonListener;

import location.LocationCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import toast.ToastHelper;

import picker.ImagePicker;

import task.CheckParkNameTask;
import task.SubmitParkTask;
import task.UploadImageTask;

/**
 * Overrides verify, constructParam and onSubmit from BaseSubmitActivity; performSubmit, which the
 * submit button and the name check's callback call, comes from the base class.
 */
public class ParkInfoCollectionActivity extends BaseSubmitActivity {

    /**
     * fillForm reads the same key as a literal string, not through this constant.
     */
    public static final String EXTRA_PARK_DATA = "ParkInData";//实体类
    //添加园区类型标签
    public static final String PARK_TYPE = "park_type";
    /**
     * One key serves both directions: it carries the last selection to ParkTypeActivity and reads
     * the new selection from its result. PARK_TYPE carries only the returned display text.
     */
    public static final String PARK_TYPE_NUM = "park_type_num";//园区类型编号
    /**
     * Slot indexes into imagePaths, used by constructParam to choose the toast for the first
     * missing photo: home page, shop sign, indoor scene.
     */
    private static final int INDEX_FIRST = 0;
    private static final int INDEX_SECOND = 1;
    private static final int INDEX_THIRD = 2;

    /**
     * 图片数量
     */
    private static final int IMAGE_COUNT = 3;

    protected String[] parkTypes;//保存园区类型
    /**
     * Only non-empty pieces are kept, e.g. "A,,B" gives [A, B], and "A" with no comma gives [A].
     */
    protected List<String> businessTypes = new ArrayList<String>();//园区业务类型，修改模式时由原有数据填充

    /**
     * 带结果的跳转码
     */
    private static final int ADDRESS_REQUEST_CODE = 17;
    /**
     * Request code for ParkTypeActivity; its result fills mEtType and parkTypeNums.
     */
    public static final int TYPE_REQUEST_CODE = 10000;

    @Bind(R.id.content_view)
    LinearLayout mContentView;
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    /**
     * Apart from this annotation, the name must also pass the server check run by checkParkName
     * before verify accepts it.
     */
    @NotEmpty(messageId = R.string.park_not_null_park_name, order = 1)
    @Bind(R.id.et_park_name)
    EditText mEtParkName;//园区名称
    @Bind(R.id.uses_location_add)
    TextView mBtnUseLocateAddress;//使用当前地址
    @Bind(R.id.uses_other_add)
    TextView mBtnUseOtherAddress;//使用地址
    /**
     * verify rejects a city id below 1000, and the three ids held here are sent as provinceId,
     * cityId and countyId.
     */
    @Bind(R.id.regionSelector)
    RegionSelector mRegionSelector;//省市区
    @NotEmpty(messageId = R.string.hint_input_contact, order = 2)
    @Bind(R.id.et_contactor)
    EditText mEtContactor;
    @NotEmpty(messageId = R.string.hint_input_phone, order = 3)
    @Bind(R.id.et_contactor_phone)
    EditText mEtContactorPhone;
    @NotEmpty(messageId = R.string.parkAddressNull, order = 4)
    @Bind(R.id.et_address)
    EditText mEtAddress;//详细地址
    @Bind(R.id.et_contactor_tel)
    EditText mEtContactorTel;
    /**
     * Tapping opens ParkTypeActivity; the returned display text is shown here and sent unchanged
     * as businessType.
     */
    @NotEmpty(messageId = R.string.park_not_null_type, order = 5)
    @Bind(R.id.et_park_type)
    TextView mEtType;
    /**
     * Shows the chosen cooperation name only; the request sends cooperationValue, which comes from
     * a separate value array.
     */
    @NotEmpty(messageId = R.string.park_not_null_cooperation, order = 6)
    @Bind(R.id.park_type)//园区合作类型
            TextView mParkType;
    @NotEmpty(messageId = R.string.park_not_null_introduce, order = 7)
    @Bind(R.id.et_park_introduce)
    EditText mEtParkDescription;
    /**
     * The three photo views. A tap opens the picker for that view's ImageType, and the uploaded
     * URL goes to slot 0, 1 or 2 of imagePaths, in this order.
     */
    @Bind(R.id.img_park_home_page)
    ImageView mHomePage;
    @Bind(R.id.img_park_shop_sign)
    ImageView mShopSign;
    @Bind(R.id.img_park_indoor_scene)
    ImageView mIndoorScene;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Set only in update mode, from the intent. The update-mode branches of the focus listener and
     * verify compare the current name with its name.
     */
    private ParkInData parkData;//园区数据
    /**
     * Row i of the cooperation popup maps to entry i of park_cooperation_value.
     */
    private List<String> parkCooperationNames;//园区合作类型
    private boolean modifyMode;//是否进入修改模式

    private ImagePicker imagePicker;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Holds remote URLs, not local paths: slot 0 is the home page, 1 the shop sign, 2 the indoor
     * scene. In update mode the slots start as the URLs from the intent, and a new upload replaces
     * its slot only when it succeeds.
     */
    private String[] imagePaths = new String[3];
    /**
     * The cached formatted address with the province, city and county names removed. For example,
     * "ProvCityCountyRoad 8" with those three parts gives "Road 8". It stays empty when no
     * location is cached.
     */
    private String detailAddress = "";
    private String parkTypeName = "";

    /**
     * Coordinates sent with the request. Set by fillForm, the locate button or the address picker;
     * if still null at submit, constructParam fills it from the cached location.
     */
    private WLLocation location;
    /**
     * The numbers last returned by ParkTypeActivity, passed back to it on the next open when not
     * empty.
     */
    private int[] parkTypeNums = null;
    /**
     * -1 means no cooperation type has been chosen yet, which verify rejects.
     */
    private int cooperationValue = -1;
    private boolean nameAvailable = true;//为true时视为园区名称已存在，需校验通过后才能提交
    /**
     * The exact name the last finished server check was run for; verify compares the field with it
     * to decide whether that answer still applies.
     */
    private String checkedName;//nameAvailable 对应的园区名称
    /**
     * Set true when verify passes; checkParkName's callback needs it, in update mode, before it
     * submits again by itself.
     */
    private boolean verified = false;//表单是否已验证通过

    private String from = "";//页面来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_info_collection);

        ButterKnife.bind(this);
        // The order matters: initViews needs the bound views and loads parkCooperationNames and
        // imageLoader, which fillForm and the picker listener both use later.
        initViews();
        bindListeners();

        // A missing isModify extra means create mode. from may be null, which the isEmpty check in
        // the success handler allows.
        modifyMode = getIntent().getBooleanExtra("isModify", false);
        from = getIntent().getStringExtra("from");
        if (modifyMode) {
            fillForm();
            mTitle.setText(R.string.info_coll_park_detail);
        } else {
            mTitle.setText(R.string.info_coll_park_info);
        }

        initImagePicker();
    }

    private void initImagePicker() {
        // This is a static field, so the cache folder chosen here applies to every PictureHelper
        // user in the process, not just this screen.
        PictureHelper.MY_CACHE_FOLDER = PictureHelper.CACHE_FOLDER;
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(new ImagePicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(ImageType imageType, String imagePath) {
                switch (imageType) {
                    case PARK_IN_HOME_PAGE:
                        imageLoader.displayImage("file://" + imagePath, mHomePage, displayOptions);
                        break;
                    case PARK_IN_SHOP_SIGN:
                        imageLoader.displayImage("file://" + imagePath, mShopSign, displayOptions);
                        break;
                    case PARK_IN_INDOOR_SCENE:
                        imageLoader.displayImage("file://" + imagePath, mIndoorScene, displayOptions);
                        break;
                }

                uploadImage(imagePath, imageType);
            }

            @Override
            public void onExit() {
                // Whenever the picker reports onExit, this whole screen closes, not only the
                // picker.
                finish();
            }
        });
    }

    /**
     * 上传照片
     *
     * @param imagePath 照片
     * @param imageType 上传的类型
     */
    private void uploadImage(String imagePath, final ImageType imageType) {
        Map<String, Object> httpParams = new HashMap<>();
        File file = new File(imagePath);
        httpParams.put("file", file);

        // A file name containing "&" gets an upload type from its second piece; e.g. "x&y.jpg"
        // passes "y.jpg" to fromFilePath. Without "&" no type is sent, and pieces after the second
        // are ignored.
        String[] str = file.getName().split("&");
        if (str.length > 1) {
            httpParams.put("type", SystemDefinedUploadFileType.fromFilePath(str[1]).name());
        }

        // The upload is asynchronous: until onSucceed runs, the slot keeps its old value. A submit
        // made meanwhile sees an empty slot in create mode, or the previous URL in update mode.
        new UploadImageTask(this) {
            @Override
            protected void onSucceed(Object data) {
                saveUploadedUrl((String) data);
            }

            // Calls the task's own onSucceed first, then records the URL in the slot for
            // imageType; any other type changes nothing.
            protected void saveUploadedUrl(String url) {
                super.onSucceed(url);
                switch (imageType) {
                    case PARK_IN_HOME_PAGE:
                        imagePaths[0] = url;
                        break;
                    case PARK_IN_SHOP_SIGN:
                        imagePaths[1] = url;
                        break;
                    case PARK_IN_INDOOR_SCENE:
                        imagePaths[2] = url;
                        break;
                    default:
                        break;
                }
            }
        }.start(httpParams);
    }

    /**
     * 修改模式时填充原有的资料
     */
    private void fillForm() {
        parkData = new ParkInData();
        // A missing ParkInData extra leaves parkData null, and the whole prefill is skipped.
        parkData = (ParkInData) getIntent().getSerializableExtra("ParkInData");
        if (parkData != null) {
            mEtParkName.setText(parkData.getName());
            mEtAddress.setText(parkData.getAddress());
            mRegionSelector.setPid(parkData.getProvinceId());
            mRegionSelector.setCid(parkData.getCityId());
            mRegionSelector.setCntid(parkData.getCountyId());

            mEtContactorPhone.setText(parkData.getContactMobile());
            mEtContactorTel.setText(parkData.getContactPhone());
            mEtContactor.setText(parkData.getContactName());
            double lat = parkData.getLat();
            double lng = parkData.getLng();
            // Coordinates are kept only when both are positive. Otherwise location stays null
            // here, and constructParam later takes the cached location instead.
            if (lat > 0 && lng > 0) {
                if (location == null) {
                    location = new WLLocation();
                }
                location.setLatitude(lat);
                location.setLongitude(lng);
            }
            mEtParkDescription.setText(parkData.getDescription());
            String typeOfPark = parkData.getBusinessType();
            
            // The field shows the raw stored string, commas included, and this same text is what
            // constructParam sends back.
            mEtType.setText(typeOfPark);
            if (!TextUtils.isEmpty(typeOfPark)) {
                if(typeOfPark.contains(",")){
                    String[] str = typeOfPark.split(",");
                    for (int i = 0; i < str.length; i++) {
                        if (!TextUtils.isEmpty(str[i])) {
                            businessTypes.add(str[i]);
                        }
                    }
                }else {
                    businessTypes.add(typeOfPark);
                }
            }

            cooperationValue = parkData.getSymbiosis();
            // Stored values of 1 or more are treated as one-based positions; e.g. 2 shows the name
            // at index 1. A value of 0 shows index 0, the same name as value 1.
            if (cooperationValue >= 1) {
                mParkType.setText(parkCooperationNames.get(cooperationValue - 1));
            } else {
                mParkType.setText(parkCooperationNames.get(cooperationValue));
            }
            /*画廊*/
            if (getIntent().hasExtra("images")) {
                imageUrls.clear();
                imageUrls = getIntent().getStringArrayListExtra("images");
                if (!imageUrls.isEmpty()) {
                    for (int i = 0; i < imageUrls.size(); i++) {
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
        mBackImageView.setVisibility(View.VISIBLE);

        parkTypes = getResources().getStringArray(R.array.typePark);

        // Read once here; the locate button later copies this text but re-reads the cache for its
        // coordinates.
        AddressComponent component = LocationCache.getCachedLocation();//当前的地址信息
        if (null != component) {
            detailAddress = component.getFormattedAddress();
            if (!TextUtils.isEmpty(component.getProvince())) {
                // String.replace removes every occurrence, so a part name that repeats later in
                // the street text is removed there too.
                detailAddress = detailAddress.replace(component.getProvince(), "");
            }
            if (!TextUtils.isEmpty(component.getCity())) {
                detailAddress = detailAddress.replace(component.getCity(), "");
            }
            if (!TextUtils.isEmpty(component.getCounty())) {
                detailAddress = detailAddress.replace(component.getCounty(), "");
            }
        }

        // Arrays.asList gives a fixed-size list; the popup and fillForm only read it.
        parkCooperationNames = Arrays.asList(getResources().getStringArray(R.array.park_cooperation_name));
        imageLoader = ImageLoader.getInstance();
        // The thumbnails drawable stands in for both an empty URI and a failed load, and a corner
        // radius of 0 draws square images.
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

        //使用地址添加
        mBtnUseLocateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no location was cached at start, detailAddress is empty and the address field
                // is cleared. location changes only when the cache has an entry now.
                mEtAddress.setText(detailAddress);
                AddressComponent component = LocationCache.getCachedLocation();//当前的地址信息
                if (null != component) {
                    location = new WLLocation();
                    location.setLatitude(component.getLatitude());
                    location.setLongitude(component.getLongitude());
                    location.setAddress(component.getFormattedAddress());
                }
            }
        });

        //添加其他地址
        mBtnUseOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoCollectionActivity.this, WLAddressCollectionActivity.class);
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
            }
        });

        //文本框点击跳转
        mEtType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParkInfoCollectionActivity.this, ParkTypeActivity.class);
                // An empty or never-set selection sends no extra at all.
                if (null != parkTypeNums && parkTypeNums.length > 0) {
                    intent.putExtra(PARK_TYPE_NUM, parkTypeNums);
                }
                startActivityForResult(intent, TYPE_REQUEST_CODE);
            }
        });

        mParkType.setOnClickListener(new View.OnClickListener() {
            /**
             * 弹出园区合作类型选择框
             */
            @Override
            public void onClick(final View v) {
                // Hides the keyboard before the full-screen popup covers the form.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                View inflate = View.inflate(ParkInfoCollectionActivity.this, R.layout.popup_park_type, null);
                // The popup is built anew on each tap, fills the whole window and takes focus.
                final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                View popularView = inflate.findViewById(R.id.content_view);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.park_type_list);
                for (int i = 0; i < parkCooperationNames.size(); i++) {
                    // Copied per row so that each click handler keeps its own index.
                    int position = i;
                    String name = parkCooperationNames.get(i);
                    final TextView typeView = (TextView) View.inflate(ParkInfoCollectionActivity.this, R.layout.simple_spinner_text, null);
                    typeView.setText(name);
                    typeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    typeView.setGravity(Gravity.CENTER);
                    typeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mParkType.setText(typeView.getText().toString());
                            // The value array is read at click time and indexed by row position,
                            // so it has to line up with park_cooperation_name entry for entry.
                            int[] resources = getResources().getIntArray(R.array.park_cooperation_value);

                            if (position < parkCooperationNames.size()) {
                                cooperationValue = resources[position];
                            }
                            popupWindow.dismiss();
                        }
                    });
                    linearLayout.addView(typeView);

                    //画线
                    if (!parkCooperationNames.get(parkCooperationNames.size() - 1).equals(name)) {
                        ImageView separator = new ImageView(ParkInfoCollectionActivity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                        separator.setLayoutParams(params);
                        separator.setBackgroundColor(getResources().getColor(R.color.note));
                        linearLayout.addView(separator);
                    }
                }
                // A tap on the popup's own content_view dismisses it without changing the
                // selection.
                popularView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOutsideTouchable(true);
                // ColorDrawable(0) is fully transparent, so only the inflated layout is visible
                // over the form.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                //设置居中显示
                popupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
            }
        });

        //焦点失去时
        mEtParkName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, create mode always checks the name. Update mode checks
                // only when the name differs from the original, so an unchanged name is never
                // flagged against itself.
                if (!hasFocus) {
                    //修改
                    if (modifyMode) {
                        if (!parkData.getName().equals(mEtParkName.getText().toString())) {
                            checkParkName();//检查园区名称是否存在
                        }
                    } else {
                        checkParkName();//检查园区名称是否存在
                    }
                }
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update mode asks for confirmation first; only the right button submits, while
                // the left one just logs.
                if (modifyMode) {
                    DialogParams dialogParams = new DialogParams("",
                            getString(R.string.confirm_saving),
                            DialogLevel.ALERT,
                            getString(com.solnorix.map.R.string.cancel),
                            getString(R.string.change_save));
                    dialogParams.leftBtnColor = getResources().getColor(R.color.color_MC2);
                    dialogParams.rightBtnClolr = getResources().getColor(R.color.color_AC1);
                    BusinessAdapter.createDialog(ParkInfoCollectionActivity.this, dialogParams, new DialogButtonListener() {
                        @Override
                        public void onLeftBtnClick(BaseDialog dialog, View view) {
                            LogUtil.debug("onLeftBtnClick");
                        }

                        @Override
                        public void onRightBtnClick(BaseDialog dialog, View view) {
                            performSubmit();
                        }
                    }).show();
                } else {
                    performSubmit();
                }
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

    @Override
    protected boolean verify() {
        //普通模式的验证
        if (!modifyMode) {
            // checkedName is null before any check, so the first submit in create mode always
            // starts a check and fails. The check's callback resubmits only in update mode, so
            // here the user submits again after the answer arrives.
            if (!mEtParkName.getText().toString().equals(checkedName)) {
                checkParkName();
                return false;
            }
            if (nameAvailable) {//存在
                ToastHelper.getInstance().showToast(R.string.park_name_exists);
                return false;
            }
        } else {
            //修改模式的验证
            if (!parkData.getName().equals(mEtParkName.getText().toString())) {//和原有的不一样
                // A changed name flagged as taken or not yet checked starts a new check and fails
                // for now. The check's callback may resubmit.
                if (nameAvailable || !mEtParkName.getText().toString().equals(checkedName)) {//存在
                    checkParkName();
                    return false;
                }
            } else {//相同则不用验证，不弹toast提示
                // An unchanged name counts as free without asking the server.
                nameAvailable = false;
            }
        }

        // A city id below 1000, e.g. 999, fails with the address toast; 1000 passes.
        if (mRegionSelector.getCid() < 1000) {
            Toast.makeText(this, R.string.addressNull, Toast.LENGTH_LONG).show();
            return false;
        }

        String phone = mEtContactorPhone.getText().toString();
        String tel = mEtContactorTel.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mEtContactorPhone.setError(getString(R.string.mobileNumNull));
            mEtContactorPhone.requestFocus();
            return false;
        } else if (!PhoneUtils.isMobileNumber(phone)) {//手机号码判断
            mEtContactorPhone.setError(getString(R.string.mobileNumError));
            mEtContactorPhone.requestFocus();
            return false;
        }
        // The landline is optional: it is validated only when something was typed.
        if (!TextUtils.isEmpty(tel)) {
            if (!PhoneUtils.isTelNumber(tel)) {//座机判断
                mEtContactorTel.setError(getString(R.string.telNumError));
                mEtContactorTel.requestFocus();
                return false;
            }
        }

        // TextUtils.isDigitsOnly returns true for an empty string, so an empty contact name also
        // stops here with this error.
        if (TextUtils.isDigitsOnly(mEtContactor.getText().toString())) {
            mEtContactor.setError(getString(R.string.park_account_name_not_all_numbs));
            mEtContactor.requestFocus();
            return false;
        }

        //合作模式一定要选择
        if (cooperationValue < 0) {
            Toast.makeText(this, R.string.park_in_cooperation_null, Toast.LENGTH_LONG).show();
            return false;
        }

        // Reached only after every check above has passed.
        verified = true;
        return true;
    }

    @Override
    protected Map<String, Object> constructParam() {
        // Side effect: location is filled from the cache here when nothing set it earlier. Without
        // a cached entry, lat and lng are left out of the request.
        if (null == location) {
            AddressComponent component = LocationCache.getCachedLocation();//当前的地址信息
            if (null != component) {
                location = new WLLocation();
                location.setLatitude(component.getLatitude());
                location.setLongitude(component.getLongitude());
                location.setAddress(component.getFormattedAddress());
            }
        }

        Map<String, Object> param = new HashMap<>();
        param.put("name", mEtParkName.getText().toString());
        param.put("businessType", mEtType.getText().toString());
        param.put("contactName", mEtContactor.getText().toString());
        param.put("contactPhone", mEtContactorTel.getText().toString());
        param.put("contactMobile", mEtContactorPhone.getText().toString());
        param.put("desc", mEtParkDescription.getText().toString());

        param.put("symbiosis", cooperationValue);

        param.put("provinceId", mRegionSelector.getPid());
        param.put("cityId", mRegionSelector.getCid());
        param.put("countyId", mRegionSelector.getCntid());

        if (null != location) {
            param.put("lng", location.getLongitude());
            param.put("lat", location.getLatitude());
        }

        // The street address is sent as typed, without the region names, which travel separately
        // as ids.
        param.put("address", mEtAddress.getText().toString());

        // imageUrls is rebuilt here, but the request's images come from imagePaths. The first
        // empty slot shows its toast and returns null, which onSubmit treats as a stop.
        imageUrls.clear();
        for (int i = 0; i < imagePaths.length; i++) {
            if (!TextUtils.isEmpty(imagePaths[i])) {
                imageUrls.add(imagePaths[i]);
            } else {
                switch (i) {
                    case INDEX_FIRST://首页
                        ToastHelper.getInstance().makeToast(getString(R.string.photoNull_parkHomePage)).show();
                        return null;
                    case INDEX_SECOND://招牌
                        ToastHelper.getInstance().makeToast(getString(R.string.photoNull_parkSign)).show();
                        return null;
                    case INDEX_THIRD://室内场景
                        ToastHelper.getInstance().makeToast(getString(R.string.photoNull_parkScenery)).show();
                        return null;
                    default:
                        return null;

                }
            }
        }
        // Serialized as one JSON object keyed "1", "2" and "3" for the three slots, e.g.
        // {"1":u0,"2":u1,"3":u2}.
        PhotoUrls upLoadPhotoUrls = new PhotoUrls(imagePaths);
        param.put("images", JsonConverter.getInstance().toJson(upLoadPhotoUrls));
        return param;
    }

    @Override
    protected void onSubmit() {
        // The base handling runs before the parameters are built, so it happens even when a
        // missing photo stops the submit here.
        super.onSubmit();

        Map<String, Object> param = constructParam();
        if (null == param) {
            return;
        }
        if (modifyMode && parkData != null) {
            // The update request carries the park's id; create requests have none.
            param.put("id", parkData.getId());
        }
        new SubmitParkTask(this) {
            @Override
            public String getRemoteServiceAPIUrl() {
                // Update mode posts to the update endpoint; create mode keeps the task's default.
                if (modifyMode) {
                    return "/mobile/park/update";
                }
                return super.getRemoteServiceAPIUrl();
            }

            @Override
            protected void onResult(TaskResult<Void> result) {
                super.onResult(result);

                if (modifyMode) {
                    showToast(R.string.modifySuccess);
                    // After an update, a caller that passed from=collectLogistics gets RESULT_OK.
                    // Any other caller is replaced by OpenedParks, brought to the top with
                    // CLEAR_TOP.
                    if (!TextUtils.isEmpty(from) && "collectLogistics".equals(from)) {
                        setResult(RESULT_OK);
                    } else {
                        Intent intent = new Intent(ParkInfoCollectionActivity.this, OpenedParks.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                } else {
                    showToast(R.string.submit_succeed);
                }

                // Every path through onResult closes this screen.
                finish();
            }
        }.start(param);
    }

    /**
     * 接收地址选择和园区类型选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result before the resultCode check, including cancelled ones and
        // the two codes handled below.
        imagePicker.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADDRESS_REQUEST_CODE://地址
                if (data != null) {
                    // The returned location replaces any earlier one. If it is null,
                    // constructParam later falls back to the cached location.
                    location = (WLLocation) data.getSerializableExtra("data");
                    if (null != location && !TextUtils.isEmpty(location.getAddress())) {
                        // Removes the text StringJoiner.join builds from province, city and
                        // district, leaving the street part, and re-enables the field.
                        mEtAddress.setText(location.getAddress().
                                replace(StringJoiner.join(location.getProvince(), location.getCity(), location.getDistrict()), ""));
                        mEtAddress.setEnabled(true);
                    }
                }
                break;

            case TYPE_REQUEST_CODE://类型请求
                if (data != null) {
                    //接受类型
                    if (data.hasExtra(PARK_TYPE)) {
                        // An empty returned name clears the field instead of keeping the previous
                        // type.
                        parkTypeName = data.getStringExtra(PARK_TYPE);
                        if (!TextUtils.isEmpty(parkTypeName)) {
                            mEtType.setText(parkTypeName);
                        } else {
                            mEtType.setText("");
                        }
                    }
                    if (data.hasExtra(PARK_TYPE_NUM)) {
                        parkTypeNums = data.getIntArrayExtra(PARK_TYPE_NUM);
                    }
                }
                break;
            default:
                break;
        }
        // The base class gets the result last, after this screen has updated its own state.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void checkParkName() {
        final String name = mEtParkName.getText().toString();
        // An empty name only marks the field; no request is made, and nameAvailable and
        // checkedName keep their last values.
        if (TextUtils.isEmpty(name)) {
            mEtParkName.setError(getString(R.string.park_not_null_park_name));
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", name);
            new CheckParkNameTask(this) {
                @Override
                protected void onSucceed(Object data) {
                    onNameChecked((Boolean) data);
                }

                protected void onNameChecked(Boolean available) {
                    super.onSucceed(available);
                    nameAvailable = available;
                    // The name is the one captured when the request started, so text edited while
                    // the request ran no longer matches checkedName, and verify checks again.
                    checkedName = name;

                    // Resubmits by itself only in update mode, only after verify has passed once,
                    // and only when the name is free.
                    if (modifyMode && !nameAvailable && verified) {
                        performSubmit();
                    }
                    // A taken name moves focus back to the name field and shows the error there.
                    if (nameAvailable) {
                        mEtParkName.requestFocus();
                        mEtParkName.setError(getString(R.string.park_name_exists));
                    }
                }
            }.execute(new MapTaskRequest(params));
        }
    }


    /**
     * Carries the three slot URLs for JSON. The constructor reads the first three arguments, so it
     * needs at least three, which imagePaths always has.
     */
    private static class PhotoUrls {
        @SerializedName("1")
        public String homePageUrl;

        @SerializedName("2")
        public String shopSignUrl;

        @SerializedName("3")
        public String indoorSceneUrl;

        public PhotoUrls(String... paths) {
            homePageUrl = paths[0];
            shopSignUrl = paths[1];
            indoorSceneUrl = paths[2];
        }

        @Override
        public String toString() {
            return "PhotoUrlToGson{" +
                    "pic1='" + homePageUrl + '\'' +
                    ", pic2='" + shopSignUrl + '\'' +
                    ", pic3='" + indoorSceneUrl + '\'' +
                    '}';
        }
    }
}
