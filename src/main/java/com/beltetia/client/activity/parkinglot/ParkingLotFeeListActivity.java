/*
 * Lists the fee entries of one parking lot and opens the pages that add or edit them. onCreate
 * reads the lot's name, id and fee rule type from the launching intent, attaches an adapter over
 * feeList and binds the listeners. onStart then requests the fee list, so the list reloads each
 * time the screen comes back into view. The task's success callback records the vehicle lengths
 * already covered and passes the result to refresh. The settings button and item clicks read the
 * adapter's current items to choose their extras, so their choices follow the last completed load.
 */
package com.beltetia.client.activity.parkinglot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.adapter.parkinglot.ParkingFeeAdapter;
import com.beltetia.client.bean.parkinglot.FeeRuleType;
import com.beltetia.client.bean.parkinglot.ParkingAllTypeFee;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import task.ParkingFeeListTask;

/**
 * 添加或修改停车场费用列表
 */
public class ParkingLotFeeListActivity extends BaseActivity {

    /**
     * Extra keys that initData reads. The lot id arrives under "id", but the intents this activity
     * sends use "parkingId" instead.
     */
    public static final String PARKING_LOT_INFO = "parkinglot";
    public static final String PARKING_LOT_INFO_KEY = "id";
    public static final String PARKING_LOT_INFO_PARKING_NAME = "parkingName";
    public static final String PARKING_LOT_FEE_RULE_TYPE = "PARKING_FEE_RULE_TYPE";

