package com.solnorix.encrypt;

import app.crypto.SessionSource;

import auth.SessionProvider;

import encrypt.EncryptInitializer;

/**
 * Hands the request encryption the source of the current session: the id and token that the
 * encryptors and decryptors read through app.crypto3.SessionHolder.
 */
public final class EncryptManager {

    private EncryptManager() {
    }

    public static void setSessionProvider(final SessionProvider provider) {
        EncryptInitializer.init(new SessionSource() {
            @Override
            public long getSessionId() {
                return provider.getSessionId();
            }

            @Override
            public String getSessionToken() {
                return provider.getToken();
            }
        });
    }
}
