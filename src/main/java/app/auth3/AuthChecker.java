/*
 * Declares a yes-or-no check on a value of type T together with an Authentication accessor.
 */
package app.auth3;

import com.solnorix.auth.Authentication;

public interface AuthChecker<T> {
    boolean isAllowed(T t);

    Authentication getAuthentication();
}
