/*
 * Debug screen for adding a custom network environment. Its input fields start out filled with the
 * hosts of the current environment, so a user can edit one value rather than type every host. On
 * submit it builds a new environment from the inputs, stores it through the environment manager,
 * and returns RESULT_OK so that the caller can reload its list.
 */
package com.lorvonix.app_crm.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmInputItemLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import common.url.EnvManager;

public class AddEnvActivity extends CrmBaseActivity {

    public YmmInputItemLayout itemTitle;
    public YmmInputItemLayout itemWeb;
    public YmmInputItemLayout itemFile;
    public YmmInputItemLayout itemStatic;
    public YmmInputItemLayout itemSso;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_env);
        CrmTitleBar crmTitle = findViewById(R.id.crm_title);
        crmTitle.setTitle("添加环境");
        crmTitle.setCrmLeftBack(this);
        itemTitle = findViewById(R.id.input_title);
        itemWeb = findViewById(R.id.input_web);
        itemFile = findViewById(R.id.input_file);
        itemStatic = findViewById(R.id.input_static);
        itemSso = findViewById(R.id.input_sso);
        // The current environment supplies the starting web, file, static and SSO values. The
        // title field is left blank because a name is required and must be typed.
        NetworkEnvironment networkEnvironment = EnvManager.getInstance().getCurrentEnv();
        itemWeb.setInputValue(networkEnvironment.webHost);
        itemFile.setInputValue(networkEnvironment.fileHost);
        itemStatic.setInputValue(networkEnvironment.staticHost);
        itemSso.setInputValue(networkEnvironment.ssoHost);
    }

    public void addEnv(View view) {
        String title = itemTitle.getInput();
        // A title is the only required input. Empty host fields are passed on as they are.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(this, "请填写名称，便于区分");
            return;
        }
        String web = itemWeb.getInput();
        String file = itemFile.getInput();
        String staticHost = itemStatic.getInput();
        String sso = itemSso.getInput();
        // The fifth constructor argument is always an empty string, and the last is always the
        // same fixed console address, so neither can be set from this screen.
        NetworkEnvironment environment = new NetworkEnvironment(title, web, file, staticHost, "",sso, "https://console.example");
        EnvManager.getInstance().addEnv(environment);
        ToastUtil.showToast(this, "添加成功");
        // EnvironmentActivity reloads its list on any RESULT_OK, which is how a newly added entry
        // shows up there.
        setResult(RESULT_OK);
        finish();
    }
}
