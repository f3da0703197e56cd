/*
 * Contract for page-view tracking: sink state, flushing, and page enter and leave events.
 */
package app.stat;

/**
 * 页面事件跟踪器接口{@link PageViewTracker}
 */
public interface PageViewCallbacks {

    void setState(int state);

    void flush();

    /**
     * 记录页面进入时事件
     */
    void onPageStart(PageInfo info);

    /**
     * 记录页面离开时事件
     */
    void onPageEnd(PageInfo info);
}
