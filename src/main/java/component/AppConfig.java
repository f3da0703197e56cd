package component;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The modules of the app. registerModule creates one instance of each module class, once; a class
 * registered again keeps its first instance.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final Map<Class<?>, Object> modules = new LinkedHashMap<>();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void registerModule(Class<?> moduleClass) {
        if (moduleClass == null || modules.containsKey(moduleClass)) {
            return;
        }
        try {
            modules.put(moduleClass, moduleClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create module " + moduleClass.getName(), e);
        }
    }
}
