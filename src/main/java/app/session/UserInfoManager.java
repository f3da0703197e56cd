/*
 * Fetches the current user's UserInfoBean through UserInfoTask and reuses the last result while
 * the throttle is not due and the data has not been invalidated. The state lives on a lazily built
 * singleton that reset discards.
 */
package app.session;

import com.beltetia.client.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import app.callback.DataCallback;
import app.task.RequestParams2;
import app.task2.UserInfoTask;
import app.util2.ActionThrottle;

public final class UserInfoManager {
    /**
     * Volatile for the double-checked locking in getInstance. reset sets it back to null.
     */
    public static volatile UserInfoManager INSTANCE;
    /**
     * 2分钟内使用缓存
     */
    public final ActionThrottle expiryTimer = new ActionThrottle(2 * 60 * 1000);

    public static UserInfoManager getInstance() {
        if (INSTANCE == null) {
            synchronized (UserInfoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserInfoManager();
                }
            }
        }
        return INSTANCE;
    }

    public static void reset() {
        INSTANCE = null;
    }

    public UserInfoBean userInfo;
    public boolean userInfoLoaded = false;


    public void requestUserInfo(final DataCallback<UserInfoBean> callback) {
        // The cached bean is served only when all three conditions hold; otherwise a new task is
        // run.
        if (!expiryTimer.isDue() && userInfo != null && userInfoLoaded) {
            callback.onData(userInfo);
        } else {
            long userId = UserProfileHelper.getInstance().getUserId();
            // A negative id, such as the -1 that getUserId returns on failure, ends the call
            // without invoking the callback.
            if (userId < 0) {
                return;
            }
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("userId", userId);
            UserInfoTask userInfoTask = new UserInfoTask(null)  {
                @Override
                public void onSucceed(UserInfoBean bean) {
                    super.onSucceed(bean);
                    // Only a successful fetch calls back here, and the stored bean serves later
                    // calls.
                    userInfo = bean;
                    userInfoLoaded = true;
                    callback.onData(bean);
                }
            };

            RequestParams2 requestParams2 = new RequestParams2(requestParams);
            userInfoTask.execute(requestParams2);
        }

    }

    public void invalidate() {
        // Keeps userInfo but forces the next requestUserInfo call to fetch again.
        this.userInfoLoaded = false;
    }

}
