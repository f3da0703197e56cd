/*
 * Reports page events through a StatSink obtained once when the singleton is built. Each new event
 * first sends the stored Record through beginPage. It then overwrites that same Record with the
 * new name, reserved value and params and passes it to endPage. flush sends the stored Record and
 * clears both slots.
 */
package stats;

import android.text.TextUtils;

import app.stat.StatSink;
import app.stat.StatSinkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是一个关键页面数据。
 * 记录新事件时，会先上报上一个事件；流程完成时调用 {@link #flush()} 上报当前事件。
 */
public class ReportManager {
    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and the JVM
     * runs that initialization only once.
     */
    public static class InstanceHolder {
        public static final ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * When this is null, send and discard return at once and nothing is reported.
     */
    public final StatSink reporter;

    /**
     * Indexed by PREVIOUS and CURRENT. After recordEventWithExtras both slots hold the same
     * Record, and after flush both are null.
     */
    public Record[] records = new Record[2];

    public class Record {
        public String eventName;
        public Map<String, String> params;
        public String reserved;
    }


    public ReportManager() {
        reporter = StatSinkManager.getInstance().getSink();
    }

    /**
     * Null records and empty event names are skipped. A non-empty reserved value is put into
     * params as reserved_2, which changes the map the caller passed in.
     */
    private void send(Record record) {
        if (reporter == null || record == null || TextUtils.isEmpty(record.eventName)) {
            return;
        }

        if (record.params == null) {
            record.params = new HashMap<>();
        }
        if (!TextUtils.isEmpty(record.reserved)) {
            record.params.put("reserved_2", record.reserved);
        }
        reporter.beginPage(record.eventName, record.params);
    }

    private void discard(Record record) {
        if (reporter == null || record == null || TextUtils.isEmpty(record.eventName)) {
            return;
        }

        reporter.endPage(record.eventName);
    }

    /**
     * Sends the Record stored by the last recordEventWithExtras call; a second flush finds CURRENT
     * null and sends nothing.
     */
    public void flush() {
        send(records[CURRENT]);
        records[CURRENT] = null;
        records[PREVIOUS] = null;
    }

    /**
     * 发送一个事件
     */
    public void recordEvent(String eventName) {
        // Uses no reserved value and a fresh, empty, mutable map.
        recordEventWithExtras(eventName, null, new HashMap<String, String>());
    }

    public void recordEventWithExtras(String eventName, String reserved, Map<String, String> params) {
        // Reuses the Record from the previous call, which is sent with its old values before being
        // overwritten below. On the first call, or after flush, a new Record is made.
        Record current = records[PREVIOUS];
        if (current != null) {
            send(current);
        }
        if (current == null) {
            current = new Record();
        }

        current.eventName = eventName;
        current.reserved = reserved;
        current.params = params;
        records[CURRENT] = current;
        // endPage receives the new event name right away, while beginPage for this name waits for
        // the next call or for flush.
        discard(records[CURRENT]);
        records[PREVIOUS] = records[CURRENT];
    }


    /**
     * Slot indexes into records.
     */
    private static final int PREVIOUS = 0;
    private static final int CURRENT = 1;


}
