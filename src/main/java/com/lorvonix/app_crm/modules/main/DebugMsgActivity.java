/*
 * Shows four debug strings from the "debugMsg" shared-preference store as one block of text under
 * a title bar with a back button. onCreate sets the layout and then calls initView, which finds
 * its views in that layout and fills the text.
 */
package com.lorvonix.app_crm.modules.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;

public class DebugMsgActivity extends CrmBaseActivity {
    public TextView textView;

    private void initView() {
        CrmTitleBar crmTitleBar = findViewById(R.id.crm_title);
        crmTitleBar.setTitle("debug数据收集");
        crmTitleBar.setCrmLeftBack(this);
        textView = findViewById(R.id.item_login_out);
        // Each key defaults to an empty string, so a missing entry still leaves its separator line
        // in place.
        String verify = SharedPreferenceUtil.get(this, "debugMsg", "verify", "");
        String SsoError = SharedPreferenceUtil.get(this, "debugMsg", "SsoError", "");
        String GoHome = SharedPreferenceUtil.get(this, "debugMsg", "GoHome", "");
        String config = SharedPreferenceUtil.get(this, "debugMsg", "config", "");
        // The order is verify, SsoError, GoHome, config, with a line of asterisks between each
        // pair.
        textView.setText(verify+"\n"+"*************************************"+"\n"+SsoError+"\n"+"*************************************"+"\n"+GoHome+"\n"+"*************************************"+"\n"+config);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up its views in this layout, so the layout must be set before that call.
        setContentView(R.layout.debug_msg_settings);
        initView();
    }
}
