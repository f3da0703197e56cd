/*
 * Fetches online config from a server through an injected HttpRequester, merges it into
 * ConfigCache and serves lookups from it. setConfigProvider and setRequester must both be called
 * before a request can be sent. A request passes through updateIfNeeded, which is an optional
 * gate, to update, which sends the provider's identity values and the cached versions. The
 * response is parsed on a background thread: main config is merged as a delta and checked against
 * the server checksum, while beta config is replaced whole. The shared flags updating and
 * forceReset coordinate overlapping requests and full re-downloads after a checksum mismatch.
 */
package app.onlineconfig;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.apponlineconfig.ConfigGroup;
import com.solnorix.apponlineconfig.OnlineConfig;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.ProcessUtils;
import com.solnorix.utils.SuppressFBWarnings;
import com.solnorix.utils.encrypt.thirdpart.DigestUtil;
import com.solnorix.utils.network.NetworkUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

import app.onlineconfig.ResponseCallback.MainThreadCallback;
import onlineconfig.OnlineConfigTracker;
import util.asynctask.AsyncTaskUtils;

public final class OnlineConfigManager {
    public static final String LOG_TAG = "AppOnlineConfig";

    public static final long DEFAULT_MIN_UPDATE_INTERVAL = 10 * 60 * 1000L;  // default to 10 minutes
    public static final long RESET_INTERVAL = 3 * 60 * 1000L;  // min interval between forced resets
    // min update interval (ms);
    public static final String MIN_UPDATE_INTERVAL_KEY = "app_online_config_min_auto_update_interval";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile OnlineConfigManager INSTANCE;

    public HttpRequester<String> requester;

    public AppInfoProvider configProvider;

    /**
     * Wall-clock milliseconds at the start of the last request. It is 0 initially and -1 after a
     * failure, and both values make the interval check in needUpdate pass.
     */
    public long lastUpdateTime;

    /**
     * Guarded by the lock in update so only one request runs at a time; it is cleared when the
     * request ends, whether it succeeds or fails.
     */
    public boolean updating; // update flag

    /**
     * Region, uid and domain are captured at the start of the last request, with a null uid or
     * domain stored as 0; needUpdate compares them with the current provider values.
     */
    public long lastLocationId;

    public long lastUid;

    public int lastDomainId;

    /**
     * Set when the merged main config fails its checksum. While it is set, the main version is
     * reported as 0 and cached keys are ignored, so the next response rebuilds main config from
     * scratch.
     */
    public boolean forceReset; // force request

    /**
     * Elapsed-realtime milliseconds of the last forced re-request, used to space such requests at
     * least RESET_INTERVAL apart; it is set to -1 after a failure.
     */
    public long lastResetTime;

    /**
     * update reads this as the manual flag for tracking. updateIfNeeded clears it first so
     * automatic runs are tracked as not manual, and update sets it back to true.
     */
    public boolean enabled = true;

