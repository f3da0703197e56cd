/*
 * Drives PluginBridgeActivity under Robolectric by starting it with an action extra and, for
 * regions, a JSON params extra, then checks what it starts and what it returns. For a region, the
 * test reads the picker intent the bridge started for a result and feeds a picker answer back
 * through the shadow. For a plate, it types into the dialog the bridge shows and presses its
 * positive button. Both cases expect the bridge to finish with RESULT_OK and a "data" string extra
 * that parses as JSON.
 */
package com.beltetia.client.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beltetia.client.activity.agent_information.AllCityParam;
import com.beltetia.client.activity.agent_information.activity.CommonSelectCityActivity;
import com.beltetia.client.plugins.activity.PluginBridgeActivity;
import com.solnorix.region.RegionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plugin bridge: a plugin's "select_region" action opens the city picker with the plugin's
 * flags and hands the chosen region back to the plugin as JSON; "select_plate_number" asks for a
 * plate and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginBridgeActivityTest {

    @Test
    public void selectRegionOpensThePickerAndAnswersTheRegion() throws Exception {
        // Both JSON flags are true; the assertions below expect them to become barring-province
        // true, barring-city false and only-city true on the picker intent.
        Intent start = new Intent()
                .putExtra(PluginBridgeActivity.KEY_ACTION, PluginBridgeActivity.ACTION_SELECT_REGION)
                .putExtra(PluginBridgeActivity.KEY_PARAMS, "{\"include_city\":true,\"only_city\":true}");
        // setup() runs the create, start and resume steps, and the test expects the picker to be
        // started by the time it returns.
        PluginBridgeActivity bridge = Robolectric.buildActivity(PluginBridgeActivity.class, start).setup().get();

        ShadowActivity shadow = shadowOf(bridge);
        // This pops the recorded startActivityForResult call; its intent is reused below so the
        // result is routed to the same request.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(CommonSelectCityActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertTrue(picker.intent.getBooleanExtra(CommonSelectCityActivity.INTENT_BARRING_PROVINCE_EXTRA, false));
        // The default is true, so this passes only if the bridge put the extra explicitly as
        // false.
        assertEquals(false, picker.intent.getBooleanExtra(CommonSelectCityActivity.INTENT_BARRING_CITY_EXTRA, true));
        assertTrue(picker.intent.getBooleanExtra(CommonSelectCityActivity.INTENT_ONLY_CITY_EXTRA, false));

        // The answer carries region 3101 in both forms the picker hands back, a built param and
        // the region itself.
        Intent answer = new Intent()
                .putExtra(CommonSelectCityActivity.RESULT_INTENT_EXTRA_PARAM_VALUES,
                        AllCityParam.buildParam(RegionManager.getRegion(3101)))
                .putExtra(CommonSelectCityActivity.RESULT_INTENT_EXTRA_REGION_VALUES, RegionManager.getRegion(3101));
        // The shadow matches the intent to the request code recorded for it and calls the bridge's
        // onActivityResult.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, answer);

        assertTrue(bridge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The id and name in the answer must both come from region 3101.
        JSONObject data = new JSONObject(shadow.getResultIntent().getStringExtra("data"));
        assertEquals(3101, data.getLong("id"));
        assertEquals(RegionManager.getRegionName(3101), data.getString("name"));
    }

    @Test
    public void selectPlateNumberAnswersThePlate() throws Exception {
        // The plate action needs no params extra.
        Intent start = new Intent().putExtra(PluginBridgeActivity.KEY_ACTION, PluginBridgeActivity.ACTION_SELECT_PLATE_NUMBER);
        PluginBridgeActivity bridge = Robolectric.buildActivity(PluginBridgeActivity.class, start).setup().get();
        // Runs work posted to the main looper so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast expects the latest dialog to be an AlertDialog whose custom view's first child
        // is the plate input.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText("沪A12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so anything the click posts runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(bridge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bridge).getResultCode());
        JSONObject data = new JSONObject(shadowOf(bridge).getResultIntent().getStringExtra("data"));
        assertEquals("沪A12345", data.getString("plateNumber"));
        // This plate is expected to yield plateNumberType 1.
        assertEquals(1, data.getInt("plateNumberType"));
    }
}
