/*
 * Shows the signed-in user's profile and offers two actions: changing the avatar and signing out.
 * setupView binds the views, then wires the exit row to a remote logout followed by a local one,
 * and the icon row to UpdateAvatarActivity. Each onResume asks UserInfoManager for the profile and
 * fills the text views from the returned bean, so the screen is refreshed on return from the
 * avatar screen. Whether each logout step succeeds or fails, exitApp runs, clearing account data,
 * both login managers' state and the cache, and finishing all activities.
 */
package com.beltetia.client.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.callback.DataCallback;
import app.net.ResponseCallback;

import com.solnorix.app.ActivityManager;
import com.solnorix.httptask.HttpTaskCallback;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.LoginManager;
import com.solnorix.login.LoginManager2;
import com.solnorix.utils.thirdparty.HanziToPingyin;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.activity.more.UpdateAvatarActivity;
import com.beltetia.client.bean.UserInfoBean;
import com.beltetia.client.helper.AccountHelper;
import com.beltetia.client.helper.ImageLoaderHelper;
import com.beltetia.client.helper.LogoutHelper;
import com.beltetia.client.util.ClientUtils;
import com.lorvonix.app_crm.R;

import app.session.UserInfoManager;

public class MineInfoActivity extends AdminBaseActivity {

    @Bind(R.id.rl_user_icon)
    RelativeLayout mRlUserIconLayout;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.user_name)
    TextView mTvUserName;
    @Bind(R.id.tv_work_number)
    TextView mTvWorkNumber;
    @Bind(R.id.tv_mobile)
    TextView mTvMobile;
    @Bind(R.id.tv_email)
    TextView mTvEmail;
    @Bind(R.id.tv_department)
    TextView mTvDepartment;

    @Bind(R.id.tv_exit_login)
    TextView mTvExitLogin;

    @Override
    protected void setupView() {
        super.setupView();
        // Binding has to come before the listeners below, because the fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        mTvExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both outcomes of the remote logout go on to the local logout, so a network error
                // does not stop the user from being signed out on this device.
                LogoutHelper.logout(new HttpTaskCallback() {
                    @Override
                    public void onResponse(Object o) {
                        logout();
                    }

                    @Override
                    public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable) {
                        logout();
                    }
                });
            }
        });

        mRlUserIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineInfoActivity.this, UpdateAvatarActivity.class));
            }
        });

    }

    private void logout() {
        LoginManager.getInstance().logout(this, new ResponseCallback<Void>() {
            @Override
            public void onResponse(Void o) {
                onLogoutSuccess(o);
            }

            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status status, Throwable throwable) {
                exitApp();
            }

            public void onLogoutSuccess( Void response) {
                exitApp();

            }
        });
    }

    /**
     * Reached from both the success and the error path of the local logout. It clears persisted
     * account data and both login managers before ActivityManager finishes every open activity,
     * then clears the client cache last.
     */
    private void exitApp() {
        AccountHelper.clearData(this);
        LoginManager.getInstance().clearUser();
        LoginManager2.getInstance().clear();
        ActivityManager.getInstance().finishAll();
        ClientUtils.clearCache();
    }


    private void updateUserInfo(UserInfoBean userInfoBean) {
        // A null result leaves the views unchanged. The picture is loaded only for a non-empty
        // URL, so an empty value keeps whatever image the view already shows.
        if (userInfoBean == null) {
            return;
        }
        mTvUserName.setText(userInfoBean.name);
        mTvWorkNumber.setText(userInfoBean.workNo);
        mTvMobile.setText(userInfoBean.mobile);
        mTvDepartment.setText(userInfoBean.organizationFullName);
        if (!TextUtils.isEmpty(userInfoBean.picture)) {
            ImageLoaderHelper.display(userInfoBean.picture, mIvIcon);
        }
        //邮箱还未添加
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfoManager.getInstance().requestUserInfo(new DataCallback<UserInfoBean>() {

            @Override
            public void onData(UserInfoBean result) {
                updateUserInfo(result);
            }
        });

    }

    @Override
    public String getAlias() {
        // The page alias is the pinyin form of the localized title, inserted into
        // format_suffix_page.
        return getString(R.string.format_suffix_page, HanziToPingyin.getPinYin(getString(R.string.user_info_title)));
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_entrance_statistics);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_mine;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.user_info_title;
    }
}
