/*
 * Holds one environment's host names mapped to URLs, filled by parsing a semicolon-separated list
 * of name=url pairs. HostProvider builds one at class load and reads it by name.
 */
package app.host;

import android.text.TextUtils;

import com.solnorix.utils.base.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * host map for one environment, parsed from a "name=url;name=url" string.
 */
public class HostTable {
    public final Map<String, String> hostMap = Collections.synchronizedMap(new HashMap<String, String>());

    public HostTable(String urls) {
        parseHosts(urls);
    }

    public String getHostUrl(String hostName) {
        return hostMap.get(hostName);
    }

    public Set<String> getHostNames() {
        // Live key view, so later parseHosts calls show up in it.
        return hostMap.keySet();
    }

    public void parseHosts(String urls) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }

        String url = StringUtil.deleteWhitespace(urls).toString();
        String[] entries = url.split(";");
        // Input such as ";;" splits to an empty array, because trailing empty strings are dropped.
        if (entries.length <= 0) {
            return;
        }

        for (String entry : entries) {
            // Splits at the first '=' only, so "A=x=y" maps A to "x=y". Entries without '=' are
            // skipped, and a repeated name keeps its last value.
            String[] keyValue = entry.split("=", 2);
            if (keyValue.length < 2) {
                continue;
            }
            hostMap.put(keyValue[0], keyValue[1]);
        }
    }
}