    @Bind(R.id.rg_parking_fee)
    RadioGroup mParkingFeeRadioGroup;
    @Bind(R.id.lv_data)
    ListView mListView;
    @Bind(R.id.tv_no_data)
    TextView mNoDateTextView;
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitleTextView;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.btnPadHistory)
    Button mBtnNew;

    /**
     * The adapter receives this list when it is built. Later loads reach the adapter through
     * setData in refresh, not through this field.
     */
    private final ArrayList<ParkingAllTypeFee> feeList = new ArrayList<>();
    private ParkingFeeAdapter adapter;
    private String parkingName;
    private long parkingId;
    private int feeRuleType;
    /**
     * The radio group listener sets this to 1 or 2. A checked id matching neither case leaves the
     * earlier value in place.
     */
    private int selectedFeeType = 1;

    private final String emptyText = "";
    /**
     * Vehicle lengths that already have a fee. This is the same list object passed to the setting
     * pages, and it is rebuilt on each load.
     */
    private final ArrayList<String> settedFeeLengths = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_lot_fee_list);
        // Views must be bound before initData and bindListeners run, because both use the bound
        // fields straight away.
        ButterKnife.bind(this);

        initData();
        bindListeners();

        refreshTitle();
    }

    private void initData() {

        parkingName = getIntent().getStringExtra(PARKING_LOT_INFO_PARKING_NAME);
        // A missing id falls back to -1 and a missing rule type to 0. Both values are passed on to
        // the request and to the intents as they are.
        parkingId = getIntent().getLongExtra(PARKING_LOT_INFO_KEY, -1);
        feeRuleType = getIntent().getIntExtra(PARKING_LOT_FEE_RULE_TYPE, 0);

        mTitleTextView.setText(parkingName);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mBackImageView.setVisibility(View.VISIBLE);
        mBtnNew.setText(R.string.parking_fee_fee_setting);

        // The adapter is created only once. Each later load replaces its data but keeps the same
        // adapter on the list view.
        adapter = new ParkingFeeAdapter(this, feeList);
        mListView.setAdapter(adapter);
    }

    private void refreshTitle() {
        mTitleTextView.setText(parkingName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means that returning from a setting page fetches
        // the list again, so changes made there appear.
        loadFeeList();
    }

    private void loadFeeList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("parkingId", parkingId);
        // emptyText is a final empty string, so only parkingId goes into the request parameters.
        if (!TextUtils.isEmpty(emptyText)) {
            params.put("vehicleLen", emptyText);
        }
        final ParkingFeeListTask client = new ParkingFeeListTask(this) {
            @Override
            protected void onSucceed(Object object) {
                // The cast is unchecked. A result that is not a List throws ClassCastException at
                // this point.
                List<ParkingAllTypeFee> feeList = (List<ParkingAllTypeFee>) object;
                handleFeeList(feeList);
            }

            // Calls the task's own onSucceed handling, then shows the settings button. An empty
            // result clears the collected lengths and shows the no-data text.
            protected void handleFeeList(List<ParkingAllTypeFee> feeList) {
                super.onSucceed(feeList);
                mBtnNew.setVisibility(View.VISIBLE);
                // Lengths are collected before refresh, so any setting page opened after this load
                // receives this load's lengths.
                ParkingLotFeeListActivity.this.collectVehicleLengths(feeList);
                ParkingLotFeeListActivity.this.refresh(feeList);
            }
        };
        MapTaskRequest request = new MapTaskRequest(params);

        client.execute(request);
    }

    private void collectVehicleLengths(List<ParkingAllTypeFee> feeList) {
        // Clearing first stops lengths from an earlier load, such as the one before a radio
        // switch, from building up.
        settedFeeLengths.clear();
        for (ParkingAllTypeFee fee : feeList) {
            // The entry with this literal fee name is skipped, so its lengths never count as
            // already set.
            if ("默认收费车长".equals(fee.getFeeName())) {
                continue;
            }

            String vehicleLens = fee.getVehicleLens();
            if (TextUtils.isEmpty(vehicleLens)) {
                continue;
            }

            // A value such as "4.2,6.8" adds two entries, and duplicates across fees are kept.
            // split drops trailing empty strings, so "4.2," adds one entry, while ",4.2" adds an
            // empty string and "4.2".
            for (String len : vehicleLens.split(",")) {
                settedFeeLengths.add(len);
            }
        }
    }

    private void bindListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettingPage();
            }
        });

        mParkingFeeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every check change triggers a reload, including ids that match neither case.
                switch (checkedId) {
                    case R.id.rb_fee_normal:
                        selectedFeeType = 1;
                        break;
                    case R.id.rb_fee_vip:
                        selectedFeeType = 2;
                        break;
                }

                loadFeeList();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFeeDetail(position);
            }
        });
    }

    private void openSettingPage() {
        Intent intent = new Intent();
        // The setting page class is chosen by comparing the lot's fee rule type with the ordinals
        // of FeeRuleType.
        if(feeRuleType == FeeRuleType.FREE_RANGE.ordinal()) {
            intent.setClass(ParkingLotFeeListActivity.this, ParkingFreeRangeFeeSetting.class);
        } else if(feeRuleType ==  FeeRuleType.FREE_LENGTH.ordinal()) {
            intent.setClass(ParkingLotFeeListActivity.this, ParkingLotFeeSettingActivity.class);
        }
        
        intent.putExtra(ParkingLotFeeListActivity.PARKING_LOT_INFO_PARKING_NAME, parkingName);
        intent.putExtra("parkingId", parkingId);
        intent.putExtra("parking_lot_Free_Type", feeRuleType);

        boolean customFeeExist = hasCustomFee();
        // Mode 2 is sent when the list is empty or holds only the custom rule. Otherwise mode 3 is
        // sent, along with the lengths already set and the custom enable flag. For example, two
        // length-based fees plus the custom rule give mode 3 with customFeeExist true.
        if (isOnlyCustomFee()) {
            intent.putExtra("parkingFeeSetting", 2);
            intent.putExtra("customFeeExist",customFeeExist);
        } else {
            intent.putExtra("parkingFeeSetting", 3);
            intent.putStringArrayListExtra("settedFeeLengthList", settedFeeLengths);
            intent.putExtra("customFeeExist", customFeeExist);
            intent.putExtra("customFeeEnable", isCustomFeeEnabled());
        }
        startActivity(intent);
    }

    /**
     * Scans what the adapter currently shows, so the result follows the last load.
     */
    private boolean hasCustomFee() {
        boolean result = false;
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            ParkingAllTypeFee fee = adapter.getItem(i);
            if(fee.getFeeRuleType() == FeeRuleType.CUSTOMER.ordinal()){
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isCustomFeeEnabled() {
        boolean result = false;
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            ParkingAllTypeFee fee = adapter.getItem(i);
            // Returns true only when some custom-type entry has a positive enable value. Custom
            // entries with 0 or less do not count.
            if(fee.getFeeRuleType() == FeeRuleType.CUSTOMER.ordinal() && fee.getCustomFeeEnable() > 0) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isOnlyCustomFee() {
        // Checks the single entry by its fee name, whereas hasCustomFee checks the rule type. An
        // empty adapter also counts as custom-only.
        return (adapter.isEmpty() || (adapter.getCount() == 1 && adapter.getItem(0).getFeeName().equals("自定义收费规则")));
    }

    private void openFeeDetail(int position) {
        ParkingAllTypeFee fee = adapter.getItem(position);
        // 判断是否自定义停车收费规则
        if (fee.getFeeName().equals("自定义收费规则")) {
            // The custom rule opens its own page keyed by PARKING_ID, with none of the length or
            // rule type extras.
            Intent intent = new Intent(this, ParkingCustomFeeSetingActivity.class);
            intent.putExtra("isModify", true);
            intent.putExtra("PARKING_ID", parkingId);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            if(feeRuleType == FeeRuleType.FREE_RANGE.ordinal()) {
                intent.setClass(ParkingLotFeeListActivity.this, ParkingFreeRangeFeeSetting.class);
            } else if(feeRuleType ==  FeeRuleType.FREE_LENGTH.ordinal()) {
                intent.setClass(ParkingLotFeeListActivity.this, ParkingLotFeeSettingActivity.class);
            }
            // Besides the selected entry itself, the page gets the same name, rule type, set
            // lengths and id that the settings button sends.
            intent.putExtra("parking_fee", fee);
            intent.putExtra(ParkingLotFeeListActivity.PARKING_LOT_INFO_PARKING_NAME, parkingName);
            intent.putExtra("parking_lot_Free_Type", feeRuleType);

            intent.putStringArrayListExtra("settedFeeLengthList", settedFeeLengths);

            intent.putExtra("parkingId", parkingId);
            // An entry whose vehicle lengths are exactly "default" opens in mode 5, and any other
            // entry opens in mode 4. Both also report whether the list holds a custom rule.
            if ("default".equals(fee.getVehicleLens())) {
                intent.putExtra("parkingFeeSetting", 5);
                intent.putExtra("customFeeExist",hasCustomFee());
            } else {
                intent.putExtra("parkingFeeSetting", 4);
                intent.putExtra("customFeeExist",hasCustomFee());
            }
            startActivity(intent);
        }
    }

    public void refresh(List<ParkingAllTypeFee> feesList) {
        adapter.setData(feesList);
        // The count is read after setData, so it reflects the new list and not the previous one.
        if (adapter.getCount() == 0) {
            mListView.setVisibility(View.GONE);
            mNoDateTextView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mNoDateTextView.setVisibility(View.GONE);
        }
    }
}
