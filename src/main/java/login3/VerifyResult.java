/*
 * Gson-mapped passport verification reply: the user and whether a password change is required.
 */
package login3;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.app_crm.modules.login.User;

public class VerifyResult {
    @SerializedName("user")
    public User user; //用户信息
    @SerializedName("changePassword")
    public boolean changePassword; //是否强制要求修改密码
}
