package com.solnorix.phantom.plugin.amap.service.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids unique within the process, for paths handed between host and plugin.
 */
public final class UniqueLongGenerator {

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    private UniqueLongGenerator() {
    }

    public static long generateUniqueLong() {
        return NEXT.incrementAndGet();
    }
}
