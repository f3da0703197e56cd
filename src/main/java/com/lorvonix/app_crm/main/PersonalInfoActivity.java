/*
 * Shows a profile page: it fetches a UserInfo through AvatarApi, fills the avatar and the item
 * rows, and caches the result in userInfo so taps on the nickname, signature and avatar rows can
 * open the editor or preview with current values. Changes made elsewhere come back as
 * HeaderChangedEvent posts on EventBus. onRefresh either refetches everything (type 1000) or
 * patches one view and the cache (1001 nickname, 1002 signature, 1003 avatar Uri). The activity
 * subscribes in onCreate and unsubscribes in onDestroy, and posts a type 1000 event itself when
 * the user leaves through the title bar or the back key.
 */
package com.lorvonix.app_crm.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.main.usercenter.AvatarApi;
import com.lorvonix.app_crm.main.usercenter.HeaderChangedEvent;
import com.lorvonix.app_crm.main.usercenter.UserInfo;
import com.lorvonix.app_crm.widget.YmmCrmItemLayout;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalInfoActivity extends CrmBaseActivity implements View.OnClickListener {

    /**
     * Page key passed to YmmLogger for the page view in onCreate and for every tap logged in
     * onClick.
     */
    public static final String PAGE_NAME = "user_info_page";

    /**
     * Carries no extras; the page fetches its own data once created.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        return intent;
    }

    private ImageView avatarView;

    /**
     * Stays null until the first successful load; onClick checks it before reading any field, and
     * onRefresh checks it before patching.
     */
    private UserInfo userInfo;

    private AvatarApi userInfoModel = new AvatarApi();

    private RelativeLayout headerItem;
    private YmmCrmItemLayout nameItem, birthdayItem, signatureItem, nicknameItem, departmentItem, telephoneItem,
            mailItem;

    /**
     * Resolved once in initViews and reused for filled rows; an empty nickname or signature uses
     * R.color.cbebec4 instead.
     */
    private int hintColor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_personal_info);

        setTranslucentStatus();

        initViews();

        // Registered after initViews, so a delivered event normally finds the views assigned;
        // onRefresh still null-checks them.
        EventBus.getDefault().register(this);

        YmmLogger.commonLog().page(PAGE_NAME).elementPageView().view().enqueue();
    }

    private void initViews() {
        XwTitlebar titlebar = findViewById(R.id.crm_title);
        titlebar.setTitle("个人信息");
        titlebar.setLeftImage(R.drawable.icon_crm_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before finish so any subscriber for type 1000 refetches the user data;
                // this activity is still registered, so its own onRefresh also runs.
                EventBus.getDefault().post(new HeaderChangedEvent<>(1000));
                finish();
            }
        });

        avatarView = findViewById(R.id.iv_avatar);
        headerItem = findViewById(R.id.item_header);
        nameItem = findViewById(R.id.item_name);
        birthdayItem = findViewById(R.id.item_birthday);
        signatureItem = findViewById(R.id.item_signature);
        nicknameItem = findViewById(R.id.item_nickname);
        departmentItem = findViewById(R.id.item_department);
        telephoneItem = findViewById(R.id.item_telephone);
        mailItem = findViewById(R.id.item_mail);

        // 初始hint颜色
        hintColor = getResources().getColor(R.color.textColorSecondary);
        // Nickname and signature are left out here because their color depends on whether they
        // have content, which showUserInfo and onRefresh decide.
        nameItem.setRightHintTextColor(hintColor);
        birthdayItem.setRightHintTextColor(hintColor);
        departmentItem.setRightHintTextColor(hintColor);
        telephoneItem.setRightHintTextColor(hintColor);
        mailItem.setRightHintTextColor(hintColor);

        // Only these three rows react to taps; the other rows only display values.
        headerItem.setOnClickListener(this);
        signatureItem.setOnClickListener(this);
        nicknameItem.setOnClickListener(this);

        // The request is asynchronous, so the rows show their layout defaults until the callback
        // fills them.
        loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_signature:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_signature").tap().enqueue();
                // Passes an empty string rather than null when nothing is loaded yet or the
                // signature is empty, so the editor always receives a non-null value.
                startActivity(PersonalInfoEditActivity.createIntent(this, PersonalInfoEditActivity.BIZ_SIGNATURE_EDIT,
                        userInfo != null && !TextUtils.isEmpty(userInfo.signature) ? userInfo.signature : ""));
                break;
            case R.id.item_header:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_headerPic").tap().enqueue();
                // Before the first load there is no headImage to preview, so the tap is logged but
                // does nothing else.
                if (userInfo != null) {
                    startActivity(CrmHeaderPreviewActivity.createIntent(this, userInfo.headImage));
                }
                break;
            case R.id.item_nickname:
                YmmLogger.commonLog().page(PAGE_NAME).elementId("tap_nickName").tap().enqueue();
                startActivity(PersonalInfoEditActivity.createIntent(this, PersonalInfoEditActivity.BIZ_NICKNAME_EDIT,
                        userInfo != null && !TextUtils.isEmpty(userInfo.nickname) ? userInfo.nickname : ""));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onRefresh(HeaderChangedEvent event) {
        // 1000 means refetch; 1001 and 1002 carry the new nickname or signature as a String; 1003
        // carries the new avatar as a Uri.
        if (event.type == 1000) {
            loadUserInfo();
        } else if (event.type == 1001) {
            if (nicknameItem != null) {
                // Writes into the cached userInfo, once loaded, so the next tap opens the editor
                // with the new value. The placeholder branches must match those in showUserInfo.
                String nickname = (String) event.value;
                if (userInfo != null) {
                    userInfo.nickname = nickname;
                }
                if (TextUtils.isEmpty(nickname)) {
                    nicknameItem.setRightHint("未设置");
                    nicknameItem.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
                } else {
                    nicknameItem.setRightHint(nickname);
                    nicknameItem.setRightHintTextColor(hintColor);
                }
            }
        } else if (event.type == 1002) {
            if (signatureItem != null) {
                String signature = (String) event.value;
                if (userInfo != null) {
                    userInfo.signature = signature;
                }
                if (TextUtils.isEmpty(signature)) {
                    signatureItem.setRightHint("构思中");
                    signatureItem.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
                } else {
                    signatureItem.setRightHint(signature);
                    signatureItem.setRightHintTextColor(hintColor);
                }
            }
        } else if (event.type == 1003) {
            if (avatarView != null) {
                // Requires event.value to be a Uri; the new image is shown at once without
                // refetching the profile.
                ImageLoader.with(this).load((Uri) event.value)
                        .placeHolder(R.drawable.icon_avatar_default)
                        .errorPlaceHolder(R.drawable.icon_avatar_default)
                        .centerCrop()
                        .into(avatarView);
            }
        }
    }

    private void loadUserInfo() {
        // Only the success path is overridden, so a failed request leaves the current display and
        // cache as they were.
        userInfoModel.getUserInfo(new YmmBizCallback() {

            @Override
            public void onBizSuccess(Object object) {
                handleUserInfo((UserInfo) object);
            }

            // A null result is ignored and the previous display stays.
            public void handleUserInfo(UserInfo userInfo) {
                if (userInfo != null) {
                    showUserInfo(userInfo);
                }
            }
        });
    }

    private void showUserInfo(UserInfo userInfo) {
        // Cached first so later taps and onRefresh patches act on this instance.
        this.userInfo = userInfo;
        ImageLoader.with(this).load(userInfo.headImage)
                .placeHolder(R.drawable.icon_avatar_default)
                .errorPlaceHolder(R.drawable.icon_avatar_default)
                .centerCrop()
                .into(avatarView);
        // These rows show the values as given, with no placeholder branch.
        nameItem.setRightHint(userInfo.name);
        birthdayItem.setRightHint(userInfo.birthday);

        // An empty nickname shows a placeholder in the muted color; a non-empty one shows the text
        // in hintColor.
        if (TextUtils.isEmpty(userInfo.nickname)) {
            nicknameItem.setRightHint("未设置");
            nicknameItem.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
        } else {
            nicknameItem.setRightHint(userInfo.nickname);
            nicknameItem.setRightHintTextColor(hintColor);
        }

        // Same rule as the nickname row, with its own placeholder text.
        if (TextUtils.isEmpty(userInfo.signature)) {
            signatureItem.setRightHint("构思中");
            signatureItem.setRightHintTextColor(getResources().getColor(R.color.cbebec4));
        } else {
            signatureItem.setRightHint(userInfo.signature);
            signatureItem.setRightHintTextColor(hintColor);
        }

        departmentItem.setRightHint(userInfo.departmentName);
        telephoneItem.setRightHint(userInfo.telephone);
        mailItem.setRightHint(userInfo.mail);
    }

    @Override
    public void onBackPressed() {
        // Runs after the default back handling; the activity is finishing but still registered, so
        // its own onRefresh also receives this type 1000 event.
        super.onBackPressed();
        EventBus.getDefault().post(new HeaderChangedEvent<>(1000));
    }
}
