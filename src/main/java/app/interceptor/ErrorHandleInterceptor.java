package app.interceptor;

import android.util.Log;

import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Last application interceptor before the body logger: logs each request that fails, by HTTP
 * status or by transport error, and hands the outcome on unchanged. A 401 (the session ended) or
 * 403 (the account refused) is told to SecurityCenter, which sends the app to its login.
 */
public class ErrorHandleInterceptor implements Interceptor {
    public static final String TAG = "ErrorHandleInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            if (!response.isSuccessful()) {
                Log.w(TAG, "http " + response.code() + " " + request.url().encodedPath());
            }
            if (response.code() == 401 || response.code() == 403) {
                SecurityCenter.getInstance().notifyStatus(response.code() == 401
                        ? SecurityConstants.Status.SESSION_INVALIDATE : SecurityConstants.Status.AUTH_ERROR);
            }
            return response;
        } catch (IOException e) {
            Log.w(TAG, "failed " + request.url().encodedPath() + ": " + e);
            throw e;
        }
    }
}
