/*
 * Wraps each log payload in an envelope and stores it in cache slot 2, the cache DataReportHelper
 * later sends from. A lazily created singleton reads a JSON array of disabled type ids from online
 * config once, at construction. report drops empty payloads and disabled types. buildPayload then
 * parses the payload as a JSON object and pairs it with a "common" object of per-entry id, time,
 * location, session, user, network, device and app fields. The result is stored as a string under
 * the type, and any parse or build error is printed and the entry dropped.
 */
package app.resources2;

import android.os.Build;
import android.text.TextUtils;

import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.ulreporter.cache.CacheCreator;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppLaunchInfo;
import com.solnorix.utils.ChannelUtil;
import com.solnorix.utils.DeviceUtils;
import com.solnorix.utils.LocationStoreUtil;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.VersionUtils;
import com.solnorix.utils.app.AppUtil;
import com.solnorix.utils.network.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import auth.SessionStore;
import app.cache.Cache;
import app.onlineconfig.OnlineConfigManager;

public class LogReporter {
    private static final String TAG = "d";
    private static final String DISABLED_TYPES_KEY = "disabled_log_report_type_ids";

    private final Cache logCache;
    /**
     * Null or empty means every type is enabled. The list is fixed at construction, so config
     * changes made after the first getInstance call have no effect.
     */
    private final List<String> disabledTypes;

    private List<String> loadDisabledTypes() {
        String ids = OnlineConfigManager.getInstance().getString(DISABLED_TYPES_KEY);
        LogUtil.i(TAG, "disable report type ids-->" + ids);
        // A missing or empty config value returns null, which enables all types.
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(ids);
            List<String> types = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // optString turns a non-string element into text, so [3] gives "3"; an element of
                // JSON null gives an empty string.
                types.add(array.optString(i));
            }
            return types;
        } catch (Exception e) {
            // Malformed JSON also falls through to null, so all types stay enabled.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM guarantees that
     * the single instance is built exactly once across threads.
     */
    private static final class InstanceHolder {
        static final LogReporter INSTANCE = new LogReporter();
    }

    private LogReporter() {
        logCache = CacheCreator.DEFAULT.getCache(2);
        disabledTypes = loadDisabledTypes();
    }

    public static LogReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private JSONObject buildPayload(String payload) throws JSONException {
        // The payload must be a JSON object; array or plain text throws JSONException, which
        // report catches, and the entry is lost.
        JSONObject payloadJson = new JSONObject(payload);

        JSONObject common = new JSONObject();
        final LocationStoreUtil.LocationInfo info = LocationStoreUtil.obtainUserLocationInfo();
        Session session = SessionStore.getInstance().getSession();
        // The user may be null, in which case _did_, _uid_ and _un_ are left out. The session
        // itself is used without a null check.
        SimpleProfile profile = session.getUser();
        // A fresh random id and a current timestamp are made for each entry, so identical payloads
        // still yield distinct entries.
        common.put("_uuid_", UUID.randomUUID().toString());
        common.put("_t_", System.currentTimeMillis());
        common.put("_lat_", info.lat);
        common.put("_lng_", info.lng);
        common.put("_prov_", info.province);
        common.put("_city_", info.city);
        common.put("_cnt_", info.county);
        common.put("_addr_", info.address);
        common.put("_sid_", session.getId());
        common.put("_no_", NetworkUtil.getProvider(AppContext.getContext()));
        common.put("_nw_", NetworkUtil.getCurrentNetworkTypeName(AppContext.getContext()));
        if (profile != null) {
            common.put("_did_", String.valueOf(profile.domainId));
            common.put("_uid_", String.valueOf(profile.id));
            common.put("_un_", profile.userName);
        }
        common.put("_vn_", VersionUtils.getCurrentVersion(AppContext.getContext()));
        common.put("_dfp_", DeviceUtils.getDeviceFingerprint());
        common.put("_ov_", Build.VERSION.RELEASE);
        common.put("_m_", Build.MODEL);
        common.put("_pn_", AppContext.getContext().getPackageName());
        common.put("_ch_", ChannelUtil.getChannel());
        common.put("_lid_", AppLaunchInfo.getLaunchId());
        common.put("_ak_", AppUtil.getAppKey(AppContext.getContext()));

        // The stored shape is {"common": {...}, "data": <the parsed payload>}.
        JSONObject finalObject = new JSONObject();
        finalObject.put("common", common);
        finalObject.put("data", payloadJson);
        return finalObject;
    }

    private boolean isTypeEnabled(String type) {
        // A type is blocked only when the list is non-empty and contains it exactly.
        return disabledTypes == null || disabledTypes.isEmpty() || !disabledTypes.contains(type);
    }

    public void report(final String type, final String payload) {
        if (TextUtils.isEmpty(payload)) {
            return;
        }

        if (!isTypeEnabled(type)) {
            LogUtil.i(TAG, String.format("Log is disabled which type is [%s]", type));
            return;
        }

        try {
            LogUtil.i(TAG, String.format("begin report, data is [%s]", payload));
            final JSONObject finalObject = buildPayload(payload);
            // The type string is the cache key; the whole envelope is stored as serialised text.
            logCache.put(type, finalObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
