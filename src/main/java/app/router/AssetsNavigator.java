/*
 * Opens the asset screens of a plugin through PluginLauncher, passing the signed-in user's details
 * as string extras in a Bundle. For user type 15 the details are read synchronously from
 * UserProfileHelper. For other users they are fetched through UserInfoManager, and the launch
 * happens in its callback.
 */
package app.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltetia.client.bean.UserInfoBean;

import app.session.UserInfoManager;
import app.session.UserProfileHelper;

import app.callback.DataCallback;

import plugin.PluginLauncher;

public final class AssetsNavigator {
    public static final String PLUGIN_PACKAGE = "com.solnorix.phantom.plugin.assets";

    public static final String EMPLOYEE_ASSETS_ACTIVITY = "com.solnorix.plugin.assets.activity.EmployeeAssetsActivity";
    public static final String TEAM_ASSETS_ACTIVITY = "com.solnorix.plugin.assets.activity.TeamAssetsActivity";

    /**
     * Always throws, so the class is used only through its static members.
     */
    public AssetsNavigator() {
        throw new AssertionError("Don't instance!");
    }

    /**
     * If any required field is empty, nothing is launched and no error is shown. The type-15
     * branch returns even when it did not launch, so it never falls back to the user-info request.
     */
    public static void openEmployeeAssets(final Context context) {
        if (UserProfileHelper.getInstance().isUserType15()) {
            String userId = String.valueOf(UserProfileHelper.getInstance().getUserId());
            String workNo = UserProfileHelper.getInstance().getContactorName();
            String loginUsername = UserProfileHelper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(workNo) && !TextUtils.isEmpty(loginUsername)) {
                // Positional mapping: userName fills login_user_name and contactorName fills
                // login_work_no, with is_from_admin sent as "false".
                launchEmployeeAssets(context, false, userId, loginUsername, workNo);
            }

            return;
        }

        UserInfoManager.getInstance().requestUserInfo(new DataCallback<UserInfoBean>() {
            @Override
            public void onData(UserInfoBean userInfo) {
                // Requires userId, name and username to be non-empty; workNo is not checked and is
                // passed as is, possibly empty.
                if (userInfo == null || TextUtils.isEmpty(userInfo.userId)
                        || TextUtils.isEmpty(userInfo.name) || TextUtils.isEmpty(userInfo.username)) {
                    return;
                }
                // This path sends is_from_admin as "true".
                launchEmployeeAssets(context, true, userInfo.userId, userInfo.username, userInfo.workNo);
            }
        });
    }

    /**
     * Fills the keys by position: userId goes to login_user_id, nick to login_user_name, and
     * loginUsername to login_work_no. The boolean is sent as the string "true" or "false", not as
     * a boolean extra.
     */
    public static void launchEmployeeAssets(final Context context, boolean isUserType15, String userId, String nick, String loginUsername) {
        final String key_login_user_id = "login_user_id";
        final String key_login_user_name = "login_user_name";
        final String key_login_work_no = "login_work_no";
        final String key_is_from_admin = "is_from_admin";

        Bundle bundle = new Bundle();
        bundle.putString(key_login_user_id, userId);
        bundle.putString(key_login_user_name, nick);
        bundle.putString(key_login_work_no, loginUsername);
        bundle.putString(key_is_from_admin, String.valueOf(isUserType15));

        PluginLauncher.startPluginWithExtras(context, PLUGIN_PACKAGE, EMPLOYEE_ASSETS_ACTIVITY, bundle);
    }


    /**
     * Sends no user data, only is_from_admin fixed to "true".
     */
    public static void openTeamAssets(final Context context) {
        final String key_is_from_admin = "is_from_admin";

        Bundle bundle = new Bundle();
        bundle.putString(key_is_from_admin, String.valueOf(true));
        PluginLauncher.startPluginWithExtras(context, PLUGIN_PACKAGE, TEAM_ASSETS_ACTIVITY, bundle);
    }


}
