package com.solnorix.login;

import com.solnorix.login.model.Session;

import auth.SessionStore;

/**
 * Session access for the client screens; the session lives in {@link SessionStore}.
 */
public final class LoginManager2 {

    private static final LoginManager2 INSTANCE = new LoginManager2();

    private LoginManager2() {
    }

    public static LoginManager2 getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return SessionStore.getInstance().getSession();
    }

    /** Drops the stored session (sign-out). */
    public void clear() {
        SessionStore.getInstance().clear();
    }
}
