/*
 * Looks up one online truck by plate number and shows it as a tappable card. setupView binds the
 * custom plate keyboard to the input field and reads an optional location from the launching
 * intent. It also checks the typed plate before a search calls getData. getData sends the
 * uppercased plate, plus coordinates when the location has an address, through TruckInfoTask. On
 * success, showTruckInfo fills the card with status badges, last address, last locate time and
 * distance, and keeps the truck so a tap can open the detail screen.
 */
package com.beltetia.client.activity.online_trucks;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.httptask.task.MapTaskRequest;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.driver_server.TruckPlateType;
import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.beltetia.client.view.AutoWrapLinearLayout;
import com.beltetia.client.view.PlateNumberBoardView;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;

import distanceformat.DistanceFormatter;

import collection.CollectionUtils;

import trucktask.TruckInfoTask;

import com.solnorix.utils.date.DateTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 按车牌号查询在线车辆
 */
public class OnlineTrucksSearchByPlateNumberActivity extends AdminBaseActivity {
    /**
     * Custom plate keyboard bound to plateNumberInput in setupView; it is hidden on every resume,
     * before each search, and by the first back press while it is showing.
     */
    protected PlateNumberBoardView plateNumberBoard;
    private EditText plateNumberInput;
    private LinearLayout truckInfoLayout;
    private TextView plateNumberText;//车牌号
    private ImageView creditCertificationTag;
    private TextView driverNameText;//司机名称
    private AutoWrapLinearLayout tagContainer;  //卡仓库
    private AutoWrapLinearLayout tagContainer2; //信仓库
    private TextView lastLocationText; //最新位置
    private TextView lastLoginTimeText;
    private TextView distanceText;
    /**
     * Last non-null truck received by showTruckInfo and passed to the detail screen on tap; a
     * later search that finds nothing hides the card but leaves this field unchanged.
     */
    private OnlineTruck truck;

    /**
     * Taken from the intent extra "location"; when it is null, or its address is empty,
     * buildParams sends no coordinates.
     */
    private WLLocation location;

    @Override
    protected int getTitleResourceId() {
        return R.string.online_trucks;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after coming back from
        // the detail screen, so the keyboard never reappears on its own.
        plateNumberBoard.setVisibility(View.GONE);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_online_trucks_search_by_platenumber;
    }

    @Override
    public void onBackPressed() {
        // Back closes the keyboard first; only a press made while the keyboard is already gone
        // leaves the screen.
        if (plateNumberBoard.getVisibility() == View.VISIBLE) {
            plateNumberBoard.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setupView() {
        super.setupView();

        plateNumberInput = (EditText) findViewById(R.id.et_input_number); //输入车牌
        Button searchBtn = (Button) findViewById(R.id.btn_search);        //查询按钮
        truckInfoLayout = (LinearLayout) findViewById(R.id.ll_truck_info);//容器
        plateNumberText = (TextView) findViewById(R.id.tv_plate_number);
        creditCertificationTag = (ImageView) findViewById(R.id.img_credit_certification_Tag);
        driverNameText = (TextView) findViewById(R.id.tv_driver_name);
        tagContainer = (AutoWrapLinearLayout) findViewById(R.id.ll_tag_container);
        tagContainer2 = (AutoWrapLinearLayout) findViewById(R.id.ll_tag_container2);
        lastLocationText = (TextView) findViewById(R.id.tv_last_location);
        lastLoginTimeText = (TextView) findViewById(R.id.tv_last_login_time);
        distanceText = (TextView) findViewById(R.id.tv_distance);

        plateNumberBoard = (PlateNumberBoardView) findViewById(R.id.plate_num_view);//输入键盘界面
        // The keyboard writes its keys into this field, so the binding has to exist before the
        // keyboard is first shown.
        plateNumberBoard.setPlateNumEditText(plateNumberInput);
        plateNumberBoard.setVisibility(View.GONE);

        // getSerializableExtra yields null when the launcher did not supply the extra.
        location = (WLLocation) getIntent().getSerializableExtra("location");

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden whatever the check below decides, including when a toast
                // is shown.
                plateNumberBoard.setVisibility(View.GONE);
                String plateNumber = plateNumberInput.getText().toString();
                // Checks run in order: empty text gives the empty toast, text failing
                // isFuelCarPlateNumber gives the wrong-plate toast, and only text passing both
                // starts a request. The check sees the raw text, while buildParams later
                // uppercases it.
                if (TextUtils.isEmpty(plateNumber)) {
                    showToast(R.string.empty_car_number);
                } else if (!TruckPlateType.isFuelCarPlateNumber(plateNumber)) {
                    showToast(R.string.input_right_car_number);
                } else {
                    getData();
                }
            }
        });

