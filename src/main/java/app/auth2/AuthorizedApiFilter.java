/*
 * Filter for the AUTHERIZED state; it accepts every URI without consulting the whitelist the base
 * constructor loads.
 */
package app.auth2;

import com.solnorix.auth.Authentication;

/**
 * filter implement for authorized api
 */
public class AuthorizedApiFilter extends AuthFilter {
    @Override
    public Authentication getAuthentication() {
        return Authentication.AUTHERIZED;
    }

    @Override
    public boolean isAllowed(String uri) {
        return true;
    }
}
