/*
 * Holds a single payment's state in static fields so that code running later can find it.
 * PosSdkHelper.callTrans sets the app name, transaction, data and both callbacks, and clears the
 * result, before it binds the payment service. The listener stub then reads the result callback
 * back at each onTransProcess. A second callTrans overwrites every field, so only the latest
 * payment is tracked. Every accessor except the death recipient's locks on the class.
 */
package update;

import android.os.IBinder;

import org.json.JSONObject;

import app.aidl.service.PayHelperReCall;
import app.aidl.service.TransProcessListener;
import callback.PayCallbackBase;

/**
 * The one payment in progress with the payment service: what was asked (app, transaction, data),
 * the bound service, the callbacks and the service's answer. RemoteServiceConnection fills and
 * clears it.
 */
public class PayHelper {
    private static PayHelperReCall payService;
    private static String appName;
    private static String transId;
    private static JSONObject transData;
    /**
     * Reset to null at the start of each callTrans, so an earlier payment's answer does not carry
     * over.
     */
    private static String payResult;
    /**
     * Looked up again at every onTransProcess, so replacing it mid-payment sends later results to
     * the new callback.
     */
    private static PayCallbackBase resultCallback;
    private static TransProcessListener remoteCallback;
    /**
     * Made once with the class and shared by every payment; its getter needs no lock because the
     * field is final.
     */
    private static final IBinder.DeathRecipient deathRecipient = new UpdateDeathRecipient();

    public static synchronized PayHelperReCall getPayService() { return payService; }
    public static synchronized void setPayService(PayHelperReCall s) { payService = s; }
    public static synchronized String getAppName() { return appName; }
    public static synchronized void setAppName(String s) { appName = s; }
    public static synchronized String getTransId() { return transId; }
    public static synchronized void setTransId(String s) { transId = s; }
    public static synchronized JSONObject getTransData() { return transData; }
    public static synchronized void setTransData(JSONObject d) { transData = d; }
    public static synchronized String getPayResult() { return payResult; }
    public static synchronized void setPayResult(String r) { payResult = r; }
    public static synchronized PayCallbackBase getResultCallback() { return resultCallback; }
    public static synchronized void setResultCallback(PayCallbackBase c) { resultCallback = c; }
    public static synchronized TransProcessListener getRemoteCallback() { return remoteCallback; }
    public static synchronized void setRemoteCallback(TransProcessListener c) { remoteCallback = c; }
    public static IBinder.DeathRecipient getDeathRecipient() { return deathRecipient; }
}
