// Stand-in for the maker's module framework (com.mb.framework.MBModule): named modules, each with an online config and a router.
package com.mb.framework;

import android.content.Context;

import com.lorvonix.lib.xavier.BranchRouter;
import com.lorvonix.lib.xavier.XRouterTree;
import com.manbang.biz.router.habit.MBModularRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MBModule {
    private static final Map<String, MBModule> MODULES = new ConcurrentHashMap<>();
    private static final List<String> ALLOWED_MODULES = Collections.synchronizedList(new ArrayList<>());

    private final String name;
    private final OnlineConfig onlineConfig = new OnlineConfig();
    private final Router router = new Router();
    private Context context;

    private MBModule(String name) {
        this.name = name;
    }

    public static void register(Context context, String name) {
        of(name).context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static void addAllowedModules(List<String> modules) {
        ALLOWED_MODULES.addAll(modules);
    }

    public static List<String> getAllowedModules() {
        return new ArrayList<>(ALLOWED_MODULES);
    }

    public static MBModule of(String name) {
        MBModule module = MODULES.get(name);
        if (module == null) {
            MODULES.putIfAbsent(name, new MBModule(name));
            module = MODULES.get(name);
        }
        return module;
    }

    public String getName() {
        return name;
    }

    public Context getContext() {
        return context;
    }

    public OnlineConfig onlineConfig() {
        return onlineConfig;
    }

    public Router router() {
        return router;
    }

    /** A module's online (server-pushed) config: none is fetched here, so every key gives its default. */
    public static final class OnlineConfig {
        public <T> T getConfig(String group, String key, T defaultValue) {
            return defaultValue;
        }
    }

    /** A module's router: the links whose host is the module's name go to the router it delegates to. */
    public final class Router {
        /** Mounts the router under the module's name on each branch of the app's router tree (XRouterTree). */
        public void delegateTo(MBModularRouter router) {
            for (BranchRouter branch : XRouterTree.getBranches()) {
                branch.addSubRouter(name, router);
            }
        }
    }
}
