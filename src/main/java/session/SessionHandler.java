/*
 * Contract answering a session-related code and message with a Flowable.
 */
package session;

import io.reactivex.Flowable;

public interface SessionHandler {

    Flowable request(String code, String message);


}
