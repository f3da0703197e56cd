/*
 * Keeps a registry of badge groups keyed by module name and routes requests to them. Each group is
 * a BadgeNode held in the nested BadgeStore's HashMap, and lookups go through getBadgeGroup. Every
 * per-node operation first fetches the group and does nothing when it is absent. A shared instance
 * comes from getInstance through the nested holder class, but the public constructor also allows
 * separate managers, each with its own store. No method synchronizes access to the map.
 */
package app.badge;

import badge.BadgeItem;

import java.util.HashMap;

/**
 * 角标管理器
 */

public class BadgeManager {
    /**
     * Each manager owns its own store, so the shared instance and any directly constructed manager
     * see different groups.
     */
    public final BadgeStore store = new BadgeStore();

    public static BadgeManager getInstance() {
        return SingletonHolder.instance;
    }

    public BadgeManager() {
    }

    /**
     * 添加角标节点组
     *
     * @param moduleName 业务模块名字
     * @param badgeNode  角标节点组
     */
    public void putBadgeGroup(String moduleName, BadgeNode badgeNode) {
        // A null group is dropped rather than stored. A second put under the same module name
        // replaces the earlier group.
        if (badgeNode != null) {
            store.put(moduleName, badgeNode);
        }
    }

    /**
     * @param badgeGroupName 业务模块名字
     * @param nodeName       节点名字
     * @param listener       监听者
     */
    public void attachListener(String badgeGroupName, String nodeName, BadgeItem.ValueListener listener) {
        final BadgeNode badgeNode = getBadgeGroup(badgeGroupName);
        if (badgeNode != null) {
            badgeNode.attachListener(nodeName, listener);
        }
    }

    /**
     * @param badgeGroupName 业务模块名字
     * @param nodeName       节点名字
     * @param listener       监听者
     */
    public void attachListeners(String badgeGroupName, String[] nodeName, BadgeItem.ValueListener[] listener) {
        final BadgeNode badgeNode = getBadgeGroup(badgeGroupName);
        if (badgeNode != null) {
            badgeNode.attachListeners(nodeName, listener);
        }
    }

    /**
     * 清空所有的内容
     */
    public void clearAll() {
        store.clear();
    }


    /**
     * Returns null both when the module has no group and when the group has no node of that name.
     */
    public BadgeItem getBadge(final String moduleName, final String nodeName) {
        BadgeNode badgeNode = getBadgeGroup(moduleName);
        if (badgeNode != null) {
            return badgeNode.getNode(nodeName);
        }
        return null;
    }

    public BadgeNode getBadgeGroup(String moduleName) {
        return store.get(moduleName);
    }

    /**
     * 移除一个组中的一个节点
     */
    public void removeBadge(final String moduleName, final String nodeName) {
        // The node stays in the group. BadgeNode.removeNode only resets the node's value, and
        // whether it does depends on the group's type.
        final BadgeNode badgeGroup = getBadgeGroup(moduleName);
        if (badgeGroup != null) {
            badgeGroup.removeNode(nodeName);
        }
    }

    /**
     * 移除一个组
     *
     * @param moduleName 模块名字
     */
    public BadgeNode removeBadgeGroup(final String moduleName) {
        // Returns the removed group, or null when no group was registered under that name.
        return store.remove(moduleName);
    }

    /**
     * @param badgeGroupName 业务模块名字
     * @param nodeName       节点名字
     * @param listener       监听者
     */
    public void attachDismissListener(String badgeGroupName, String nodeName, BadgeItem.ValueListener listener) {
        // The group forwards this to the node's removeListener, so the listener is detached from
        // the named node.
        BadgeNode badgeNode = getBadgeGroup(badgeGroupName);
        if (badgeNode != null) {
            badgeNode.attachDismissListener(nodeName, listener);
        }
    }

    /**
     * @param badgeGroupName 业务模块名字
     * @param nodeName       节点名字
     * @param listener       监听者
     */
    public void attachDismissListeners(String badgeGroupName, String[] nodeName, BadgeItem.ValueListener[] listener) {
        BadgeNode badgeNode = getBadgeGroup(badgeGroupName);
        if (badgeNode != null) {
            badgeNode.attachDismissListeners(nodeName, listener);
        }
    }

    /**
     * Thin wrapper over a public HashMap, so callers can also reach the map directly without going
     * through these methods.
     */
    public static final class BadgeStore {
        public HashMap<String, BadgeNode> groups = new HashMap<>();

        public void clear() {
            groups.clear();
        }

        public BadgeNode get(String key) {
            return groups.get(key);
        }

        public void put(String key, BadgeNode badgeNode) {
            groups.put(key, badgeNode);
        }

        public BadgeNode remove(String key) {
            return groups.remove(key);
        }
    }

    /**
     * The JVM initializes this holder class once, on first access, and builds the shared instance
     * at that point.
     */
    public static final class SingletonHolder {
        public static final BadgeManager instance = new BadgeManager();
    }

}
