package update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.ums.upos.sdk.exception.CallServiceException;
import com.ums.upos.sdk.exception.SdkException;

import org.json.JSONException;
import org.json.JSONObject;

import app.aidl.service.TransProcessListenerStub;
import app.cashbox.CashBoxListener;
import app.printer.ipc.Printer2;
import callback.PayCallbackBase;
import cashbox.CashBoxManager;
import cashbox2.CashBoxListenerImpl;
import device.DeviceEngineManager;
import device.system.BaseSystemManager;
import pay.launcher.EvneVikAction;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;

/**
 * The POS functions a web page calls (UPosPlugin) and the payment entries use: a transaction in
 * the payment app, printing a text file, the device information and the cash box.
 */
public class PosSdkHelper {
    public static final String TAG = "PosSdkHelper";
    public static final String MASTER_CONTROL_PACKAGE = "com.ums.tss.mastercontrol";
    /** The payment service, named like its Binder interface. */
    public static final String PAY_SERVICE_ACTION = "com.ums.evnevik.service.aidl.PayHelperReCall";

    /** Starts the transaction in the payment app (its screen); the answer comes to the activity's onActivityResult. */
    public static void callTrans(Activity activity, String appName, String transId, JSONObject transData) {
        new EvneVikAction(activity, null, transId, appName, transId)
                .execute(transData == null ? null : transData.toString());
    }

    /**
     * Hands the transaction to the payment service and reports its outcome (JSON text) to callback;
     * returns false when the service can't be bound (callback then hears resultCode -2).
     */
    public static boolean callTrans(Context context, String appName, String transId, JSONObject transData,
                                    final PayCallbackBase callback) {
        PayHelper.setAppName(appName);
        PayHelper.setTransId(transId);
        PayHelper.setTransData(transData);
        PayHelper.setPayResult(null);
        PayHelper.setResultCallback(callback);
        PayHelper.setRemoteCallback(new TransProcessListenerStub() {
            @Override
            public void onTransProcess(String result) {
                PayCallbackBase c = PayHelper.getResultCallback();
                if (c != null) {
                    c.onResult(result);
                }
            }
        });
        Intent intent = new Intent(PAY_SERVICE_ACTION);
        intent.setPackage(MASTER_CONTROL_PACKAGE);
        boolean bound = context.bindService(intent, new RemoteServiceConnection(), Context.BIND_AUTO_CREATE);
        if (!bound && callback != null) {
            callback.onResult(outcome(appName, transId, -2, "服务连接失败"));
        }
        return bound;
    }

    static String outcome(String appName, String transId, int code, String msg) {
        JSONObject o = new JSONObject();
        try {
            o.put("appName", appName);
            o.put("transId", transId);
            o.put("resultCode", code);
            o.put("resultMsg", msg);
        } catch (JSONException e) {
            Log.e(TAG, "outcome", e);
        }
        return o.toString();
    }

    /** Prints a text file line by line on the device printer; false when the printer or the file can't be had. */
    public static boolean callPrint(Activity activity, String filePath) {
        Printer2 printer = DeviceEngineManager.getInstance().getPosDevice();
        if (printer == null) {
            return false;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                printer.printText(line, 0, false);
            }
            printer.feedPaper();
            return true;
        } catch (IOException | RemoteException e) {
            Log.e(TAG, "print " + filePath, e);
            return false;
        }
    }

    /** The device's maker and model, and what the device service tells of it once logged in. */
    public static JSONObject getBaseSysInfo(Activity activity) {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            JSONObject device = BaseSystemManager.getInstance().getDeviceInfo();
            for (Iterator<String> it = device.keys(); it.hasNext(); ) {
                String k = it.next();
                info.put(k, device.get(k));
            }
        } catch (SdkException | CallServiceException e) {
            Log.d(TAG, "no device service for the system info");
        } catch (JSONException e) {
            Log.e(TAG, "system info", e);
        }
        return info;
    }

    /** Opens the cash box through the device service. */
    public static void callCashBox(Activity activity) {
        try {
            new CashBoxManager().openCashBox(new CashBoxListenerImpl(new CashBoxListener() {
                @Override
                public void onEvent(int event) {
                    Log.d(TAG, "cash box event " + event);
                }

                @Override
                public android.os.IBinder asBinder() {
                    return null;
                }
            }));
        } catch (SdkException | CallServiceException e) {
            Log.e(TAG, "cash box", e);
        }
    }
}
