/*
 * Watches connectivity broadcasts and, once they settle, asks the app.update UpdateManager for an
 * automatic update check if Wi-Fi is connected. register() installs a ConnectivityReceiver and
 * stamps lastEventTime. The receiver drops broadcasts that arrive within ten seconds of that
 * stamp; for later ones it replaces any pending WHAT_RECONNECT message with a new delayed one, so
 * a burst of changes produces one check. handleMessage runs on the QueryHandlerThread looper, and
 * unregister() removes any pending message before it removes the receiver.
 */
package app.update2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.solnorix.downloader.utils.QueryHandlerThread;
import com.solnorix.utils.network.NetworkUtil;

import app.bugly.CrashReporter;

public class NetworkChangeMonitor implements Handler.Callback {
  public static final long DEBOUNCE_MS = 3 * 1000;
  public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
  public final Context context;
  public final Handler handler;
  public ConnectivityReceiver receiver;
  public long lastEventTime;
  public static final int WHAT_RECONNECT = 1000;

  public NetworkChangeMonitor(Context context) {
    this.context = context;
    // Messages are handled on the shared query thread's looper, not on the main thread where
    // onReceive runs.
    this.handler = new Handler(QueryHandlerThread.getInstance().getLooper(), this);
  }

  public void register() {
    // already registered
    if (receiver != null) {
      return;
    }

    receiver = new ConnectivityReceiver();
    try {
      context.registerReceiver(receiver, new IntentFilter(CONNECTIVITY_ACTION));
      // lastEventTime is set only here, so the ten-second quiet window in onReceive is measured
      // from registration.
      lastEventTime = SystemClock.elapsedRealtime();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      CrashReporter.reportException(throwable);
    }
  }

  public void unregister() {
    if (receiver == null) {
      return;
    }
    handler.removeMessages(WHAT_RECONNECT);
    try {
      context.unregisterReceiver(receiver);
      // The field is cleared only after a successful unregister; if that call throws, receiver
      // stays set and a later unregister tries again.
      receiver = null;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      CrashReporter.reportException(throwable);
    }
  }

  @Override
  public boolean handleMessage(Message message) {
    if (NetworkUtil.isWifiConnected(context)) {
      app.update.UpdateManager.getInstance().checkUpdate(false);
    }
    return false;
  }

  public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // ignore events shortly after registering
      if (SystemClock.elapsedRealtime() - lastEventTime < 10 * 1000) {
        return;
      }

      // debounce connectivity changes
      if (handler.hasMessages(WHAT_RECONNECT)) {
        handler.removeMessages(WHAT_RECONNECT);
      }
      // Example: changes at t=0 s and t=2 s leave one message, due at t=5 s, which is DEBOUNCE_MS
      // after the last change.
      handler.sendEmptyMessageDelayed(WHAT_RECONNECT, DEBOUNCE_MS);
    }
  }
}
