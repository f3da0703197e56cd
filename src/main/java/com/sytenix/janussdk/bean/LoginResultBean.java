/*
 * Holds the outcome of a login: a numeric code and message plus, when filled in, a connection URL,
 * an API secret and user identifiers. Fields are public and also exposed through plain getters and
 * setters. The class is Serializable, so an instance can go through Java serialization. The
 * constructors fill more fields in turn, and any field they skip keeps its default of null or
 * zero.
 */
package com.sytenix.janussdk.bean;

import java.io.Serializable;

public class LoginResultBean implements Serializable {
    public int code;
    public String message;
    public String wssJanusUrl;
    public String apiSecret;
    public String userCno;
    public String userExtend;
    public String userExtendPassword;

    /**
     * Leaves code at 0 and every string null, so a caller can fill the fields afterwards through
     * the setters.
     */
    public LoginResultBean(){
    }
    public String getApiSecret() {
        return apiSecret;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUserCno() {
        return userCno;
    }

    public String getUserExtend() {
        return userExtend;
    }

    public String getUserExtendPassword() {
        return userExtendPassword;
    }

    public String getWssJanusUrl() {
        return wssJanusUrl;
    }

    public void setApiSecret(String apiSecret) {
        this.apiSecret = apiSecret;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserCno(String userCno) {
        this.userCno = userCno;
    }

    public void setUserExtend(String userExtend) {
        this.userExtend = userExtend;
    }

    public void setUserExtendPassword(String userExtendPassword) {
        this.userExtendPassword = userExtendPassword;
    }

    public void setWssJanusUrl(String wssJanusUrl) {
        this.wssJanusUrl = wssJanusUrl;
    }

    /**
     * Only code and message are set; the URL, secret, userCno and extension fields stay null.
     */
    public LoginResultBean(int code, String message){
        this.code = code;
        this.message = message;
    }
    /**
     * Adds userCno to the two-argument form; the connection and extension fields stay null.
     */
    public LoginResultBean(int code, String message, String userCno){
        this.code = code;
        this.message = message;
        this.userCno = userCno;
    }
    /**
     * Sets all seven fields in declaration order and stores the arguments as given, without
     * checks.
     */
    public LoginResultBean(int code,String message, String wssJanusUrl, String apiSecret,String userCno,String userExtend,String userExtendPassword){
        this.code = code;
        this.message = message;
        this.wssJanusUrl = wssJanusUrl;
        this.apiSecret = apiSecret;
        this.userCno = userCno;
        this.userExtend = userExtend;
        this.userExtendPassword = userExtendPassword;

    }
}
