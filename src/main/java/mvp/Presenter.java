/*
 * Bound as M in BasePresenter; its onDestroy mirrors Destroyable's signature.
 */
package mvp;

public interface Presenter {

    void onDestroy();
}
