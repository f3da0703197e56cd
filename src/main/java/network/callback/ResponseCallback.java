/*
 * Listener for an enqueued call: onStart, then onResponse or onFailure, then onFinish.
 */
package network.callback;

public interface ResponseCallback<T> {

    void onStart(CallWrapper<T> call);

    void onFinish(CallWrapper<T> call);

    void onResponse(CallWrapper<T> call, HttpResponse<T> response);

    void onFailure(CallWrapper<T> call, Throwable t);
}
