/*
 * Holds a reverse-geocode request for one MBLatLng point together with callerFlag,
 * coordinateSystem, sign, wantId and sensitiveOffset. Unlike MBRegeocodeQuery it sets no defaults:
 * the strings and point start null, wantId starts false and sensitiveOffset starts at 0, so each
 * option must be set explicitly.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.solnorix.phantom.plugin.amap.service.bean.MBLatLng;

@Keep
public class MBRegeocodeWebQuery {

    @Nullable
    public String callerFlag;

    @Nullable
    public String coordinateSystem;

    @Nullable
    public String sign;

    /**
     * 敏感字段是否需要返回加密信息账号信息
     */
    public boolean wantId;

    /**
     * Starts at 0 here, whereas MBRegeocodeQuery starts its field of the same name at 100.
     */
    public int sensitiveOffset;

    @Nullable
    public MBLatLng point;

    public MBRegeocodeWebQuery() {
    }

    /**
     * Sets only the point; callerFlag, coordinateSystem and sign stay null until their setters
     * run.
     */
    public MBRegeocodeWebQuery(@Nullable MBLatLng point) {
        this.point = point;
    }

    @Nullable
    public String getCallerFlag() {
        return callerFlag;
    }

    @Nullable
    public String getCoordinateSystem() {
        return coordinateSystem;
    }

    @Nullable
    public MBLatLng getPoint() {
        return point;
    }

    public int getSensitiveOffset() {
        return sensitiveOffset;
    }

    @Nullable
    public String getSign() {
        return sign;
    }

    public boolean isWantId() {
        return wantId;
    }

    public void setCallerFlag(@Nullable String callerFlag) {
        this.callerFlag = callerFlag;
    }

    public void setCoordinateSystem(@Nullable String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public void setPoint(@Nullable MBLatLng point) {
        this.point = point;
    }

    public void setSensitiveOffset(int sensitiveOffset) {
        this.sensitiveOffset = sensitiveOffset;
    }

    public void setSign(@Nullable String sign) {
        this.sign = sign;
    }

    public void setWantId(boolean wantId) {
        this.wantId = wantId;
    }
}
