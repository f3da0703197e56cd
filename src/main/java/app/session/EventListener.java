/*
 * Receives each event posted to EventCenter under a key it registered for.
 */
package app.session;

/**
 * 事件中心的监听接口.
 * 因为注册在其中的监听会被缓存，故在不需要监听时必须移除.
 */
public interface EventListener {
    void onEvent(String key, Object event);
}
