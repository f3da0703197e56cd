/*
 * Tracks every non-ignored Activity through lifecycle events delivered to one listener, which is
 * registered when the instance is built. It keeps one weakly referenced ActivityState per created
 * Activity in stateList. Each event goes to the matching entries, and then two combined flags are
 * recomputed: whether any Activity is visible and whether any is active. Registered callbacks hear
 * only when a flag flips, and the resumed Activity is held separately as current. init must run
 * before getInstance, and collected entries are pruned only when a new Activity is created.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvonix.lib.lifecycle.Lifecycle;
import com.lorvonix.lib.lifecycle.interface_.ACTIVITIES;
import com.lorvonix.lib.lifecycle.interface_.LifecycleListen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity栈
 */
public class ActivityStack {
    /**
     * Set only by init, and getInstance throws until then; each init call replaces it with a new
     * stack that registers its own lifecycle listener.
     */
    public static ActivityStack sInstance;

    public LifecycleListen listen = null;

    // 使用WeakRef持有所有的Activity，并主动监听Activity的Destroy事件
    // 使得，只要ActivityStack对象不被释放，就不会导致内存泄漏
    public List<ActivityState> stateList = new ArrayList<>();
    public WeakReference<Activity> current;

    // 当前是否有Activity在前台显示
    public boolean isShown;
    // 当前是否有Activity激活（CREATE开始）
    public boolean isActive;

    /**
     * Copy-on-write lists let a callback add or remove callbacks while a notification loop is
     * iterating them, without a ConcurrentModificationException.
     */
    public List<ShowStateCallback> showStateCallbackList = new CopyOnWriteArrayList<>();

    public List<ActiveStateCallback> activeStateCallbackList = new CopyOnWriteArrayList<>();

    /**
     * Matched with isInstance in shouldIgnore, so subclasses of a listed type are skipped as well.
     */
    public List<Class<? extends Activity>> ignoredTypes = new CopyOnWriteArrayList<>();

