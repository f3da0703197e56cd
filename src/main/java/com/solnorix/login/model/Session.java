package com.solnorix.login.model;

import java.io.Serializable;

/**
 * A login session: its id and token (sent as sid/st), the wallet token tk, the user and the
 * partner data the server hands over at login.
 */
public class Session implements Serializable {
    public long id;
    public String token;
    public String tk;
    public SimpleProfile user;
    public String partnerData;
    public long appUserId;
    public long appUserDomainId;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getTk() {
        return tk;
    }

    public SimpleProfile getUser() {
        return user;
    }
}
