/*
 * Plain mutable holder for the outcome of a route calculation: an error code, a route type,
 * optional route ids and two optional error texts. Each value sits in a public field with a
 * matching getter and setter. @Keep stops code shrinking from removing or renaming the class and
 * its members, so they can still be found by name.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapCalcRouteResult {
    public int errorCode = 0;

    public int calcRouteType = 0;

    @Nullable
    public int[] routeId;

    @Nullable
    public String errorDescription;

    public int getCalcRouteType() {
        return calcRouteType;
    }

    /**
     * Unlike errorDescription, which starts null, this field starts as an empty string, so
     * getErrorDetail returns non-null until a caller explicitly sets null.
     */
    @Nullable
    public String errorDetail = "";

    public int getErrorCode() {
        return errorCode;
    }

    @Nullable
    public String getErrorDescription() {
        return errorDescription;
    }

    @Nullable
    public String getErrorDetail() {
        return errorDetail;
    }

    /**
     * Returns the stored array itself, so later edits to it change this object too.
     */
    @Nullable
    public int[] getRouteId() {
        return routeId;
    }

    public void setCalcRouteType(int calcRouteType) {
        this.calcRouteType = calcRouteType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(@Nullable String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setErrorDetail(@Nullable String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public void setRouteId(@Nullable int[] routeId) {
        this.routeId = routeId;
    }

}
