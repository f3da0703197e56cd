/*
 * Envelope that Gson fills from the JSON keys result, errorMsg and data. Only a code of exactly 1
 * counts as success.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

public class ApiResult<DATA> {
    @SerializedName("result")
    public int     code;
    @SerializedName("errorMsg")
    public String  message;
    @SerializedName("data")
    public DATA    data;
    public DATA getData() {
        return data;
    }
    public String getMessage() {
        return message;
    }
    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return getCode() == 1;
    }
}
