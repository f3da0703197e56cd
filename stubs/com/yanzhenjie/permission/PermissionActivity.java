// Stand-in for AndPermission's PermissionActivity: the code only names its class; started, it closes at once.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;

public final class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
