/*
 * Contract for turning a JSON string into a T, with malformed input reported as JSONException.
 */
package app.json;

import org.json.JSONException;

public interface JsonParser<T> {
    T parse(String json) throws JSONException;
}
