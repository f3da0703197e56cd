package com.solnorix.host;

/**
 * Lets a plugin have the host sign the user in again.
 */
public interface HostLoginService {

    interface HostLoginCallback {
        /** Signed in; the wallet token of the new session. */
        void onSuccess(String tk);

        void onError();
    }

    void loginAsync(HostLoginCallback hostLoginCallback);
}
