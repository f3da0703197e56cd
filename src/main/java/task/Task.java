/*
 * A cancellable Future that also reports its outcome through callbacks and derives follow-up
 * tasks. map and flatMap transform a value, mapError and recover replace an error, and executeOn
 * hands the outcome to an executor.
 */
package task;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface Task<T> extends Cancellable, Future<T> {
    <R> Task<R> flatMap(AsyncMapper<R, T> f);

    Exception getError();

    <R> Task<R> map(Mapper<R, T> f);

    Task<T> mapError(ErrorMapper<T> errorMapper);

    void addCallback(Callback2<T> callback2);

    Task<T> executeOn(Executor executor);

    T getValue();

    Task<T> recover(ErrorChainer<T> errorChainer);

    Task<T> onSuccess(SuccessCallback<T> successCallback);

    Task<T> whenDone(ResultConsumer<T> callback);

    Task<T> whenError(ErrorConsumer errorCallback);
}
