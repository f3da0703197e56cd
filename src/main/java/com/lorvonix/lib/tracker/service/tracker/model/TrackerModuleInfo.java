/*
 * Names the module and optional sub-module that BaseTracker.track sends with every event.
 */
package com.lorvonix.lib.tracker.service.tracker.model;

/** Which module (and sub-module) an event comes from. */
public class TrackerModuleInfo {
    public static final TrackerModuleInfo APP_MODULE = new TrackerModuleInfo("app");

    private final String module;
    private String subModule;

    public TrackerModuleInfo(String module) {
        this.module = module;
    }

    public TrackerModuleInfo setSubModule(String subModule) {
        // APP_MODULE is shared by every default tracker, so calling setSubModule on it returns a
        // fresh copy and leaves the constant unchanged, while any other instance is changed in
        // place. Example: APP_MODULE.setSubModule("login") gives a new "app"/"login" object, and
        // APP_MODULE's sub-module stays null.
        TrackerModuleInfo copy = this == APP_MODULE ? new TrackerModuleInfo(module) : this;
        copy.subModule = subModule;
        return copy;
    }

    public String getModule() {
        return module;
    }

    public String getSubModule() {
        return subModule;
    }
}
