/*
 * Measures how long a dialed call lasted, using one shared instance. startListen drops any earlier
 * registration and registers a telephony listener. onState stamps the off-hook time and, on the
 * next idle, unregisters through stopListen and hands the elapsed seconds to the caller's
 * listener.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows one outgoing call through the phone state: from off-hook back to idle it reports the
 * call's length in seconds (0 when it never went off-hook).
 */
public final class CallLogUtil {
    private static final CallLogUtil INSTANCE = new CallLogUtil();

    public boolean isListening;
    private OnDialedOverListener listener;
    private long offHookAt;
    private PhoneStateListener phoneStateListener;

    public interface OnDialedOverListener {
        void onDialedOver(int duration);
    }

    private CallLogUtil() {
    }

    public static CallLogUtil getInstance() {
        return INSTANCE;
    }

    public void startListen(String tel, OnDialedOverListener l) {
        // Unregisters any previous listener first, so only one call is tracked and an older
        // callback cannot fire.
        stopListen();
        Context context = ContextUtil.get();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a context or telephony service nothing is registered and isListening stays
        // false.
        if (tm == null) {
            return;
        }
        listener = l;
        // Zero means no off-hook has been seen yet; onState relies on it to ignore an idle state
        // that arrives before the call starts.
        offHookAt = 0;
        isListening = true;
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                onState(state);
            }
        };
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    void onState(int state) {
        if (!isListening) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            offHookAt = SystemClock.elapsedRealtime();
        } else if (state == TelephonyManager.CALL_STATE_IDLE && offHookAt > 0) {
            // Whole seconds, truncated: off-hook at 10000 ms and idle at 73500 ms gives 63.
            int duration = (int) ((SystemClock.elapsedRealtime() - offHookAt) / 1000);
            // Kept in a local because stopListen clears the field before the callback runs.
            OnDialedOverListener l = listener;
            stopListen();
            if (l != null) {
                l.onDialedOver(duration);
            }
        }
    }

    public void stopListen() {
        Context context = ContextUtil.get();
        if (phoneStateListener != null && context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        phoneStateListener = null;
        listener = null;
        isListening = false;
    }
}
