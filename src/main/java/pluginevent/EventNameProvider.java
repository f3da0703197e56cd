package pluginevent;

import java.util.List;

/**
 * Names the plugin runtime events that the host wants monitored, and those it wants left out
 * (null: none).
 */
public interface EventNameProvider {
    List<String> getEventNames();

    List<String> getIgnoredEventNames();
}
