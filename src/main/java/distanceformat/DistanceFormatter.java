package distanceformat;

import java.math.BigDecimal;

/**
 * A distance in meters as the truck screens show it: "850米" up to a kilometer, "12.3公里" beyond.
 */
public final class DistanceFormatter {

    private DistanceFormatter() {
    }

    /** Whole meters, rounded half up. */
    public static String formatMeters(double meters) {
        return new BigDecimal(meters).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "米";
    }

    /** Kilometers with one decimal, rounded half up. */
    public static String formatKilometers(double meters) {
        return BigDecimal.valueOf(meters).movePointLeft(3).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "公里";
    }
}
