/*
 * Answers key and session queries from two singletons. Key strings come from DesKeyInfoManager,
 * and the session id and token come from SessionStore's current session. Null strings become empty
 * strings to keep the @NonNull contract.
 */
package app.common2;

import androidx.annotation.NonNull;

import auth.SessionStore;

import app.crypto3.DesKeyInfoManager;

import provider.KeyDataProvider;

public class DefaultSessionInfoProvider implements KeyDataProvider {

    @NonNull
    @Override
    public String getAppKey() {
        String ssoSecret = DesKeyInfoManager.getInstance().getSsoPublicKey();
        return ssoSecret != null ? ssoSecret : "";
    }

    @Override
    public long getTimestamp() {
        long id = SessionStore.getInstance().getSession().id;
        // getTimestamp returns the session id. Any id of zero or below, such as 0 for no session,
        // is reported as -1.
        return id > 0L ? id : -1L;
    }

    @NonNull
    @Override
    public String getSignature() {
        String ssoPublicKey = DesKeyInfoManager.getInstance().getSsoNoSessionToken();
        return ssoPublicKey != null ? ssoPublicKey : "";
    }

    @NonNull
    @Override
    public String getSessionToken() {
        String value = SessionStore.getInstance().getSession().token;
        return value != null ? value : "";
    }
}