        truckInfoLayout.setOnClickListener(new View.OnClickListener() {//点击跳转到车辆详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineTrucksSearchByPlateNumberActivity.this, OnlineTruckDetailActivity.class);
                intent.putExtra("onlinetruck", truck);
                startActivity(intent);
            }
        });

        plateNumberInput.addTextChangedListener(new TextWatcherAdapter() {  //监听输入框
            @Override
            public void afterTextChanged(Editable s) {
                String plateNumber = plateNumberInput.getText().toString();
                // Only a length of exactly 7 switches the keyboard animation off; shorter or
                // longer text leaves it as it was.
                if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() == 7) {//输入满7位时关闭键盘动画
                    plateNumberBoard.setKeyBoardViewAnimation(false);
                }
            }
        });
    }

    /**
     * Builds the request from the current input, then runs an anonymous TruckInfoTask whose
     * onSucceed casts the result to OnlineTruck and hands it to showTruckInfo.
     */
    public void getData() {
        HashMap<String, Object> params = buildParams();
        TruckInfoTask task = new TruckInfoTask(this) {
            protected void showTruckInfo(OnlineTruck truck) {


                // A null result shows the no-info toast and hides the card, so no stale truck
                // stays visible.
                if (truck != null) {

                    truckInfoLayout.setVisibility(View.VISIBLE);
                    OnlineTrucksSearchByPlateNumberActivity.this.truck = truck;

                    // The certification mark appears only when authStatus equals 3; any other
                    // value hides it.
                    creditCertificationTag.setVisibility(truck.getAuthStatus() == 3 ? View.VISIBLE : View.GONE);
                    plateNumberText.setText(truck.getPlateNumber());
                    driverNameText.setText(truck.getRealname());

                    // Both badge rows start hidden; a row is shown again only by a branch below
                    // that adds a badge to it, so trucks without tags or without a matching status
                    // show neither row.
                    tagContainer.setVisibility(View.GONE);  //布局卡仓库
                    tagContainer2.setVisibility(View.GONE);

                    List<OnlineTruck.TagsEntity> tags = truck.getTags();

                    if (!CollectionUtils.isEmpty(tags)) {//标签非空时处理
                        // Clears badges left from an earlier search. This runs only when tags
                        // exist; with no tags, old badges stay in the rows, but the rows are
                        // hidden.
                        tagContainer.removeAllViews();
                        tagContainer2.removeAllViews();

                        // -1 marks a key missing from the tag list; if a key appears more than
                        // once, the last value read wins.
                        int etcStatus = -1;
                        int transferStatus = -1;
                        int creditStatus = -1;
                        int comboStatus = -1;

                        // 下面循环给上面四个参数赋值
                        for (OnlineTruck.TagsEntity tag : tags) {
                            if ("etcStatus".equals(tag.getKey())) {    //车卡状态
                                etcStatus = tag.getValue();
                            } else if ("transferStatus".equals(tag.getKey())) { //充值状态
                                transferStatus = tag.getValue();
                            } else if ("creditStatus".equals(tag.getKey())) { //信用状态
                                creditStatus = tag.getValue();
                            } else if ("comboStatus".equals(tag.getKey())) { //套餐状态
                                comboStatus = tag.getValue();
                            }
                        }

                        //信仓库部分
                        if (creditStatus == 1 && comboStatus == 2) {//套餐未完成
                            tagContainer2.setVisibility(View.VISIBLE);
                            TextView textView = new TextView(OnlineTrucksSearchByPlateNumberActivity.this);
                            textView.setText(R.string.text_combostatus);
                            textView.setTextColor(getResources().getColor(R.color.truck_filter_credit));
                            textView.setBackgroundResource(R.drawable.bg_text_border_credit);
                            // setPadding takes raw pixels, while the margins below come from a
                            // dimension resource that getDimension converts to pixels and the cast
                            // truncates to int.
                            textView.setPadding(10, 5, 10, 5);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0,
                                    (int) getResources().getDimension(R.dimen.dimen_5), 0);
                            tagContainer2.addView(textView, layoutParams);
                        } else if (creditStatus == 1 && comboStatus == 1) {//套餐完成
                            tagContainer2.setVisibility(View.VISIBLE);
                            TextView textView = new TextView(OnlineTrucksSearchByPlateNumberActivity.this);
                            textView.setText(R.string.text_finish_combostatus);
                            textView.setTextColor(getResources().getColor(R.color.truck_filter_credit));
                            textView.setBackgroundResource(R.drawable.bg_text_border_credit);
                            textView.setPadding(10, 5, 10, 5);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0,
                                    (int) getResources().getDimension(R.dimen.dimen_5), 0);
                            tagContainer2.addView(textView, layoutParams);
                        }

                        //卡仓库部分
                        if (etcStatus == 0) {//无卡
                            tagContainer.setVisibility(View.VISIBLE);
                            TextView textView = new TextView(OnlineTrucksSearchByPlateNumberActivity.this);
                            textView.setText(R.string.text_no_card);
                            textView.setTextColor(getResources().getColor(R.color.truck_filter_red));
                            textView.setBackgroundResource(R.drawable.bg_text_border_red);
                            textView.setPadding(10, 5, 10, 5);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0,
                                    (int) getResources().getDimension(R.dimen.dimen_5), 0);
                            tagContainer.addView(textView, layoutParams);
                        } else if (etcStatus == 1 && transferStatus == 2) {//未充值
                            tagContainer.setVisibility(View.VISIBLE);
                            TextView textView = new TextView(OnlineTrucksSearchByPlateNumberActivity.this);
                            textView.setText(R.string.text_card_unpaid);
                            textView.setTextColor(getResources().getColor(R.color.truck_filter_gray));
                            textView.setBackgroundResource(R.drawable.bg_text_border_gray);
                            textView.setPadding(10, 5, 10, 5);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0,
                                    (int) getResources().getDimension(R.dimen.dimen_5), 0);
                            tagContainer.addView(textView, layoutParams);
                        } else if (etcStatus == 2 && transferStatus == 2) {//已充值
                            tagContainer.setVisibility(View.VISIBLE);
                            TextView textView = new TextView(OnlineTrucksSearchByPlateNumberActivity.this);
                            textView.setText(R.string.text_card_paid);
                            textView.setTextColor(getResources().getColor(R.color.truck_filter_blue));
                            textView.setBackgroundResource(R.drawable.bg_text_border_blue);
                            textView.setPadding(10, 5, 10, 5);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0,
                                    (int) getResources().getDimension(R.dimen.dimen_5), 0);
                            tagContainer.addView(textView, layoutParams);
                        } else if (etcStatus == 2 && transferStatus == 1) {
                            tagContainer.setVisibility(View.VISIBLE);
                            TextView textView = new TextView(OnlineTrucksSearchByPlateNumberActivity.this);
                            textView.setText(R.string.text_card_paid_charger);
                            textView.setTextColor(getResources().getColor(R.color.truck_filter_green));
                            textView.setBackgroundResource(R.drawable.bg_text_border_green);
                            textView.setPadding(10, 5, 10, 5);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dimen_5), 0,
                                    (int) getResources().getDimension(R.dimen.dimen_5), 0);
                            tagContainer.addView(textView, layoutParams);
                        }
                    }

                    // A missing address, or one equal to the null_str resource text, is shown as
                    // the never-login text; either way the value goes through the distance_info
                    // format string.
                    if (truck.getLastAddress() == null || truck.getLastAddress().equals(getString(R.string.null_str))) {
                        lastLocationText.setText(getString(R.string.distance_info, getString(R.string.never_login)));
                    } else {
                        lastLocationText.setText(getString(R.string.distance_info, truck.getLastAddress()));
                    }

                    // The distance view is shown only when the last locate time is positive, and
                    // that time is formatted as yyyy-MM-dd HH:mm. Zero or negative hides the
                    // distance and shows the never-login text instead.
                    if (truck.getLastLocateTime() > 0) {
                        distanceText.setVisibility(View.VISIBLE);
                        lastLoginTimeText.setText(DateTimeUtil.format(truck.getLastLocateTime(), "yyyy-MM-dd HH:mm"));
                    } else {
                        distanceText.setVisibility(View.GONE);
                        lastLoginTimeText.setText(getString(R.string.never_login));
                    }
                    // The distance text is set even when the view was just hidden above, so it is
                    // ready if a later result makes it visible.
                    double distance = truck.getDistance();
                    // Only values strictly above 1000 use formatKilometers: 1500 goes there, while
                    // 1000 itself and anything smaller use formatMeters.
                    if (distance > 1000) {
                        distanceText.setText(DistanceFormatter.formatKilometers(distance));
                    } else {
                        distanceText.setText(DistanceFormatter.formatMeters(distance));
                    }
                } else {
                    showToast(R.string.no_truck_info);
                    truckInfoLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onSucceed(Object result) {
                // The cast assumes the task delivers an OnlineTruck; a null result passes through
                // the cast and reaches the null branch of showTruckInfo.
                showTruckInfo((OnlineTruck) result);
            }

            @Override
            protected void onError() {
                // Error handling is left entirely to the base task, so the card from any earlier
                // search stays as it was.
                super.onError();
            }
        };
        // The parameter map is wrapped in a MapTaskRequest and handed to the task to run.
        task.execute(new MapTaskRequest(params));
    }

    @NonNull
    private HashMap<String, Object> buildParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (location != null && !TextUtils.isEmpty(location.getAddress())) {
            params.put("lng", location.getLongitude());
            params.put("lat", location.getLatitude());
        }
        params.put("plateNumber", plateNumberInput.getText().toString().toUpperCase(Locale.CHINA));
        return params;
    }
}
