/*
 * Filter whose whitelist comes from the guest_api resource array.
 */
package app.auth2;

import com.solnorix.auth.Authentication;

public class GuestApiFilter extends AuthFilter {
    @Override
    public Authentication getAuthentication() {
        return Authentication.GUEST;
    }
}
