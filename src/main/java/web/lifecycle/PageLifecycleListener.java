/*
 * Two callbacks for a page becoming visible or invisible; LifeCycleJsApi implements them.
 */
package web.lifecycle;

public interface PageLifecycleListener {

    /***
     * webView可见
     */
    void onPageVisible();

    /***
     * webView不可见
     */
    void onPageInvisible();


}
