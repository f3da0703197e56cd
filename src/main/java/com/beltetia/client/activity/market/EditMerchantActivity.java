/*
 * Edits an existing merchant using the same form layout as the add screen. parseIntentExtrasData
 * reads the seller id and a JSON MerChantBean from the intent, and initData(true) uses that bean
 * to fill the text fields, the region label, the business-type label and five image previews. It
 * also copies the bean's values into the inherited regionIds, businessTypeCodes and sellerId. On
 * submit it validates the input, sends the edited fields through EditMerchantTask, and uploads the
 * cached pictures after the task succeeds. The shop-type row is hidden, and userType is never
 * sent.
 */
package com.beltetia.client.activity.market;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.region.RegionManager;
import com.beltetia.client.activity.market.bean.MarketAddressBean;
import com.beltetia.client.activity.market.bean.MerChantBean;
import com.beltetia.client.helper.ImageLoaderHelper;
import com.lorvonix.app_crm.R;
import merchanttask.EditMerchantTask;

import java.util.HashMap;

public class EditMerchantActivity extends MerchantComActivity {

    /**
     * Intent key for the merchant, serialized as MerChantBean JSON with Gson.
     */
    public static final String EXTRA_DATA = "data";
    /**
     * Intent key for the merchant id, read as an int.
     */
    public static final String EXTRA_SELLER_ID = "sellerId";
    private static final String SEPARATOR = ",";
    /**
     * Stays null when the data extra is missing or empty; initData(true) reads it without
     * checking.
     */
    private MerChantBean mMerchant;
    private int mSellerId;
    /**
     * The same object as mMerchant.address; listCacheFiles overwrites its addr before serializing
     * it.
     */
    private MarketAddressBean mAddress;

    @Override
    protected void setupView() {
        super.setupView();
        mRlShopType.setVisibility(View.GONE);
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        // Defaults to -1 when the extra is absent, and that -1 is what is then sent as sellerId.
        mSellerId = getIntent().getIntExtra(EXTRA_SELLER_ID, -1);
        String data = getIntent().getStringExtra(EXTRA_DATA);
        if (!TextUtils.isEmpty(data)) {
            mMerchant = new Gson().fromJson(data, MerChantBean.class);
        }
    }

