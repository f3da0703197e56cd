/*
 * Carries two optional string arrays for an exit, direction texts and exit names. The getters
 * return the same array references the setters stored, so edits made through either side show in
 * both.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapExitDirectionInfo {
    @Nullable
    public String[] directionInfo;
    @Nullable
    public String[] exitNameInfo;

    @Nullable
    public String[] getDirectionInfo() {
        return directionInfo;
    }

    @Nullable
    public String[] getExitNameInfo() {
        return exitNameInfo;
    }

    public void setDirectionInfo(@Nullable String[] directionInfo) {
        this.directionInfo = directionInfo;
    }

    public void setExitNameInfo(@Nullable String[] exitNameInfo) {
        this.exitNameInfo = exitNameInfo;
    }
}
