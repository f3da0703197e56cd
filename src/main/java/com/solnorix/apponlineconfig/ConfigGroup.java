package com.solnorix.apponlineconfig;

import org.json.JSONException;

import java.util.List;

/**
 * A group of online settings as the config service sends it ("main" or "beta"), with its version
 * and the md5 of its full content.
 */
public class ConfigGroup {
    public String name;
    public int version;
    public String md5sum;
    public List<OnlineConfig> configs;

    public List<OnlineConfig> getConfigs() throws JSONException {
        return configs;
    }
}
