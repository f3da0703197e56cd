/*
 * Wires the HTTP stack into the SDK at application start. init registers session, common-info,
 * adapter, report and cache-file providers on the SdkConfig singleton, maps server error codes to
 * handlers through SessionGuard, and tells MockService whether the build runs in production.
 * isProduction is read twice during init, once for the MockStorage cache provider and once for
 * MockService, so both see the same environment. initStack only delegates to
 * OkHttpManager.cancelAll2.
 */
package app.http2;

import android.content.Context;

import com.solnorix.http2.mock.MockService;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.base.thirdparty.Preconditions;

import app.errorhandler.DialogErrorHandler;
import app.errorhandler.ExitErrorHandler;
import app.errorhandler.KickOutHandler;
import app.errorhandler.LogoutHandler;
import app.errorhandler.RedirectErrorHandler;
import app.errorhandler.ReLoginErrorHandler;
import app.errorhandler.ReportErrorHandler;

import app.common2.DefaultCommonInfoProvider;
import app.common2.DefaultProviderAdapter;
import app.common2.DefaultSessionInfoProvider;
import app.common2.MockStorage;
import app.common2.ReportLogger;

import http.OkHttpManager;

import provider.SdkConfig;

import session.SessionGuard;

public final class HttpInitializer {

    public static void initStack() {
        OkHttpManager.cancelAll2();
    }

    /**
     * 初始化HttpStack
     * <pre>
     *     <code>
     *         HttpInitializer.init(ctx);
     *     </code>
     * </pre>
     */
    public static void init(Context context) {
        // Fails fast before any provider is created, so a null context never reaches
        // DefaultCommonInfoProvider or MockStorage.
        Preconditions.checkNotNull(context, "Context is null, please set non-null Application Context");
        SdkConfig.getInstance()
                .initProviders(new DefaultSessionInfoProvider(), new DefaultCommonInfoProvider(context), new DefaultProviderAdapter());
        SdkConfig.getInstance().setReportProvider(new ReportLogger());
        SdkConfig.getInstance().setCacheFileProvider(new MockStorage(context, isProduction()));
        registerErrorHandlers();
        MockService.setProduction(isProduction());
    }

    /**
     * True only when AppEnvironment reports PRODUCTION; any other environment value yields false.
     */
    public static boolean isProduction() {
        return AppEnvironment.Environment.PRODUCTION == AppEnvironment.getEnvironment();
    }

    /**
     * Each call creates fresh handler instances. The three credential failures share the exit
     * behaviour, and each of the other codes gets its own handler type.
     */
    public static void registerErrorHandlers() {
        SessionGuard.addHandler(ErrorCode.USERNAME_OR_PWD_WRONG.getCode(), new ExitErrorHandler());
        SessionGuard.addHandler(ErrorCode.SESSION_BAD_PASSWORD.getCode(), new ExitErrorHandler());
        SessionGuard.addHandler(ErrorCode.SESSION_BAD_CREDENTIAL.getCode(), new ExitErrorHandler());
        SessionGuard.addHandler(ErrorCode.INVALID_USER_STATE.getCode(), new DialogErrorHandler());
        SessionGuard.addHandler(ErrorCode.CONCURRENT_LOGIN_ERROR.getCode(), new ReportErrorHandler());
        SessionGuard.addHandler(ErrorCode.LOGIN_FROM_OTHER_DEVICE.getCode(), new LogoutHandler());
        SessionGuard.addHandler(ErrorCode.DEVICE_NOT_AUTH.getCode(), new ReLoginErrorHandler());
        SessionGuard.addHandler(ErrorCode.SESSION_KICKOUT_BY_MANAGER.getCode(), new KickOutHandler());
        SessionGuard.addHandler(ErrorCode.LOWER_APP_VERSION.getCode(), new RedirectErrorHandler());
    }
}
