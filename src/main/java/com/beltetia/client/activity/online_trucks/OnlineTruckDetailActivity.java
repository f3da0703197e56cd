/*
 * Shows the details of one online truck passed in through the launching intent, and lets the user
 * call the driver or open a map at the truck's last position. setupView reads the truck and closes
 * the screen if it is absent. Otherwise it starts an asynchronous request for the driver's phone
 * numbers and fills the labels and tag rows straight from the truck. The call button depends on
 * that request: until its response is stored in mobileCollection, both call paths only show an
 * error toast. Navigation uses the truck's stored coordinates and address and needs no request.
 */
package com.beltetia.client.activity.online_trucks;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.httptask.task.MapTaskRequest;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.Phone;
import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.beltetia.client.bean.workbench.MobileCollection;
import com.beltetia.client.domain.Domain;
import com.beltetia.client.view.AutoWrapLinearLayout;
import com.beltetia.telephony.ChooseCalledLocalActivity;
import com.beltetia.telephony.PhoneCallHelper;
import com.lorvonix.app_crm.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collection.CollectionUtils;
import request.RequestTask;
import com.solnorix.utils.date.DateTimeUtil;

/**
 * 在线车辆详情查询界面
 */
public class OnlineTruckDetailActivity extends AdminBaseActivity {

    @Bind(R.id.tv_plate_number_tip)
    TextView mTvPlateNumberTip;
    @Bind(R.id.tv_plate_number)
    TextView mTvPlateNumber;
    @Bind(R.id.img_credit_certification_Tag)
    ImageView mImgCreditCertificationTag;
    @Bind(R.id.tv_credit_certification_hint)
    TextView mTvCreditCertificationHint;
    @Bind(R.id.tv_truck_info)
    TextView mTvTruckInfo;
    @Bind(R.id.tv_driver_name)
    TextView mTvDriverName;
    @Bind(R.id.ll_tag_container)
    AutoWrapLinearLayout mLlTagContainer;
    @Bind(R.id.ll_tag_container2)
    AutoWrapLinearLayout mLlTagContainerTwo;
    @Bind(R.id.tv_last_location)
    TextView mTvLastLocation;
    @Bind(R.id.tv_last_location_time)
    TextView mTvLastLocationTime;
    @Bind(R.id.btn_navigation)
    Button mBtnNavigation;
    @Bind(R.id.btn_call)
    Button mBtnCall;
    /**
     * Set once in setupView from the intent extra, and read again by openNavigation and
     * callCustomer for the coordinates, address and user id.
     */
    private OnlineTruck truck;

    /**
     * Stays null until the phone-number request succeeds. It stays null for good when the truck's
     * user id is 0 or the request fails.
     */
    private MobileCollection mobileCollection;

    @Override
    protected int getContentViewLayout() {
        return R.layout.online_truck_info;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.online_truck_info;
    }

    @Override
    protected void setupView() {
        // Views are bound before the base setup and before showTruckInfo, which writes to the
        // bound fields directly.
        ButterKnife.bind(this);
        super.setupView();

        // The extra key must match the one the launching screen used. A missing or differently
        // keyed extra yields null, and the screen closes at once without sending a request.
        truck = (OnlineTruck) getIntent().getSerializableExtra("onlinetruck");
        if (truck == null) {
            finish();
            return;
        }

        //请求手机集合
        loadMobileCollection(truck.getUserId());

        // Rendering does not wait for the phone request; its response arrives later and only fills
        // mobileCollection.
        showTruckInfo(truck);
    }

    /**
     * Sends the user id as the only request parameter. An id of 0 sends nothing, which leaves
     * mobileCollection null, so any later call attempt shows the error toast.
     */
    private void loadMobileCollection(long truckUserId) {
        if (truckUserId == 0) {
            return;
        }
        Map<String, Object> mapTaskRequest = new HashMap<String, Object>();
        mapTaskRequest.put("userId", truckUserId);
        new RequestTask<MobileCollection>(this) {
            @Override
            protected void onSucceed(MobileCollection response) {
                // The response is stored through saveMobileCollection, which still runs
                // RequestTask's own success handling before assigning the field.
                saveMobileCollection(response);
            }

            protected void saveMobileCollection(MobileCollection response) {
                // super here is the anonymous RequestTask's parent class, not the activity.
                super.onSucceed(response);
                mobileCollection = response;
            }

            @Override
            protected void onError() {
                // Failure only runs the base error handling; mobileCollection keeps its previous
                // value.
                super.onError();
            }

        }.execute(new MapTaskRequest(mapTaskRequest));
    }

