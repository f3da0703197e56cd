/*
 * Result of both image upload calls in HomeApi: the stored image path and the attachment size,
 * beyond the base response fields.
 */
package app.home;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;

public class ImageUploadResponse extends BaseResponse {
    @SerializedName("imgPath")
    public String imgPath;

    @SerializedName("attachmentSize")
    public int attachmentSize;
}
