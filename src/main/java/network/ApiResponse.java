/*
 * Gson model for the server envelope: a result code, an error message and a typed data payload.
 * Only code 1 counts as success.
 */
package network;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<DATA> {

    /**
     * Read from the JSON key result; when absent it stays 0, which isSuccess treats as failure.
     */
    @SerializedName("result")
    public int code;

    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("data")
    public DATA data;


    public DATA getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 1;
    }

}
