/*
 * Hosts a single editing fragment picked by the biz type extra, either nickname or signature
 * editing. The text passed to createIntent is handed to that fragment as its starting data. A
 * missing or unknown type closes the activity at once.
 */
package com.lorvonix.app_crm.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.main.usercenter.NicknameEditFragment;
import com.lorvonix.app_crm.main.usercenter.SignatureEditFragment;

public class PersonalInfoEditActivity extends CrmBaseActivity {

    /**
     * Values PersonalInfoActivity passes to createIntent; anything else, including the -1 default
     * for a missing extra, ends in finish.
     */
    public static final int BIZ_NICKNAME_EDIT = 0;
    public static final int BIZ_SIGNATURE_EDIT = 1;
    private static final String BIZ_TYPE_KEY = "biz_type";
    private static final String DATA_KEY = "data";

    public static Intent createIntent(Context context, int bizType, String data) {
        Intent intent = new Intent(context, PersonalInfoEditActivity.class);
        intent.putExtra(BIZ_TYPE_KEY, bizType);
        intent.putExtra(DATA_KEY, data);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_edit);

        setTranslucentStatus();

        initFragment();
    }

    /**
     * 用fragment显示具体内容
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Defaults to -1 when the extra is absent, which falls through to the finish branch.
        int bizType = getIntent().getIntExtra(BIZ_TYPE_KEY, -1);
        String data = getIntent().getStringExtra(DATA_KEY);
        Bundle bundle = new Bundle();
        // data may be null if the extra was absent; it is forwarded under the same key name.
        bundle.putString(DATA_KEY, data);
        if (bizType == BIZ_NICKNAME_EDIT) {
            NicknameEditFragment fragment = NicknameEditFragment.newInstance();
            fragment.setArguments(bundle);
            // replace runs on every onCreate, including recreation, so any fragment already in the
            // container is swapped for a fresh one; commitAllowingStateLoss avoids the exception
            // commit throws once state has been saved.
            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commitAllowingStateLoss();
        } else if (bizType == BIZ_SIGNATURE_EDIT) {
            SignatureEditFragment fragment = SignatureEditFragment.newInstance();
            fragment.setArguments(bundle);

            fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment)
                    .commitAllowingStateLoss();
        } else {
            finish();
        }
    }

}
