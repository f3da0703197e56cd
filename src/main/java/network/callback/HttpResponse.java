/*
 * Thin wrapper over a Retrofit Response that the callbacks receive; each getter reads straight
 * from it.
 */
package network.callback;

import retrofit2.Response;

public class HttpResponse<T> {
    public Response<T> response;

    public HttpResponse(Response<T> temp) {
        this.response = temp;
    }

    public T getBody() {
        // Retrofit returns null here for unsuccessful responses.
        return response.body();
    }

    public int getCode() {
        return response.code();
    }

    public Response<T> getResponse() {
        return response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public String getMessage() {
        return response.message();
    }

    public String getUrl() {
        // Uses the request recorded in the raw OkHttp response.
        return response.raw().request().url().toString();
    }
}
