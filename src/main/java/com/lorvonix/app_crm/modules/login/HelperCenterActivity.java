/*
 * Full-screen help page that closes when its acknowledge button is tapped, using a custom exit
 * transition.
 */
package com.lorvonix.app_crm.modules.login;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;

public class HelperCenterActivity extends CrmBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so that these transition values apply to this
                // activity's exit.
                overridePendingTransition(-1, -1);
            }
        });
    }
}
