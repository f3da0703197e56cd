/*
 * Bridges Gson and org.json: an object goes out as Gson text reparsed into a JSONObject, and a
 * JSONObject comes back through its string form into the target class.
 */
package app.json;

import base.CardProcessor;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonJsonConverter implements CardProcessor {
    public static JSONObject toJsonObject(Object object) {
        Gson gson = new Gson();
        String objectString = gson.toJson(object);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(objectString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static Object fromJsonObject(JSONObject jsonObject, Class targetClass) {
        if (jsonObject == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), targetClass);
    }
}
