/*
 * T is the presenter type handed over through setPresenter.
 */
package mvp;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
