/*
 * Pairs a duration with its TimeUnit, as OkHttp's timeout setters take them.
 */
package network.callback;

import java.util.concurrent.TimeUnit;

public class TimeValue {
    /**
     * Presets: 10_000 ms is 10 seconds, 15_000 ms is 15 seconds and 60_000 ms is one minute, each
     * a single shared instance.
     */
    public static final TimeValue SHORT = new TimeValue(10_000,TimeUnit.MILLISECONDS);

    public static final TimeValue MEDIUM = new TimeValue(15_000,TimeUnit.MILLISECONDS);

    public static final TimeValue LONG = new TimeValue(60_000,TimeUnit.MILLISECONDS);

    public long value;

    public TimeUnit unit;

    public TimeValue(long value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public long getValue() {
        return value;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setUnit(TimeUnit unit) {
        this.unit = unit;
    }
}
