package com.lorvonix.lib.commonbusiness.ymmbase.util;

import android.os.Process;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** Ids for log records: one per process start, one per event, one per usability session. */
public final class IdUtil {
    private static final String PROCESS_ID = UUID.randomUUID().toString().replace("-", "") + "_" + Process.myPid();
    private static final AtomicLong EVENT_SEQ = new AtomicLong();
    private static volatile String sUsabilitySessionId = UUID.randomUUID().toString();

    private IdUtil() {
    }

    public static String clientAndProcessId() {
        return PROCESS_ID;
    }

    /** process id + a number that grows by one with each event. */
    public static String eventId() {
        return PROCESS_ID + "_" + EVENT_SEQ.incrementAndGet();
    }

    public static String getUsabilitySessionId() {
        return sUsabilitySessionId;
    }

    public static void newUsabilitySession() {
        sUsabilitySessionId = UUID.randomUUID().toString();
    }
}