    private void showTruckInfo(OnlineTruck truck) {

        mTvPlateNumber.setText(truck.getPlateNumber());
        // boxStructure feeds the summary line below, built as type, length in metres, then weight
        // in tons. The weight is rounded half up to two decimals, so 12.5 shows as 12.50. A real
        // null and the literal string "null" both become empty, so the type part is blank rather
        // than the word null.
        String boxStructure = truck.getBoxStructure();
        if ("null".equals(boxStructure) || null == boxStructure) {
            boxStructure = "";
        }

        //车型 车长 载重
        mTvTruckInfo.setText(String.format("%1$s %2$s米 %3$s吨", boxStructure, truck.getVehicleLength(), new BigDecimal(truck.getWeight()).setScale(2, BigDecimal.ROUND_HALF_UP)).toString());
        mTvDriverName.setText(truck.getRealname());
        // A null address, or one equal to the null_str resource text, shows the never_login text
        // instead.
        if (truck.getLastAddress() == null || truck.getLastAddress().equals(getString(R.string.null_str))) {
            mTvLastLocation.setText(getString(R.string.never_login));
        } else {
            mTvLastLocation.setText(truck.getLastAddress());
        }

        //最后定位时间
        if (truck.getLastLocateTime() > 0) {
            // Only a positive timestamp is formatted, to the minute; zero or a negative value
            // falls back to the never_login text.
            mTvLastLocationTime.setText(DateTimeUtil.format(truck.getLastLocateTime(), "yyyy-MM-dd HH:mm"));
        } else {
            mTvLastLocationTime.setText(getString(R.string.never_login));
        }

        //信用标识  3 信用认证车辆
        mImgCreditCertificationTag.setVisibility(truck.getAuthStatus() == 3 ? View.VISIBLE : View.GONE);
        mTvCreditCertificationHint.setVisibility(truck.getAuthStatus() == 3 ? View.VISIBLE : View.GONE);

        //车辆所有标签实体类
        mLlTagContainer.setVisibility(View.GONE);
        // Both tag rows start hidden and become visible only when a tag view is added to them, so
        // a truck with no matching statuses shows neither row.
        mLlTagContainerTwo.setVisibility(View.GONE);
        // A null or empty tag list skips all the tag logic below, leaving both rows hidden.
        List<OnlineTruck.TagsEntity> list = truck.getTags();

        if (!CollectionUtils.isEmpty(list)) {

            //车辆etc状态
            int etcStatus = -1;

            //车辆付费转让状态
            int transferStatus = -1;

            //信用标签状态
            int creditStatus = -1;

            //组合标签状态
            int comboStatus = -1;


            // Each known key sets its status and unknown keys are ignored. A repeated key keeps
            // the last value. A key that never appears leaves its status at -1, which matches no
            // branch below.
            for (OnlineTruck.TagsEntity tag : list) {
                //et标签
                if ("etcStatus".equals(tag.getKey())) {
                    etcStatus = tag.getValue();
                }

                //transfer标签
                else if ("transferStatus".equals(tag.getKey())) {
                    transferStatus = tag.getValue();
                } else if ("creditStatus".equals(tag.getKey())) {
                    creditStatus = tag.getValue();
                } else if ("comboStatus".equals(tag.getKey())) {
                    comboStatus = tag.getValue();
                }

            }
            //信用标签
            if (creditStatus == 1 && comboStatus == 2) {
                // The credit row gets at most one tag: creditStatus must be 1, and comboStatus 2
                // or 1 selects the text. For example, credit 1 with combo 0 adds nothing, and the
                // row stays hidden.
                mLlTagContainerTwo.setVisibility(View.VISIBLE);
                TextView textView = new TextView(this);
                textView.setText(R.string.text_combostatus);
                textView.setTextColor(getResources().getColor(R.color.truck_filter_credit));
                textView.setBackgroundResource(R.drawable.bg_text_border_credit);
                // Padding is given in raw pixels. The left and right margins are read from the
                // dimen_5 resource and truncated to int, and the top and bottom margins are zero.
                textView.setPadding(10, 5, 10, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0, (int) getResources().getDimension(R.dimen.dimen_5), 0);
                mLlTagContainerTwo.addView(textView, layoutParams);
            } else if (creditStatus == 1 && comboStatus == 1) {
                mLlTagContainerTwo.setVisibility(View.VISIBLE);
                TextView textView = new TextView(this);
                textView.setText(R.string.text_finish_combostatus);
                textView.setTextColor(getResources().getColor(R.color.truck_filter_credit));
                textView.setBackgroundResource(R.drawable.bg_text_border_credit);
                textView.setPadding(10, 5, 10, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0, (int) getResources().getDimension(R.dimen.dimen_5), 0);
                mLlTagContainerTwo.addView(textView, layoutParams);
            }

            //根据车辆ETC支付与付费转让状态集,展示不同的标签
            if (etcStatus == 0) {
                // The ETC row gets at most one tag. etcStatus 0 shows the red tag whatever
                // transferStatus is; 1 needs transferStatus 2; 2 takes transferStatus 2 or 1. For
                // example, etc 1 with transfer 1 adds nothing, and the row stays hidden.
                mLlTagContainer.setVisibility(View.VISIBLE);
                TextView textView = new TextView(this);
                textView.setText(R.string.text_no_card);
                textView.setTextColor(getResources().getColor(R.color.truck_filter_red));
                textView.setBackgroundResource(R.drawable.bg_text_border_red);
                textView.setPadding(10, 5, 10, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0, (int) getResources().getDimension(R.dimen.dimen_5), 0);
                mLlTagContainer.addView(textView, layoutParams);
            } else if (etcStatus == 1 && transferStatus == 2) {
                mLlTagContainer.setVisibility(View.VISIBLE);
                TextView textView = new TextView(this);
                textView.setText(R.string.text_card_unpaid);
                textView.setTextColor(getResources().getColor(R.color.truck_filter_gray));
                textView.setBackgroundResource(R.drawable.bg_text_border_gray);
                textView.setPadding(10, 5, 10, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0, (int) getResources().getDimension(R.dimen.dimen_5), 0);
                mLlTagContainer.addView(textView, layoutParams);
            } else if (etcStatus == 2 && transferStatus == 2) {
                mLlTagContainer.setVisibility(View.VISIBLE);
                TextView textView = new TextView(this);
                textView.setText(R.string.text_card_paid);
                textView.setTextColor(getResources().getColor(R.color.truck_filter_blue));
                textView.setBackgroundResource(R.drawable.bg_text_border_blue);
                textView.setPadding(10, 5, 10, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0, (int) getResources().getDimension(R.dimen.dimen_5), 0);
                mLlTagContainer.addView(textView, layoutParams);
            } else if (etcStatus == 2 && transferStatus == 1) {
                mLlTagContainer.setVisibility(View.VISIBLE);
                TextView textView = new TextView(this);
                textView.setText(R.string.text_card_paid_charger);
                textView.setTextColor(getResources().getColor(R.color.truck_filter_green));
                textView.setBackgroundResource(R.drawable.bg_text_border_green);
                textView.setPadding(10, 5, 10, 5);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0, (int) getResources().getDimension(R.dimen.dimen_5), 0);
                mLlTagContainer.addView(textView, layoutParams);
            }
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();


        //拨打电话
        mBtnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The USE_VOIP online setting defaults to "false", and only the exact string
                // "true" selects the VoIP path. That path does its own null check on
                // mobileCollection.
                if ("true".equals(AppOnlineConfig.getInstance().getString("USE_VOIP", "false"))) {
                    callCustomer();
                } else if (mobileCollection == null) {
                    showToast(R.string.get_customer_mobile_error);
                } else {
                    // Otherwise the whole collection is passed to ChooseCalledLocalActivity under
                    // the extra_key_call_request key.
                    Intent intent = new Intent(OnlineTruckDetailActivity.this, ChooseCalledLocalActivity.class);
                    intent.putExtra("extra_key_call_request", mobileCollection);
                    startActivity(intent);
                }
            }
        });

        //导航
        mBtnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNavigation();
            }
        });

    }


    private void openNavigation() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds a geo URI from latitude, longitude and the last address joined by commas,
            // e.g. geo:30.5,114.3,SomeRoad. The address is inserted as it is.
            intent.setData(Uri.parse(String.format("geo:%1$s,%2$s,%3$s", truck.getLat(), truck.getLng(), truck.getLastAddress())));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键拨号服务打电话
     */
    private void callCustomer() {

        // Needed because the click handler reaches this method before its own null test on
        // mobileCollection.
        if (mobileCollection == null) {
            showToast(R.string.get_customer_mobile_error);
            return;
        }
        // Collects one entry per non-empty number in a fixed order: mobile, mobile1, mobile2,
        // mobile3, then phone. Each entry is tagged with its Phone.Type and that type's ordinal.
        // Null or empty numbers are skipped, so the list can be empty when it is handed on.
        ArrayList<Phone> manyPhone = new ArrayList<Phone>();
        String mobile = mobileCollection.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            // Numbers are masked from the fifth to the eighth character, e.g. ABCDEFGHIJK becomes
            // ABCD****IJK.
            manyPhone.add(new Phone(maskString(mobile, 4, 4, '*'), Phone.Type.MOBILE, Phone.Type.MOBILE.ordinal()));
        }

        String mobile1 = mobileCollection.getMobile1();
        if (!TextUtils.isEmpty(mobile1)) {
            manyPhone.add(new Phone(maskString(mobile1, 4, 4, '*'), Phone.Type.MOBILE_1, Phone.Type.MOBILE_1.ordinal()));
        }

        String mobile2 = mobileCollection.getMobile2();
        if (!TextUtils.isEmpty(mobile2)) {
            manyPhone.add(new Phone(maskString(mobile2, 4, 4, '*'), Phone.Type.MOBILE_2, Phone.Type.MOBILE_2.ordinal()));
        }

        String mobile3 = mobileCollection.getMobile3();
        if (!TextUtils.isEmpty(mobile3)) {
            manyPhone.add(new Phone(maskString(mobile3, 4, 4, '*'), Phone.Type.MOBILE_3, Phone.Type.MOBILE_3.ordinal()));
        }

        String phone = mobileCollection.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            manyPhone.add(new Phone(maskString(phone, 4, 4, '*'), Phone.Type.TEL, Phone.Type.TEL.ordinal()));
        }

        // The call is keyed by the truck's user id and the WLQQ domain code, together with the
        // masked list and a fixed source string.
        PhoneCallHelper.call(truck.getUserId(), Domain.WLQQ.getCode(),
                manyPhone, OnlineTruckDetailActivity.this, "AP_ONLINE_VEHICLE_ETU");

    }

    /**
     * Keeps the first startIndex characters, writes maskLength copies of maskChar, then appends
     * the text after the masked span, so the length is unchanged when the input is long enough.
     * Shorter input throws IndexOutOfBoundsException, which is printed, and the partial result is
     * returned. With 4 and 4, a 3-character string gives an empty result and a 6-character string
     * gives only its first 4 characters. Callers pass only non-empty strings, so src is never null
     * here.
     */
    private String maskString(String src, int startIndex, int maskLength, char maskChar) {
        StringBuilder maskString = new StringBuilder();
        try {
            maskString.append(src.substring(0, startIndex));

            // The tail is cut before any mask character is written, so a too-short input never
            // returns mask characters without its tail.
            String remainString = src.substring(startIndex + maskLength);
            for (int i = 0; i < maskLength; i++) {
                maskString.append(maskChar);
            }

            maskString.append(remainString);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return maskString.toString();
    }

}
