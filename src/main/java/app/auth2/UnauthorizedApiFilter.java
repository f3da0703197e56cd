/*
 * Filter whose whitelist comes from the unautherized_api resource array.
 */
package app.auth2;

import com.solnorix.auth.Authentication;

public class UnauthorizedApiFilter extends AuthFilter {
    @Override
    public Authentication getAuthentication() {
        return Authentication.UNAUTHERIZED;
    }
}
