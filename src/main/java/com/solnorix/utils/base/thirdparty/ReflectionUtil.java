package com.solnorix.utils.base.thirdparty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Finds and calls methods by name, private ones and inherited ones included.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Looks in the class and then its superclasses; the method found is made accessible.
     *
     * @throws NoSuchMethodException when no class in the chain declares it
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // try the superclass
            }
        }
        throw new NoSuchMethodException(name + " in " + clazz);
    }

    /**
     * Calls the method on target (null for a static method) and returns its result.
     */
    public static Object invokeMethod(Method method, Object target, Object... args)
            throws InvocationTargetException, IllegalAccessException {
        return method.invoke(target, args);
    }
}
