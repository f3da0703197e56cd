/*
 * Routes download status broadcasts to DownloadListener2 callbacks registered per download id.
 * Listeners live in a static map from download id to a set, and listenerCount holds the number of
 * (id, listener) pairs. addListener registers a single receiver on the application context once
 * that count reaches one, and removeListener unregisters it when the count drops to zero. Each
 * received intent goes through handleIntent to dispatchAction, which reads the action and extras
 * and calls the matching notify method; that method invokes every listener in the id's set.
 * addListener, removeListener and dispatchAction are synchronized on the class, so these three
 * never interleave.
 */
package app.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * event dispatch center
 * <p/>
 * listen download files's status change
 *
 */
public class DownloadEventHub {

    /**
     * A HashSet per id means adding the same listener twice for one id stores and counts it once.
     */
    public static final SimpleArrayMap<Long, Set<DownloadListener2>> listeners = new SimpleArrayMap<>();
    /**
     * Counts (id, listener) pairs, not distinct listeners, so one listener added for ids 1 and 2
     * counts as 2. Its value decides when the receiver is registered and unregistered.
     */
    public static int listenerCount = 0;
    /**
     * Null whenever no receiver is registered. The register and unregister helpers below keep it
     * in step with the actual registration.
     */
    public static BroadcastReceiver receiver = null;

    public static void handleIntent(Intent intent) {
        dispatchAction(intent);
    }

    public static void registerReceiverIfNeeded(Context context) {
        // Registration waits for the first listener and happens at most once while a receiver is
        // held.
        if (listenerCount < 1) {
            return;
        }

        if (receiver != null) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleIntent(intent);
            }
        };
        // These actions must match the branches in dispatchAction. A new status needs an entry in
        // both places, and an action missing here is never received.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_CREATE");
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_START");
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_PROGRESS");
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_PAUSE");
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_STOP");
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_FAIL");
        intentFilter.addAction("com.solnorix.downloader.action.ACTION_DOWNLOAD_SUCCESS");
        // The application context keeps the registration independent of the lifetime of the
        // context passed in. Being not exported, the receiver only gets broadcasts from this app,
        // which DownloadBroadcaster provides by setting the package.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void unregisterReceiverIfUnused(Context context) {
        if (listenerCount > 0) {
            return;
        }

        if (receiver == null) {
            return;
        }

        // Unregistering must use the same application context that registration used. Clearing the
        // field afterwards lets a later addListener register again.
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }

    public static synchronized void addListener(Context context, long downloadId, DownloadListener2 listener) {
        Set<DownloadListener2> listenersSet = listeners.get(downloadId);
        if (listenersSet == null) {
            listenersSet = new HashSet<>();
            listeners.put(downloadId, listenersSet);
        }
        // add returns false for a duplicate pair, so the count only grows for a new pair.
        if (listenersSet.add(listener)) {
            listenerCount += 1;
        }
        registerReceiverIfNeeded(context);
    }

    public static synchronized void removeListener(Context context, DownloadListener2 listener) {
        int size = listeners.size();
        int removed = 0;
        // Removes the listener from every download's set, not from one id, and counts each removal
        // so the pair count stays exact.
        for (int i = 0; i < size; i++) {
            Set<DownloadListener2> listenerSet = listeners.valueAt(i);
            if (listenerSet != null && listenerSet.remove(listener)) {
                removed++;
            }
        }
        // one count was added per download the listener was registered for
        listenerCount -= removed;
        unregisterReceiverIfUnused(context);
    }

    public static synchronized void dispatchAction(Intent intent) {
        String action = intent.getAction();
        // A missing id becomes -1. Unless -1 was used as a key, no set is found and the notify
        // call does nothing.
        long id = intent.getLongExtra("download_id", -1);
        if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_CREATE".equals(action)) {
            notifyCreate(id);
        } else if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_START".equals(action)) {
            notifyStart(id);
        } else if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_PROGRESS".equals(action)) {
            // Missing byte counts arrive as -1 and are passed to listeners unchanged.
            long progress = intent.getLongExtra("downlaoded_length", -1);
            long length = intent.getLongExtra("length", -1);
            notifyProgress(id, progress, length);
        } else if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_PAUSE".equals(action)) {
            notifyPause(id);
        } else if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_STOP".equals(action)) {
            notifyStop(id);
        } else if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_FAIL".equals(action)) {
            notifyFail(id);
        } else if ("com.solnorix.downloader.action.ACTION_DOWNLOAD_SUCCESS".equals(action)) {
            String filePath = intent.getStringExtra("file_path");
            notifySuccess(id, filePath);
        }
    }

    /**
     * When reached through dispatchAction, this runs while the class lock is held. An id with no
     * listeners is ignored. The other notify methods follow the same pattern.
     */
    public static void notifyCreate(long downloadId) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onCreate(downloadId);
            }
        }
    }

    public static void notifyStart(long downloadId) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onStart(downloadId);
            }
        }
    }

    public static void notifyProgress(long downloadId, long progress, long length) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onProgress(downloadId, progress, length);
            }
        }
    }

    public static void notifyPause(long downloadId) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onPause(downloadId);
            }
        }
    }

    public static void notifyStop(long downloadId) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onStop(downloadId);
            }
        }
    }

    public static void notifySuccess(long downloadId, String filePath) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onSuccess(downloadId, filePath);
            }
        }
    }

    public static void notifyFail(long downloadId) {
        Set<DownloadListener2> listenerSet = listeners.get(downloadId);
        if (listenerSet != null) {
            for (DownloadListener2 listener : listenerSet) {
                listener.onFail(downloadId);
            }
        }
    }
}
