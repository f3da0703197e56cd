/*
 * Process-wide holder of the unread message count. Each set writes a volatile field, so other
 * threads see the newest value, and then passes the count to UnreadMessageManager.onCountChanged.
 */
package messagecenter;

/**
 * The number of unread system messages.
 */
public final class MessageCountManager {

    private static final MessageCountManager INSTANCE = new MessageCountManager();

    private volatile int count;

    private MessageCountManager() {
    }

    public static MessageCountManager getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        message.UnreadMessageManager.onCountChanged(count);
    }
}
