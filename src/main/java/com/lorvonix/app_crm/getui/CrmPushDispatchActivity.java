/*
 * Relays a tapped push notification: passes the launching intent's extras to CrmPushManager and
 * then closes at once, without showing any UI.
 */
package com.lorvonix.app_crm.getui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class CrmPushDispatchActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("crm_dev", "CrmPushDispatchActivity");
        super.onCreate(savedInstanceState);
        CrmPushManager.INSTANCE.onNotifyClick(getApplicationContext(), getIntent().getExtras()
        );
        finish();
    }
}
