/*
 * Abstraction over one HTTP call returned by service methods. It runs synchronously through
 * execute, or asynchronously through enqueue, which reports through a ResponseCallback.
 */
package network.callback;

import java.io.IOException;

import interceptor.RequestHolder;

public interface CallWrapper<T> {

    RequestHolder request();

    void cancel();

    /**
     * Returns "true" if the request has been canceled.
     */
    boolean isCanceled();

    /**
     * Returns "true" if the request has been executed.
     */
    boolean isExecuted();

    /**
     * Create a new, independent call with the same raw call this one is delegating to.
     */
    CallWrapper<T> clone();


    /**
     * RetrofitCall delivers each callback through its executor, which is the main thread by
     * default.
     */
    void enqueue(ResponseCallback<T> callback);

    /**
     * Synchronously send the request and return its response.
     *
     * @throws IOException if a problem occurred talking to the server.
     */
    HttpResponse<T> execute() throws IOException;
}
