/*
 * Creates a new merchant from the shared merchant form. On submit it validates the input, sends
 * the form fields as a map through AddMerchantTask, stores the returned id in the inherited
 * sellerId, and then uploads the cached pictures. The form values, regionIds, businessTypeCodes
 * and location come from state held by MerchantComActivity.
 */
package com.beltetia.client.activity.market;

import android.view.View;

import com.solnorix.httptask.task.MapTaskRequest;
import com.lorvonix.app_crm.R;
import merchanttask.AddMerchantTask;

import java.math.BigDecimal;
import java.util.HashMap;

public class AddMerchantActivity extends MerchantComActivity {

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once this screen has received a merchant id, sellerId is positive, so a later
                // tap skips validation and the create request and only retries the picture upload.
                if (sellerId > 0) {
                    uploadCachedPictures();
                } else if (validateInput(true)) {
                    collectCachedFileItems();
                }
            }
        });
    }

    /**
     * 提交商户信息，成功后记录商户ID并上传图片
     */
    private void collectCachedFileItems() {
        new AddMerchantTask(this) {
            @Override
            protected void onSucceed(Object data) {
                // The task's success data is cast to Long, so any other result type would throw
                // ClassCastException here.
                onSellerIdReceived((Long) data);
            }

            protected void onSellerIdReceived(Long result) {
                super.onSucceed(result);
                // sellerId is assigned before uploadCachedPictures runs, so a second tap after
                // this point takes the upload-only branch above.
                sellerId = result;
                uploadCachedPictures();
            }
        }.execute(new MapTaskRequest(listCacheFiles()));
    }

    /**
     * 组装新增商户的请求参数
     */
    private HashMap<String, Object> listCacheFiles() {
        String strMobile = mEtMobile.getText().toString();
        String strTitle = mEtShopName.getText().toString();
        String strFixedPhone = mEtEnterpriseTel.getText().toString();
        String strContactPerson = mEtContact.getText().toString();
        String strSellerCardNo = mEtIcNo.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", strTitle);
        map.put("mobile", strMobile);
        map.put("contactPerson", strContactPerson);
        map.put("sellerIcNo", strSellerCardNo);
        map.put("fixedPhone", strFixedPhone);
        map.put("area", regionIds);
        // userType is added only when the shown shop-type text matches a MerchantType description;
        // otherwise the key is left out of the request.
        MerchantType merchantType = MerchantType.getByDesc(mTvShopType
                .getText().toString());
        if (merchantType != null) {
            map.put("userType", merchantType.name());
        }
        String strAddress = mEtDetailAddress.getText().toString();
        map.put("address", strAddress);
        map.put("businessScope", businessTypeCodes);
        map.put("sellerDesp", mEtDesc.getText().toString());
        map.put("sellerPwd", mEtPsw.getText().toString());
        // Coordinates and the located address are sent only when a location exists and neither
        // coordinate is exactly 0.
        if (null != location && location.getLongitude() != 0
                && location.getLatitude() != 0) {
            // The value is rounded half-up to 13 decimal places and turned back into a double,
            // e.g. 0.12345678901234567 becomes about 0.1234567890123.
            map.put("regLng",
                    new BigDecimal(location.getLongitude()).setScale(
                            13, BigDecimal.ROUND_HALF_UP).doubleValue());
            map.put("regLat",
                    new BigDecimal(location.getLatitude()).setScale(13,
                            BigDecimal.ROUND_HALF_UP).doubleValue());
            map.put("addr", location.getAddress());
        }
        return map;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.add_merchant;
    }
}
