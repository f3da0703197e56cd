package com.lorvonix.lib.commonbusiness.ymmbase.security;

import android.text.TextUtils;

/**
 * Holds the session credentials the network layer sends (the session "ysession" and the Basic
 * authentication of the signed-in user) and tells the app when they stop being valid.
 */
public final class SecurityCenter {
    private static final SecurityCenter INSTANCE = new SecurityCenter();
    private volatile String ysession;
    private volatile String basicAuthentication;
    private volatile boolean basicAuthEncrypt;
    private volatile boolean inited;
    private SecurityStatusListener listener;

    private SecurityCenter() {
    }

    public static SecurityCenter getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void setSecurityStatusListener(SecurityStatusListener listener) {
        this.listener = listener;
    }

    public void setBasicAuthEncrypt(boolean encrypt) {
        this.basicAuthEncrypt = encrypt;
    }

    public boolean isBasicAuthEncrypt() {
        return basicAuthEncrypt;
    }

    public String getYsession() {
        return ysession;
    }

    public void setYsession(String ysession) {
        this.ysession = ysession;
    }

    public String getBasicAuthentication() {
        return basicAuthentication;
    }

    public void setBasicAuthentication(String basicAuthentication) {
        this.basicAuthentication = basicAuthentication;
    }

    /** The user id in the Basic authentication ("Basic base64(id:token)"), 0 when there is none. */
    public long getUserId() {
        String auth = basicAuthentication;
        if (TextUtils.isEmpty(auth)) {
            return 0;
        }
        try {
            String b64 = auth.startsWith("Basic ") ? auth.substring(6) : auth;
            String plain = new String(android.util.Base64.decode(b64, android.util.Base64.NO_WRAP), "UTF-8");
            int colon = plain.indexOf(':');
            return Long.parseLong(colon < 0 ? plain : plain.substring(0, colon));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Tells the app about a change; the credentials are dropped when they stopped being valid, and
     * the app hears of that once for them (the failing requests that follow find none to drop).
     */
    public void notifyStatus(SecurityConstants.Status status) {
        if (status == SecurityConstants.Status.SESSION_INVALIDATE || status == SecurityConstants.Status.AUTH_ERROR) {
            synchronized (this) {
                if (ysession == null && basicAuthentication == null) {
                    return;
                }
                ysession = null;
                basicAuthentication = null;
            }
        }
        SecurityStatusListener l = listener;
        if (l != null) {
            l.onStatus(status);
        }
    }
}
