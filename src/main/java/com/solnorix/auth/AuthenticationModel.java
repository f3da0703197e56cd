package com.solnorix.auth;

/**
 * The answer of the identity check query.
 */
public class AuthenticationModel {
    public int authStatus;
    public String authDesc;
}
