package com.lorvonix.lib.plugin.service;

/** Finds services that plugins provide. */
public interface IYmmPluginServiceManager {
    <SERVICE> SERVICE loadPluginService(Class<SERVICE> serviceClass);

    <SERVICE> void loadPluginServiceAsync(Class<SERVICE> serviceClass, OnServiceReadyListener<SERVICE> listener);
}