    @Override
    protected void initData(boolean requestData) {
        super.initData(requestData);
        if (requestData) {
            // These values seed the inherited state that listCacheFiles sends back, so an
            // unchanged form resubmits the stored scope and area.
            businessTypeCodes = mMerchant.businessScope;
            regionIds = mMerchant.area;
            sellerId = mSellerId;
            mEtShopName.setText(mMerchant.title);
            mEtMobile.setText(mMerchant.mobile);
            mEtIcNo.setText(mMerchant.sellerIcNo);
            mEtContact.setText(mMerchant.contactPerson);
            mEtEnterpriseTel.setText(mMerchant.fixedPhone);
            if (!TextUtils.isEmpty(mMerchant.area)) {
                // area is a comma-separated list of region ids; the loop keeps the last positive
                // one, e.g. "11,1101,0" gives 1101. A non-numeric or empty entry throws
                // NumberFormatException.
                String[] areas = mMerchant.area.split(SEPARATOR);
                // 取最后一个有效的地区ID
                long availableId = 0;
                for (String area : areas) {
                    long current = Long.parseLong(area);
                    if (current > 0) {
                        availableId = current;
                    }
                }
                // If no id is positive, the region label keeps whatever text it already had.
                if (availableId > 0) {
                    mTvEnterpriseAddress.setText(RegionManager.getRegionName(availableId));
                }
            }
            mAddress = mMerchant.address;
            if (mAddress != null) {
                mEtDetailAddress.setText(mAddress.addr);
            }
            // Descriptions are joined with SEPARATOR. For example, "1,4" shows the ONE
            // description, a comma, then the FOUR description.
            StringBuilder sb = new StringBuilder();
            String businessType = mMerchant.businessScope;
            if (!TextUtils.isEmpty(businessType)) {
                String[] types = businessType.split(SEPARATOR);
                for (String type : types) {
                    // Integer.parseInt throws on a non-numeric entry, while an unknown code is
                    // skipped without a separator, e.g. "1,9,4" shows only the ONE and FOUR
                    // descriptions.
                    MerchantBusinessType businessTypeEnum = MerchantBusinessType.getByCode(Integer.parseInt(type));
                    if (businessTypeEnum != null) {
                        if (sb.length() > 0) {
                            sb.append(SEPARATOR);
                        }
                        sb.append(businessTypeEnum.getDesc());
                    }
                }
            }
            mTvEnterpriseType.setText(sb.toString());
            mEtDesc.setText(mMerchant.sellerDesp);
            //初始化店铺图片
            ImageLoaderHelper.displayImage(mMerchant.storePhotoFront, mIvShopHead, ImageLoaderHelper.buildDisplayOptions(R.drawable.thumbnails, false));
            ImageLoaderHelper.displayImage(mMerchant.storePhotoIndoor, mIvShopInner, ImageLoaderHelper.buildDisplayOptions(R.drawable.thumbnails, false));
            ImageLoaderHelper.displayImage(mMerchant.storeSign, mIvShopLogo, ImageLoaderHelper.buildDisplayOptions(R.drawable.thumbnails, false));
            ImageLoaderHelper.displayImage(mMerchant.identityCard, mIvIdCard, ImageLoaderHelper.buildDisplayOptions(R.drawable.thumbnails, false));
            ImageLoaderHelper.displayImage(mMerchant.companyLicense, mIvLicense, ImageLoaderHelper.buildDisplayOptions(R.drawable.thumbnails, false));
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends the edit request again; there is no upload-only branch as there
                // is on the add screen.
                if (validateInput(false)) {
                    collectCachedFileItems();
                }
            }
        });
    }

    /**
     * 提交修改后的商户信息，成功后上传图片
     */
    private void collectCachedFileItems() {
        new EditMerchantTask(this) {
            @Override
            protected void onSucceed(Object data) {
                onSellerIdReceived((Long) data);
            }

            protected void onSellerIdReceived(Long result) {
                // No id is stored here, because sellerId was already set from the intent in
                // initData.
                super.onSucceed(result);
                uploadCachedPictures();
            }
        }.execute(new MapTaskRequest(listCacheFiles()));
    }

    /**
     * 组装修改商户的请求参数
     */
    private HashMap<String, Object> listCacheFiles() {
        String strMobile = mEtMobile.getText().toString();
        String strTitle = mEtShopName.getText().toString();
        String strFixedPhone = mEtEnterpriseTel.getText().toString();
        String strContactPerson = mEtContact.getText().toString();
        String strSellerCardNo = mEtIcNo.getText().toString();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The id comes from the intent extra, not from the inherited sellerId field.
        map.put("sellerId", mSellerId);
        map.put("title", strTitle);
        map.put("mobile", strMobile);
        map.put("contactPerson", strContactPerson);
        map.put("sellerIcNo", strSellerCardNo);
        map.put("fixedPhone", strFixedPhone);
        map.put("area", regionIds);
        // The address is sent as the bean's JSON with addr replaced by the typed text, and
        // mAddress is changed in place. When the merchant had no address, the typed detail address
        // is not sent at all.
        if (mAddress != null) {
            mAddress.addr = mEtDetailAddress.getText().toString();
            map.put("address", new Gson().toJson(mAddress));
        }
        map.put("businessScope", businessTypeCodes);
        map.put("sellerDesp", mEtDesc.getText().toString());
        map.put("sellerPwd", mEtPsw.getText().toString());
        return map;
    }

    @Override
    protected int getContentViewLayout() {
        // Reuses the add-merchant layout, so both screens share the same view ids.
        return R.layout.add_merchant;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.modify_market;
    }

}
