package com.solnorix.login.model;

import java.io.Serializable;

/**
 * The signed-in user as the login service describes it.
 */
public class SimpleProfile implements Serializable {
    public long id;
    /** Role id, sent to web pages as _rid_. */
    public long rid;
    public String userName;
    public String name;
    public String pwd;
    public String mobile;
    public String bindMobile;
    public String contactor;
    public int type;
    public int domainId;
    public String uniqueId;
    public int authStatus;
    public String authDesc;

    public long getId() {
        return id;
    }
}
