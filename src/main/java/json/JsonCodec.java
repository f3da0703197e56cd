package json;

import java.lang.reflect.Type;

/**
 * JsonUtils2 with the Type overloads under the plain names fromJson and toJson.
 */
public class JsonCodec extends JsonUtils2 {

    private static final JsonCodec INSTANCE = new JsonCodec();

    public static JsonCodec getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Type type) {
        return fromJsonType(json, type);
    }

    public String toJson(Object src, Type type) {
        return toJsonType(src, type);
    }
}
