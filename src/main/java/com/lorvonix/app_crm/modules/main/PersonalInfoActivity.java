/*
 * Shows the signed-in user's profile and keeps it current. onCreate inflates the layout, and
 * initView binds the rows and starts an asynchronous HomeApi fetch whose result setUser spreads
 * across the rows. Taps on the avatar, signature or nickname log an event and open a preview or
 * edit screen, passing the values currently held in mUser. Changes come back as EventBus BusEvents
 * that onRefresh handles on the main thread: it either refetches everything or patches one row
 * from event.data. The activity is subscribed from onCreate until onDestroy, and it posts a
 * state-1000 event itself when leaving so that subscribers reload.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.main.usercenter.UserInfo;
import com.lorvonix.app_crm.widget.YmmCrmItemLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.home.BusEvent;
import app.home.HomeApi;

public class PersonalInfoActivity extends CrmBaseActivity implements View.OnClickListener {

    /**
     * The same page name tags the page-view log in onCreate and every tap log in onClick.
     */
    public static final String PAGE_NAME = "user_info_page";

    public RelativeLayout itemHeader;
    public ImageView ivAvatar;
    public YmmCrmItemLayout itemName;
    public YmmCrmItemLayout itemBirthday;
    public YmmCrmItemLayout itemSignature;
    public YmmCrmItemLayout itemNickname;
    public YmmCrmItemLayout itemDepartment;
    public YmmCrmItemLayout itemTelephone;
    public YmmCrmItemLayout itemMail;
    /**
     * Null until the first successful fetch; onClick passes empty strings to the next screen while
     * it is null.
     */
    public UserInfo mUser;
    /**
     * Read once in initView and reused whenever a row shows a real value rather than a
     * placeholder.
     */
    public int mHintColor;

    public HomeApi mUserDs = new HomeApi();

    public static Intent createIntent(Context context) {
        return new Intent(context, PersonalInfoActivity.class);
    }

    private void initView() {
        CrmTitleBar crmTitleBar = findViewById(R.id.crm_title);
        crmTitleBar.setTitle("个人信息");
        // The back arrow posts state 1000 before finishing, as onBackPressed does, so any
        // subscriber refetches the profile.
        crmTitleBar.setLeftImage(R.drawable.ic_sys_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BusEvent<>(1000));
                finish();
            }
        });
        ivAvatar = findViewById(R.id.iv_avatar);
        itemHeader = findViewById(R.id.item_header);
        itemName = findViewById(R.id.item_name);
        itemBirthday = findViewById(R.id.item_birthday);
        itemSignature = findViewById(R.id.item_signature);
        itemNickname = findViewById(R.id.item_nickname);
        itemDepartment = findViewById(R.id.item_department);
        itemTelephone = findViewById(R.id.item_telephone);
        itemMail = findViewById(R.id.item_mail);

        // Name, birthday, department, phone and mail get no click listener and always use this
        // color; setUser chooses the nickname and signature colors per value.
        mHintColor = getResources().getColor(R.color.textColorSecondary);
        itemName.setRightHintTextColor(mHintColor);
        itemBirthday.setRightHintTextColor(mHintColor);
        itemDepartment.setRightHintTextColor(mHintColor);
        itemTelephone.setRightHintTextColor(mHintColor);
        itemMail.setRightHintTextColor(mHintColor);

        itemHeader.setOnClickListener(this);
        itemSignature.setOnClickListener(this);
        itemNickname.setOnClickListener(this);

        // Runs after every row is bound, because the fetch callback writes into all of them.
        refresh();
    }

    /**
     * Only onBizSuccess is overridden here, and a null result is skipped, so a failed or empty
     * fetch leaves the rows and mUser as they were.
     */
    private void refresh() {
        mUserDs.fetchUserInfo(new YmmBizCallback<UserInfo>() {
            @Override
            public void onBizSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    setUser(userInfo);
                }
            }
        });
    }

    private void setUser(UserInfo user) {
        mUser = user;
        // The default avatar shows while loading and again if headImage cannot be loaded.
        ImageLoader.with(this).load(user.headImage)
                .placeHolder(R.drawable.icon_avatar_default)
                .errorPlaceHolder(R.drawable.icon_avatar_default)
                .centerCrop()
                .into(ivAvatar);
        itemName.setRightHint(user.name);
        itemBirthday.setRightHint(user.birthday);
        // An empty or null nickname shows fixed placeholder text in the lighter color; onRefresh
        // repeats this branch for state 1001, so the two must change together.
        if (TextUtils.isEmpty(user.nickname)) {
            itemNickname.setRightHint("未设置");
            itemNickname.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
        } else {
            itemNickname.setRightHint(user.nickname);
            itemNickname.setRightHintTextColor(mHintColor);
        }
        if (TextUtils.isEmpty(user.signature)) {
            itemSignature.setRightHint("构思中");
            itemSignature.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
        } else {
            itemSignature.setRightHint(user.signature);
            itemSignature.setRightHintTextColor(mHintColor);
        }
        itemDepartment.setRightHint(user.departmentName);
        itemTelephone.setRightHint(user.telephone);
        itemMail.setRightHint(user.mail);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super finishes the screen so other subscribers reload the profile.
        EventBus.getDefault().post(new BusEvent<>(1000));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_header) {
            YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_headerPic").tap().enqueue();
            // The preview receives the current head image URL, or an empty string if no profile
            // has arrived yet.
            startActivity(CrmHeaderPreviewActivity.createIntent(this, mUser != null ? mUser.headImage : ""));
        } else if (v.getId() == R.id.item_signature) {
            YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_signature").tap().enqueue();
            // Mode 1 opens the editor for the signature and mode 0 (below) for the nickname; an
            // empty current value is passed as "".
            startActivity(PersonalInfoEditActivity.createIntent(this, 1,
                    mUser != null && !TextUtils.isEmpty(mUser.signature) ? mUser.signature : ""));
        } else if (v.getId() == R.id.item_nickname) {
            YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_nickName").tap().enqueue();
            startActivity(PersonalInfoEditActivity.createIntent(this, 0,
                    mUser != null && !TextUtils.isEmpty(mUser.nickname) ? mUser.nickname : ""));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        setTranslucentStatus();
        initView();
        // Registered after initView so the views onRefresh touches already exist; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        YmmLogger.commonLog().page(PAGE_NAME).elementPageView().view().enqueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BusEvent event) {
        // State 1000 refetches from the network; 1001 and 1002 carry a String that replaces the
        // nickname or signature locally; 1003 carries a Uri for the new avatar. Any other state is
        // ignored.
        if (event.state == 1000) {
            refresh();
        } else if (event.state == 1001) {
            if (itemNickname != null) {
                // event.data must be a String or null for this cast; null shows the placeholder.
                String nickname = (String) event.data;
                if (mUser != null) {
                    mUser.nickname = nickname;
                }
                if (TextUtils.isEmpty(nickname)) {
                    itemNickname.setRightHint("未设置");
                    itemNickname.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
                } else {
                    itemNickname.setRightHint(nickname);
                    itemNickname.setRightHintTextColor(mHintColor);
                }
            }
        } else if (event.state == 1002) {
            if (itemSignature != null) {
                String signature = (String) event.data;
                if (mUser != null) {
                    mUser.signature = signature;
                }
                if (TextUtils.isEmpty(signature)) {
                    itemSignature.setRightHint("构思中");
                    itemSignature.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
                } else {
                    itemSignature.setRightHint(signature);
                    itemSignature.setRightHintTextColor(mHintColor);
                }
            }
        } else if (event.state == 1003) {
            if (ivAvatar != null) {
                // Only the image view changes; mUser.headImage keeps the old URL, so the preview
                // still gets that URL until the next refresh.
                ImageLoader.with(this).load((Uri) event.data)
                        .placeHolder(R.drawable.icon_avatar_default)
                        .errorPlaceHolder(R.drawable.icon_avatar_default)
                        .centerCrop()
                        .into(ivAvatar);
            }
        }
    }

}
