/*
 * Keeps the action of the latest printer status broadcast and serves it as a StatusCallback. One
 * shared instance holds one receiver: register subscribes it to all twelve status actions,
 * attachTo makes a SunmiPrinter read from it, and unregister removes it. Until a broadcast arrives
 * the status reads ACTION_NORMAL.
 */
package printer2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.resources4.AppLogger;

/**
 *
 * 商米打印机状态接收器
 *
 */
public final class SunmiStatusReceiver implements SunmiPrinter.StatusCallback {

    /**
     * Actions of the printer service's status broadcasts; register adds all of them to its filter,
     * and SunmiPrinter compares only against ACTION_OUT_OF_PAPER.
     */
    public static final String ACTION_INIT = "woyou.aidlservice.jiuv5.INIT_ACTION";
    public static final String ACTION_FIRMWARE_UPDATING = "woyou.aidlservice.jiuv5.FIRMWARE_UPDATING_ACITON";
    public static final String ACTION_NORMAL = "woyou.aidlservice.jiuv5.NORMAL_ACTION";
    public static final String ACTION_ERROR = "woyou.aidlservice.jiuv5.ERROR_ACTION";
    public static final String ACTION_OUT_OF_PAPER = "woyou.aidlservice.jiuv5.OUT_OF_PAPER_ACTION";
    public static final String ACTION_OVER_HEATING = "woyou.aidlservice.jiuv5.OVER_HEATING_ACITON";
    public static final String ACTION_NORMAL_HEATING = "woyou.aidlservice.jiuv5.NORMAL_HEATING_ACITON";
    public static final String ACTION_COVER_OPEN = "woyou.aidlservice.jiuv5.COVER_OPEN_ACTION";
    public static final String ACTION_COVER_ERROR = "woyou.aidlservice.jiuv5.COVER_ERROR_ACTION";
    public static final String ACTION_FIRMWARE_FAILURE = "woyou.aidlservice.jiuv5.FIRMWARE_FAILURE_ACITON";
    public static final String ACTION_PRINTER_NON_EXISTENT = "woyou.aidlservice.jiuv5.PRINTER_NON_EXISTENT_ACITON";
    public static final String ACTION_BLACKLABEL_NON_EXISTENT = "woyou.aidlservice.jiuv5.BLACKLABEL_NON_EXISTENT_ACITON";

    private static final SunmiStatusReceiver INSTANCE = new SunmiStatusReceiver();

    /**
     * Starts as normal, so a print checked before any broadcast is reported as success.
     */
    private String status = ACTION_NORMAL;

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the latest action is kept: OUT_OF_PAPER followed by NORMAL leaves NORMAL.
            status = intent.getAction();

            AppLogger.log(status);
        }
    };

    public static SunmiStatusReceiver getInstance() {

        return INSTANCE;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void register(Context context) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INIT);

        filter.addAction(ACTION_FIRMWARE_UPDATING);
        filter.addAction(ACTION_NORMAL);
        filter.addAction(ACTION_ERROR);

        filter.addAction(ACTION_OUT_OF_PAPER);
        filter.addAction(ACTION_OVER_HEATING);
        filter.addAction(ACTION_NORMAL_HEATING);

        filter.addAction(ACTION_COVER_OPEN);
        filter.addAction(ACTION_COVER_ERROR);

        filter.addAction(ACTION_FIRMWARE_FAILURE);
        filter.addAction(ACTION_PRINTER_NON_EXISTENT);
        filter.addAction(ACTION_BLACKLABEL_NON_EXISTENT);

        // SunmiPrinter's constructor calls this with the application context, so unregister must
        // be given that same context.
        context.registerReceiver(statusReceiver, filter);
    }

    public void attachTo(SunmiPrinter printer) {

        // From here on the printer's paper check reads this instance's latest status.
        printer.setStatusCallback(this);
    }

    public void unregister(Context context) {

        context.unregisterReceiver(statusReceiver);
    }
}
