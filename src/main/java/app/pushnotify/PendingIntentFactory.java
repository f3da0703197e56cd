package app.pushnotify;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Builds a plain Intent that carries the caller's target intent. A marker records whether that
 * target is meant for an activity, a broadcast or a service. No Android PendingIntent is created
 * here.
 */
public class PendingIntentFactory {

    public static final String PUSH_ACTION = "com.phantom.push.message";
    public static final String PUSH_RECEIVER_TAG = "phantom_push_receiver";
    public static final String PUSH_MESSAGE_TYPE_KEY = "push_message_type";
    public static final String RECEIVED_MESSAGE_KEY = "received_push_message";
    public static final String TYPE_KEY = "type";
    public static final String ORIGIN_INTENT_KEY = "origin_message_intent";
    public static final String PENDING_INTENT_KEY = "plugin_pending_intent";
    public static final String PENDING_INTENT_TYPE_KEY = "plugin_pending_intent_type";
    public static final String PENDING_INTENT_ACTIVITY = "plugin_pending_intent_activity";
    public static final String PENDING_INTENT_BROADCAST = "plugin_pending_intent_broadcast";
    public static final String PENDING_INTENT_SERVICE = "plugin_pending_intent_service";

    /**
     * The marker is always set. The push message type and target are added only when non-null, so
     * readers must allow them to be absent.
     */
    private Intent buildPendingIntent(@Nullable Intent target, @NonNull String type,
                                      @Nullable String pushMessageType) {
        Intent intent = new Intent();
        if (pushMessageType != null) {
            intent.putExtra(PUSH_MESSAGE_TYPE_KEY, pushMessageType);
        }
        intent.putExtra(PENDING_INTENT_TYPE_KEY, type);
        if (target != null) {
            intent.putExtra(PENDING_INTENT_KEY, target);
        }

        return intent;
    }

    /**
     * Here type is the push message type, stored under PUSH_MESSAGE_TYPE_KEY. It is not the
     * activity, broadcast or service marker.
     */
    public Intent createActivityPendingIntent(@Nullable Intent target, @Nullable String type) {
        return buildPendingIntent(target, PENDING_INTENT_ACTIVITY, type);
    }

    public Intent createBroadcastPendingIntent(@Nullable Intent target, @Nullable String type) {
        return buildPendingIntent(target, PENDING_INTENT_BROADCAST, type);
    }

    public Intent createServicePendingIntent(@Nullable Intent target, @Nullable String type) {
        return buildPendingIntent(target, PENDING_INTENT_SERVICE, type);
    }
}
