package com.lorvonix.lib.plugin.service;

/** A plugin version that can be fetched. */
public class MBPluginUpdateInfo {
    public String pluginName;
    public int versionCode;
    public String downloadUrl;
    public long fileSize;
}
