/*
 * Keeps branch routers by link prefix in one process-wide map, where later code can find a branch
 * and add its own sub-routers or filters.
 */
package com.lorvonix.lib.xavier;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Branch routers by link prefix ("ymm://"), for code that adds routes to them later. */
public final class XRouterTree {
    private static final Map<String, BranchRouter> BRANCHES = new ConcurrentHashMap<>();

    private XRouterTree() {
    }

    public static void putBranch(String prefix, BranchRouter branch) {
        // Null prefixes and branches are ignored because ConcurrentHashMap rejects nulls; putting
        // an existing prefix replaces its branch.
        if (prefix != null && branch != null) {
            BRANCHES.put(prefix, branch);
        }
    }

    public static BranchRouter getBranch(String prefix) {
        return prefix == null ? null : BRANCHES.get(prefix);
    }

    public static Collection<BranchRouter> getBranches() {
        // A live view of the map's values, so branches added later also appear in it.
        return BRANCHES.values();
    }
}
