/*
 * Small static helpers: stack-frame lookup and logging with the caller's location, null-tolerant
 * equality, copying live referents out of weak-reference lists and maps, classifying network
 * exceptions, and building debug strings for collections and maps. log relies on getCaller to
 * attach a calling frame to each message, while the other helpers stand alone.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.util;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GS {
    /**
     * 获取方法的调用者
     */
    public static StackTraceElement getCaller() {
        // Passes 1 to account for this method's own extra frame on the stack.
        return getCaller(1);
    }

    /**
     * @param deep number of frames to go up, counted above the stack-walking frames
     */
    public static StackTraceElement getCaller(int deep) {
        // skip the frames of the stack walk itself
        deep = deep + 3;

        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // An index outside the array returns null instead of throwing. This happens when deep + 3
        // reaches the stack length or when deep is below -3.
        if (deep >= 0 && deep < stack.length) {
            return stack[deep];
        } else {
            return null;
        }
    }

    /**
     * util info for a call with className and detail message
     *
     * @param msg debug info
     */
    public static void log(String className, String msg) {
        // The frame's toString, which gives class, method, file and line, is appended after a tab
        // and "at ". A null frame leaves that suffix empty.
        StackTraceElement caller = getCaller(1);
        String call = caller == null ? "" : caller.toString();
        LogUtil.v(className, msg + "\tat " + call);
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
     * left.equals(right) decides.
     */
    public static boolean equals(Object left, Object right) {
        if (left == null) {
            return right == null;
        } else {
            return left.equals(right);
        }
    }

    /**
     * @return a new list consisted by the referrent of the weak reference
     */
    @NonNull
    public static <T> List<T> hardList(@NonNull List<? extends WeakReference<T>> weak) {
        // Cleared references are skipped, so the result can be shorter than the input. Order
        // follows the input list.
        List<T> hardRef = new ArrayList<>();
        for (WeakReference<T> item : weak) {
            T the = item.get();
            if (the != null) {
                hardRef.add(the);
            }
        }
        return hardRef;
    }

    @NonNull
    public static <K, V> Map<K, V> hardMap(@NonNull Map<K, ? extends WeakReference<V>> weak) {
        // Entries with a null reference or a cleared referent are dropped. The result is a new
        // HashMap, so the input's iteration order is not kept.
        Map<K, V> map = new HashMap<>();
        for (Map.Entry<K, ? extends WeakReference<V>> entry : weak.entrySet()) {
            V ref = null;
            if (entry.getValue() != null) {
                ref = entry.getValue().get();
            }
            if (ref != null) {
                map.put(entry.getKey(), ref);
            }
        }
        return map;
    }

    /**
     * @param e 需要处理的异常
     * @return 是否为涉及网络的一般性异常
     */
    public static boolean networkProblem(Throwable e) {
        // Only these four types and their subclasses count. For example, ConnectException extends
        // SocketException and returns true, while a plain IOException returns false.
        return e instanceof SocketTimeoutException
                || e instanceof SocketException
                || e instanceof UnknownHostException
                || e instanceof UnknownServiceException;
    }

    // debug utility

    public static String stringOf(Collection<?> col) {
        // The format is SimpleName[...] with a comma after every item, so an ArrayList of 1 and 2
        // gives ArrayList[1,2,].
        if (col == null) {
            return "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(col.getClass().getSimpleName()).append("[");
            for (Object item : col) {
                builder.append(item).append(",");
            }
            builder.append("]");
            return builder.toString();
        }
    }

    /**
     * Uses the same format with key:value pairs, so a HashMap with a mapped to 1 gives
     * HashMap[a:1,].
     */
    public static String stringOf(Map<?, ?> col) {
        if (col == null) {
            return "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(col.getClass().getSimpleName()).append("[");
            for (Map.Entry<?, ?> item : col.entrySet()) {
                builder.append(item.getKey()).append(":").append(item.getValue()).append(",");
            }
            builder.append("]");
            return builder.toString();
        }
    }
}
