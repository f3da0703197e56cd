// Stand-in for android-async-http's AsyncHttpClient under an obfuscated name (d4.a; x = get, d0 = post with params, e0 = post with an entity): hands on to the served AsyncHttpClient.
package d4;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class a extends AsyncHttpClient {
    public a(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }

    /** get(context, url, headers, params, handler). */
    public x_2 x(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface handler) {
        return new x_2(get(context, url, headers, params, handler));
    }

    /** post(context, url, headers, params, contentType, handler). */
    public x_2 d0(Context context, String url, Header[] headers, RequestParams params, String contentType,
            ResponseHandlerInterface handler) {
        return new x_2(post(context, url, headers, params, contentType, handler));
    }

    /** post(context, url, headers, entity, contentType, handler). */
    public x_2 e0(Context context, String url, Header[] headers, HttpEntity entity, String contentType,
            ResponseHandlerInterface handler) {
        return new x_2(post(context, url, headers, entity, contentType, handler));
    }
}
