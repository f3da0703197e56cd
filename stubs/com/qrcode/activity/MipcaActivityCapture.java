// Stand-in for the QR-code scanner module's capture activity: no camera scanner here, so it closes with RESULT_CANCELED.
package com.qrcode.activity;

import android.app.Activity;
import android.os.Bundle;

public class MipcaActivityCapture extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
