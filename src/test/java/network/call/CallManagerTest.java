/*
 * Checks CallManager's list of active calls, using Retrofit calls that an OkHttp interceptor
 * answers locally with "pong". One test lets a call finish, then idles the main looper until the
 * list is empty and the recorder has seen "ok". The other test holds the interceptor on a latch,
 * cancels the manager while the call is in flight, and only then releases the latch. It checks
 * that no callback ran. The latch and the result list are instance fields, and JUnit creates a new
 * instance for each test method, so tests never share them.
 */
package network.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;

/** The screen-bound call list: a finished call leaves it and reaches its callback; cancel drops the calls in flight. */
@RunWith(RobolectricTestRunner.class)
public class CallManagerTest {

    interface Api {
        @GET("ping") retrofit2.Call<String> ping();
    }

    /**
     * Only cancelDropsCallsInFlight counts this down; a held request waits at most 5 seconds, so
     * it cannot block forever.
     */
    final CountDownLatch gate = new CountDownLatch(1);
    final List<String> results = new ArrayList<>();

    Api api(final boolean hold) {
        // The interceptor never calls chain.proceed, so the localhost base URL is never contacted.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (hold) {
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt is rethrown as InterruptedIOException because an interceptor
                    // may only throw IOException.
                    throw new java.io.InterruptedIOException();
                }
            }
            return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "pong")).build();
        }).build();
        // ScalarsConverterFactory turns the text body into the String that the Api method
        // declares.
        return new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(ScalarsConverterFactory.create()).build().create(Api.class);
    }

    /**
     * Each callback appends one word to results, so the outcomes can be compared as a string such
     * as "[ok]".
     */
    Callback<String> recorder() {
        return new Callback<String>() {
            @Override public void onResponse(Call<String> call, Response<String> response) { results.add("ok"); }
            @Override public void onFailure(Call<String> call, Throwable t) { results.add("fail"); }
        };
    }

    /**
     * Polls up to 200 times, 10 ms apart (about 2 s), and idles the paused main looper each round
     * so posted callbacks run. It stops early once the list has the wanted size and otherwise
     * returns silently, leaving the failure to the assertions.
     */
    void idleUntil(CallManager manager, int size) throws InterruptedException {
        for (int i = 0; i < 200 && manager.activeCalls.size() != size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void finishedCallLeavesListAndReachesCallback() throws Exception {
        CallManager manager = new CallManager();
        manager.enqueueCall(new Call<>(api(false).ping()), recorder());
        // The call is listed right after enqueueing, before any response has been delivered.
        assertEquals(1, manager.activeCalls.size());
        idleUntil(manager, 0);
        assertEquals(0, manager.activeCalls.size());
        assertEquals("[ok]", results.toString());
    }

    @Test
    public void cancelDropsCallsInFlight() throws Exception {
        CallManager manager = new CallManager();
        Call<String> call = new Call<>(api(true).ping());
        manager.enqueueCall(call, recorder());
        // The interceptor is still blocked on the gate here, so the cancel hits a call in flight.
        manager.cancel();
        gate.countDown();
        // Gives the released request time to finish, so that any callback it posts would run on
        // the next idle and show in results.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(call.isCanceled());
        assertEquals(0, manager.activeCalls.size());
        assertTrue(results.isEmpty());
    }
}
