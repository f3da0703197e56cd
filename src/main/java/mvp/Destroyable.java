/*
 * BasePresenter implements it but leaves onDestroy to concrete subclasses.
 */
package mvp;

public interface Destroyable {
    /**
     * 销毁
     */
    void onDestroy();
}
