/*
 * Holds one traffic-restriction notice for a city: a numeric city code, the latest restriction
 * title, a hint text pointing to more content and the type of title being shown. Fields are public
 * and mirrored by plain getters and setters that store values unchanged, with no validation. @Keep
 * stops code shrinking from removing or renaming them.
 */
package com.solnorix.phantom.plugin.amap.service.bean.navi.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MBAMapRestrictionInfo {

    /**
     * 当前城市code
     */
    public int cityCode;

    /**
     * 最新的限行信息
     */
    @Nullable
    public String restrictionTitle;

    /**
     * 更多内容提示文字
     */
    @Nullable
    public String tips;

    /**
     * 当前显示的类型
     */
    public int titleType;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    @Nullable
    public String getRestrictionTitle() {
        return restrictionTitle;
    }

    public void setRestrictionTitle(@Nullable String restrictionTitle) {
        this.restrictionTitle = restrictionTitle;
    }

    @Nullable
    public String getTips() {
        return tips;
    }

    public void setTips(@Nullable String tips) {
        this.tips = tips;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }
}
