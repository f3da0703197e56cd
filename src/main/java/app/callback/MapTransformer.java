/*
 * Single-method hook that takes a parameter map and returns the map to use in its place.
 */
package app.callback;

import java.util.Map;

public interface MapTransformer {
    Map<String, Object> transform(Map<String, Object> params);
}
