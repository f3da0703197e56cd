/*
 * Contract turning a failure's code, message and cause into a Flowable.
 */
package session;

import io.reactivex.Flowable;

public interface ErrorHandler {

    Flowable onFailure(int code, String message, Throwable t);

}
