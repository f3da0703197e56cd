/*
 * User card at the top of the personal center, showing name, optional nickname, signature and
 * avatar. It requests the user info as soon as it is built and again on every loadUserInfo call,
 * and setUser fills the views from the result. Taps on the avatar or the edit icon log a tap and
 * open the personal-info screen.
 */
package com.lorvonix.app_crm.main.usercenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.debug.DebugPanel;
import com.lorvonix.app_crm.main.PersonalInfoActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.loader.ImageLoader;

public class UserHeader extends FrameLayout implements View.OnClickListener {

    private AvatarApi userApi = new AvatarApi();
    private TextView nicknameView;
    private TextView nameView;
    private TextView signatureView;
    private ImageView avatarView;

    /**
     * Only this two-argument constructor exists, so the view is meant to be created by layout
     * inflation. The request starts last, after every view reference is set, because its callback
     * writes into those views.
     */
    public UserHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_user_center_header, this);
        avatarView = findViewById(R.id.iv_avatar);
        signatureView = findViewById(R.id.tv_signature);
        nicknameView = findViewById(R.id.tv_nickname);
        nameView = findViewById(R.id.tv_name);
        findViewById(R.id.iv_edit_me).setOnClickListener(this);
        DebugPanel.addEntrance(avatarView);
        avatarView.setOnClickListener(this);
        loadUserInfo();
    }

    /**
     * The name is set as given. An empty or null nickname hides its row, a missing signature shows
     * placeholder text in a lighter color, and a missing headImage leaves the current avatar
     * unchanged. When an image loads, the default avatar covers both the loading and failure
     * states.
     */
    public void setUser(UserInfo user) {
        nameView.setText(user.name);
        if (TextUtils.isEmpty(user.nickname)) {
            nicknameView.setVisibility(GONE);
        } else {
            nicknameView.setVisibility(VISIBLE);
            nicknameView.setText("昵称:" + user.nickname);
        }
        if (TextUtils.isEmpty(user.signature)) {
            signatureView.setText("个性签名还在构思中...");
            signatureView.setTextColor(getResources().getColor(R.color.cbebec4));
        } else {
            signatureView.setText(user.signature);
            signatureView.setTextColor(getResources().getColor(R.color.ymmTextColorSecondary));
        }
        if (!TextUtils.isEmpty(user.headImage)) {
            ImageLoader.with(getContext())
                    .load(user.headImage)
                    .placeHolder(R.drawable.icon_avatar_default)
                    .errorPlaceHolder(R.drawable.icon_avatar_default)
                    .centerCrop()
                    .into(avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The avatar and the edit icon share this handler and lead to the same screen.
        if (R.id.iv_avatar == id || R.id.iv_edit_me == id) {
            YmmLogger.commonLog().page(UserCenterFragment.PAGE_NAME).elementId("tap_userInfo").tap().enqueue();
            Intent intent = PersonalInfoActivity.createIntent(getContext());
            getContext().startActivity(intent);
        }
    }

    public void loadUserInfo() {
        // A null result is ignored, so whatever was shown before stays.
        userApi.requestUserInfo(new YmmBizCallback<UserInfo>() {
            @Override
            public void onBizSuccess(UserInfo response) {
                applyUserInfo(response);
            }

            public void applyUserInfo(UserInfo response) {
                if (response != null) setUser(response);
            }
        });
    }
}
