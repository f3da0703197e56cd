/*
 * Tests the two paths of a business error that arrives inside an HTTP 200 answer. bizError wraps a
 * BizResponse whose error holds the given code and message in a successful retrofit response, so
 * the failure lies only in the body. ActivityBizCallback is checked once with the default
 * onBizError, which leads to a toast of the server message, and once with an override that returns
 * true and so suppresses the toast. A second test hands BizResult error answers to two
 * ActionCallback classes from different packages and checks that each code reaches its error
 * lambda.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lorvonix.lib.commonbusiness.ymmbase.network.ResponseAdapter.BizResult;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import net.melsatia.BizResponse;
import net.melsatia.ResponseError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A business error (the SSO envelope's error) of a screen's API call: onBizError first, else the screen's error toast. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBizCallbackTest {

    private static Response<BizResponse<String>> bizError(String code, String message) {
        BizResponse<String> result = new BizResponse<>();
        result.error = new ResponseError();
        result.error.setCode(code);
        result.error.setMessage(message);
        // retrofit2.Response.success gives status 200, so only the body's error marks the failure.
        return new Response<>(retrofit2.Response.success(result));
    }

    @Test
    public void bizErrorShowsTheServerMessageUnlessOnBizErrorHandlesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] seen = new String[1];
        ActivityBizCallback<String> callback = new ActivityBizCallback<String>(activity) {
            @Override
            public void onBizSuccess(String data) {
                seen[0] = "success";
            }
        };
        callback.onResponse(null, bizError("1001", "账号或密码错误"));
        // The toast is shown through the main looper, so the looper is idled before the toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(seen[0]);

        // Resetting clears the first toast, so the null check below concerns only the second call.
        ShadowToast.reset();
        ActivityBizCallback<String> captcha = new ActivityBizCallback<String>(activity) {
            @Override
            public void onBizSuccess(String data) {
            }

            @Override
            public boolean onBizError(Call<BizResponse<String>> call, @NonNull Response<BizResponse<String>> response,
                                      @NonNull ErrorInfo2 errorInfo) {
                seen[0] = errorInfo.getCode() + ":" + errorInfo.getMessage();
                // Returning true marks the error as handled, so no toast follows.
                return true;
            }
        };
        captcha.onResponse(null, bizError("CAPTCHA", "需要验证码"));
        ShadowLooper.idleMainLooper();
        assertEquals("CAPTCHA:需要验证码", seen[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionCallbacksHandOnABizErrorInAnHttp200Answer() {
        final int[] codes = new int[2];
        // The lambda stores the code and returns true for any positive code, which 1001 and 1002
        // both are.
        new ActionCallback<BizResult>(e -> (codes[0] = e.getCode()) > 0) {
            @Override
            public void onBizSuccess(BizResult data) {
            }
        }.onResponse(null, new Response<>(retrofit2.Response.success(BizResult.errorResult(1001, "失败"))));
        new network.ActionCallback<BizResult>(e -> (codes[1] = e.getCode()) > 0) {
            @Override
            public void onBizSuccess(BizResult body) {
            }
        }.onResponse(null, new Response<>(retrofit2.Response.success(BizResult.errorResult(1002, "失败"))));
        // Each callback saw its own code, which gives "1001,1002".
        assertEquals("1001,1002", codes[0] + "," + codes[1]);
    }
}
