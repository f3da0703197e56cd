/*
 * Receives the start, success and failure of a reSignIn attempt.
 */
package app.relogin;

import app.task.ErrorContext;

@Deprecated
public interface ReloginListener {

    void onReloginStart(ErrorContext errorContext);

    void onFailure(Object... args);

    void onSuccess(Object... args);

}
