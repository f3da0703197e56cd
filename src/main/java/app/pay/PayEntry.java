/*
 * A payment option that carries a host activity, icon, display name, transaction id and
 * transaction data. onResult turns the return code into a JSONObject and passes everything to
 * PosSdkHelper.callTrans with a PayResultCallback. That callback later sets the result on this
 * entry's activity through getActivity.
 */
package app.pay;

import android.app.Activity;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

import update.PosSdkHelper;

public class PayEntry implements PayItem {

    public static final String TRANS_CONTROLLER_CALL = "com.ums.transcontroller.call";

    public static final String MASTER_CONTROL_PACKAGE = "com.ums.tss.mastercontrol";

    public static final String EVNEVIK_ACTIVITY = "com.ums.evnevik.EvneVik";

    public static final String APP_NAME_KEY = "appName";

    public static final String TRANS_ID_KEY = "transId";

    public static final String TRANS_DATA_KEY = "transData";

    public static final int REQUEST_CODE = 1000;

    /**
     * Static and mutable, and PayResultCallback uses it as its log tag.
     */
    public static String entryName = "ItemPayEntry";

    public Activity activity;

    public Bitmap icon;

    public String name;

    public String transactionId;

    public String transData;

    public PayEntry(final Activity activity, final Bitmap icon, final String name, final String transactionId, final String transData) {
        this.activity = activity;

        this.icon = icon;

        this.name = name;

        this.transactionId = transactionId;

        this.transData = transData;
    }

    public static String getEntryName() {
        return entryName;
    }

    /**
     * Static accessor through which PayResultCallback reaches the host activity.
     */
    public static Activity getActivity(PayEntry payEntry) {
        return payEntry.activity;
    }

    @Override
    public void onResult(final String retCode) {
        try {
            // A null retCode is passed on as a null JSONObject. A non-JSON string throws
            // JSONException before callTrans runs, so the error is only printed and the callback
            // never fires.
            PosSdkHelper.callTrans(activity, transactionId, transData, retCode == null ? null : new JSONObject(retCode), new PayResultCallback(this));
        } catch (final JSONException je) {
            je.printStackTrace();
        }
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getTransData() {
        return this.transData;
    }

    @Override
    public Bitmap getIcon() {
        return this.icon;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
