/*
 * Runs one native action requested from the JavaScript side and hands the outcome back as activity
 * results. parseIntentExtrasData reads the action name and a raw params string from the intent,
 * initData dispatches on the action, and the region and plate-number paths reply through setResult
 * with an Intent whose "data" extra is a JSON string. Region selection goes through a second
 * activity, so its reply arrives in onActivityResult and is repackaged by handleRegionResult;
 * failures and cancellations finish without a result.
 */
package com.beltetia.client.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import com.solnorix.region.model.Region;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.agent_information.activity.CommonSelectCityActivity;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.widget.PlateNumberDialog;
import com.lorvonix.app_crm.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js端通知传下来的Action
 * 该页面非页面跳转，是js不能够透传的功能的承载
 */

public final class PluginBridgeActivity extends AdminBaseActivity {

    public static final String KEY_ACTION = "action";
    public static final String KEY_PARAMS = "params";
    public static final String ACTION_CALL_PHONE = "call_phone";
    public static final String ACTION_SELECT_REGION = "select_region";
    public static final String ACTION_SELECT_PLATE_NUMBER = "select_plate_number";
    private static final int REQUEST_SELECT_CITY = 1;

    private String actionName = null;

    /**
     * Raw string from the intent: passed as is to PhoneUtils.callPhone for call_phone, parsed as a
     * JSON object for select_region.
     */
    private String paramsJson = null;

    @Override
    protected void parseIntentExtrasData(final Intent intent) {
        super.parseIntentExtrasData(intent);
        if (intent.hasExtra(KEY_ACTION)) {
            actionName = intent.getStringExtra(KEY_ACTION);
        }
        if (intent.hasExtra(KEY_PARAMS)) {
            paramsJson = intent.getStringExtra(KEY_PARAMS);
        }
    }

    @Override
    protected void initData(final boolean restore) {
        super.initData(restore);
        // Dispatch only happens when restore is true; with false the method returns right after
        // the superclass setup.
        if (!restore) {
            return;
        }

        switch (actionName) {  // 根据actionName来执行具体的操作，比如打开电话，地址选择。
            case ACTION_CALL_PHONE:
                PhoneUtils.callPhone(this, paramsJson);
                break;
            case ACTION_SELECT_REGION:
                selectRegion();
                break;
            case ACTION_SELECT_PLATE_NUMBER:
                // On select, the listener puts plateNumber and plateNumberType into a JSON object
                // and sets it as the RESULT_OK "data" extra; on cancel the activity finishes.
                PlateNumberDialog plateNumberDialog = PlateNumberDialog.getInstance();
                plateNumberDialog.setPlateNumberSelectListener(new PlateNumberDialog.PlateNumberSelectListener() {
                    @Override
                    public void onSelect(PlateNumberDialog.PlateNumberInfo plateNumberInfo) {
                        Intent intent = new Intent();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("plateNumber", plateNumberInfo.plateNumber);
                            json.put("plateNumberType", plateNumberInfo.plateNumberType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("data", json.toString());
                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
                plateNumberDialog.show(getSupportFragmentManager(), getClass().getName());
                break;
            // An unrecognised action closes the activity without setting a result.
            default:
                finish();
                break;
        }
    }

    private void selectRegion() {  // 选择地点是根据Json数据提取数据，包装传递给另外的Activity
        try {
            // optBoolean yields false for absent keys, so params of {"only_city":true} pass true,
            // true and true, while an empty object passes true, true and false.
            JSONObject paramObject = new JSONObject(paramsJson);
            CommonSelectCityActivity.startActionForResult(this,
                    REQUEST_SELECT_CITY,
                    !paramObject.optBoolean("include_province"),
                    !paramObject.optBoolean("include_city"),
                    paramObject.optBoolean("only_city"));
        } catch (Exception e) {
            // A parse failure or any launch error ends the bridge with no result.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 这里主要是将相应的动作返回的数据包装，重新传递给Js端的函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, or an unknown request code, finishes without calling setResult.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SELECT_CITY:
                    handleRegionResult(data);
                    break;
                default:
                    finish();
            }
        } else {
            finish();
        }
    }

    private void handleRegionResult(Intent result) {
        try {
            // A missing extra leaves region null, so getId throws; the catch below then finishes
            // without a result.
            Region region = (Region) result.getSerializableExtra("result_intent_extra_region_values");
            JSONObject resultJson = new JSONObject();
            // Keys sent back are id, name, lat, lng and status.
            resultJson.put("id", region.getId());
            resultJson.put("name", region.getName());
            resultJson.put("lat", region.getLatitude());
            resultJson.put("lng", region.getLongitude());
            resultJson.put("status", region.getStatus());
            Intent intent = new Intent();
            intent.putExtra("data", resultJson.toString());
            setResult(RESULT_OK, intent);
            finish();  // 完成之后将结果返回给调用方，并且关闭当前的Activity
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.layout_space;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }
}
