/*
 * Response for the read-status call, carrying the isRead flag as an int next to the base response
 * fields.
 */
package app.home;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class ReadStatusResponse extends BaseResponse {
    @SerializedName("isRead")
    public int isRead;
}
