/*
 * Data payload of the finance-count call, which HomeApi receives wrapped in BizResponse.
 */
package app.home;

import com.google.gson.annotations.SerializedName;

public class CountData {
    @SerializedName(value = "count")
    public int count;
}
