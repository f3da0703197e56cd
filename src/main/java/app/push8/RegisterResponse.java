/*
 * Gson maps the registration reply's code, and its "msg" key into message.
 */
package app.push8;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;
}
