/*
 * OkHttp interceptor that times each call in wall-clock milliseconds and reports it through a
 * NetworkTracker keyed by the request's encoded path. A returned response is reported with its
 * network status code and counts as a success only for 200. An exception is reported with code -1,
 * its message and a failure result, and is then rethrown so the caller still receives it. Both
 * kinds of report send an empty request_id plus the result, code and elapsed time.
 */
package net.renronex;

import com.lorvonix.lib.tracker.service.tracker.BaseTracker;
import com.lorvonix.lib.tracker.service.tracker.NetworkTracker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkTrackInterceptor implements Interceptor {


    private void trackFailure(Request request, Exception e, long time) {
        String exception = e.getMessage();
        int code = -1;
        boolean success = false;
        String result = "http failure";
        NetworkTracker networkTracker = (NetworkTracker) NetworkTracker.create(BaseTracker.DEFAULT_MODULE, request.url().encodedPath(), code, success, null, time);


        networkTracker.param("request_id", "")
                .param("result", result)
                .param("exception", exception)
                .param("code", code)
                .param("executed_time", time)

        ;


        networkTracker.track();


    }

    private void trackResponse(Request request, Response response, long time) {

        // Any code other than 200, including other 2xx codes such as 204, is reported as an http
        // failure with success false.
        int code = response.networkResponse().code();
        String result = "http success";
        boolean success = true;
        if (code != 200) {
            result = "http failure";
            success = false;
        }
        NetworkTracker networkTracker = (NetworkTracker) NetworkTracker.create(BaseTracker.DEFAULT_MODULE, request.url().encodedPath(), code, success, null, time);

        networkTracker.param("request_id", "")
                .param("result", result)
                .param("exception", (String) null)
                .param("code", code)

                .param("executed_time", time)

        ;

        networkTracker.track();

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.currentTimeMillis();
        try {
            Response response = chain.proceed(chain.request());


            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;

            trackResponse(request, response, time);

            return response;
        } catch (Exception e) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            trackFailure(request, e, time);
            throw e;
        }

    }
}
