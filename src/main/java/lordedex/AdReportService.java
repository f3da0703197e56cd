/*
 * Exposes one remote method that reports an ad event from an ad id and an event-name string. The
 * string is matched to the click or view type, falls back to unknown, and the bean is handed to
 * AdvReporter.
 */
package lordedex;

import androidx.annotation.NonNull;

import com.solnorix.advertisementreporter.bean.AdvBean;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;

@PhantomService(name = "LogReporter", version = 1)
public class AdReportService {
    @RemoteMethod(name = "adReport")
    public void adReport(@NonNull String adId, @NonNull String eventName) {
        final AdvBean bean = new AdvBean();
        bean.advId = adId;
        // The match is exact and case-sensitive against each enum constant's string form.
        if (AdvBean.EventType.EVENT_CLICK.toString().equals(eventName)) {
            bean.eventType = AdvBean.EventType.EVENT_CLICK;
        } else if (AdvBean.EventType.EVENT_VIEW.toString().equals(eventName)) {
            bean.eventType = AdvBean.EventType.EVENT_VIEW;
        } else {
            bean.eventType = AdvBean.EventType.EVENT_UNKNOWN;
        }
        AdvReporter.reportBean(bean);
    }
}
