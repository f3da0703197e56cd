/*
 * Sends a caller-built label map to EventTracker under the fixed EVENT_ID, with the caller's label
 * as the event label.
 */
package app.eventtrack;

import java.util.HashMap;

import tracking.EventTracker;

/**
 * 动态事件统计工具类
 */
public final class DynamicEventTracker {

    public static final String EVENT_ID = "dynamic_event_track_event";

    /**
     * 上报动态事件
     *
     * @param label    事件标签
     * @param labelMap 上报数据
     */
    public static void track(String label, HashMap<String, Object> labelMap) {
        EventTracker.getInstance().track(EVENT_ID, label, labelMap);
    }

}
