/*
 * Relays updates within the process through one listener. A single shared instance forwards each
 * dispatched value to whichever listener was set last, and drops the value when no listener is
 * set.
 */
package app.region.ui;

public class UpdateDispatcher<T> {

    public UpdateListener<T> listener;

    public static final UpdateDispatcher instance = new UpdateDispatcher<>();

    public static UpdateDispatcher getInstance() {
        return instance;
    }

    public void dispatch(T update) {
        if (listener != null) {
            listener.onUpdate(update);
        }
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public void setListener(UpdateListener<T> listener) {
        this.listener = listener;
    }

    public interface UpdateListener<T> {

        void onUpdate(T t);
    }
}
