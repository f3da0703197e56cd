package com.lorvonix.biz.configcenter.service;

/**
 * The online config center, registered with ApiManager (ConfigServiceInitTask). getConfig reads a
 * value by group and key; the "Nj" values are the plugin framework's switches; getExperimentValue
 * reads an A/B experiment. Each read answers the given default when the center holds no value.
 */
public interface ConfigCenterService {

    void updateConfig();

    void clearCache();

    <T> T getConfig(String group, String key, T defaultValue);

    boolean getNjConfig(String key, boolean defaultValue);

    int getNjConfig(String key, int defaultValue);

    String getNjConfig(String key, String defaultValue);

    void clearNjConfig();

    void removeNjConfig(String key);

    String getExperimentValue(String groupId, String experimentId, String defaultValue);
}
