/*
 * Keeps a map of domain overrides, keyed by name and saved as one preference string, and answers
 * lookups from it. getDomain reloads the map lazily after saveDomains marks it stale. An entry
 * under "ALL" wins over any specific key. fetchDomainsFromSource copies the keys and domains of
 * the current DomainSource so a caller can edit them and pass them to saveDomains. The enabled and
 * forced flags only feed isActive; getDomain itself never checks them.
 */
package domain;

import android.text.TextUtils;

import host.DomainSource;
import host.DomainSourceProvider;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DomainRouter {

    /**
     * Set lazily by getInstance with double-checked locking on the class.
     */
    public static DomainRouter instance;

    public static DomainRouter getInstance() {
        if (instance == null) {
            synchronized (DomainRouter.class) {
                if (instance == null) {
                    instance = new DomainRouter();
                }
            }
        }

        return instance;
    }

    public static final String MODIFIED_DOMAINS_KEY = "modified_domains";
    public static final String ALL_DOMAINS_KEY = "ALL";

    /**
     * Starts true so the first getDomain reads preferences, and saveDomains sets it back to true
     * so the next lookup sees the saved map.
     */
    public boolean needsReload = true;

    public boolean enabled = false;
    public boolean forced = false;

    public HashMap<String, String> domains = new HashMap<String, String>();

    public HashMap<String, String> loadDomains() {
        final String data = PreferenceUtil.open(AppContext.getContext())
                .getString(MODIFIED_DOMAINS_KEY, "");
        // A missing preference yields "", which parse turns into an empty map.
        return parse(data);
    }

    public boolean isActive() {
        return enabled && forced;
    }

    public String getDomain(String key) {
        if (needsReload) {
            // Replaces the whole map, so any direct edits to domains are lost on the next reload.
            domains = loadDomains();
            needsReload = false;
        }

        // a domain stored under "ALL" overrides every key
        String selectAll = domains.get(ALL_DOMAINS_KEY);

        if (!TextUtils.isEmpty(selectAll)) {
            return selectAll;
        }

        // Returns null when neither "ALL" nor the key has a non-empty override.
        return domains.get(key);
    }

    public HashMap<String, String> fetchDomainsFromSource() {
        DomainSource source = DomainSourceProvider.getDomainSource();
        Set<String> handle = source.getKeys();
        HashMap<String, String> container = new HashMap<String, String>();

        for (String key : handle) {
            container.put(key, source.getDomain(key));
        }

        return container;
    }

    public void saveDomains(HashMap<String, String> domains) {
        final String data = serialize(domains);
        PreferenceUtil.open(AppContext.getContext())
                .putString(MODIFIED_DOMAINS_KEY, data)
                .flush();

        needsReload = true;
    }

    // format: key!value,key!value
    private HashMap<String, String> parse(String data) {
        HashMap<String, String> results = new HashMap<String, String>();

        String[] pairs = data.split(",");

        for (String pair : pairs) {
            // Only pairs that split into exactly two parts are kept; for example "a!x.com,b,c!d!e"
            // yields only {a=x.com}, and "a!" splits to one part because String.split drops
            // trailing empty strings.
            String[] kvs = pair.split("!");

            if (kvs.length == 2) {
                results.put(kvs[0], kvs[1]);
            }
        }

        return results;
    }

    private String serialize(HashMap<String, String> domains) {
        StringBuffer buffer = new StringBuffer();

        for (Map.Entry<String, String> entry : domains.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append("!");
            buffer.append(entry.getValue());
            buffer.append(",");
        }

        if (buffer.length() > 0) {
            // Drops the trailing comma; an empty map serializes to "". Keys or values containing
            // "," or "!" will not come back the same through parse.
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    public DomainRouter enableNonProduction(boolean enabled) {
        // Outside production the flag follows the argument; in production it is always false.
        this.enabled = enabled && (AppEnvironment.getEnvironment() != AppEnvironment.Environment.PRODUCTION);
        return this;
    }

    public DomainRouter setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

}
