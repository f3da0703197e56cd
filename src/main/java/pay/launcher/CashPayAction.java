/*
 * Cash payment entry for the launcher. execute reads the amount from a JSON argument and opens the
 * cash payment activity for a result, while getIcon and getName return the values given to the
 * constructor.
 */
package pay.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class CashPayAction implements PayAction {
    public Activity activity;
    public String name;
    public Bitmap icon;
    public String appName;
    public String transId;

    public CashPayAction(Activity activity, Bitmap icon, String name, String appName, String transId) {
        this.activity = activity;
        this.icon = icon;
        this.name = name;
        this.appName = appName;
        this.transId = transId;
    }

    @Override
    public void execute(String arguments) {
        Intent intent = new Intent();
        intent.setAction("com.ums.transcontroller.cashpay");
        // The explicit class name sends the intent to that one activity instead of leaving the
        // choice to intent resolution.
        intent.setClassName("com.ums.tss.mastercontrol",
                "com.ums.launcher.ui.activity.CashPayActivity");
        long amount;
        try {
            JSONObject json = new JSONObject(arguments);
            String amountS = json.getString("amt");
            // An empty or missing amount stops with a toast, and no activity is started.
            if (TextUtils.isEmpty(amountS)) {
                Toast.makeText(activity, "金额不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount is parsed as a whole long, so "1000" becomes 1000L; the text must hold
            // only digits with an optional sign.
            amount = Long.parseLong(amountS);
            // Stored as a long extra under "amount", so the receiving activity must read it with a
            // long getter.
            intent.putExtra("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // This is reached only after the amount extra has been put on the intent.
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public Bitmap getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }


}
