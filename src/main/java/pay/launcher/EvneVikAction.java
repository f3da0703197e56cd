/*
 * Launcher payment action that forwards the raw argument string, along with the app name and
 * transaction id from its constructor, to another activity and starts that activity for a result.
 */
package pay.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class EvneVikAction implements PayAction {
    public Activity activity;
    public String name;
    public Bitmap icon;
    public String appName;
    public String transId;

    public EvneVikAction(Activity activity, Bitmap icon, String name, String appName, String transId) {
        this.activity = activity;
        this.icon = icon;
        this.name = name;
        this.appName = appName;
        this.transId = transId;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void execute(String arguments) {
        Intent intent = new Intent();
        intent.setAction("com.ums.transcontroller.call");
        intent.setClassName("com.ums.tss.mastercontrol",
                "com.ums.evnevik.EvneVik");
        intent.putExtra("appName", appName);
        intent.putExtra("transId", transId);
        // The arguments travel unparsed as "transData", whereas CashPayAction decodes the JSON
        // itself.
        intent.putExtra("transData", arguments);
        // Uses request code 1000, the same code CashPayAction uses.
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
