/*
 * Filter for the UNKNOWN state; its whitelist stays empty and every URI is refused.
 */
package app.auth2;

import com.solnorix.auth.Authentication;

public class UnknownApiFilter extends AuthFilter {

    @Override
    public Authentication getAuthentication() {
        return Authentication.UNKNOWN;
    }

    @Override
    public boolean isAllowed(String uri) {
        return false;
    }
}
