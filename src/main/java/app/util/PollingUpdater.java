/*
 * Calls onUpdate repeatedly on the creating thread's looper, with a single MSG_TICK queued after
 * each tick for getInterval milliseconds. Each tick stores its time in lastTickTime and passes it
 * to PublishState. A restart then waits only for what remains of the interval. Unless background
 * polling is enabled, start also registers for show-state changes, so polling stops when the app
 * leaves the foreground and resumes when it returns, unless stop was called. The paused flag
 * makes a tick already queued after stopping do nothing.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;

import app.priberex.PublishState;
import app.base.Logger;

/**
 * 轮训刷新工具类
 *
 * @description 启动后定时刷新，应用在后台停止刷新，应用重新切到前台继续刷新
 */

public abstract class PollingUpdater implements ActivityStack.ShowStateCallback {

  public static final String TAG = "PollingUpdater";

  public static final int MSG_TICK = 1;

  public long interval;
  public boolean paused;
  public Handler handler;
  public long lastTickTime;
  private boolean stopped;
  private boolean callbackRegistered;

  {
    interval = -1;
    paused = false;
    lastTickTime = 0;
    // The handler binds to the looper of the thread that builds the instance, so ticks and
    // onUpdate run on that thread.
    handler = new Handler(Looper.myLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        synchronized (PollingUpdater.this) {
          if (paused) {
            return;
          }
          doTick();
        }
      }
    };
  }

  public abstract void onUpdate();

  private void startPolling() {
    // With a 60000 ms interval and a tick 20000 ms ago, the next tick is delayed 40000 ms; before
    // any tick lastTickTime is 0, so the first start ticks at once.
    long timeSpan = System.currentTimeMillis() - lastTickTime;
    long interval = getInterval();
    if (timeSpan >= interval) {
      Log.d(TAG, String.format("startPollingUpdate: timeSpan:%s >= interval:%d tick immediately", timeSpan,
          interval));
      paused = false;
      doTick();
    } else {
      Log.d(TAG, String.format("startPollingUpdate: timeSpan:%s < interval:%d resend message %d delay", timeSpan,
          interval, (interval - timeSpan)));
      paused = true;
      handler.removeMessages(MSG_TICK);
      paused = false;
      handler.sendEmptyMessageDelayed(MSG_TICK, interval - timeSpan);
    }
  }

  private void stopPolling() {
    Logger.info(TAG, "stopPollingUpdate");
    paused = true;
    handler.removeMessages(MSG_TICK);
  }

  private void doTick() {
    // Dropping any pending tick first keeps exactly one MSG_TICK queued after the repost.
    handler.removeMessages(MSG_TICK);

    Logger.info(TAG, "tick isShown = " + ActivityStack.getInstance().isShown());

    lastTickTime = System.currentTimeMillis();
    PublishState.getInstance()
        .setTimeOffset(lastTickTime);
    onUpdate();

    long interval = getInterval();
    handler.sendEmptyMessageDelayed(MSG_TICK, interval);
  }

  public long getInterval() {
    // The default -1, or any value of zero or below, falls back to the interval from XRayConfig.
    if (interval <= 0) {
      return XRayConfig.getPollingUpdateInterval();
    } else {
      return interval;
    }
  }

  public void setInterval(long interval) {
    Logger.info(TAG, "interval = " + interval);
    this.interval = interval;
    // A new interval is applied at once only while polling is running with a tick pending; a
    // stopped poller keeps the value for its next start.
    if (!paused && handler.hasMessages(MSG_TICK)) {
      startPolling();
    }
  }

  public void start() {
    stopped = false;
    startPolling();
    // When background polling is enabled, no callback is registered, so ticks continue while the
    // app is in the background.
    if (!XRayConfig.isBackgroundPollingUpdateOpen() && !callbackRegistered) {
      ActivityStack.getInstance()
          .addShowStateCallback(this);
      callbackRegistered = true;
    }
  }

  public void stop() {
    Logger.info(TAG, "stop");
    stopped = true;
    stopPolling();
  }

  @Override
  public void onShowStateChanged(boolean isShowing) {
    Logger.info(TAG, "visible = " + isShowing);
    if (isShowing) {
      if (!stopped) {
        startPolling();
      }
    } else {
      stopPolling();
    }
  }
}
