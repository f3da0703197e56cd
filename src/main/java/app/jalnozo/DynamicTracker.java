package app.jalnozo;

import app.event.EventBean;

import com.solnorix.eventreporter.bean.EventData;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Exposed as a Phantom service, so the service name and the track and getPageBtnInfo method names
 * are what callers bind to.
 */
@PhantomService(
        name = DynamicTracker.SERVICE_NAME,
        version = 1
)
public class DynamicTracker {

    public static final String SERVICE_NAME = "DynamicTrackerService";

    /**
     * 通用埋点接口
     *
     * @param jsonObject json格式数据，必传字段：pgn、btn_name
     */
    @RemoteMethod(name = "track")
    public void track(JSONObject jsonObject) {
        try {
            // pgn and btn_name are removed first so they become the event id and label and are not
            // repeated in values. A missing key gives null, which String.valueOf turns into
            // "null".
            Object pageInfo = jsonObject.remove(TrackCache.KEY_PAGE);
            Object button = jsonObject.remove(TrackCache.KEY_BTN_NAME);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every remaining value is stored as a string; getString converts numbers and
                // booleans.
                map.put(key, jsonObject.getString(key));
            }

            EventBean data = new EventBean();
            data.eventId = String.valueOf(pageInfo);
            data.label = String.valueOf(button);
            data.values = new HashMap<>(map);

            TrackCache.getInstance().recordTrack(data.eventId, data.label);

            EventData eventData = new EventData(data);
            eventData.send();

            LogUtil.d(SERVICE_NAME, "report data is -> " + data);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * 获取最近一次埋点的页面和按钮信息
     */
    @RemoteMethod(name = "getPageBtnInfo")
    public String getPageBtnInfo() {
        return TrackCache.getInstance().getLastTrack();
    }

}
