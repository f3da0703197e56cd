/*
 * Wraps the answer to a reverse geocode: the MBRegeocodeAddress, the MBRegeocodeQuery that asked
 * for it, and a sensitive-word handling code and description. The address field gets a new, empty
 * MBRegeocodeAddress at construction, so a fresh result has an address object whose parts read
 * null, while the query stays null and the code stays 0 until set.
 */
package com.solnorix.phantom.plugin.amap.service.bean.services.geocoder;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class MBRegeocodeResult {

    /**
     * 地址
     */
    @NonNull
    public MBRegeocodeAddress regeocodeAddress = new MBRegeocodeAddress();

    /**
     * 逆地址编码查询条件。例如：经纬度点，半径等。
     */
    @Nullable
    public MBRegeocodeQuery regeocodeQuery;

    /**
     * 敏感词处理结果码
     */
    public int sensitiveHandleResultCode;

    /**
     * 敏感词处理结果描述
     */
    @Nullable
    public String sensitiveHandleResultDesc;

    /**
     * Non-null on a fresh result because of the field initializer; the annotation is not checked
     * at run time, so this holds only while setRegeocodeAddress receives non-null values.
     */
    @NonNull
    public MBRegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    @Nullable
    public MBRegeocodeQuery getRegeocodeQuery() {
        return regeocodeQuery;
    }

    public int getSensitiveHandleResultCode() {
        return sensitiveHandleResultCode;
    }

    @Nullable
    public String getSensitiveHandleResultDesc() {
        return sensitiveHandleResultDesc;
    }

    public void setRegeocodeAddress(@NonNull MBRegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public void setRegeocodeQuery(@Nullable MBRegeocodeQuery regeocodeQuery) {
        this.regeocodeQuery = regeocodeQuery;
    }

    public void setSensitiveHandleResultCode(int sensitiveHandleResultCode) {
        this.sensitiveHandleResultCode = sensitiveHandleResultCode;
    }

    public void setSensitiveHandleResultDesc(@Nullable String sensitiveHandleResultDesc) {
        this.sensitiveHandleResultDesc = sensitiveHandleResultDesc;
    }
}
