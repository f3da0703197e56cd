package crashreport;

import com.solnorix.utils.AppContext;

import app.bugly.CrashReporter;

import java.util.Map;

/**
 * Reports a caught exception through the app's crash reporter, with its extra values attached as
 * the report's user data.
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                CrashReporter.putUserData(AppContext.getContext(), entry.getKey(), entry.getValue());
            }
        }
        CrashReporter.reportException(throwable);
    }
}
