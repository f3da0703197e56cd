package com.solnorix.model;

import android.text.TextUtils;

import com.solnorix.login.LoginManager2;
import com.solnorix.login.model.Session;

/**
 * The user's wallet as far as payments need it: usable when the signed-in session carries a
 * wallet token (tk). Read from the session on first use, dropped at sign-out.
 */
public final class WalletInfo {

    private static final WalletInfo INSTANCE = new WalletInfo();

    private String token;

    private WalletInfo() {
    }

    public static WalletInfo getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isValid() {
        if (token == null) {
            Session session = LoginManager2.getInstance().getSession();
            token = session == null ? null : session.getTk();
        }
        return !TextUtils.isEmpty(token);
    }

    public synchronized void clear() {
        token = null;
    }
}
