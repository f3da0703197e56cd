/*
 * Handles the transaction result by putting it into an Intent under the "result" extra and setting
 * it as RESULT_OK on the PayEntry's activity. It then finishes that activity when it is a
 * ZalsaRioPluginActivity that is not already finishing.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ums.synthpayplugin.ZalsaRioPluginActivity;

import callback.PayCallbackBase;

public class PayResultCallback extends PayCallbackBase {

    public final PayEntry payEntry;

    public PayResultCallback(final PayEntry payEntry) {
        super();

        this.payEntry = payEntry;
    }

    @Override
    public void onResult(final String result) {
        Log.d(PayEntry.getEntryName(), "result = " + result);
        final Intent intent = new Intent();
        // The result string is stored as given, null included.
        intent.putExtra("result", result);
        // RESULT_OK is set whatever the result string contains, so the caller must inspect the
        // extra itself.
        PayEntry.getActivity(payEntry).setResult(Activity.RESULT_OK, intent);
        Log.d(PayEntry.getEntryName(), "activity = " + PayEntry.getActivity(payEntry));
        // Only a ZalsaRioPluginActivity host is finished; any other activity stays open after its
        // result is set.
        if (PayEntry.getActivity(payEntry) instanceof ZalsaRioPluginActivity) {
            Log.d(PayEntry.getEntryName(), "activity.isFinishing() = " + PayEntry.getActivity(payEntry).isFinishing());
            // Skips finish when the activity is already finishing.
            if (!PayEntry.getActivity(payEntry).isFinishing()) {
                PayEntry.getActivity(payEntry).finish();
            }
        }
    }
}
