package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A business error (result != 1) of a screen's API call: onBizError first, else the screen's error toast. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBizCallbackTest {

    private static Response<ApiResult<String>> bizError(String message) {
        ApiResult<String> result = new ApiResult<>();
        result.code = 0;
        result.message = message;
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
        callback.onResponse(null, bizError("账号或密码错误"));
        ShadowLooper.idleMainLooper();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(seen[0]);

        ShadowToast.reset();
        ActivityBizCallback<String> captcha = new ActivityBizCallback<String>(activity) {
            @Override
            public void onBizSuccess(String data) {
            }

            @Override
            public boolean onBizError(Call<ApiResult<String>> call, @NonNull Response<ApiResult<String>> response,
                                      @NonNull ErrorInfo2 errorInfo) {
                seen[0] = errorInfo.getCode() + ":" + errorInfo.getMessage();
                return true;
            }
        };
        captcha.onResponse(null, bizError("需要验证码"));
        ShadowLooper.idleMainLooper();
        assertEquals("0:需要验证码", seen[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
