/*
 * Builds ad event beans stamped with the screen resolution and sends them. The resolution is read
 * from the default display and kept in a static cache. The lookup runs again only while the cache
 * is empty or holds the "-1x-1" placeholder.
 */
package lordedex;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.solnorix.advertisementreporter.bean.AdvBean;
import com.solnorix.advertisementreporter.bean.AdvData;
import com.solnorix.utils.AppContext;

import java.util.Locale;

public final class AdvReporter {

    public static final String UNKNOWN_SIZE = "-1x-1";

    public static String cachedScreenSize;

    public static String getScreenSize() {
        // If there is no context, the placeholder is returned and nothing is cached. A display
        // 1080 wide and 1920 high gives "1080x1920"; the English locale keeps the digits in ASCII.
        if (TextUtils.isEmpty(cachedScreenSize) || UNKNOWN_SIZE.equals(cachedScreenSize)) {
            Context context = AppContext.getContext();
            if (context == null) {
                return UNKNOWN_SIZE;
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                cachedScreenSize = String.format(Locale.ENGLISH, "%dx%d", display.getWidth(), display.getHeight());
            }
        }
        return cachedScreenSize;
    }

    public static void reportBean(AdvBean bean) {
        if (bean == null) {
            return;
        }
        // This overwrites any resolution the caller already set, including the one set in
        // reportClick and reportView.
        bean.resolution = getScreenSize();
        new AdvData(bean).send();
    }

    public static void reportClick(String advId) {
        AdvBean bean = new AdvBean();
        bean.advId = advId;
        bean.eventType = AdvBean.EventType.EVENT_CLICK;
        bean.resolution = getScreenSize();
        reportBean(bean);
    }

    public static void reportView(String advId) {
        AdvBean bean = new AdvBean();
        bean.advId = advId;
        bean.eventType = AdvBean.EventType.EVENT_VIEW;
        bean.resolution = getScreenSize();
        reportBean(bean);
    }

}
