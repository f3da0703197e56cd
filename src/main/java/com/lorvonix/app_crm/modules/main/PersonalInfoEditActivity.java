/*
 * Shows an edit screen for either the nickname or the signature, chosen by an int extra. Callers
 * build the launch Intent with createIntent. onCreate sets the layout and status bar, then
 * initView reads the extras, passes the string on as fragment arguments, and puts the matching
 * fragment into frame_container.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.main.usercenter.NicknameEditFragment;
import com.lorvonix.app_crm.modules.main.usercenter.SignatureEditFragment;

/**
 * 昵称、签名修改入口
 */
public class PersonalInfoEditActivity extends CrmBaseActivity {
    /**
     * Extra key for the edit kind; only BIZ_NICKNAME_EDIT or BIZ_SIGNATURE_EDIT shows a fragment.
     */
    public static final String BIZ_TYPE = "biz_type";
    public static final int BIZ_NICKNAME_EDIT = 0;
    public static final int BIZ_SIGNATURE_EDIT = 1;

    /**
     * The same key names the Intent extra and the fragment argument, so fragments read the initial
     * text under it.
     */
    public static final String DATA = "data";

    public static Intent createIntent(Context context, int bizType, String data) {
        Intent intent = new Intent(context, PersonalInfoEditActivity.class);
        intent.putExtra(BIZ_TYPE, bizType);
        intent.putExtra(DATA, data);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);
        setTranslucentStatus();
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Defaults to -1 when absent, which matches neither type and so reaches finish().
        int bizType = getIntent().getIntExtra(BIZ_TYPE, -1);
        String data = getIntent().getStringExtra(DATA);
        Bundle bundle = new Bundle();
        bundle.putString(DATA, data);
        if (bizType == BIZ_NICKNAME_EDIT) {
            Fragment fragment = NicknameEditFragment.newInstance();
            fragment.setArguments(bundle);
            // replace swaps out whatever fragment frame_container holds; commitAllowingStateLoss
            // lets the commit run even after state has been saved.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commitAllowingStateLoss();
        } else if (bizType == BIZ_SIGNATURE_EDIT) {
            Fragment fragment = SignatureEditFragment.newInstance();
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commitAllowingStateLoss();
        } else {
            // An unknown or missing type closes the screen without showing a fragment.
            finish();
        }
    }
}
