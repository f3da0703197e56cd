/*
 * Receives a download-complete broadcast and passes its download id to every registered
 * DownloadListener2. register and unregister guard the receiver registration with the registered
 * flag under this object's lock. Listener changes and dispatch lock the listeners map instead. A
 * failed register or unregister is printed and leaves the flag unchanged.
 */
package com.solnorix.clientupdate.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.WeakHashMap;

/**
 * 下载完成的广播接收器
 */
@Deprecated
public class DownloadReceiver extends BroadcastReceiver {

    public boolean registered;

    public interface DownloadListener2 {

        void onDownloadComplete(long downloadId);
    }

    /**
     * Weak keys mean a listener that is not strongly held elsewhere can disappear without
     * removeListener; the Integer value is only a placeholder.
     */
    public final WeakHashMap<DownloadListener2, Integer> listeners
            = new WeakHashMap<>();

    public synchronized void register(Context context) {
        if (!registered) {
            try {
                context.registerReceiver(this, new IntentFilter("com.solnorix.downloader.action.ACTION_DOWNLOAD_COMPLETE"));
                registered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(this);
                registered = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a missing extra, and such broadcasts are ignored.
        long downloadId = intent.getLongExtra("download_id", -1);
        if (downloadId == -1) {
            return;
        }

        synchronized (listeners) {
            // Iterating a copy lets a listener call addListener or removeListener on the same
            // thread (the lock is reentrant) without a ConcurrentModificationException.
            HashSet<DownloadListener2> set = new HashSet<>(listeners.keySet());
            for (DownloadListener2 listener : set) {
                if (listener != null) {
                    listener.onDownloadComplete(downloadId);
                }
            }
        }
    }

    public void addListener(DownloadListener2 listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener, 0);
            }
        }
    }

    public void removeListener(DownloadListener2 listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }
    }
}
