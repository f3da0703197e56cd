/*
 * Exercises UPosPlugin inside a real UPosActivity. initialize must publish the plugin in the
 * activity's static field, and CallTrans must start the payment app for a result, passing AppName,
 * BizName and TransData as the appName, transId and transData extras. GetBaseSysInfo must succeed
 * with an object containing model. An unknown action must return false with a non-ok callback, and
 * execute must give the same answers as handleAction.
 */
package upos.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The page's POS calls through the Cordova plugin in UPosActivity: a transaction opens the payment app; an unknown call is refused. */
@RunWith(RobolectricTestRunner.class)
public class UPosPluginTest {

    @Test
    public void callTransStartsThePaymentAppWithTheTransaction() throws Exception {
        UPosActivity activity = Robolectric.buildActivity(UPosActivity.class).setup().get();
        UPosPlugin plugin = new UPosPlugin();
        plugin.initialize(activity);
        // initialize registers this plugin in the activity's static plugin field.
        assertEquals(plugin, UPosActivity.plugin);

        JSONObject request = new JSONObject()
                .put("AppName", "公共资源").put("BizName", "消费")
                .put("TransData", new JSONObject().put("amt", "100"));
        assertTrue(plugin.handleAction("CallTrans", new JSONArray().put(request), new CallbackContext("1")));

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.ums.transcontroller.call", started.getAction());
        assertEquals("com.ums.evnevik.EvneVik", started.getComponent().getClassName());
        assertEquals("公共资源", started.getStringExtra("appName"));
        assertEquals("消费", started.getStringExtra("transId"));
        // transData is passed as a JSON string, so it is parsed back before amt is read.
        assertEquals("100", new JSONObject(started.getStringExtra("transData")).getString("amt"));

        CallbackContext info = new CallbackContext("2");
        assertTrue(plugin.handleAction("GetBaseSysInfo", new JSONArray().put(new JSONObject()), info));
        assertTrue(info.isOk());
        assertTrue(((JSONObject) info.getMessage()).has("model"));

        CallbackContext unknown = new CallbackContext("3");
        // A false return tells the host the action is not handled, and the callback also records a
        // non-ok answer.
        assertFalse(plugin.handleAction("Refund", new JSONArray().put(new JSONObject()), unknown));
        assertFalse(unknown.isOk());

        // the host hands each call from the page to execute
        CallbackContext fromPage = new CallbackContext("4");
        assertTrue(plugin.execute("GetBaseSysInfo", new JSONArray().put(new JSONObject()), fromPage));
        assertTrue(fromPage.isOk());
    }
}
