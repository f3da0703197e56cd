/*
 * Data payload of the suggestion-count call, which HomeApi receives wrapped in BizResponse.
 */
package app.home;

import com.google.gson.annotations.SerializedName;

public class TotalRecords {

    @SerializedName(value = "totalRecords")
    public int totalRecords;
}
