package json2;

import org.json.JSONException;

/**
 * Turns one JSON string into a value, and signals bad input with JSONException.
 */
public interface Parser<T> {
    T parse(String dataStr) throws JSONException;
}
