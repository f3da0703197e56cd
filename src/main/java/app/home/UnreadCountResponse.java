/*
 * Response for the unread-count call; the count arrives as an int in the data field.
 */
package app.home;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class UnreadCountResponse extends BaseResponse {
    @SerializedName("data")
    public int data;
}
