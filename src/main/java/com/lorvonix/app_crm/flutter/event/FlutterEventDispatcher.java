/*
 * Maps a Flutter message to a typed event by its eventName entry and posts it on the default
 * EventBus.
 */
package com.lorvonix.app_crm.flutter.event;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FlutterEventDispatcher {
    public static final String EVENT_NAME = "eventName";

    public interface EventType {
        String MAIN_TAB_CHANGE = "flutterSetMianTabBarIconState";
    }

    public boolean dispatch(Map<String, Object> data) {
        Object event = null;
        String eventType = (String) data.get(EVENT_NAME);
        if (EventType.MAIN_TAB_CHANGE.equals(eventType)) {
            // A missing key becomes the text "null", which later parses to -1.
            event = new HomeTabChangeEvent(
                    String.valueOf(data.get("index")),
                    String.valueOf(data.get("title")),
                    String.valueOf(data.get("state")));
        }
        boolean handled = event != null;
        // Unrecognised names still post a plain Object; only the return value reports a match.
        EventBus.getDefault().post(event == null ? new Object(): event);
        return handled;
    }
}
