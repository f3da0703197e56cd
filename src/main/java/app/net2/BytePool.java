/*
 * Recycles 64 KB byte buffers through one shared queue. acquire hands out a pooled buffer or
 * allocates a new one, and release takes back only buffers of exactly that size, keeping at most
 * 32 (2 MB / 64 KB).
 */
package app.net2;

import java.util.ArrayDeque;
import java.util.Queue;

import app.base.Logger;

public final class BytePool {

    public final Queue<byte[]> pool = new ArrayDeque<>(0);

    public void release(byte[] bytes) {
        if (bytes.length == BUFFER_SIZE) {
            synchronized (pool) {
                if (pool.size() >= POOL_SIZE / BUFFER_SIZE) {
                    return;
                }
                if (!pool.offer(bytes)) {
                    Logger.info("ByteArrayPool", "releaseBytes false");
                }
            }
        }
    }

    public static BytePool getInstance() {
        return INSTANCE;
    }

    /**
     * Pooled buffers are not cleared, so they may still hold bytes from earlier use.
     */
    public byte[] acquire() {
        byte[] buf;
        synchronized (pool) {
            buf = pool.poll();
        }

        if (buf == null) {
            buf = new byte[BUFFER_SIZE];
        }
        return buf;
    }

    private static final int BUFFER_SIZE = 64 * 1024;
    private static final int POOL_SIZE = 2 * 1024 * 1024;
    public static final BytePool INSTANCE = new BytePool();
}
