/*
 * Runs BaseInterceptor2 subclasses inside a real OkHttp client aimed at port 1 on loopback and
 * checks the responses given when a request is aborted. One case aborts by returning null from
 * onRequest, the other by tagging the request with an AbortTag. Both expect the code and message
 * of the abort rather than a connection error.
 */
package interceptor;

import static org.junit.Assert.assertEquals;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests the interceptor aborts are answered locally, with no network request. */
@RunWith(RobolectricTestRunner.class)
public class BaseInterceptor2Test {

    static Response call(BaseInterceptor2 interceptor, Object tag) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Port 1 on loopback normally refuses connections, so a completed response here comes from
        // the interceptor; a request that reached the network would make execute throw an
        // IOException.
        return client.newCall(new Request.Builder().url("http://127.0.0.1:1/api").tag(tag).build()).execute();
    }

    @Test
    public void nullFromOnRequestGivesTheAbortResponse() throws Exception {
        Response r = call(new BaseInterceptor2() {
            @Override
            public Request onRequest(Request request) {
                return null;
            }
        }, null);
        assertEquals(AbortTag.ABORT_CODE, r.code());
        assertEquals(AbortTag.ABORT_MESSAGE, r.message());
        // The local response still carries the original request, so its path is /api.
        assertEquals("/api", r.request().url().encodedPath());
    }

    @Test
    public void abortTagGivesItsOwnCodeAndMessage() throws Exception {
        // The anonymous subclass overrides nothing, so the AbortTag alone makes the interceptor
        // answer with 499 and stopped.
        Response r = call(new BaseInterceptor2() {
        }, new AbortTag(499, "stopped", AbortTag.ABORT_VALUE));
        assertEquals(499, r.code());
        assertEquals("stopped", r.message());
    }
}
