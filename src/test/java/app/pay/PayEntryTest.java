package app.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.aidl.service.PayHelperReCallStub;
import app.aidl.service.TransProcessListener;
import pay.launcher.CashPayAction;
import update.PosSdkHelper;

/** Payment entries: a payment through the payment service (a stand-in that answers unpaid) and the cash-pay launcher. */
@RunWith(RobolectricTestRunner.class)
public class PayEntryTest {

    /** The payment service: takes the order, reports it unpaid to the registered listener. */
    static class UnpaidService extends PayHelperReCallStub {
        /**
         * Set by registerCallback; pay calls it at once, so registration must come before any pay
         * call or this is still null.
         */
        TransProcessListener listener;
        String asked;

        /**
         * Records the three arguments joined by "/" so the test can see which constructor values
         * PayEntry passed as appName and transId.
         */
        @Override public String pay(String appName, String transId, String transData) throws RemoteException {
            asked = appName + "/" + transId + "/" + transData;
            String answer = "{\"appName\":\"" + appName + "\",\"transId\":\"" + transId
                    + "\",\"resultCode\":-1,\"resultMsg\":\"unpaid\"}";
            // The answer reaches the listener before pay returns, so the callback path runs inside
            // the same call.
            listener.onTransProcess(answer);
            return answer;
        }
        @Override public void registerCallback(TransProcessListener l) { listener = l; }
        @Override public void unregisterCallback(TransProcessListener l) { listener = null; }
    }

    @Test
    public void aPaymentTheServiceLeavesUnpaidComesBackAsTheActivityResult() throws Exception {
        UnpaidService service = new UnpaidService();
        // Any bindService for this action and package gets the stub, so PayEntry binds to it
        // without a real service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(PosSdkHelper.PAY_SERVICE_ACTION).setPackage(PosSdkHelper.MASTER_CONTROL_PACKAGE),
                new ComponentName(PosSdkHelper.MASTER_CONTROL_PACKAGE, "PayService"), service);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The fourth and fifth constructor arguments are expected to arrive as appName and transId
        // ("T001", then "消费"), and the JSON passed here as transData.
        new PayEntry(activity, null, "银行卡", "T001", "消费").onResult("{\"amt\":\"100\"}");
        // The bind connection is delivered on the main looper, so the service is not reached until
        // it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("T001/消费/{\"amt\":\"100\"}", service.asked);
        // RESULT_OK is set even for an unpaid answer; the outcome lives only in the JSON's
        // resultCode and resultMsg.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject result = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertEquals(-1, result.getInt("resultCode"));
        assertEquals("unpaid", result.getString("resultMsg"));
    }

    @Test
    public void cashPayOpensTheCashierWithTheAmount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CashPayAction(activity, null, "现金", "T001", "1").execute("{\"amt\":\"2500\"}");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.ums.transcontroller.cashpay", started.getAction());
        assertEquals("com.ums.launcher.ui.activity.CashPayActivity", started.getComponent().getClassName());
        // The "amt" string "2500" from the JSON must come through as the long extra 2500.
        assertEquals(2500L, started.getLongExtra("amount", 0));
    }
}
