/*
 * Shows a list that holds the current user profile's M1 value when it is not empty, and no rows
 * otherwise. The call requests open this screen when the "DefaultCaller" preference is empty.
 */
package com.beltetia.telephony;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.UserProfile;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

import profile.UserProfileHolder;

public class DefaultCallerSettingActivity extends AdminBaseActivity {
    
    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.default_caller_setting;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected void setupView() {
        super.setupView();
        ListView listView = (ListView) findViewById(R.id.listView);
        PhoneNumberAdapter adapter = new PhoneNumberAdapter(this);
        listView.setAdapter(adapter);
        List<String> list = new ArrayList<String>();
        UserProfile userProfile = UserProfileHolder.getProfile();
        // The list gets at most one entry, and a null or empty M1 leaves it empty. getM1 is called
        // directly on the result of UserProfileHolder.getProfile().
        if (!TextUtils.isEmpty(userProfile.getM1())){
            list.add(userProfile.getM1());
        }

        adapter.setItems(list);

    }


}
