/*
 * Holds a queue size and an update interval, read from and written to JSON keys of the same names.
 */
package dorlavan;

import com.google.gson.annotations.SerializedName;

public class DorlaVan {

    /**
     * 队列大小，默认10
     */
    @SerializedName("queueSize")
    public int queueSize = 10;

    /**
     * 更新时间间隔，默认3600
     */
    @SerializedName("updateTimeSpace")
    public long updateTimeSpace = 3600;
}