    public @NonNull
    static ActivityStack getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("ActivityStack is not inited.");
        }
        return sInstance;
    }

    public static void init() {
        sInstance = new ActivityStack();
    }

    public void addShowStateCallback(ShowStateCallback callback) {
        showStateCallbackList.add(callback);
    }

    public void removeShowStateCallback(ShowStateCallback callback) {
        showStateCallbackList.remove(callback);
    }

    public void addActiveStateCallback(ActiveStateCallback callback) {
        activeStateCallbackList.add(callback);
    }

    public void removeActiveStateCallback(ActiveStateCallback callback) {
        activeStateCallbackList.remove(callback);
    }

    public void addIgnoreType(Class<? extends Activity> type) {
        ignoredTypes.add(type);
    }

    public void removeIgnoreType(Class<? extends Activity> type) {
        ignoredTypes.remove(type);
    }

    public ActivityStack() {
        // activityAll is already assigned here, even though it is declared further down, because
        // field initializers run before the constructor body.
        listen = Lifecycle.activity().onAll().with(activityAll).listen();
    }

    public ACTIVITIES.All activityAll = new ACTIVITIES.All() {
        @Override
        public void onCreate(Activity activity, Bundle savedInstanceState) {
            if (shouldIgnore(activity)) {
                return;
            }

            // A new entry starts IDLE and moves to CREATE at once. The trim here is the only place
            // the list shrinks. The active flag is rechecked because this Activity now counts as
            // active.
            ActivityState state = new ActivityState(activity);
            state.onCreate(activity, savedInstanceState);
            stateList.add(state);
            trimList();

            checkActiveState();
        }

        @Override
        public void onDestroy(Activity activity) {
            if (shouldIgnore(activity)) {
                return;
            }

            // The entry is marked DESTROY but stays in the list until its Activity is collected
            // and trimList runs; that gap is what makes it a zombie.
            for (ActivityState state : stateList) {
                if (state.get() == activity) {
                    state.onDestroy(activity);
                }
            }
            checkActiveState();
        }

        @Override
        public void onPause(Activity activity) {
            if (shouldIgnore(activity)) {
                return;
            }

            // Clears current only if it still names this Activity, so a pause that arrives after
            // another Activity resumed leaves the newer current in place.
            if (current != null && current.get() == activity) {
                current = null;
            }

            for (ActivityState state : stateList) {
                if (state.get() == activity) {
                    state.onPause(activity);
                }
            }
        }

        @Override
        public void onResume(Activity activity) {
            if (shouldIgnore(activity)) {
                return;
            }

            current = new WeakReference<>(activity);

            for (ActivityState state : stateList) {
                if (state.get() == activity) {
                    state.onResume(activity);
                }
            }
        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onStart(Activity activity) {
            if (shouldIgnore(activity)) {
                return;
            }

            for (ActivityState state : stateList) {
                if (state.get() == activity) {
                    state.onStart(activity);
                }
            }

            checkShowState();
        }

        @Override
        public void onStop(Activity activity) {
            if (shouldIgnore(activity)) {
                return;
            }

            for (ActivityState state : stateList) {
                if (state.get() == activity) {
                    state.onStop(activity);
                }
            }

            // Visibility is recomputed over all entries: if A stops while B has already started,
            // isShown stays true and no callback fires.
            checkShowState();
        }

    };

    /**
     * 移除已被清理的ActivityState
     */
    private void trimList() {
        // Walks backward so that removing index i does not shift the entries still to be checked.
        for (int i = stateList.size() - 1; i >= 0; i--) {
            if (stateList.get(i).isDead()) {
                stateList.remove(i);
            }
        }
    }

    private boolean shouldIgnore(Activity activity) {
        // Null activities and instances of ignored types never get an entry. If a type is added to
        // the ignore list after its Activity was created, that entry stays frozen at its last
        // state.
        if (activity == null) {
            return true;
        }

        for (Class<? extends Activity> type : ignoredTypes) {
            if (type.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }

    private void checkShowState() {
        boolean isAliveShown = false;
        for (ActivityState state : stateList) {
            if (state.isShown()) {
                isAliveShown = true;
            }
        }
        // Callbacks run only when the combined flag changes, and isShown is updated first so a
        // callback that reads isShown() sees the new value.
        if (isAliveShown != isShown) {
            isShown = isAliveShown;
            for (ShowStateCallback callback : showStateCallbackList) {
                callback.onShowStateChanged(isAliveShown);
            }
        }
    }

    private void checkActiveState() {
        boolean isAliveActive = false;
        for (ActivityState state : stateList) {
            if (state.isActive()) {
                isAliveActive = true;
            }
        }
        // Same change-only rule as checkShowState, applied to the CREATE-through-RESUME span; it
        // is evaluated only on create and destroy.
        if (isAliveActive != isActive) {
            isActive = isAliveActive;
            for (ActiveStateCallback callback : activeStateCallbackList) {
                callback.onActiveStateChanged(isAliveActive);
            }
        }

    }

    /**
     * 获取所有存活状态的Activity
     * 即create但未destroy的Activity
     *
     * @return 存活状态的Activity
     */
    public @NonNull
    List<Activity> getAllAliveActivities() {
        return GS.hardList(getAllAliveStates());
    }

    public @NonNull
    List<ActivityState> getAllAliveStates() {
        // Builds a new list on each call, so callers may keep or alter it without touching
        // stateList.
        List<ActivityState> states = new ArrayList<>();
        for (ActivityState state : stateList) {
            if (state.isAlive()) {
                states.add(state);
            }
        }
        return states;
    }

    /**
     * 获取所有“僵尸”状态的Activity
     * 即destroy后却仍未被回收的Activity
     *
     * @return “僵尸”状态的Activity
     */
    public @NonNull
    List<Activity> getAllZombieActivities() {
        return GS.hardList(getAllZombieStates());
    }

    public @NonNull
    List<ActivityState> getAllZombieStates() {
        List<ActivityState> states = new ArrayList<>();
        for (ActivityState state : stateList) {
            if (state.isZombie()) {
                states.add(state);
            }
        }
        return states;
    }

    /**
     * Counts every entry, including zombies and entries whose Activity was collected but not yet
     * trimmed, so it can exceed getAliveCount plus getZombieCount.
     */
    public int getStackSize() {
        return stateList.size();
    }

    public int getAliveCount() {
        int count = 0;
        for (ActivityState state : stateList) {
            if (state.isAlive()) {
                count++;
            }
        }
        return count;
    }

    public int getZombieCount() {
        int count = 0;
        for (ActivityState state : stateList) {
            if (state.isZombie()) {
                count++;
            }
        }
        return count;
    }

    public boolean isShown() {
        return isShown;
    }

    public @Nullable
    Activity getCurrent() {
        // Reads the field once, so the null check and get() act on the same reference even if a
        // lifecycle event replaces it in between.
        WeakReference<Activity> current = this.current;
        return current == null ? null : current.get();
    }

    public void finishAll() {
        // finish() only requests the end; entries change later when the destroy events arrive, and
        // iterating a separate snapshot list keeps this loop unaffected.
        List<Activity> activities = getAllAliveActivities();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    // 用于存储activity状态
    public static class ActivityState extends WeakReference<Activity> implements ACTIVITIES.All {
        /**
         * The states form a ladder: create 1, start 2, resume 3. Pause steps back to START, stop
         * steps back to CREATE, and destroy jumps to -1.
         */
        public final static int STATE_IDLE = 0;
        public final static int STATE_CREATE = 1;
        public final static int STATE_START = 2;
        public final static int STATE_RESUME = 3;
        public final static int STATE_DESTROY = -1;

        /**
         * Wall-clock millis from System.currentTimeMillis; each stays 0 until its event is seen.
         */
        public long createTime;
        public long destroyTime;

        public int state = STATE_IDLE;

        /**
         * Extends WeakReference, so the entry itself is the weak handle and get() returns null
         * once the Activity is collected.
         */
        public ActivityState(Activity activity) {
            super(activity);
        }

        @Override
        public void onCreate(Activity activity, Bundle savedInstanceState) {
            createTime = System.currentTimeMillis();
            state = STATE_CREATE;
        }

        @Override
        public void onDestroy(Activity activity) {
            destroyTime = System.currentTimeMillis();
            state = STATE_DESTROY;
        }

        @Override
        public void onPause(Activity activity) {
            state = STATE_START;
        }

        @Override
        public void onResume(Activity activity) {
            state = STATE_RESUME;
        }

        @Override
        public void onSaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onStart(Activity activity) {
            state = STATE_START;
        }

        @Override
        public void onStop(Activity activity) {
            state = STATE_CREATE;
        }

        /**
         * Every query needs a live referent: a collected Activity is only dead, an uncollected
         * destroyed one is a zombie, and anything else is alive.
         */
        public boolean isAlive() {
            return get() != null && state != STATE_DESTROY;
        }

        public boolean isZombie() {
            return get() != null && state == STATE_DESTROY;
        }

        public boolean isDead() {
            return get() == null;
        }

        /**
         * Shown means started or resumed, while active also counts CREATE, so a stopped but
         * undestroyed Activity is active yet hidden.
         */
        public boolean isShown() {
            return get() != null && (state == STATE_START || state == STATE_RESUME);
        }

        public boolean isActive() {
            return get() != null &&
                    (state == STATE_CREATE || state == STATE_START || state == STATE_RESUME);
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getDestroyTime() {
            return destroyTime;
        }

        public int getState() {
            return state;
        }

    }

    public interface ShowStateCallback {
        void onShowStateChanged(boolean isShow);
    }

    public interface ActiveStateCallback {
        void onActiveStateChanged(boolean isActive);
    }
}
