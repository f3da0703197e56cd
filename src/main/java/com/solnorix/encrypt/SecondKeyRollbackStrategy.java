/*
 * Counts hits per key type and tells a listener to roll back when one type is hit too often in
 * quick succession. The shared instance holds one RollbackItem for each of the types 0, 1 and 2,
 * each allowing 10 hits with at most a 2-minute gap between them. tryRollback looks up the item,
 * lets it count the hit, and calls onRollback only when the item reports that its limit was
 * passed. Hits are serialized by the synchronized tryRollback.
 */
package com.solnorix.encrypt;

import android.os.SystemClock;
import android.util.SparseArray;

import com.solnorix.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 二次秘钥回滚类
 */
public final class SecondKeyRollbackStrategy {
    public static final String TAG = "SecondKeyRollbackStrategy";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ROLLBACK = 1;
    public static final int TYPE_SECONDARY = 2;

    public static final int MAX_HIT_COUNT_NORMAL = 10;
    public static final int MAX_HIT_COUNT_ROLLBACK = 10;
    public static final int MAX_HIT_COUNT_SECONDARY = 10;

    public static final long MAX_INTERVAL_MILLIS = 2L * 60 * 1000;

    public final SparseArray<RollbackItem> mItems = new SparseArray<>(3);

    public SecondKeyRollbackStrategy.RollbackListener listener;

    public static SecondKeyRollbackStrategy getInstance() {
        return SecondKeyRollbackStrategy.InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is built when getInstance first touches this holder class, and class initialization
     * makes that creation happen once.
     */
    public static final class InstanceHolder {
        public static final SecondKeyRollbackStrategy INSTANCE = new SecondKeyRollbackStrategy();

        public static SecondKeyRollbackStrategy getInstance() {
            return INSTANCE;
        }
    }

    public static final class RollbackItem {
        public int mHitCount;
        public long mLatestHitTime;
        public final int mMaxHitCount;
        public final long mMaxInterval;
        /**
         * Wall-clock times of recent hits, capped at mMaxHitCount + 1 entries; they are only
         * printed by toString and never used for decisions.
         */
        public final List<Long> mHitTimeList;

        public RollbackItem(int maxHit, long maxInterval) {
            this.mHitCount = 0;
            this.mMaxHitCount = maxHit;
            this.mMaxInterval = maxInterval;
            this.mHitTimeList = new ArrayList<Long>(this.mMaxHitCount);
        }

        private void recordHitTime() {
            this.mHitTimeList.add(System.currentTimeMillis());
            while (this.mHitTimeList.size() > this.mMaxHitCount + 1) {
                this.mHitTimeList.remove(0);
            }
        }

        public boolean hitAndRollback() {
            // The gap is measured from the previous hit, not from the first, so hits 60 s apart
            // keep counting indefinitely. A mLatestHitTime of 0 means no earlier hit, so the first
            // hit always starts a new run.
            long cInterval = Math.abs(SystemClock.elapsedRealtime() - this.mLatestHitTime);
            if (this.mLatestHitTime > 0 && cInterval < this.mMaxInterval) {
                this.mHitCount++;
                // With a limit of 10, a run that starts at count 1 passes it on the 11th hit; the
                // count then resets to 0, so another 11 close hits are needed to fire again.
                if (this.mHitCount > this.mMaxHitCount) {
                    this.mHitCount = 0;
                    this.mLatestHitTime = SystemClock.elapsedRealtime();
                    recordHitTime();
                    LogUtil.d(TAG, "hitAndRollback:true --> count out of bound");
                    return true;
                } else {
                    this.mLatestHitTime = SystemClock.elapsedRealtime();
                    recordHitTime();
                    LogUtil.d(TAG, "hitAndRollback:false --> neither count nor time not match");
                    return false;
                }
            } else {
                // A gap of 2 minutes or more restarts the run at 1, counting this hit.
                this.mHitCount = 1;
                this.mLatestHitTime = SystemClock.elapsedRealtime();
                recordHitTime();
                LogUtil.d(TAG, "hitAndRollback:false --> time out of bound");
                return false;
            }
        }

        @Override
        public String toString() {
            return "{" +
                    "\"mHitCount\":" + mHitCount +
                    ",\"mLatestHitTime\":" + mLatestHitTime +
                    ",\"mHitTimeList\":" + mHitTimeList +
                    ",\"mMaxHitCount\":" + mMaxHitCount +
                    ",\"mMaxInterval\":" + mMaxInterval +
                    '}';
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface HitType {
    }

    public synchronized void tryRollback(@HitType int type) {
        // A type outside 0 to 2 has no item and is ignored.
        RollbackItem item = mItems.get(type);
        if (item != null && item.hitAndRollback()) {
            LogUtil.d(TAG, "start rollback --item--> " + item);
            if (listener != null) {
                // Called while the lock is held, so another tryRollback waits until the listener
                // returns.
                listener.onRollback();
            }
        }
    }

    public void setListener(SecondKeyRollbackStrategy.RollbackListener listener) {
        this.listener = listener;
    }

    public SecondKeyRollbackStrategy() {
        mItems.put(TYPE_NORMAL, new RollbackItem(MAX_HIT_COUNT_NORMAL, MAX_INTERVAL_MILLIS));
        mItems.put(TYPE_ROLLBACK, new RollbackItem(MAX_HIT_COUNT_ROLLBACK, MAX_INTERVAL_MILLIS));
        mItems.put(TYPE_SECONDARY, new RollbackItem(MAX_HIT_COUNT_SECONDARY, MAX_INTERVAL_MILLIS));
    }

    /**
     * 回滚时监听回调
     */
    public interface RollbackListener {

        /**
         * 触发回滚时调用该方法
         */
        void onRollback();
    }
}
