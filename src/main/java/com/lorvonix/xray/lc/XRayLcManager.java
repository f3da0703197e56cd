/*
 * Routes long-connection push messages to one listener per opType. Listeners are kept in a
 * concurrent map, and each registration also subscribes this instance to the push service for that
 * type. Whenever the app becomes visible and the user is logged in, a delayed run re-subscribes
 * every known opType so the subscriptions are restored. init must be called once to hook the
 * visibility callback and start the first re-subscription.
 */
package com.lorvonix.xray.lc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvonix.lib.common_service.push.LCPushConsumer;
import com.lorvonix.lib.common_service.push.LCPushService;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.componentcore.ApiManager;

import app.base.Logger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.text.ReportUtils;

public enum XRayLcManager implements ActivityStack.ShowStateCallback, LCPushConsumer, Runnable {
    INSTANCE;

    public static final String TAG = XRayLcManager.class.getSimpleName();

    /**
     * Bound to the main looper, so the delayed run always executes on the main thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds one listener per opType; registering the same opType again replaces the earlier
     * listener.
     */
    public Map<String, LCPushConsumer> mLCPushConsumers = new ConcurrentHashMap<>();

    public void init() {
        initLCPush();
        ActivityStack.getInstance().addShowStateCallback(this);
    }

    public void initLCPush() {
        if (!ReportUtils.isLoggedIn()) {
            return;
        }
        // Removing before posting keeps at most one pending run, so repeated visibility changes
        // within a second lead to a single re-subscription.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 1000L);
    }

    @Override
    public void onPushData(String opType, String content) {
        Logger.info(TAG, "onPushData >>> opType = " + opType + "; content = " + content);

        if (TextUtils.isEmpty(content)) {
            return;
        }

        if (mLCPushConsumers.isEmpty()) {
            Logger.info(TAG, "onPushData >>> mEnterNoticeCallback is empty");

            return;
        }

        if (!mLCPushConsumers.containsKey(opType)) {
            Logger.info(TAG, "onPushData >>> " + opType + "does not register.");

            return;
        }

        LCPushConsumer consumer = mLCPushConsumers.get(opType);
        if (consumer == null) {
            Logger.info(TAG, "onPushData >>> consumer is null.");

            return;
        }

        consumer.onPushData(opType, content);
    }

    @Override
    public void onShowStateChanged(boolean visible) {
        if (!visible) {
            return;
        }

        initLCPush();
    }

    /**
     * Does nothing when no LCPushService implementation is available, so the subscription is only
     * attempted again on the next run.
     */
    public void registerConsumer(String opType) {
        LCPushService service = ApiManager.getImpl(LCPushService.class);
        if (service == null) {
            return;
        }

        Logger.info(TAG, "registerConsumer() >>> opType = " + opType);

        service.addPushConsumer(opType, this);
    }

    public void registerListener(String opType, LCPushConsumer consumer) {
        if (TextUtils.isEmpty(opType) || consumer == null) {
            Logger.error(TAG, "registerListener() >>> opType = " + opType + "; consumer = " + consumer);

            return;
        }

        // The listener is stored before the service call, so it is kept for later re-subscription
        // even if the service is missing right now.
        mLCPushConsumers.put(opType, consumer);
        registerConsumer(opType);
    }

    @Override
    public void run() {
        if (mLCPushConsumers.isEmpty()) {
            Logger.info(TAG, "mEnterNoticeCallback is empty");

            return;
        }

        Set<String> opTypeSet = mLCPushConsumers.keySet();
        for (String opType : opTypeSet) {
            //re-register consumer
            registerConsumer(opType);
        }
    }
}