    public static OnlineConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (OnlineConfigManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OnlineConfigManager();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Reporting 0 during a forced reset asks the server for the full main set rather than a delta.
     */
    private long getMainVersion() {
        return forceReset ? 0 : ConfigCache.getMainVersion();
    }

    /**
     * The interval is itself an online config value in milliseconds, with the 10-minute default as
     * its floor: 300000 gives max(300000, 600000) = 600000, and a missing or non-numeric value
     * gives the default.
     */
    private long getMinUpdateInterval() {
        long interval = 0;
        String value = getString(MIN_UPDATE_INTERVAL_KEY);
        if (!TextUtils.isEmpty(value)) {
            try {
                interval = Long.parseLong(value);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return Math.max(interval, DEFAULT_MIN_UPDATE_INTERVAL);
    }

    private boolean isInitialized() {
        return configProvider != null && requester != null;
    }

    /**
     * Checks run in order: setup, elapsed time, region, uid, domain; the first one that hits
     * returns true. Because the difference is taken as an absolute value, the check also triggers
     * when the clock moves backwards by more than the interval.
     */
    private boolean needUpdate() {
        if (!isInitialized()) {
            LogUtil.e(LOG_TAG, "[needUpdate] has not init update requester");
            return false;
        } else if (Math.abs(System.currentTimeMillis() - lastUpdateTime) > getMinUpdateInterval()) {
            LogUtil.d(LOG_TAG, "[needUpdate] beyond min update interval");
            return true;
        } else if (lastLocationId != configProvider.getRegionId()) {
            LogUtil.d(LOG_TAG, "[needUpdate] location changed");
            return true;
        }

        // A null uid or domain maps to 0 exactly as in saveLocationUserDomain, so a provider that
        // keeps returning null does not count as a change.
        long newUid
                = configProvider.getUid() == null ? 0 : configProvider.getUid();
        if (lastUid != newUid) {
            LogUtil.d(LOG_TAG, "[needUpdate] user changed");
            return true;
        }

        int newDomainId
                = configProvider.getDomainId() == null ? 0 : configProvider.getDomainId();
        if (lastDomainId != newDomainId) {
            LogUtil.d(LOG_TAG, "[needUpdate] domain changed");
            return true;
        }

        return false;
    }

    private void notifyVersionChanged() {
        LogUtil.v(LOG_TAG,
                String.format(Locale.ENGLISH, "version changed, main version: %s, beta version: %s",
                        ConfigCache.getMainVersion(), ConfigCache.getBetaVersion()));
        reportVersion();
    }

    /**
     * Optional fields are sent only when they hold usable values: uid when at least 1, domain id
     * only within 1 to 100, latitude and longitude when non-empty, and region id when positive.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> requestParams = new HashMap<>();

        if (configProvider.getUid() != null && configProvider.getUid() >= 1) {
            requestParams.put("uid", configProvider.getUid());
        }
        if (configProvider.getDomainId() != null
                && configProvider.getDomainId() >= 1 && configProvider.getDomainId() <= 100) {
            requestParams.put("did", configProvider.getDomainId());
        }
        requestParams.put("mainVersion", getMainVersion());
        requestParams.put("betaVersion", ConfigCache.getBetaVersion());
        requestParams.put("app_key", configProvider.getAppKey());
        requestParams.put("vn", configProvider.getVersionName());
        requestParams.put("vc", configProvider.getVersionCode());
        requestParams.put("chn", configProvider.getChannel());
        if (!TextUtils.isEmpty(configProvider.getLatitude())) {
            requestParams.put("lat", configProvider.getLatitude());
        }
        if (!TextUtils.isEmpty(configProvider.getLongitude())) {
            requestParams.put("lng", configProvider.getLongitude());
        }
        if (configProvider.getRegionId() > 0) {
            requestParams.put("regionId", configProvider.getRegionId());
        }
        requestParams.put("platform", "Android");

        LogUtil.v(LOG_TAG, "request params: " + requestParams);

        return requestParams;
    }

    /**
     * Returns true once main config is saved or unchanged and beta config is saved. It returns
     * false on a parse error or a main checksum mismatch. This value goes to the caller's
     * onResponse.
     */
    private boolean parseServerResponse(final String response) {
        LogUtil.v(LOG_TAG, "server response: " + response);
        // An empty response means nothing is configured, so both caches are wiped and the result
        // counts as success.
        if (TextUtils.isEmpty(response)) {
            ConfigCache.clearAll();
            notifyVersionChanged();
            return true;
        }

        List<ConfigGroup> groups;
        try {
            Type type = new TypeToken<List<ConfigGroup>>() {
            }.getType();
            groups = new Gson().fromJson(response, type);
        } catch (Throwable throwable) {
            OnlineConfigTracker.trackParseException(throwable);
            throwable.printStackTrace();
            LogUtil.e(LOG_TAG, "parse config exception", throwable);
            return false;
        }

        ConfigGroup mainGroup = null;
        ConfigGroup betaGroup = null;
        for (ConfigGroup group : groups) {
            if (TextUtils.equals("main", group.name)) {
                mainGroup = group;
            } else if (TextUtils.equals("beta", group.name)) {
                betaGroup = group;
            }
        }
        // A group absent from the response gets a placeholder with version -1.
        if (mainGroup == null) {
            mainGroup = new ConfigGroup();
            mainGroup.version = -1;
        }
        if (betaGroup == null) {
            betaGroup = new ConfigGroup();
            betaGroup.version = -1;
        }

        List<OnlineConfig> mainConfigs;
        try {
            mainConfigs = mainGroup.getConfigs();
        } catch (JSONException e) {
            OnlineConfigTracker.trackParseException(e);
            e.printStackTrace();
            LogUtil.e(LOG_TAG, "parse main config exception", e);
            return false;
        }
        List<OnlineConfig> betaConfigs;
        try {
            betaConfigs = betaGroup.getConfigs();
        } catch (JSONException e) {
            OnlineConfigTracker.trackParseException(e);
            e.printStackTrace();
            LogUtil.e(LOG_TAG, "parse beta config exception", e);
            return false;
        }

        // Beta is saved only when main succeeded, so a checksum mismatch leaves the beta cache
        // untouched; the version change is reported either way.
        boolean reRequest = saveMainConfig(mainGroup, mainConfigs);

        if (reRequest) {
            reRequest = saveBetaConfig(betaGroup, betaConfigs);
        }
        notifyVersionChanged();
        return reRequest;
    }

    @SuppressFBWarnings(value = "NP_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD",
            justification = "This Warnings can be ignored.")
    private boolean saveMainConfig(ConfigGroup mainGroup, List<OnlineConfig> mainConfigs) {
        LogUtil.d(LOG_TAG, "main config version: " + mainGroup.version);
        // Equal versions mean the server has nothing new; forceReset is still cleared below.
        if (mainGroup.version == getMainVersion()) {
            OnlineConfigTracker.trackUpdateWay("no_change");
            LogUtil.d(LOG_TAG, "main config not update");
        } else {
            if (forceReset) {
                OnlineConfigTracker.trackUpdateWay("reset");
            } else if (getMainVersion() == 0) {
                OnlineConfigTracker.trackUpdateWay("init");
            } else {
                OnlineConfigTracker.trackUpdateWay("delta");
            }

            // The merge starts from all cached keys, or from nothing during a forced reset, and
            // then applies the delta: an empty value deletes the key and any other value sets it.
            // For example, cached {a=1, b=2} with b empty and c=3 in the delta gives {a=1, c=3}.
            Map<String, String> allMainConfig = new HashMap<>();

            // put already cached configs
            List<String> mainKeys = forceReset
                    ? new ArrayList<String>() : ConfigCache.getMainKeys();
            for (String key : mainKeys) {
                allMainConfig.put(key, ConfigCache.getMainValue(key, null));
            }

            // cover,remove with new configs
            for (OnlineConfig c : mainConfigs) {
                if (TextUtils.isEmpty(c.value)) {
                    LogUtil.d(LOG_TAG, "remove unused key: " + c.key);
                    allMainConfig.remove(c.key);
                } else {
                    LogUtil.d(LOG_TAG, "update key: " + c.key);
                    allMainConfig.put(c.key, c.value);
                }
            }

            LogUtil.d(LOG_TAG, "main config size: " + allMainConfig.size());
            // The checksum is checked only when the server sends one. On a mismatch nothing is
            // saved, and forceReset makes the next request a full download.
            if (!TextUtils.isEmpty(mainGroup.md5sum)
                    && !mainGroup.md5sum.equalsIgnoreCase(computeSign(allMainConfig))) {
                forceReset = true;
                LogUtil.e(LOG_TAG, "main config md5sum not matched");
                return false;  // need re-request
            }

            ConfigCache.saveMainConfig(mainGroup.version, allMainConfig);
        }
        forceReset = false;
        return true;
    }

    /**
     * Beta config is not merged: the response's beta entries, empty values included, replace the
     * whole beta cache, and the result is always true.
     */
    private boolean saveBetaConfig(ConfigGroup betaGroup, List<OnlineConfig> betaConfigs) {
        LogUtil.d(LOG_TAG, "beta config version: " + betaGroup.version);
        Map<String, String> allBetaConfig = new HashMap<>();
        for (OnlineConfig c : betaConfigs) {
            allBetaConfig.put(c.key, c.value);
        }

        LogUtil.d(LOG_TAG, "beta config size: " + allBetaConfig.size());
        ConfigCache.saveBetaConfig(betaGroup.version, allBetaConfig);

        return true;
    }

    private void reportVersion() {
        OnlineConfigTracker.trackVersionChange(ConfigCache.getMainVersion());
    }

    /**
     * Called after each response. When the last merge failed its checksum, it starts one full
     * re-request, at most once per RESET_INTERVAL of elapsed realtime.
     */
    private void resetLocalCacheIfNeeded() {
        if (forceReset
                && SystemClock.elapsedRealtime() - lastResetTime >= RESET_INTERVAL) {
            LogUtil.d(LOG_TAG, "[resetLocalCacheIfNeeded] reset");
            lastResetTime = SystemClock.elapsedRealtime();
            updateInBackground();
        }
    }

    private void saveLocationUserDomain() {
        lastLocationId = configProvider.getRegionId();
        Long userId = configProvider.getUid();
        lastUid = userId == null ? 0 : userId;
        Integer domainId = configProvider.getDomainId();
        lastDomainId = domainId == null ? 0 : domainId;
    }

    /**
     * Decides on a background thread whether to fetch; when no fetch is needed, the callback gets
     * an error with the message no need to update.
     */
    public void updateIfNeeded(@NonNull final ResponseCallback<Boolean> callback) {
        final MainThreadCallback<Boolean> mainCallback =
                new MainThreadCallback<>(callback);
        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
            @Override
            public void run() {
                if (needUpdate()) {
                    enabled = false;
                    update(mainCallback);
                } else {
                    mainCallback.onError(null, "no need to update", null);
                }
            }
        });
    }

    public void update(@NonNull final ResponseCallback<Boolean> callback) {
        final MainThreadCallback<Boolean> mainCallback;
        // Reuses a callback that is already wrapped for the main thread rather than wrapping it
        // twice.
        if (callback instanceof MainThreadCallback) {
            mainCallback = (MainThreadCallback<Boolean>) callback;
        } else {
            mainCallback = new MainThreadCallback<>(callback);
        }
        // The manual flag is captured and enabled is reset before any early return, so a rejected
        // automatic run does not leave it false.
        final boolean manual = enabled;
        enabled = true;

        // Preconditions are checked in order: main process, provider and requester set, network
        // connected, no request in flight. Each failure reports its own message through onError.
        if (!ProcessUtils.isRunInMainProcess(AppContext.getContext())) {
            mainCallback
                    .onError(null, "must update in main process", null);
            return;
        }

        if (!isInitialized()) {
            mainCallback.onError(null, "no requester", null);
            return;
        }

        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            mainCallback.onError(null, "no network", null);
            return;
        }

        synchronized (this) {
            if (updating) {
                mainCallback.onError(null, "is updating", null);
                return;
            } else {
                updating = true;
            }
        }

        // The snapshot and timestamp are taken before sending, so needUpdate measures time from
        // the start of the request, not its end.
        saveLocationUserDomain();

        LogUtil.v(LOG_TAG, "update start");
        lastUpdateTime = System.currentTimeMillis();
        OnlineConfigTracker.trackRequest(manual);
        final MainThreadCallback<Boolean> finalCallback = mainCallback;
        requester.request(OnlineConfigConstants.UPDATE_PATH, buildRequestParams(),
                new ResponseCallback<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // Parsing and disk writes move off the requester's callback thread. The
                        // flags are cleared before the reset check so that its re-request is not
                        // rejected as already updating.
                        AsyncTaskUtils.executeRunnableAsync(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.v(LOG_TAG, "update success");
                                OnlineConfigTracker.trackRequestSuccess();
                                boolean reRequest = parseServerResponse(response);
                                enabled = true;
                                updating = false;
                                finalCallback.onResponse(reRequest);
                                resetLocalCacheIfNeeded();
                            }
                        });
                    }

                    @Override
                    public void onError(final String errorCode, final String errorMsg,
                                        final Throwable throwable) {
                        // Setting both timestamps to -1 lets the next needUpdate and reset checks
                        // pass right away.
                        lastUpdateTime = -1;
                        lastResetTime = -1;
                        enabled = true;
                        updating = false;
                        LogUtil.e(LOG_TAG,
                                String.format(Locale.ENGLISH, "update fail, errorCode: %s, errorMsg: %s",
                                        errorCode, errorMsg), throwable);
                        OnlineConfigTracker.trackRequestFailure(errorCode, errorMsg);
                        finalCallback.onError(errorCode, errorMsg, throwable);
                    }
                });
    }

    public OnlineConfigManager setConfigProvider(AppInfoProvider configProvider) {
        this.configProvider = configProvider;
        return this;
    }

    public OnlineConfigManager setRequester(HttpRequester<String> requester) {
        this.requester = requester;
        return this;
    }

    /**
     * Fire-and-forget update whose result and errors are ignored.
     */
    public void updateInBackground() {
        update(new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
                // just care update process
            }

            @Override
            public void onError(String errorCode, String errorMsg, Throwable throwable) {
                // just care update process
            }
        });
    }

    public String getString(String key) {
        return getStringWithDefault(key, "");
    }

    /**
     * A non-empty beta value overrides main; otherwise the main value or the default is returned.
     * This means beta can hide a main value but cannot blank it out.
     */
    @Nullable
    public String getStringWithDefault(String key, String defaultStr) {
        String value = ConfigCache.getBetaValue(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return ConfigCache.getMainValue(key, defaultStr);
    }

    /**
     * Runs the update gated by needUpdate and ignores its outcome.
     */
    public void checkAndUpdate() {
        updateIfNeeded(new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean result) {

            }

            @Override
            public void onError(String errorCode, String errorMsg, Throwable throwable) {

            }
        });
    }

    /**
     * Builds a canonical string from the entries sorted by key, joined as key=value with
     * semicolons and no trailing one, then returns its MD5 hex. For example, {b=2, a=1} yields the
     * digest of a=1;b=2.
     */
    private String computeSign(Map<String, String> configs) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(configs.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {    //升序

            @Override
            public int compare(Map.Entry<String, String> t1, Map.Entry<String, String> t2) {
                return (t1.getKey()).compareTo(t2.getKey());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append(';');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return DigestUtil.md5Hex(sb.toString());
    }
}
