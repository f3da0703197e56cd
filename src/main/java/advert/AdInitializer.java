package advert;

import android.content.Context;

import lordedex.AdvReporter;

/**
 * Readies ad reporting at start: the screen size that every ad view and click report carries is
 * looked up once here, so the first report does not have to.
 */
public class AdInitializer {
    public static void init(Context context) {
        AdvReporter.getScreenSize();
    }
}
