package messagecenter;

import com.solnorix.utils.EventNotifier;

/**
 * Tells the registered listeners which system message (its send record id) was deleted.
 */
public final class MessageEventManager extends EventNotifier<Long> {

    private static final MessageEventManager INSTANCE = new MessageEventManager();

    private MessageEventManager() {
    }

    public static MessageEventManager getInstance() {
        return INSTANCE;
    }

    public void register(Listener<Long> listener) {
        addListener(listener);
    }

    public void unregister(Listener<Long> listener) {
        removeListener(listener);
    }
}
