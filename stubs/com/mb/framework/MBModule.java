// Stand-in for the maker's module framework (com.mb.framework.MBModule): named modules, each with an online config and a router.
package com.mb.framework;

import android.content.Context;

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

    /** A module's router: hands the module's routes on to the router it delegates to. */
    public static final class Router {
        private MBModularRouter delegate;

        public void delegateTo(MBModularRouter router) {
            this.delegate = router;
        }

        public MBModularRouter getDelegate() {
            return delegate;
        }
    }
}
