/*
 * Plain data holder for an event with an id, label, category and value map.
 */
package app.event;

import java.util.Map;

public class EventBean {
    public String eventId;
    public String label;
    public String category;
    public Map<String, Object> values;

    /**
     * The category is left out of this text.
     */
    @Override
    public String toString() {
        return "EventBean{" +
                "eventId='" + eventId + '\'' +
                ", label='" + label + '\'' +
                ", values=" + values +
                '}';
    }
}
