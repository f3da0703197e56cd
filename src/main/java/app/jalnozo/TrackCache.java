package app.jalnozo;

import com.solnorix.utils.base.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide holder of the last page and button pair that was tracked, served through
 * getPageBtnInfo.
 */
public final class TrackCache {

    /**
     * 当前页面name
     */
    public static final String KEY_PAGE = "pgn";
    /**
     * 当前按钮name
     */
    public static final String KEY_BTN_NAME = "btn_name";

    public String lastTrack;

    public static TrackCache INSTANCE;

    public static TrackCache getInstance() {
        synchronized (TrackCache.class) {
            if (INSTANCE == null) {
                INSTANCE = new TrackCache();
            }
        }
        return INSTANCE;
    }

    public String getLastTrack() {
        // Null until the first recordTrack call with both values non-empty.
        return lastTrack;
    }

    public void recordTrack(String pgn, String btnName) {
        // An empty page or button name keeps the previous value. A stored value looks like
        // {"pgn":"home","btn_name":"ok"}.
        if (!StringUtil.isEmpty(pgn) && !StringUtil.isEmpty(btnName)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(KEY_PAGE, pgn);
                jsonObject.put(KEY_BTN_NAME, btnName);
                this.lastTrack = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
