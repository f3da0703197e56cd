/*
 * Keeps a process-wide, ordered registry of activities held as weak references, plus the one
 * currently in the foreground. App launch and exit statistics are tied to the list's first add and
 * last removal by instance. Activities are appended on add and dropped by instance or by class.
 * The finishing methods close activities and prune entries whose activity has been collected.
 * Resume and pause replace or clear the foreground reference and report StatPage activities to the
 * stat recorder. Lookups unwrap ActivityHostProxy hosts to the activity returned by getShadow.
 */
package com.solnorix.app;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.library.proxy.ActivityHostProxy;
import com.solnorix.phantom.library.proxy.PluginInterceptActivity;
import com.solnorix.proxy.ProxyHostPoolManager;
import com.solnorix.utils.AppLaunchInfo;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import observer.ObserverRegistry;
import session.SessionCache;
import session.SessionData;
import stat.AppStat;
import stat.AppStatImpl;
import com.solnorix.stat.StatPage;
import support.LaunchTracker;
import toast2.ToastHub;

@Keep
public class ActivityManager {

    /**
     * Ordered by addition. Weak references let activities be collected while still listed, so get
     * may return null; the iterating methods drop such entries.
     */
    public final List<ActivityRef> mActivityList;

    /**
     * Set on resume and cleared on pause, so it is null between one activity's pause and the next
     * resume.
     */
    public ActivityRef mForegroundActivity;

    public final AppStat mStat;

    /**
     * INSTANCE is created the first time getInstance touches this holder class, under the JVM's
     * class-initialization lock.
     */
    public static final class SingletonHolder {

        public static final ActivityManager INSTANCE =
                new ActivityManager();

    }

    public ActivityManager() {
        mActivityList = new LinkedList<>();
        mStat = new AppStatImpl();
    }

