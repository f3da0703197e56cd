/*
 * Gson-mapped configuration with a queue capacity that defaults to 10 and an update interval that
 * defaults to 3600.
 */
package app.config2;

import com.google.gson.annotations.SerializedName;

public class DorlaVan {
    // 队列容量
    @SerializedName("queueSize")
    public int queueSize = 10;

    // 更新时间间隔
    @SerializedName("updateTimeSpace")
    public long updateTimeSpace = 3600L;
}
