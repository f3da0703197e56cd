package z2;

import org.json.JSONObject;

/**
 * Callbacks of the call platform's HTTP client: an answer comes back as a JSON object, with the HTTP answer it was read
 * from (none when no answer came) and the exception when the call or the parsing failed.
 */
public final class HttpCallbacks {

    private HttpCallbacks() {
    }

    public interface Callback {
        void onCompleted(Exception e, SslFactoryHelper source, JSONObject result);
    }
}
