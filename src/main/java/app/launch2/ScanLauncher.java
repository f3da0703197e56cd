package app.launch2;

import android.app.Activity;
import android.content.Intent;

import com.qrcode.activity.MipcaActivityCapture;

import app.session.EventCenter;

/**
 * Opens the QR-code scanner for a host action and hands its text back to the listeners of that
 * action (keyed by the action number as a string): the "result" extra after a successful scan,
 * null otherwise.
 */
public class ScanLauncher {

    public static final int REQUEST_CODE_SCAN = 1;

    public static void startScan(Activity activity) {
        Intent intent = new Intent(activity, MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    public static void onScanResult(int action, Intent data, int requestCode, int resultCode) {
        String result = null;
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            result = data.getStringExtra("result");
        }
        EventCenter.getInstance().notifyListeners(String.valueOf(action), result);
    }
}
