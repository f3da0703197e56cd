/*
 * Process-wide singleton that maps an API path to the mock host chosen for it, filled and emptied
 * by the list's checkboxes and host dialog. Entries are looked up by path through get and
 * contains.
 */
package app.mockhost;

import com.solnorix.mockapi.MockApiModel;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: MockHostCache
 * @Description: mockhost缓存
 */
public class MockHostCache {

    /**
     * One host per path: a later put for the same path replaces the earlier host.
     */
    public Map<String, String> hostMap = new HashMap<>();
    /**
     * Static switch that is settable through setEnabled but is not read by any method here.
     */
    public static boolean enabled = true;

    /**
     * The holder class is initialised on first access, and JVM class initialisation creates
     * exactly one instance.
     */
    public static final class InstanceHolder {
        public static final MockHostCache INSTANCE = new MockHostCache();

        public static MockHostCache getInstance() {
            return INSTANCE;
        }
    }

    public static MockHostCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void setEnabled(boolean enabled) {
        MockHostCache.enabled = enabled;
    }

    /**
     * 往mockhost缓存中添加一个mockhost
     */
    public void put(MockApiModel model) {
        hostMap.put(model.mockApiPath, model.mockApiHost);
    }

    /**
     * 移除所有mockhost
     */
    public void clear() {
        hostMap.clear();
    }

    /**
     * 获取mockhost
     */
    public String get(String path) {
        return hostMap.get(path);
    }

    /**
     * 是否包含指定path的mockhost
     */
    public boolean contains(String path) {
        return hostMap.containsKey(path);
    }

    /**
     * 移除某个mockhost对象
     */
    public void remove(MockApiModel model) {
        // Removal is keyed by path, so it drops the entry even if it was put by a different model
        // with the same path.
        hostMap.remove(model.mockApiPath);
    }

}