    /**
     * Skips collected (null) references and activities already finishing, so finish is not called
     * twice through here.
     */
    private void finish(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static Activity getHostActivity(Activity activity) {
        return activity instanceof ActivityHostProxy ? ((ActivityHostProxy) activity).getShadow() : activity;
    }

    @Keep
    public static ActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The first add, while the list is empty, is recorded as an app launch before the entry is
     * appended.
     */
    public void addActivity(Activity activity) {
        if (mActivityList.isEmpty()) {
            onAppLaunch(activity);
        }
        ActivityRef activityRef = new ActivityRef(activity);
        mActivityList.add(activityRef);
    }

    /**
     * Finishes every tracked activity, then clears the list and foreground and resets proxy hosts,
     * session state, toasts and observers. onAppExit is not called on this path.
     */
    public void finishAll() {
        for (ActivityRef ref : mActivityList) {
            finish(ref.get());
        }
        mActivityList.clear();
        mForegroundActivity = null;
        ProxyHostPoolManager.getInstance().reloadSavedHosts();
        SessionCache.clear();
        ToastHub.cancelAll();
        SessionData.getInstance().clear();
        ObserverRegistry.getInstance().removeAll();
    }

    /**
     * simpleClassName is compared with getClass().getName(), which includes the package. Every
     * other activity is finished and removed, and collected entries are dropped.
     */
    public void finishAllExcept(String simpleClassName) {
        if (mActivityList.isEmpty()) {
            return;
        }
        for (Iterator it = mActivityList.iterator(); it.hasNext(); ) {
            Activity activity = ((ActivityRef) it.next()).get();
            if (activity == null) {
                it.remove();
                continue;
            }
            if (!activity.getClass().getName().equals(simpleClassName)) {
                finish(activity);
                it.remove();
            }
        }
    }

    /**
     * Returns the most recently added entry, unwrapped. A collected referent gives null, since
     * instanceof fails on null.
     */
    public Activity getLastActivity() {
        if (mActivityList.isEmpty()) {
            return null;
        }
        Activity activityRef = mActivityList.get(mActivityList.size() - 1).get();
        return getHostActivity(activityRef);
    }

    @Keep
    @Nullable
    public Activity getTopActivity() {
        if (mForegroundActivity == null) {
            return null;
        }
        return getHostActivity(mForegroundActivity.get());
    }

    /**
     * For a proxy host this reports its client activity's class, or null when there is no client.
     */
    @Keep
    @Nullable
    public String getTopActivityClassName() {
        if (mForegroundActivity == null) {
            return null;
        }
        Activity activity = mForegroundActivity.get();
        if (activity == null) {
            return null;
        }
        if (!(activity instanceof ActivityHostProxy)) {
            return activity.getClass().getName();
        }
        PluginInterceptActivity clientActivity = ((ActivityHostProxy) activity).getClientActivity();
        if (clientActivity == null) {
            return null;
        }
        return clientActivity.getClass().getName();
    }

    public boolean hasForegroundActivity() {
        return mForegroundActivity != null && mForegroundActivity.get() != null;
    }

    /**
     * 判断app是否处于前台。
     *
     * @return true if the foreground activity is still referenced, false otherwise.
     */
    public boolean isAppForeground() {
        return hasForegroundActivity();
    }

    /**
     * Pause is reported to stats only if a foreground activity was recorded. Exceptions from the
     * recorder are discarded so the lifecycle callback completes.
     */
    public void onActivityPause(Activity activity) {
        if (mForegroundActivity != null && activity instanceof StatPage) {
            try {
                mStat.onPagePause((StatPage) activity);
            } catch (Exception e) {
            }
        }
        mForegroundActivity = null;
    }

    public void onActivityResume(Activity activity) {
        mForegroundActivity = new ActivityRef(activity);
        if (activity instanceof StatPage) {
            try {
                mStat.onPageResume((StatPage) activity);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 添加第一个activity的时候调此方法
     *
     * @param activity
     */
    public void onAppLaunch(Activity activity) {
        AppLaunchInfo.init();
        final Intent intent = activity.getIntent();
        int start_type;
        // start_type is 1 when the intent carries extra_start_page as true, 0 for a
        // SplashActivity, and 2 otherwise. The extra is checked first, so it wins even for a
        // splash activity.
        if (intent.getBooleanExtra("extra_start_page", false)) {
            start_type = 1;
        } else if (activity instanceof SplashActivity) {
            start_type = 0;
        } else {
            start_type = 2;
        }
        mStat.onAppLaunch(start_type);
        LaunchTracker.getInstance().update();
    }

    /**
     * 移除最后一个activity的时候调此方法
     */
    private void onAppExit() {
        mStat.onAppExit();
        AppLaunchInfo.reset();
        LaunchTracker.getInstance().update();
    }

    /**
     * Matches the exact class only, not subclasses. Unlike the Activity overload, it clears the
     * foreground when the list empties but does not call onAppExit.
     */
    public void removeActivity(Class clzz) {
        if (mActivityList.isEmpty()) {
            return;
        }
        for (Iterator it = mActivityList.iterator(); it.hasNext(); ) {
            Activity activity = ((ActivityRef) it.next()).get();
            if (activity == null) {
                it.remove();
                continue;
            }
            if (activity.getClass().equals(clzz)) {
                finish(activity);
                it.remove();
            }
        }
        if (mActivityList.isEmpty()) {
            mForegroundActivity = null;
        }
    }

    /**
     * Removal goes through ActivityRef.equals, which compares referents, so a new wrapper finds
     * the stored entry. Removing the last one triggers onAppExit.
     */
    public void removeActivity(Activity activity) {
        mActivityList.remove(new ActivityRef(activity));
        if (mActivityList.isEmpty()) {
            mForegroundActivity = null;
            onAppExit();
        }
    }

    /**
     * Equality and hash follow the referent so list lookups work. Once collected, hashCode falls
     * back to identity, and two cleared refs still compare equal because null == null.
     */
    public static class ActivityRef extends WeakReference<Activity> {
        public ActivityRef(Activity referent) {
            super(referent);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof ActivityRef) {
                ActivityRef that = (ActivityRef) o;
                Activity thisActivity = get();
                Activity thatActivity = that.get();
                return thisActivity == thatActivity
                        || thisActivity != null && thisActivity.equals(thatActivity);
            }
            return false;
        }

        @Override
        public int hashCode() {
            Object o = get();
            return o == null ? super.hashCode() : o.hashCode();
        }
    }

}
