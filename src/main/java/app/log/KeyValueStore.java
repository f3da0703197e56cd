/*
 * String-to-string store contract with single and bulk writes, removal, clearing and a map view of
 * its contents.
 */
package app.log;

import java.util.Map;

public interface KeyValueStore {
    void clear();

    String get(String key);

    void put(String key, String value);

    void putAll(Map<String,String> map);

    void remove(String key);

    Map<String,String> asMap();
}
