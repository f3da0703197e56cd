/*
 * Decides when queued QoS log entries are uploaded and starts the upload through the uploader
 * singleton. trySend checks connectivity and an online-config switch first. forceSend skips both
 * checks and sets a shared flag that lets shouldSend pass with any item count until the next
 * trySend clears it.
 */
package qos.report;

import android.text.TextUtils;

import app.onlineconfig.OnlineConfigManager;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.network.NetworkUtil;

public class DataReportHelper {
    public static final String TAG = "QosReporter.DataReportHelper";

    public static final int MIN_ITEMS_TO_SEND = 20;

    public static boolean forceFlush = false;

    public static final String qos_log_enable = "qos_log_enable";

    /**
     * Only the config value "true", in any case, enables sending; an empty value also asks the
     * config to refresh, but this call still returns false.
     */
    public static boolean isLogEnabled() {
        String enable = OnlineConfigManager.getInstance().getString(qos_log_enable);
        if(TextUtils.isEmpty(enable)){
            OnlineConfigManager.getInstance().checkAndUpdate();
        }
        try {
            return Boolean.valueOf(enable);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With forceFlush off, 19 items wait and 20 are sent.
     */
    public static boolean shouldSend(final int itemsToSend) {
        return forceFlush || (itemsToSend >= MIN_ITEMS_TO_SEND && itemsToSend > 0);
    }

    public static void trySend() {
        forceFlush = false;
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            LogUtil.d(TAG, "network not available");
            return;
        }
        if (!isLogEnabled()) {
            LogUtil.d(TAG, "sender disabled");
            return;
        }
        sendNow();
    }

    public static void sendNow() {
        QosUploader.getInstance().sendAll();
    }

    public static void forceSend() {
        forceFlush = true;
        sendNow();
    }

}
