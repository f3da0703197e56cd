/*
 * Converts between JSON text and Java objects through one shared Gson instance. Read methods
 * handle String, Void and the boxed or primitive boolean, int, long, float and double targets
 * themselves by parsing the raw text; any other target goes to Gson. Each conversion method
 * catches every Throwable, prints its stack trace and returns null, so a null result is how a
 * caller learns of a failure. Callers reach the shared instance through getInstance, which is
 * created when the holder class is first used.
 */
package json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 负责 json 的转换（兼容 GSON），工具类
 */
public class JsonUtils2 {
    /**
     * The one Gson used by every conversion method of this instance; it is set once in the
     * constructor.
     */
    public final Gson gson;

    public JsonUtils2() {
        // Complex map keys are written as key/value arrays rather than as strings from toString,
        // null fields are written out as null, and output is indented over several lines.
        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setPrettyPrinting()
                .create();
    }

    /**
     * Holder idiom: the instance field is initialized when this nested class is first accessed,
     * and the JVM runs that initialization once.
     */
    public static final class SingletonHolder {
        public static final JsonUtils2 instance = new JsonUtils2();

        public static JsonUtils2 getInstance() {
            return instance;
        }
    }

    public static JsonUtils2 getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * @param json  json 字符串
     * @param clazz Json 的类类型
     * @param <T>   变量代表类型
     * @return 指定类型对象
     */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Class<T> clazz) {
        T result = null;
        // Null or "" returns null before any branch runs, so even a String target given "" yields
        // null rather than "".
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The text is returned unchanged, not parsed as a JSON string, so "\"a\"" keeps its
            // quotes.
            if (String.class.equals(clazz)) {
                result = (T) json;
            } else if (Void.class.equals(clazz)) {
                result = null;
            } else if (Boolean.class.equals(clazz) || boolean.class.equals(clazz)) {
                // Boolean.valueOf never throws: "true" in any case gives true and any other text,
                // such as "1" or "yes", gives false.
                result = (T) Boolean.valueOf(json);
            } else if (Integer.class.equals(clazz) || int.class.equals(clazz)) {
                // Integer.valueOf("12") gives 12, but "12.0" or " 12" throws
                // NumberFormatException, which is caught below and leaves the result null.
                result = (T) Integer.valueOf(json);
            } else if (Long.class.equals(clazz) || long.class.equals(clazz)) {
                result = (T) Long.valueOf(json);
            } else if (Float.class.equals(clazz) || float.class.equals(clazz)) {
                result = (T) Float.valueOf(json);
            } else if (Double.class.equals(clazz) || double.class.equals(clazz)) {
                result = (T) Double.valueOf(json);
            } else {
                result = gson.fromJson(json, clazz);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param json json 字符串
     * @param type Json 的类类型
     * @param <T>  变量代表类型
     */
    @SuppressWarnings("unchecked")
    public <T> T fromJsonType(String json, Type type) {
        // Same branches as fromJson, but compared against a Type, so a parameterized type such as
        // List<String> never equals a Class and always goes to Gson.
        T result = null;
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            if (String.class.equals(type)) {
                result = (T) json;
            } else if (Void.class.equals(type)) {
                result = null;
            } else if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                result = (T) Boolean.valueOf(json);
            } else if (Integer.class.equals(type) || int.class.equals(type)) {
                result = (T) Integer.valueOf(json);
            } else if (Long.class.equals(type) || long.class.equals(type)) {
                result = (T) Long.valueOf(json);
            } else if (Float.class.equals(type) || float.class.equals(type)) {
                result = (T) Float.valueOf(json);
            } else if (Double.class.equals(type) || double.class.equals(type)) {
                result = (T) Double.valueOf(json);
            } else {
                result = gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Serializes using the runtime class of src, so the generic type arguments of a collection are
     * not known to Gson here.
     */
    public String toJson(Object src) {
        String data = null;
        try {
            data = gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * @param src  待转换的对象
     * @param type 对象的类类型
     */
    public String toJsonType(Object src, Type type) {
        String data = null;
        try {
            // The given type takes the place of the runtime class, which keeps generic type
            // arguments that erasure would otherwise drop.
            data = gson.toJson(src, type);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }
}
