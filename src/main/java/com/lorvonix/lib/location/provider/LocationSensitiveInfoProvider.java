package com.lorvonix.lib.location.provider;

/** Whether precise address detail may be handed to callers (false keeps only city level). */
public interface LocationSensitiveInfoProvider {
    boolean allowDetail();
}
