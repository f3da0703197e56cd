/*
 * Parses a JSON array string into a list of T. Each element is read with getString and passed to
 * the wrapped element parser, and the results keep the array's order.
 */
package app.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonListParser<T> implements JsonParser<List<T>> {
    public final JsonParser<T> parser;

    public JsonListParser(JsonParser<T> parser) {
        this.parser = parser;
    }

    public static <T> JsonListParser<T> of(JsonParser<T> parser) {
        return new JsonListParser<>(parser);
    }

    @Override
    public List<T> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        int len = array.length();
        List<T> list = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // A JSONException from getString or from the element parser stops the whole parse, and
            // no partial list is returned.
            list.add(parser.parse(array.getString(i)));
        }
        return list;
    }
}
