package com.lorvonix.lib.tracker.service.pub;

import com.lorvonix.lib.tracker.service.tracker.model.TrackerModuleInfo;

/** A page that tells which module it belongs to and what it is called in logs. */
public interface ITrackable {
    String getModule();

    TrackerModuleInfo getModuleInfo();

    String getPageAlias();
}
