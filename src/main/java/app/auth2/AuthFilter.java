/*
 * Base filter that builds its whitelist at construction from the state its subclass reports, then
 * answers by URI lookup.
 */
package app.auth2;

import app.auth3.AuthChecker;

/**
 * filter base class
 */
public abstract class AuthFilter implements AuthChecker<String> {
    public ApiWhitelist whitelist;

    public AuthFilter() {
        whitelist = new ApiWhitelist();
        whitelist.loadApis(getAuthentication());
    }

    @Override
    public boolean isAllowed(String uri) {
        return whitelist.isAllowed(uri);
    }
}
