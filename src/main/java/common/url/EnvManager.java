/*
 * Manages which NetworkEnvironment the app talks to, and the list of environments offered for
 * selection, keeping both in ObjectCache under KEY_ENV and KEY_ENV_LIST. The list is read from the
 * JSON cache when present; otherwise it is built from the raw env resource, RELEASE_ENV is
 * appended, and the result is written back. getCurrentEnv falls back to RELEASE_ENV when nothing
 * is stored, or when the stored boss or SSO host matches isIntranetHost. loadEnv picks the
 * starting environment, and setCurrentEnv stores it. addEnv and removeEnv rewrite the whole cached
 * list, so each of them first runs getEnvList, which may rebuild the list.
 */
package common.url;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.phone.ObjectCache;
import app.support.TimeUtils;

import com.google.gson.reflect.TypeToken;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.storage.util.IOUtils;
import com.lorvonix.lib.util.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EnvManager {

    public static final String TAG = "EnvManager";
    /**
     * Eagerly created shared instance; getInstance returns it, and the class holds no fields of
     * its own, so all state lives in ObjectCache.
     */
    public static final EnvManager INSTANCE = new EnvManager();
    /**
     * Cache key for the selected NetworkEnvironment object; setCurrentEnv stores the object
     * itself, not JSON.
     */
    public static final String KEY_ENV = "store.key.env";
    /**
     * Cache key for the environment list, stored as a JSON string and decoded with a TypeToken on
     * each read.
     */
    public static final String KEY_ENV_LIST = "store.key.env.list";

    /**
     * Built-in fallback, used when no environment is stored or when a stored one points at
     * intranet hosts; getEnvList also appends it as the last list entry.
     */
    public static final NetworkEnvironment RELEASE_ENV = new NetworkEnvironment(
            "Release",
            "https://www.portal.example",
            "https://image.portal.example",
            "https://static.portal.example",
            "release",

            "https://sso.corp.example",
            "https://boss.corp.example"
    );

    private boolean isIntranetHost(String host) {
        // Plain substring test, so the dots on both sides are required: "sso.intranet.corp"
        // matches, while "intranet.corp" does not. A null host never matches.
        return host != null && host.contains(".intranet.");
    }

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    public void addEnv(@NonNull NetworkEnvironment env) {
        // Read-modify-write of the whole list. Duplicates are not checked, so adding an equal
        // environment twice stores it twice.
        List<NetworkEnvironment> envList = getEnvList();
        envList.add(env);
        ObjectCache.builder().setKey(KEY_ENV_LIST)
                .setValue(JsonUtils.toJson(envList))
                .commit();
    }

    @NonNull
    public NetworkEnvironment getCurrentEnv() {
        NetworkEnvironment env = ObjectCache.get(KEY_ENV);
        if (env == null) {
            return RELEASE_ENV;
        }
        // 查下boss/sso host是否为内网域名
        if (isIntranetHost(env.bossHost) || isIntranetHost(env.ssoHost)) {
            // The fallback is persisted, not just returned, so later calls read RELEASE_ENV
            // straight away.
            setCurrentEnv(RELEASE_ENV);
            env = RELEASE_ENV;
        }
        return env;
    }

    /**
     * Returns the first entry whose buildType matches. If that entry is not satisfied, the list is
     * rebuilt from the raw resource and the search runs once more. Returns null when no entry
     * matches, or when the match in the rebuilt list is still not satisfied.
     */
    public NetworkEnvironment findEnvByBuildType(@NonNull String buildType) {
        NetworkEnvironment env = firstByBuildType(getEnvList(), buildType);
        if (env == null || env.isSatisfied()) {
            return env;
        }
        NetworkEnvironment reloadedEnv = firstByBuildType(reloadEnvList(), buildType);
        return reloadedEnv != null && reloadedEnv.isSatisfied() ? reloadedEnv : null;
    }

    private static NetworkEnvironment firstByBuildType(List<NetworkEnvironment> envList, String buildType) {
        // Scans in list order, so when the resource and RELEASE_ENV share a buildType, the
        // resource entry wins, because RELEASE_ENV is appended last. Entries with a null buildType
        // never match, since equals(null) is false.
        for (NetworkEnvironment networkEnvironment : envList) {
            if (buildType.equals(networkEnvironment.buildType)) {
                return networkEnvironment;
            }
        }
        return null;
    }

    public List<NetworkEnvironment> getEnvList() {
        String envListCache = ObjectCache.get(KEY_ENV_LIST);
        // A cached string is trusted as it stands; the resource is not read again, and RELEASE_ENV
        // is not re-appended, until reloadEnvList clears the key.
        if (!TextUtils.isEmpty(envListCache)) {
            Type type = new TypeToken<List<NetworkEnvironment>>() {
            }.getType();
            return JsonUtils.fromJson(envListCache, type);
        }

        TimeUtils.StopWatch2 stopWatch2 = TimeUtils.startTimer(
                "read env config");

        InputStream inputStream = ContextUtil.get().getResources()
                .openRawResource(R.raw.env);
        List<NetworkEnvironment> envList = new ArrayList<>();
        try {
            // The buffer is sized from available() and filled with a single read, then decoded
            // with the platform default charset.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            String envConfigJson = new String(buffer);

            Type type = new TypeToken<List<NetworkEnvironment>>() {
            }.getType();
            List<NetworkEnvironment> networkEnvironments = JsonUtils.fromJson(envConfigJson, type);
            envList.addAll(networkEnvironments);
        } catch (IOException e) {
            // On an IOException the resource entries are skipped, but execution continues, so the
            // list holds only RELEASE_ENV and that list is cached.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        // Appended after the resource entries on every rebuild, so a freshly built list is never
        // empty.
        envList.add(RELEASE_ENV);
        // The freshly built list is cached, so later getEnvList calls take the cheap JSON path
        // above.
        ObjectCache.builder().setKey(KEY_ENV_LIST)
                .setValue(JsonUtils.toJson(envList))
                .commit();
        stopWatch2.stop();
        return envList;
    }

    // 加载当前环境, 如果没有存储过，当前环境就是 release
    public void loadEnv(boolean useStoredEnv) {
        TimeUtils.StopWatch2 stopWatch2 = TimeUtils.startTimer(
                "EnvManager load");
        if (useStoredEnv) {
            NetworkEnvironment env = ObjectCache.get(KEY_ENV);
            if (env == null) {
                // With nothing stored, the "release" entry is preferred; findEnvByBuildType
                // returns null unless a matching entry is satisfied, and in that case the built-in
                // RELEASE_ENV is used instead.
                NetworkEnvironment releaseEnv = findEnvByBuildType("release");
                if (releaseEnv != null) {
                    setCurrentEnv(releaseEnv);
                } else {
                    setCurrentEnv(RELEASE_ENV);
                }
            } else {
                setCurrentEnv(env);
            }
        } else {
            // Passing false ignores any stored environment and overwrites it with RELEASE_ENV.
            setCurrentEnv(RELEASE_ENV);
        }
        stopWatch2.stop();
    }

    public List<NetworkEnvironment> reloadEnvList() {
        // Dropping the key makes getEnvList rebuild from the raw resource, which discards anything
        // added through addEnv.
        ObjectCache.remove(KEY_ENV_LIST);
        return getEnvList();
    }

    public void removeEnv(@NonNull NetworkEnvironment env) {
        List<NetworkEnvironment> envList = getEnvList();
        // List.remove(Object) removes only the first element equal to env by
        // NetworkEnvironment.equals; the list is saved even when nothing matched.
        envList.remove(env);
        ObjectCache.builder().setKey(KEY_ENV_LIST)
                .setValue(JsonUtils.toJson(envList))
                .commit();
    }

    public void setCurrentEnv(@NonNull NetworkEnvironment env) {
        // Only the current-environment key is written; the environment list is left unchanged.
        ObjectCache.builder().setKey(KEY_ENV)
                .setValue(env)
                .commit();
        Ymmlog.F(TAG, "setCurrentEnv " + env);
    }
}
