/*
 * JSON body for the uploadImageJson call, carrying the header content as a string.
 */
package app.home;

import com.google.gson.annotations.SerializedName;

public class HeaderRequest {

    @SerializedName(value = "headerContent")
    public String headerContent;
}
