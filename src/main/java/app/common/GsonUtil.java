/*
 * Offers one shared Gson instance for converting objects to and from JSON, plus a small fluent
 * builder over org.json's JSONObject. The static methods delegate straight to that instance.
 * JsonBuilder collects keys into a single JSONObject and renders it with toJsonString.
 */
package app.common;

import com.google.gson.Gson;
import com.lorvonix.lib.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    /**
     * Takes a reflect Type, so a generic target such as a parameterised List can be decoded, which
     * a Class argument cannot express.
     */
    public static <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static JsonUtils.JsonGenerator createGenerator() {
        return new JsonUtils.JsonGenerator();
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static class JsonBuilder {
        public JSONObject json;

        public JsonBuilder() {
            json = new JSONObject();
        }

        public String toJsonString() {
            return json.toString();
        }

        /**
         * A JSONException is printed and swallowed, so that key is not set, but the same builder
         * is still returned and a chain of put calls keeps going.
         */
        public JsonBuilder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public JsonBuilder putArray(String key, List<Object> objList) {
            JSONArray array = new JSONArray();
            // A null list still stores an empty JSONArray under the key instead of skipping it.
            if (objList != null) {
                for (Object o : objList) {
                    array.put(o);
                }
            }
            try {
                json.put(key, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

    }
}
