/*
 * Reports the item count of the cache obtained with index 2, the same index DataSender uses, and
 * defines LogItem, pairing a name and JSON object with a category taken from the name.
 */
package app.resources2;

import app.cache.Cache;
import com.solnorix.ulreporter.cache.CacheCreator;

import org.json.JSONObject;

public class LogCounter {
    public final Cache cache;

    public LogCounter() {
        cache = CacheCreator.DEFAULT.getCache(2);
    }

    public static class LogItem {
        public final String name;
        public final JSONObject json;
        public final String category;

        public LogItem(String name, JSONObject json) {
            this.name = name;
            this.json = json;
            this.category = extractCategory(name);
        }

        private String extractCategory(String name) {
            // The category is the text before the first underscore, e.g. app_open gives app; a
            // name without an underscore is its own category.
            return name.split("_")[0];
        }
    }


    public long size() {
        return cache != null ? cache.size() : 0L;
    }

}
