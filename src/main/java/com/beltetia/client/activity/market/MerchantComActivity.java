/*
 * Drives the merchant form: it binds its views, fills shop type, business types, region and
 * location from pickers started for a result, checks the input and uploads cached pictures.
 * setupView binds the views, creates the PhotoPicker and requests a location fix that enables or
 * disables the locate button. registerListeners routes each row and image click to a picker, and
 * the answers come back through onActivityResult. That method writes them into shared fields
 * (selectedBusinessTypes, businessTypeCodes, regionIds, selectedShopTypeIndex, location) and into
 * the labels. validateInput and uploadCachedPictures are protected and not called within this
 * class, so a caller decides when to check and upload.
 */
package com.beltetia.client.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.admin.commons.bean.UploadFileBean;
import com.solnorix.admin.commons.task.UploadTask;
import com.solnorix.map.activity.WLAddressCollectionActivity;
import com.solnorix.model.AddressComponent;
import com.solnorix.picture.PictureHelper;
import com.solnorix.region.RegionManager;
import com.solnorix.widget.addresslayout.SelectAddressParams;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.MultiChoiceListActivity;
import com.beltetia.client.activity.address_select.AddressSelectArgs;
import com.beltetia.client.activity.address_select.AdminAddressSelectActivity;
import com.beltetia.client.form.activity.SingleChoiceListActivity;
import com.beltetia.client.util.BackClickListener;
import com.beltetia.client.util.CacheFileUtils;
import com.beltetia.client.util.IdCardUtils;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import location.LocationCache;
import app.location.LocationRequestTask;
import photo.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantComActivity extends AdminBaseActivity {
    /**
     * Scene name handed to the PhotoPicker created in setupView.
     */
    private static final String uploadSceneName = "merchant";

    /**
     * Attached as "sellerId" to every upload item built in collectCachedFileItems.
     */
    protected long sellerId;

    /**
     * Descriptions last picked in the multi-choice list; passed into that list on the next click
     * and replaced by each OK result.
     */
    protected List<String> selectedBusinessTypes = new ArrayList<>();
    /**
     * Comma-joined codes of the picked business types, rebuilt on each business-type result.
     */
    protected String businessTypeCodes = "";
    /**
     * Comma-joined pid, cid and tcntid of the chosen region; empty until a region is picked.
     */
    protected String regionIds = "";
    /**
     * Index into shopTypeDescs of the chosen shop type; -1 means nothing chosen yet and is passed
     * as-is to the single-choice list.
     */
    private int selectedShopTypeIndex = -1;
    /**
     * Chosen position, set either by the locate button from the cached location or by the
     * other-address picker result; null until one of them runs.
     */
    protected WLLocation location;
    /**
     * Request code for WLAddressCollectionActivity, whose result is read from the "data" extra.
     */
    private static final int requestCodeOtherAddress = 17;

    @Bind(R.id.et_shop_name)
    EditText mEtShopName;
    @Bind(R.id.et_mobile)
    EditText mEtMobile;
    @Bind(R.id.rl_shop_type)
    RelativeLayout mRlShopType;
    @Bind(R.id.tv_shop_type)
    TextView mTvShopType;
    @Bind(R.id.et_ic_no)
    EditText mEtIcNo;
    @Bind(R.id.et_contact)
    EditText mEtContact;
    @Bind(R.id.et_enterprise_tel)
    EditText mEtEnterpriseTel;
    @Bind(R.id.tv_enterprise_address)
    TextView mTvEnterpriseAddress;
    @Bind(R.id.et_detail_address)
    EditText mEtDetailAddress;
    @Bind(R.id.tv_locate_address)
    TextView mTvLocateAddress;
    @Bind(R.id.btn_locate_address)
    TextView mBtnLocateAddress;
    @Bind(R.id.btn_pick_other_address)
    TextView mBtnPickOtherAddress;
    @Bind(R.id.tv_enterprise_type)
    TextView mTvEnterpriseType;
    @Bind(R.id.rl_enterprise_type)
    RelativeLayout mRlEnterpriseType;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.rl_local_address)
    RelativeLayout mRlLocalAddress;
    @Bind(R.id.iv_shop_head)
    ImageView mIvShopHead;
    @Bind(R.id.iv_shop_logo)
    ImageView mIvShopLogo;
    @Bind(R.id.iv_shop_inner)
    ImageView mIvShopInner;
    @Bind(R.id.iv_id_card)
    ImageView mIvIdCard;
    @Bind(R.id.iv_license)
    ImageView mIvLicense;
    @Bind(R.id.et_desc)
    EditText mEtDesc;
    @Bind(R.id.et_psw)
    EditText mEtPsw;

    /**
     * Request codes for the three pickers; onActivityResult switches on these and on
     * requestCodeOtherAddress.
     */
    private static final int requestCodeBusinessType = 101;
    private static final int requestCodeShopType = 103;
    private static final int requestCodeLocalAddress = 104;
    /**
     * Built once from MerchantType, so position i is the description of the i-th constant; the
     * shop-type result index is read against this same list.
     */
    private final ArrayList<String> shopTypeDescs = MerchantType.getAllDesc();

    /**
     * Created in setupView and released in onDestroy.
     */
    private PhotoPicker imageUploader;

    @Override
    protected int getContentViewLayout() {
        return R.layout.add_merchant;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected void setupView() {
        // Views are bound first so the fields are set before the rest of setup, the picker and the
        // location callback use them.
        ButterKnife.bind(this);
        super.setupView();
        imageUploader = new PhotoPicker(this, uploadSceneName);

        loadLocateAddress();
    }

    /**
     * On success, if LocationCache holds a location its formatted address is shown and the locate
     * button enabled; otherwise the button is disabled, since its handler reads the same cache
     * again.
     */
    protected void loadLocateAddress() {
        new LocationRequestTask(true) {
            @Override
            public void succeed() {
                super.succeed();

                if (LocationCache.getCachedLocation() != null) {
                    mTvLocateAddress.setText(LocationCache.getCachedLocation().getFormattedAddress());
                    mBtnLocateAddress.setEnabled(true);
                } else {
                    mBtnLocateAddress.setEnabled(false);
                }
            }
        }.execute();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        // Opens the multi-choice list with the current selection and all business-type
        // descriptions; the answer returns under requestCodeBusinessType.
        mRlEnterpriseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiChoiceListActivity.startForResult(MerchantComActivity.this,
                        getString(R.string.merchant_business), selectedBusinessTypes,
                        MerchantBusinessType.getAllDesc(),
                        requestCodeBusinessType);
            }
        });

        // Opens the single-choice list of shop types with the current index, -1 when none has been
        // chosen.
        mRlShopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleChoiceListActivity.startForResult(MerchantComActivity.this,
                        getString(R.string.merchant_type),
                        shopTypeDescs,
                        selectedShopTypeIndex,
                        requestCodeShopType);
            }
        });

        // Opens the region picker with flag false; the region comes back under
        // requestCodeLocalAddress as a SelectAddressParams.
        mRlLocalAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressSelectArgs addressArgs = new AddressSelectArgs();
                addressArgs.setFlag(false);
                addressArgs.setRequestCode(requestCodeLocalAddress);
                AdminAddressSelectActivity.actionStart(MerchantComActivity.this, addressArgs);
            }
        });

        // Opens the map address collector; its WLLocation returns under requestCodeOtherAddress.
        mBtnPickOtherAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantComActivity.this, WLAddressCollectionActivity.class);
                startActivityForResult(intent, requestCodeOtherAddress);
            }
        });

        // Copies the shown located address into the detail field and builds location from the
        // cached component's latitude, longitude and formatted address.
        mBtnLocateAddress.setOnClickListener(new BackClickListener() {
            @Override
            protected void onClick() {
                mEtDetailAddress.setText(mTvLocateAddress.getText().toString());
                AddressComponent component = LocationCache.getCachedLocation();

                location = new WLLocation();
                location.setLatitude(component.getLatitude());
                location.setLongitude(component.getLongitude());
                location.setAddress(component.getFormattedAddress());
            }
        });

        // Each image view starts the PhotoPicker with its upload type's local file name and the
        // view to show the picture in; collectCachedFileItems later matches cached file names
        // against these same names.
        mIvShopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploader.pick(MerchantUploadFileType.STORE_SIGN.getLocalStorePath(),
                        mIvShopLogo);
            }
        });

        mIvShopHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploader.pick(MerchantUploadFileType.STORE_PHOTO_FRONT.getLocalStorePath(),
                        mIvShopHead);
            }
        });

        mIvShopInner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploader.pick(MerchantUploadFileType.STORE_PHOTO_INDOOR.getLocalStorePath(),
                        mIvShopInner);
            }
        });

        mIvIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploader.pick(MerchantUploadFileType.IDENTITY_CARD.getLocalStorePath(),
                        mIvIdCard);
            }
        });

        mIvLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageUploader.pick(MerchantUploadFileType.COMPANY_LICENSE.getLocalStorePath(),
                        mIvLicense);
            }
        });
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing its toast and
     * returning false. Shop name, mobile, contact, ID number, detail address, region label and
     * description are checked in every case, and the mobile and ID number must also pass
     * PhoneUtils and IdCardUtils. With isNew true, three more things are required: a shop type, a
     * password of at least 6 characters (5 fails, 6 passes), and the tag "not_default" on the
     * license, logo and ID-card image views. The shop-front and indoor pictures are not checked.
     */
    protected boolean validateInput(boolean isNew) {
        if (TextUtils.isEmpty(mEtShopName.getText().toString())) {
            showToast(R.string.input_merchant_name);
            return false;
        }
        String mobilePhone = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(mobilePhone)) {
            showToast(R.string.mobileNumNull);
            return false;
        }
        if (!PhoneUtils.isValidMobile(mobilePhone)) {
            showToast(R.string.mobileNumError);
            return false;
        }
        if (TextUtils.isEmpty(mEtContact.getText().toString())) {
            showToast(R.string.contact_null);
            return false;
        }
        String icNo = mEtIcNo.getText().toString();
        if (TextUtils.isEmpty(icNo)) {
            showToast(R.string.IDNumNull);
            return false;
        }
        if (!IdCardUtils.isValidIdCard(icNo)) {
            showToast(R.string.IDNumError);
            return false;
        }
        if (TextUtils.isEmpty(mEtDetailAddress.getText().toString())) {
            showToast(R.string.please_input_detail_address);
            return false;
        }
        if (TextUtils.isEmpty(mTvEnterpriseAddress.getText().toString())) {
            showToast(R.string.addressNull);
            return false;
        }
        if (TextUtils.isEmpty(mEtDesc.getText().toString())) {
            showToast(R.string.hint_merchant_description);
            return false;
        }
        if (isNew) {
            if (TextUtils.isEmpty(mTvShopType.getText().toString())) {
                showToast(R.string.input_merchant_type);
                return false;
            }
            String psw = mEtPsw.getText().toString();
            if (TextUtils.isEmpty(psw)) {
                showToast(R.string.input_password);
                return false;
            }
            if (psw.length() < 6) {
                showToast(R.string.psw_lenght_less_six);
                return false;
            }
            if (!"not_default".equals(mIvLicense.getTag())) {
                showToast(R.string.choose_license_toast);
                return false;
            }
            if (!"not_default".equals(mIvShopLogo.getTag())) {
                showToast(R.string.choose_merchant_logo_toast);
                return false;
            }
            if (!"not_default".equals(mIvIdCard.getTag())) {
                showToast(R.string.choose_merchant_ic_toast);
                return false;
            }

        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled picker, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // These three codes go to PictureHelper.handleResult first; none of them matches a
            // case of the switch below, so nothing more happens for them.
            if (requestCode == 128
                    || requestCode == 127
                    || requestCode == 129) {
                PictureHelper.handleResult(requestCode, resultCode, data);
            }
            switch (requestCode) {
                case requestCodeBusinessType: {
                    List<String> selectedTypes = data.getStringArrayListExtra("selected_list");
                    // The returned list replaces the stored selection, so the next multi-choice
                    // call starts from it.
                    selectedBusinessTypes = selectedTypes;
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer typeCodesBuffer = new StringBuffer();
                    String result = "";
                    businessTypeCodes = "";
                    // For picked descriptions "A" and "B", the label becomes "A,B" and the codes
                    // become "codeA,codeB". The trailing comma is cut off each buffer. An empty
                    // selection clears the label and the codes.
                    if (!selectedTypes.isEmpty()) {
                        for (String typeDesc : selectedTypes) {
                            stringBuffer.append(typeDesc);
                            stringBuffer.append(',');
                            MerchantBusinessType merchantBusinessType =
                                    MerchantBusinessType.getByDesc(typeDesc);
                            // A description with no matching MerchantBusinessType still appears in
                            // the label but adds no code.
                            if (merchantBusinessType != null) {
                                typeCodesBuffer.append(merchantBusinessType.getCode());
                                typeCodesBuffer.append(',');
                            }
                        }
                        result = stringBuffer.toString();
                        result = result.substring(0, result.length() - 1);
                        businessTypeCodes = typeCodesBuffer.toString();
                        businessTypeCodes = businessTypeCodes.substring(0, businessTypeCodes.length() - 1);

                    }
                    mTvEnterpriseType.setText(result);
                    break;
                }
                case requestCodeShopType: {
                    // A missing "position" extra reads as 0, the first shop type; position 1
                    // selects the second entry of shopTypeDescs.
                    final int index = data.getIntExtra("position", 0);
                    selectedShopTypeIndex = index;
                    mTvShopType.setText(shopTypeDescs.get(selectedShopTypeIndex));
                    break;
                }
                case requestCodeLocalAddress:  {
                    SelectAddressParams serializableExtra = (SelectAddressParams) data.getSerializableExtra(
                            "SelectedParams");
                    // The label and regionIds change only when the params and their region are
                    // present; pid 1, cid 2 and tcntid 3 give regionIds "1,2,3", and the label is
                    // the name of the region's own id.
                    if (serializableExtra != null && serializableExtra.region != null) {
                        String address = RegionManager.getRegionName(serializableExtra.region.getId());

                        regionIds = serializableExtra.pid + "," + serializableExtra.cid + "," + serializableExtra.tcntid;

                        mTvEnterpriseAddress.setText(address);
                    }
                    break;
                }
                case requestCodeOtherAddress:  {
                    // location is overwritten even when the extra is null, but the detail field is
                    // only updated for a non-null result.
                    location = (WLLocation) data.getSerializableExtra("data");
                    if (location != null) {
                        mEtDetailAddress.setText(location.getAddress());
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The picture cache directory is cleared and the picker released before the base class
        // tears down.
        PictureHelper.clearCacheDir();

        imageUploader.release();

        super.onDestroy();
    }

    /**
     * 上传缓存的图片
     *
     */
    protected void uploadCachedPictures() {
        // With no cached pictures the activity finishes at once. Otherwise each item becomes an
        // UploadFileBean with a BusinessAdapter, and the UploadTask built over them finishes the
        // activity on success. On failure it shows upload_pic_fail and leaves the form open.
        List<Map<String, Object>> cachedFileItems = collectCachedFileItems();
        if (cachedFileItems.isEmpty()) {
            finish();
        } else {
            List<UploadFileBean> items = new ArrayList<>();

            for (Map<String, Object> map : cachedFileItems) {
                UploadFileBean item = new UploadFileBean(
                        map,
                        new BusinessAdapter(this)
                );
                items.add(item);
            }
            new UploadTask<UploadFileBean>(this, items) {
                @Override
                public void onSuccess(List<UploadFileBean> uploadList) {
                    MerchantComActivity.this.finish();
                }

                @Override
                public void onFailure(List<UploadFileBean> list) {
                    MerchantComActivity.this.showToast(R.string.upload_pic_fail);
                }
            };
        }
    }

    /**
     * Turns each cache file into a map with "type" (the enum constant name, such as
     * "IDENTITY_CARD"), "file" and "sellerId". The type comes from the second "&"-separated part
     * of the file name: "x&identity.jpg" maps to IDENTITY_CARD. A name without "&" or with an
     * unknown part is skipped, and a null listing yields an empty list.
     */
    private List<Map<String, Object>> collectCachedFileItems() {
        List<Map<String, Object>> fileItems = new ArrayList<>();

        File[] cacheFiles = listCacheFiles();
        if (cacheFiles != null) {
            for (File file : cacheFiles) {
                String[] splits = file.getName().split("&");
                if (splits.length > 1) {
                    Map<String, Object> fileItem = new HashMap<>();
                    MerchantUploadFileType fileType = MerchantUploadFileType.fromFilePath(splits[1]);
                    if (fileType != null) {
                        fileItem.put("type", fileType.name());
                        fileItem.put("file", file);
                        fileItem.put("sellerId", sellerId);
                        fileItems.add(fileItem);
                    }
                }
            }
        }
        return fileItems;
    }

    /**
     * Lists the files in PictureHelper.MY_CACHE_FOLDER; the caller handles a null result.
     */
    private File[] listCacheFiles() {
        return CacheFileUtils.listFiles(PictureHelper.MY_CACHE_FOLDER);
    }
}
