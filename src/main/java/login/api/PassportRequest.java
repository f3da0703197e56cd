/*
 * Request body that holds a passport; fromSavedPassport fills it from LoginSession and carries
 * null when no passport is stored.
 */
package login.api;

import com.google.gson.annotations.SerializedName;

public class PassportRequest {
    @SerializedName("passport")
    public String passport;

    public PassportRequest(String passport) {
        this.passport = passport;
    }

    public static PassportRequest fromSavedPassport() {
        return new PassportRequest(LoginSession.getPassport());
    }
}
