/*
 * Singleton holding the active mock hosts, filled and emptied by the checkbox and host edits in
 * MockApiAdapter.
 */
package app.mockapi;

import com.solnorix.mockapi.MockApiModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps mocked API paths to the host that should serve them.
 */
public class MockApiRegistry {

    public Map<String, String> hosts = new HashMap<>();
    public static boolean enabled = true;

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        public static final MockApiRegistry INSTANCE = new MockApiRegistry();

        public static MockApiRegistry get() {
            return INSTANCE;
        }
    }

    public static MockApiRegistry getInstance() {
        return InstanceHolder.get();
    }

    public static void setEnabled(boolean enabled) {
        MockApiRegistry.enabled = enabled;
    }

    public void putHost(MockApiModel model) {
        // Keyed by path only: two models with the same path share one entry, the later put wins,
        // and removing either one drops it.
        hosts.put(model.mockApiPath, model.mockApiHost);
    }

    public void clear() {
        hosts.clear();
    }

    public String getHost(String path) {
        return hosts.get(path);
    }

    public boolean containsPath(String path) {
        return hosts.containsKey(path);
    }

    public void removeHost(MockApiModel model) {
        hosts.remove(model.mockApiPath);
    }
}
