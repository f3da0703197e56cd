/*
 * Exposes Bugly logging and caught-exception reporting as remote methods of the service declared
 * by its annotation, and each remote method name matches its Java method. Log calls pass the tag
 * and message straight to BuglyLog at the matching level. Exception posts go through
 * CrashReporter, so a null throwable, or a post made while reporting is off or not yet
 * initialized, is dropped.
 */
package app.bugly;

import com.tencent.bugly.crashreport.BuglyLog;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;

@PhantomService(name = "BuglyService", version = 1)
public class BuglyRemoteService {
    @RemoteMethod(name = "logDebug")
    public void logDebug(String tag, String msg) {
        BuglyLog.d(tag, msg);
    }

    @RemoteMethod(name = "logError")
    public void logError(String tag, String msg) {
        BuglyLog.e(tag, msg);
    }

    @RemoteMethod(name = "logErrorWithThrowable")
    public void logErrorWithThrowable(String tag, String msg, Throwable t) {
        BuglyLog.e(tag, msg, t);
    }

    @RemoteMethod(name = "logInfo")
    public void logInfo(String tag, String msg) {
        BuglyLog.i(tag, msg);
    }

    @RemoteMethod(name = "logVerbose")
    public void logVerbose(String tag, String msg) {
        BuglyLog.v(tag, msg);
    }

    @RemoteMethod(name = "logWarn")
    public void logWarn(String tag, String msg) {
        BuglyLog.w(tag, msg);
    }

    @RemoteMethod(name = "postCatchedException")
    public void postCatchedException(Throwable throwable) {
        CrashReporter.reportException(throwable);
    }
}
