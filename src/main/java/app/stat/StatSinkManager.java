/*
 * Singleton slot for the StatSink that page trackers read when they are constructed.
 */
package app.stat;

public class StatSinkManager {
  public static class SingletonHolder {
    public static StatSinkManager INSTANCE = new StatSinkManager();
  }

  public static StatSinkManager getInstance() {
    return StatSinkManager.SingletonHolder.INSTANCE;
  }

  /**
   * Static, so every StatSinkManager shares one sink. It is null until setSink runs.
   */
  public static StatSink sink;

  public StatSink getSink() {
    return sink;
  }

  public void setSink(StatSink sink) {
    StatSinkManager.sink = sink;
  }
}
