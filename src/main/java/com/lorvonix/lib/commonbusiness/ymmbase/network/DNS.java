package com.lorvonix.lib.commonbusiness.ymmbase.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * System DNS that remembers the last good answer for each host and falls back to it when a lookup
 * fails (for a short loss of DNS while the network itself works).
 */
public class DNS implements Dns {
    private static final ConcurrentHashMap<String, List<InetAddress>> CACHE = new ConcurrentHashMap<>();

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
            CACHE.put(hostname, addresses);
            return addresses;
        } catch (UnknownHostException e) {
            List<InetAddress> cached = CACHE.get(hostname);
            if (cached != null && !cached.isEmpty()) {
                return cached;
            }
            throw e;
        }
    }

    /** Forgets the remembered answer for host, so a stale one is not used again. */
    public static void evict(String hostname) {
        CACHE.remove(hostname);
    }
}
