/*
 * Gson logout body holding a passport; fromStoredPassport fills it from SessionManager, whose
 * value may be null.
 */
package login3;

import com.google.gson.annotations.SerializedName;

public class LogoutRequest {
    @SerializedName("passport")
    public String passport;

    public LogoutRequest(String passport) {
        this.passport = passport;
    }

    public static LogoutRequest fromStoredPassport() {
        return new LogoutRequest(SessionManager.getPassport());
    }
}
