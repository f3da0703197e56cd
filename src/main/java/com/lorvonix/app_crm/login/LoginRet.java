/*
 * Gson-mapped, serializable login reply: changePassword triggers the change dialog, which is
 * forced when passport is empty, and hcbContent carries the session.
 */
package com.lorvonix.app_crm.login;

import com.google.gson.annotations.SerializedName;
import com.solnorix.login.model.Session;

import java.io.Serializable;

public class LoginRet implements Serializable {
    @SerializedName("changePassword")
    public boolean changePassword;
    @SerializedName("changePasswordReason")
    public String changePasswordReason;
    @SerializedName("hcbContent")
    public Session content;
    @SerializedName("passport")
    public String passport;
    @SerializedName("user")
    public User user;

}
