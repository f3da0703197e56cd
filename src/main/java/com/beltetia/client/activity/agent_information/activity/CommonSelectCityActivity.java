/*
 * Dialog-style screen that lets a caller pick a region and returns the choice as the activity
 * result. Callers launch it through the startActionForResult overloads, and setupView reads their
 * extras before configuring the embedded CommonRegionView. The view reports changes through two
 * listeners: the condition listener records the param and region, and the region listener rebuilds
 * the param and finishes at once. returnResult packs the stored param, the region and any
 * come-from tag into the result intent, but only when both the param and the region exist.
 */
package com.beltetia.client.activity.agent_information.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.region.model.Region;
import com.beltetia.client.activity.agent_information.AllCityParam;
import com.beltetia.client.activity.agent_information.view.CommonRegionView;
import com.lorvonix.app_crm.R;

import text.StringUtils;

public class CommonSelectCityActivity extends BaseSelectDialogActivity{

    public static final String INTENT_BARRING_PROVINCE_EXTRA = "intent_barring_province_extra";
    public static final String INTENT_BARRING_CITY_EXTRA = "intent_barring_city_extra";
    public static final String INTENT_COME_FROM = "come_from";
    public static final String RESULT_INTENT_EXTRA_PARAM_VALUES = "result_intent_extra_param_values";
    public static final String RESULT_INTENT_EXTRA_REGION_VALUES = "result_intent_extra_region_values";
    //是否直接返回城市信息
    public static final String INTENT_ONLY_CITY_EXTRA="intent_only_city_extra";

    /**
     * Kept in step with selectedRegion; returnResult sends nothing while either of them is null.
     */
    private AllCityParam selectedParam;
    //选中的地址信息
    private Region selectedRegion;
    private LinearLayout allCityLayout;
    /**
     * Optional tag passed in by the caller and echoed back in the result intent when it is
     * non-empty.
     */
    private String comeFrom;
    private boolean barringProvince = false;
    private boolean barringCity = false;
    private boolean onlyCity=false;

    public static void startActionForResult(Activity activityContext , int requestCode){
        startActionForResult(activityContext, requestCode , false , false);
    }

    public static void startActionForResult(Activity activityContext , int requestCode , boolean barringProvince, boolean barringCity){
        startActionForResult(activityContext, requestCode , barringProvince , barringCity ,false);
    }

    /**
     * Every extra is written even when false, so readIntentExtras sees exactly what the caller
     * passed. REORDER_TO_FRONT brings an instance already in the task forward instead of stacking
     * a new one.
     */
    public static void startActionForResult(Activity activityContext , int requestCode , boolean barringProvince ,boolean barringCity,boolean onlyCity){
        Intent intent = new Intent(activityContext, CommonSelectCityActivity.class);
        intent.putExtra(INTENT_BARRING_PROVINCE_EXTRA , barringProvince);
        intent.putExtra(INTENT_BARRING_CITY_EXTRA , barringCity);
        intent.putExtra(INTENT_ONLY_CITY_EXTRA , onlyCity);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activityContext.startActivityForResult(intent, requestCode);
    }

    /**
     * @param comeFrom 来源头
     */
    public static void startActionForResult(Activity activityContext , int requestCode , boolean barringProvince ,boolean barringCity,String comeFrom){
        // This variant sets no only-city extra, so the screen reads onlyCity as false.
        Intent intent = new Intent(activityContext, CommonSelectCityActivity.class);
        intent.putExtra(INTENT_BARRING_PROVINCE_EXTRA , barringProvince);
        intent.putExtra(INTENT_BARRING_CITY_EXTRA , barringCity);
        intent.putExtra(INTENT_COME_FROM , comeFrom);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activityContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_common_select_city;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Extras must be read before the setters below, because the flags passed to
        // CommonRegionView come from these fields.
        readIntentExtras();
        allCityLayout = (LinearLayout) findViewById(R.id.ll_all_city);

        final CommonRegionView commonRegionView = (CommonRegionView)findViewById(R.id.crv_city);

        TextView tvOK = (TextView)findViewById(R.id.tv_ok);
        commonRegionView.setFromBarringProvince(barringProvince);
        commonRegionView.setFromBarringCity(barringCity);
        commonRegionView.setIsOnlyCity(onlyCity);
        commonRegionView.setRegionChangeListener(new CommonRegionView.RegionChangeListener() {
            @Override
            public void onRegionChanged(Region region){
                // Null arrives when the view's back label clears the selection, and ids of 10 or
                // below are also ignored. Any other region finishes the screen immediately with a
                // freshly built param.
                if(null != region && region.getId() > 10) {
                    selectedRegion = region;
                    selectedParam = AllCityParam.buildParam(selectedRegion);
                    returnResult();
                }
            }
        });

        commonRegionView.setConditionChangeListener(new CommonRegionView.ConditionChangeListener() {
            @Override
            public void onConditionChanged(AllCityParam param, Region selectedRegion) {
                // Stores the view's own param object by reference, so later changes in the view
                // show through here until a result is sent.
                if (null != param && null != selectedRegion){
                    CommonSelectCityActivity.this.selectedRegion = selectedRegion;
                    selectedParam = param;
                }
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing until a region has been chosen, which leaves the dialog open.
                returnResult();
            }
        });
    }


    private void returnResult() {
        if(selectedRegion!=null&&selectedParam!=null) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_INTENT_EXTRA_PARAM_VALUES, selectedParam);
            intent.putExtra(RESULT_INTENT_EXTRA_REGION_VALUES, selectedRegion);
            if (StringUtils.isNotEmpty(comeFrom)){
                intent.putExtra(INTENT_COME_FROM , comeFrom);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A missing intent leaves all the flags false and comeFrom null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            barringProvince = intent.getBooleanExtra(INTENT_BARRING_PROVINCE_EXTRA, false);
            barringCity = intent.getBooleanExtra(INTENT_BARRING_CITY_EXTRA , false);
            comeFrom = intent.getStringExtra(INTENT_COME_FROM);
            onlyCity=intent.getBooleanExtra(INTENT_ONLY_CITY_EXTRA, false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Freezes the layout's current height as its minimum and pins it to the parent's bottom.
        // This runs on every focus change and needs setupView to have assigned allCityLayout
        // first.
        allCityLayout.setMinimumHeight(allCityLayout.getHeight());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        allCityLayout.setLayoutParams(layoutParams);
    }
}
