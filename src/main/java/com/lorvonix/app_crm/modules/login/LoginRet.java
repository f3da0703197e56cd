/*
 * Gson model of the login response: a passport, the user profile, a flag that forces a password
 * change with its reason, and a session object.
 */
package com.lorvonix.app_crm.modules.login;

import com.google.gson.annotations.SerializedName;
import com.solnorix.login.model.Session;

import java.io.Serializable;

/**
 * 登录接口的返回
 */
public class LoginRet implements Serializable {

    @SerializedName("passport")
    public String passport;

    @SerializedName("user")
    public User user;

    /**
     * 修改密码的原因
     */
    @SerializedName("changePasswordReason")
    public String changePasswordReason;
    /**
     * 表示是否要强制修改密码
     */
    @SerializedName("changePassword")
    public boolean changePassword;

    /**
     * The JSON key "hcbContent" is deserialized into the Session stored in content.
     */
    @SerializedName("hcbContent")
    public Session content;
}
