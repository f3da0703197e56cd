/*
 * Routes host tracking requests, each a numeric operation plus a JSON string, to either event
 * tracking or page-view tracking. Each handler parses its JSON, copies the optional "values"
 * object into a map and passes the result on. Event operations pass the event to Tracker2.
 * Page-view operations wrap the fields in a PluginStatParamImpl and hand it to a new
 * PageViewTracker. Supported operations return the shared empty OK response, and unknown codes get
 * the host's operation-not-found error.
 */
package com.beltetia.client.osgiservice;

import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.stat.PluginStatParamInterface;

import app.stat.PageViewCallbacks;
import app.stat.PageViewTracker;

import net.jalvovia.tracking.Tracker2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackServiceImpl implements HostServiceImpl.Service, HostService.TrackService {

    /**
     * Type codes for trackEvent: operation 6 uses 1, operation 7 uses 2, and operation 0 uses 3.
     */
    public static final int TRACKER_TYPE_ONLY_BI = 1;
    public static final int TRACKER_TYPE_ONLY_TALKING_DATA = 2;
    public static final int TRACKER_TYPE_BOTH_OF_THEM = 3;

    @Override
    public String call(int operation, String content, HostService.Callback callback) throws Exception {
        // Operations 0, 6 and 7 are events, 1 and 2 start and end a page view, and 4 succeeds
        // without doing anything. Codes such as 3 or 5 fall to default.
        switch (operation) {
            case 7:
                return trackEvent(content, 2);
            case 6:
                return trackEvent(content, 1);
            case 0:
                return trackEvent(content, 3);
            case 1:
                return trackPageView(content, 1);
            case 2:
                return trackPageView(content, 2);
            case 4:
                return HostServiceImpl.responseOkWithEmptyData();
            default:
                return HostServiceImpl.responseErrorOperationNotFound("TrackService", operation);
        }
    }

    /**
     * moduleName, alias and className are required, because getString throws JSONException when a
     * key is missing and the exception leaves call() uncaught. "values" is optional, so the map
     * stays null when it is absent.
     */
    private String trackPageView(String content, int type) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        String moduleName = jsonObject.getString("moduleName");
        String alias = jsonObject.getString("alias");
        String className = jsonObject.getString("className");
        Map<String, String> values = null;
        JSONObject valuesJson = jsonObject.optJSONObject("values");
        if (valuesJson != null) {
            values = new HashMap<>();
            Iterator<String> iterator = valuesJson.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Each entry is stored as a string to match the Map<String, String> that
                // PluginStatParamImpl exposes.
                values.put(next, valuesJson.getString(next));
            }
        }
        PluginStatParamImpl stat = new PluginStatParamImpl(moduleName, alias, className, values);
        // Each call builds a new tracker, so no page state is kept here between start and end. Any
        // type other than 1 or 2 reaches neither branch but still returns OK.
        PageViewCallbacks pageViewCallbacks = new PageViewTracker();
        // 1: page impression begins, 2: page impression ends
        if (type == 1) {
            pageViewCallbacks.onPageStart(stat);
        } else if (type == 2) {
            pageViewCallbacks.onPageEnd(stat);
        }
        return HostServiceImpl.responseOkWithEmptyData();
    }

    /**
     * eventId and label are required and throw JSONException when missing. The values map is null
     * when the request has no "values" object, and it is passed to Tracker2 in that form.
     */
    private String trackEvent(String content, int type) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        String eventId = jsonObject.getString("eventId");
        String label = jsonObject.getString("label");
        JSONObject valuesJson = jsonObject.optJSONObject("values");
        HashMap<String, Object> values = null;
        if (valuesJson != null) {
            values = new HashMap<>();
            Iterator<String> iterator = valuesJson.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                values.put(next, valuesJson.getString(next));
            }
        }
        // Types 2 and 3 both send the event once to Tracker2. Type 1 and any unlisted value only
        // parse the content before returning OK.
        switch (type) {
            case TRACKER_TYPE_ONLY_BI:
                break;
            case TRACKER_TYPE_ONLY_TALKING_DATA:
                Tracker2.getInstance().trackEvent(eventId, label, values);
                break;
            case TRACKER_TYPE_BOTH_OF_THEM:
                Tracker2.getInstance().trackEvent(eventId, label, values);
                break;
            default:
        }
        return HostServiceImpl.responseOkWithEmptyData();
    }

    /**
     * Immutable holder for one page-view record. getValues returns null when the request had no
     * "values" object.
     */
    public static class PluginStatParamImpl implements PluginStatParamInterface {
        public final String mModuleName;
        public final String mAlias;
        public final String mClassName;
        public final Map<String, String> mValues;

        @Override
        public String getAlias() {
            return mAlias;
        }

        @Override
        public String getClassName() {
            return mClassName;
        }

        @Override
        public String getModuleName() {
            return mModuleName;
        }

        @Override
        public Map<String, String> getValues() {
            return mValues;
        }

        @Override
        public String toString() {
            // Shows values as the map's own toString, or "null" when it is absent.
            return "PluginStatParamImpl{" +
                    "mModuleName='" + mModuleName + '\'' +
                    ", mAlias='" + mAlias + '\'' +
                    ", mClassName='" + mClassName + '\'' +
                    ", mValues=" + mValues +
                    '}';
        }

        /**
         * Private, so only TrackServiceImpl creates instances. The map reference is stored as
         * given, without copying.
         */
        private PluginStatParamImpl(String mModuleName, String mAlias, String mClassName, Map<String, String> mValues) {
            this.mModuleName = mModuleName;
            this.mAlias = mAlias;
            this.mClassName = mClassName;
            this.mValues = mValues;
        }
    }
}
