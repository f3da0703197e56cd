/*
 * Keeps, per registering package, a map from service name to annotated objects wrapped as
 * ReflectService, and dispatches calls by remote-method name through reflection. Lookups search
 * one package or every package in registration order; the proxy form turns interface calls into
 * name-based calls. Every access to the shared map runs in a synchronized static method, so one
 * lock guards it.
 */
package com.solnorix.phantom.communication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the services that the host and the plugins offer each other, by package and name.
 * A service is an object whose class carries {@link PhantomService}; its {@link RemoteMethod}s are
 * called by name.
 */
public final class CommunicationServiceManager {

    /**
     * Package name to (service name to service); insertion order decides which package wins in
     * getService(serviceName).
     */
    private static final Map<String, Map<String, IService>> SERVICES = new LinkedHashMap<>();

    private CommunicationServiceManager() {
    }

    /** Registers the annotated object under the package; returns false when it has no annotation. */
    public static synchronized boolean registerService(String packageName, Object service) {
        // A null service is refused like an unannotated one; PhantomService is not @Inherited, so
        // a subclass must carry the annotation itself.
        PhantomService annotation = service == null ? null : service.getClass().getAnnotation(PhantomService.class);
        if (annotation == null) {
            return false;
        }
        Map<String, IService> byName = SERVICES.get(packageName);
        if (byName == null) {
            byName = new LinkedHashMap<>();
            SERVICES.put(packageName, byName);
        }
        // Registering the same name again in one package replaces the earlier service; the same
        // name in another package is kept separately.
        byName.put(annotation.name(), new ReflectService(packageName, annotation, service));
        return true;
    }

    public static synchronized void unregisterService(String packageName) {
        // Drops all services of the package at once; proxies already handed out keep calling the
        // ReflectService they captured.
        SERVICES.remove(packageName);
    }

    /** The service of that name in any package, or null. */
    public static synchronized IService getService(String serviceName) {
        // Packages are searched in the order they were first registered, so when two offer one
        // name the earlier package's service is returned.
        for (Map<String, IService> byName : SERVICES.values()) {
            IService service = byName.get(serviceName);
            if (service != null) {
                return service;
            }
        }
        return null;
    }

    public static synchronized IService getService(String packageName, String serviceName) {
        Map<String, IService> byName = SERVICES.get(packageName);
        return byName == null ? null : byName.get(serviceName);
    }

    /**
     * The service of that name seen through an interface: each call of one of its methods calls
     * the remote method of the same name. Null when no such service is registered.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(String serviceName, Class<T> proxyInterface) {
        final IService service = getService(serviceName);
        if (service == null) {
            return null;
        }
        // The service is resolved once here; a service registered later under that name is not
        // seen by this proxy.
        return (T) Proxy.newProxyInstance(proxyInterface.getClassLoader(), new Class<?>[]{proxyInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Object methods such as toString, equals and hashCode run on the
                        // ReflectService itself, not on the target or by name.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(service, args);
                        }
                        return service.call(method.getName(), args);
                    }
                });
    }

    /** The services of the package, in registration order; empty when none. */
    public static synchronized List<IService> getServices(String packageName) {
        Map<String, IService> byName = SERVICES.get(packageName);
        return byName == null ? new ArrayList<IService>() : new ArrayList<>(byName.values());
    }

    static final class ReflectService implements IService {
        private final String packageName;
        private final PhantomService info;
        private final Object target;
        private final Map<String, List<Method>> methods = new LinkedHashMap<>();

        ReflectService(String packageName, PhantomService info, Object target) {
            this.packageName = packageName;
            this.info = info;
            this.target = target;
            // getMethods covers public methods, inherited ones included; several Java methods
            // under one remote name are kept together as overloads.
            for (Method m : target.getClass().getMethods()) {
                RemoteMethod remote = m.getAnnotation(RemoteMethod.class);
                if (remote != null) {
                    List<Method> named = methods.get(remote.name());
                    if (named == null) {
                        named = new ArrayList<>();
                        methods.put(remote.name(), named);
                    }
                    named.add(m);
                }
            }
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public String getServiceName() {
            return info.name();
        }

        @Override
        public int getServiceVersion() {
            return info.version();
        }

        @Override
        public Object call(String method, Object... args) throws Exception {
            // A null varargs array, as from call(name, (Object[]) null), is treated as no
            // arguments.
            Object[] values = args == null ? new Object[0] : args;
            Method m = null;
            // One remote name can stand for overloads (a region by id or by name): the one whose
            // parameters take the arguments is called.
            List<Method> named = methods.get(method);
            // Candidates are tried in getMethods order, which the platform leaves unspecified, so
            // when two overloads both accept, either may be chosen.
            for (int i = 0; named != null && m == null && i < named.size(); i++) {
                if (accepts(named.get(i).getParameterTypes(), values)) {
                    m = named.get(i);
                }
            }
            // When no overload passes the strict check, the first is invoked anyway; Method.invoke
            // still widens primitives, so a lone region(long) given Integer 5, which accepts
            // rejects, runs with 5L.
            if (m == null && named != null) {
                m = named.get(0);
            }
            if (m == null) {
                throw new NoSuchMethodException(info.name() + "." + method);
            }
            try {
                return m.invoke(target, values);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof Exception) {
                    throw (Exception) cause;
                }
                throw e;
            }
        }

        private static boolean accepts(Class<?>[] types, Object[] values) {
            if (types.length != values.length) {
                return false;
            }
            for (int i = 0; i < types.length; i++) {
                Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
                // A null argument fits any reference parameter but no primitive one; a non-null
                // argument must be an instance of the (boxed) type, so no widening happens here.
                if (values[i] != null ? !type.isInstance(values[i]) : types[i].isPrimitive()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Maps the seven listed primitives to wrappers; anything else, which for a parameter type
         * can only be char, gives Character.
         */
        private static Class<?> boxed(Class<?> primitive) {
            if (primitive == int.class) return Integer.class;
            if (primitive == long.class) return Long.class;
            if (primitive == boolean.class) return Boolean.class;
            if (primitive == double.class) return Double.class;
            if (primitive == float.class) return Float.class;
            if (primitive == short.class) return Short.class;
            if (primitive == byte.class) return Byte.class;
            return Character.class;
        }
    }
}
