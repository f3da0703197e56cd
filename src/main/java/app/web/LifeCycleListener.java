package app.web;

/**
 * 页面生命周期事件通知
 */
public interface LifeCycleListener {

    /**
     * 页面可见时回调
     */
    void onVisible();

    /**
     * 页面不可见时回调
     */
    void onInvisible();
}
