package crash;

/**
 * Reports a caught exception through the app's crash reporter (app.bugly.CrashReporter).
 */
public class CrashReporter {

    public static void report(Throwable throwable) {
        app.bugly.CrashReporter.reportException(throwable);
    }
}
