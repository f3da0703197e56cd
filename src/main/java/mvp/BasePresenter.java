/*
 * attach stores both references; they stay null until it is called.
 */
package mvp;

public abstract class BasePresenter<M extends Presenter,V extends BaseView>  implements Destroyable {
    public M presenter;
    public V view;

    public void attach(V view,M presenter){
        this.presenter = presenter;
        this.view = view;
    }

}
