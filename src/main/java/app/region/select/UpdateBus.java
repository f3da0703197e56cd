/*
 * One shared UpdateBus forwards each dispatched value to a single listener slot. setListener
 * replaces any earlier listener, and dispatchUpdate does nothing while the slot is empty.
 */
package app.region.select;

public class UpdateBus<T> {
    public UpdateListener listener;

    public static final UpdateBus INSTANCE = new UpdateBus();

    public static UpdateBus getInstance() {
        return INSTANCE;
    }

    public void dispatchUpdate(T t) {
        if (listener != null) {
            listener.onUpdate(t);
        }
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener<T> {
        void onUpdate(T t);
    }
}
