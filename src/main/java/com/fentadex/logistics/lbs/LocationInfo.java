/*
 * Adds a location type to the location service's LocationInfo and converts a fix to and from a
 * flat JSON object with one key per field. toJsonStr and fromJson use the same keys, so text
 * written by one is read back by the other. Keys missing from the JSON come back as false, -1, 0
 * or null.
 */
package com.fentadex.logistics.lbs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fix of the Baidu locator, as the location service's LocationInfo plus its location type
 * (1 GPS, 0 network, -1 failed), and its JSON form for the last-known-location file.
 */
public class LocationInfo extends com.lorvonix.lib.location.service.LocationInfo {

    /**
     * Stays -1 until set, and fromJson also falls back to -1 when the key is absent.
     */
    private int locationType = -1;

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String toJsonStr() {
        JSONObject jo = new JSONObject();
        // put(String, double) throws on NaN or infinite values; the keys after it are then skipped
        // and the partial object is still returned.
        try {
            jo.put("isSuccess", isSuccess());
            jo.put("locationType", locationType);
            jo.put("latitude", getLatitude());
            jo.put("longitude", getLongitude());
            // On Android, putting a null value removes the key, so null text fields are left out
            // of the JSON.
            jo.put("province", getProvince());
            jo.put("city", getCity());
            jo.put("district", getDistrict());
            jo.put("address", getAddress());
            jo.put("street", getStreet());
            jo.put("streetNumber", getStreetNumber());
            jo.put("locationTime", getLocationTime());
            // The float values are widened so the double overload of put is used.
            jo.put("accuracy", (double) getAccuracy());
            jo.put("speed", (double) getSpeed());
            jo.put("direction", (double) getDirection());
            jo.put("errorMessage", getErrorMessage());
            jo.put("sdkMessage", getSdkMessage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /** Reads what toJsonStr wrote; throws JSONException on text that is no JSON object. */
    public static LocationInfo fromJson(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        LocationInfo info = new LocationInfo();
        // A missing key reads as false.
        info.setIsSuccess(jo.optBoolean("isSuccess"));
        info.setLocationType(jo.optInt("locationType", -1));
        info.setLatitude(jo.optDouble("latitude", 0));
        info.setLongitude(jo.optDouble("longitude", 0));
        // The null fallback keeps an absent key as null instead of turning it into "".
        info.setProvince(jo.optString("province", null));
        info.setCity(jo.optString("city", null));
        info.setDistrict(jo.optString("district", null));
        info.setAddress(jo.optString("address", null));
        info.setStreet(jo.optString("street", null));
        info.setStreetNumber(jo.optString("streetNumber", null));
        info.setLocationTime(jo.optString("locationTime", null));
        info.setAccuracy((float) jo.optDouble("accuracy", 0));
        info.setSpeed((float) jo.optDouble("speed", 0));
        info.setDirection((float) jo.optDouble("direction", 0));
        info.setErrorMessage(jo.optString("errorMessage", null));
        info.setSdkMessage(jo.optString("sdkMessage", null));
        return info;
    }
}
