/*
 * Reads fields of the logged-in user from the session held by SessionStore. Most getters turn a
 * missing session or user into a default value instead of an exception.
 */
package app.session;

import android.text.TextUtils;

import com.solnorix.login.model.SimpleProfile;

import auth.SessionStore;
import app.bugly.CrashReporter;

public final class UserProfileHelper {
    public static volatile UserProfileHelper INSTANCE;

    public static UserProfileHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (UserProfileHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserProfileHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Also resets UserInfoManager, so its cached user info is dropped along with this instance.
     */
    public static void reset() {
        UserInfoManager.reset();
        INSTANCE = null;
    }

    /**
     * 获取联系人姓名，默认为登录用户账号
     */
    public String getContactorName() {
        try {
            // Any null link in the session chain raises a NullPointerException, which is answered
            // with null below.
            String name = SessionStore.getInstance().getSession().getUser().contactor;
            // An empty contactor falls back to the login name.
            if (TextUtils.isEmpty(name)) {
                return SessionStore.getInstance().getSession().getUser().userName;
            }
            return name;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 获取联系人手机号
     */
    public String getMobile() {
        try {
            return SessionStore.getInstance().getSession().getUser().mobile;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 获取用户信息
     */
    public SimpleProfile getUserProfile() {
        // Unlike the other getters, this one catches nothing, so a missing session or user reaches
        // the caller as an exception.
        return SessionStore.getInstance().getSession().getUser();
    }

    /**
     * 获取 userId
     */
    public long getUserId() {
        try {
            return SessionStore.getInstance().getSession().getUser().getId();
        } catch (Exception e) {
            // Every failure is reported and -1 is returned. Callers such as UserInfoManager treat
            // a negative id as meaning there is no user.
            CrashReporter.reportException(e);
        }
        return -1;
    }

    /**
     * 获取用户登录名
     */
    public String getUserName() {
        try {
            return SessionStore.getInstance().getSession().getUser().userName;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 获取用户类型
     */
    public int getUserType() {
        try {
            // Any exception gives -1 instead of a real type.
            return SessionStore.getInstance().getSession().getUser().type;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 判断用户类型是否为 15
     */
    public boolean isUserType15() {
        final boolean is15 = false;
        try {
            // Any exception gives false, the value of the local constant.
            return SessionStore.getInstance().getSession().getUser().type == 15;
        } catch (Exception e) {
            return is15;
        }
    }

    /**
     * 判断用户类型是否为 12
     */
    public boolean isUserType12() {
        final boolean is12 = false;
        try {
            return SessionStore.getInstance().getSession().getUser().type == 12;
        } catch (Exception e) {
            return is12;
        }
    }
}
