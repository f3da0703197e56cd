/*
 * Gson envelope holding a result or an error; isSuccess checks only that error is null, so a null
 * result with no error still counts as success.
 */
package net.melsatia;

import com.google.gson.annotations.SerializedName;

public class BizResponse<DATA> {

    @SerializedName("result")
    public DATA result;
    @SerializedName("error")
    public ResponseError error;

    public DATA getResult() {
        return result;
    }

    public ResponseError getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
