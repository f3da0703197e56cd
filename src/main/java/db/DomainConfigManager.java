package db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.host.HostTable;

/**
 * Domain overrides set on the developer screen (outside production only): for each host type a domain that
 * HostProvider takes before the proxy pool and the built-in host table. The overrides are kept in preferences.
 */
public final class DomainConfigManager {

    private static final String PREFS = "domain_config";

    private static volatile DomainConfigManager instance;

    public static DomainConfigManager getInstance() {
        if (instance == null) {
            synchronized (DomainConfigManager.class) {
                if (instance == null) {
                    instance = new DomainConfigManager();
                }
            }
        }
        return instance;
    }

    private DomainConfigManager() {
    }

    public boolean isEnabled() {
        return !AppEnvironment.isProduction();
    }

    /**
     * The built-in hosts of the current environment, by host type (the string resource that HostProvider reads).
     */
    public HashMap<String, String> getOriginalDomains() {
        Context context = AppContext.getContext();
        String name;
        switch (AppEnvironment.getEnvironment()) {
            case DEV:
                name = "dev_hosts";
                break;
            case TEST:
                name = "test_hosts";
                break;
            default:
                name = "pro_hosts";
        }
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        HashMap<String, String> domains = new HashMap<String, String>();
        if (resId != 0) {
            domains.putAll(new HostTable(context.getString(resId)).hostMap);
        }
        return domains;
    }

    public HashMap<String, String> getNewDomains() {
        HashMap<String, String> domains = new HashMap<String, String>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            domains.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return domains;
    }

    /**
     * Replaces every override with the given ones.
     */
    public void setNewDomains(Map<String, String> domains) {
        SharedPreferences.Editor editor = prefs().edit().clear();
        if (domains != null) {
            for (Map.Entry<String, String> e : domains.entrySet()) {
                if (!TextUtils.isEmpty(e.getValue())) {
                    editor.putString(e.getKey(), e.getValue());
                }
            }
        }
        editor.apply();
    }

    /**
     * The override for a host type, or null.
     */
    public String getDomain(String type) {
        return prefs().getString(type, null);
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
