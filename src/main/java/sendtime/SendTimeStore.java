package sendtime;

import android.content.Context;

import com.solnorix.utils.AppContext;

/**
 * The send time of the newest system message the user has seen, kept across starts, so that
 * later messages can count as unread.
 */
public final class SendTimeStore {

    private static final String PREFS = "sys_message";
    private static final String KEY_SEND_TIME = "last_send_time";

    private SendTimeStore() {
    }

    public static void saveSendTime(long sendTime) {
        AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putLong(KEY_SEND_TIME, sendTime).apply();
    }

    public static long getSendTime() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getLong(KEY_SEND_TIME, 0);
    }
}
