/*
 * Header view for the user center. It inflates its own layout, requests the current user as soon
 * as it is constructed and fills in the name, nickname, signature and avatar from the reply. Taps
 * on the avatar or the edit icon log a tap event and open PersonalInfoActivity. loadUserInfo can
 * be called again to refresh the header.
 */
package com.lorvonix.app_crm.modules.main.usercenter;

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
import com.lorvonix.app_crm.modules.main.PersonalInfoActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.loader.ImageLoader;

import app.home.HomeApi;

public class UserHeader extends FrameLayout implements View.OnClickListener {
    public ImageView avatarView;
    public TextView signatureView;
    public TextView nicknameView;
    public TextView nameView;
    public HomeApi userService = new HomeApi();

    public UserHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_user_center_header, this);
        avatarView = findViewById(R.id.iv_avatar);
        signatureView = findViewById(R.id.tv_signature);
        nicknameView = findViewById(R.id.tv_nickname);
        nameView = findViewById(R.id.tv_name);

        findViewById(R.id.iv_edit_me).setOnClickListener(this);

        DebugPanel.addEntrance(avatarView);
        avatarView.setOnClickListener(this);

        loadUserInfo();
    }

    public void loadUserInfo() {
        // A null user is ignored, and the header keeps its current content.
        userService.fetchUserInfo(new YmmBizCallback<UserInfo>() {
            @Override
            public void onBizSuccess(UserInfo user) {
                if (user != null) {
                    setUser(user);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The avatar and the edit icon share this handler and do the same thing.
        if (R.id.iv_avatar == vid || R.id.iv_edit_me == vid) {
            YmmLogger.commonLog().page("user_center_page")
                    .elementId("tap_userInfo")
                    .tap()
                    .enqueue();
            // Starts the activity from the view's own context.
            Intent intent = PersonalInfoActivity.createIntent(getContext());
            getContext().startActivity(intent);
        }
    }

    public void setUser(UserInfo user) {
        // The name is always set, even when it is empty.
        nameView.setText(user.name);

        // An empty nickname hides the row; otherwise it is shown with the "昵称:" prefix, so "Tom"
        // becomes "昵称:Tom".
        if (TextUtils.isEmpty(user.nickname)) {
            nicknameView.setVisibility(View.GONE);
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText("昵称:" + user.nickname);
        }

        // With no signature, a placeholder sentence is shown in the lighter cbebec4 color; a real
        // signature uses the secondary text color. Both branches set the color, so a later call
        // restores the right one.
        if (TextUtils.isEmpty(user.signature)) {
            signatureView.setText("个性签名还在构思中...");
            signatureView.setTextColor(getResources().getColor(R.color.cbebec4));
        } else {
            signatureView.setText(user.signature);
            signatureView.setTextColor(getResources().getColor(R.color.ymmTextColorSecondary));
        }

        // With no head image the avatar is left untouched, so an image from an earlier setUser
        // stays in place.
        if (!TextUtils.isEmpty(user.headImage)) {
            ImageLoader.with(getContext()).load(user.headImage)
                    .placeHolder(R.drawable.icon_avatar_default)
                    .errorPlaceHolder(R.drawable.icon_avatar_default)
                    .centerCrop()
                    .into(avatarView);
        }
    }

}
