/*
 * Holds one ad event: id, event kind and resolution. Defaults are id "-1" and the unknown event.
 */
package com.solnorix.advertisementreporter.bean;

public class AdvBean {
    public String advId = "-1";
    public EventType eventType = EventType.EVENT_UNKNOWN;
    public String resolution;

    public enum EventType {
        EVENT_CLICK("Click"),
        EVENT_VIEW("View"),
        EVENT_UNKNOWN("unknown");


        public String mType;

        EventType(String type) {
            mType = type;
        }

        /**
         * Returns the label, e.g. "Click", which AdvData writes as the "type" value.
         */
        @Override
        public String toString() {
            return mType;
        }
    }
}
