/*
 * Adds session and permission error handling plus production host selection to every task built on
 * BaseWlqqTask. The constructor registers one handler per error code, so each subclass inherits
 * the same mapping, and getHost changes the host only in production and only for a fixed set of
 * service types.
 */
package app.task2;

import android.app.Activity;

import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.AppEnvironment;

import app.biztype.ServiceTypes;
import app.host.HostProvider;
import app.task.BaseWlqqTask;
import app.errorhandling.LogoutErrorHandler;
import app.errorhandling.RemoteServiceErrorHandler;
import app.errorhandling.TopActivityErrorHandler;

public abstract class SessionAwareTask<T> extends BaseWlqqTask<T> {
    /**
     * Three handler singletons cover six codes: session expiry and missing authentication go to
     * the remote service handler, access denial to the top activity handler, and concurrent login
     * or an unauthorized device to the logout handler.
     */
    public SessionAwareTask(final Activity context) {
        super(context);

        ///添加httpTask全局的exceptionHandler，用于处理httpTask中常用的异常类型
        registerExceptionHandler(ErrorCode.AP_PERMISSION_SESSION_EXPIRED, RemoteServiceErrorHandler.getInstance());
        registerExceptionHandler(ErrorCode.AP_PERMISSION_ACCESS_DENIED, TopActivityErrorHandler.getInstance());
        registerExceptionHandler(ErrorCode.SESSION_CONCURRENT_LOGIN, LogoutErrorHandler.getInstance());
        registerExceptionHandler(ErrorCode.SESSION_EXPIRED, RemoteServiceErrorHandler.getInstance());
        registerExceptionHandler(ErrorCode.DEVICE_NOT_AUTH, LogoutErrorHandler.getInstance());
        registerExceptionHandler(ErrorCode.NOT_AUTHENTICATED, RemoteServiceErrorHandler.getInstance());
    }

    /**
     * 生产环境下，部分服务类型使用默认 host
     */
    @Override
    public String getHost() {
        // Outside production the base class host is used for every type.
        if (!AppEnvironment.isProduction()) {
            return super.getHost();
        }

        HostProvider.HostType hostType = getHostType();
        // The five listed types take HostProvider's default host; e.g. ServiceTypes.tbase is not
        // listed, so it falls through to super.getHost().
        if (hostType == ServiceTypes.rcp
                || hostType == ServiceTypes.newTruck
                || hostType == ServiceTypes.kcjr
                || hostType == ServiceTypes.mos
                || hostType == ServiceTypes.aff) {
            return HostProvider.getDefaultHost(hostType);
        }

        return super.getHost();
    }
}
