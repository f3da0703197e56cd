package com.solnorix.utils;

/**
 * The server environment the app talks to; the Application sets it at start.
 */
public final class AppEnvironment {

    public enum Environment {
        DEV, TEST, PRODUCTION
    }

    private static volatile Environment environment = Environment.PRODUCTION;

    private AppEnvironment() {
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static boolean isProduction() {
        return environment == Environment.PRODUCTION;
    }
}
