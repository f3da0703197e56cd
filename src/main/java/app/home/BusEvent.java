package app.home;

/**
 * EventBus message between the profile screens: state says what changed (1000 refetch, 1001
 * nickname, 1002 signature, 1003 avatar) and data carries the new value.
 */
public class BusEvent<T> {

    public final int state;
    public final T data;

    public BusEvent(int state) {
        this(state, null);
    }

    public BusEvent(int state, T data) {
        this.state = state;
        this.data = data;
    }
}
