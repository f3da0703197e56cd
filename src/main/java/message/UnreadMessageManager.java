package message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import messagecenter.MessageCountManager;

/**
 * Unread system messages for the screens that show a tip: the count is messagecenter.MessageCountManager's, and
 * registered listeners hear each change of it.
 */
public final class UnreadMessageManager {

    public interface UnreadCountListener {
        void onUnreadCountChanged(int unreadCount);
    }

    private static final List<UnreadCountListener> LISTENERS = new CopyOnWriteArrayList<>();

    private UnreadMessageManager() {
    }

    public static void register(UnreadCountListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static boolean hasUnread() {
        return MessageCountManager.getInstance().getCount() > 0;
    }

    /** Called by MessageCountManager when the count is set. */
    public static void onCountChanged(int unreadCount) {
        for (UnreadCountListener listener : LISTENERS) {
            listener.onUnreadCountChanged(unreadCount);
        }
    }
}
