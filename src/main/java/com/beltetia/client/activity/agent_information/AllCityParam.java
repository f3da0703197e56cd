/*
 * Serializable holder for the province, city and county ids of one region choice, each -1 when
 * unset. buildParam fills it from a Region through RegionManager lookups.
 */
package com.beltetia.client.activity.agent_information;

import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;

import java.io.Serializable;

/*
 * 全国城市分站搜索参数
 */
public class AllCityParam implements Serializable {

    public long mPid = DEFAULT;//省

    public long mCid = DEFAULT;//市

    public long mCntid = DEFAULT;//区

    public static final long DEFAULT = -1;

    /**
     * 根据{@link Region} 生成 {@link AllCityParam}
     */
    public static AllCityParam buildParam(Region region) {
        AllCityParam param = new AllCityParam();
        if (null != region) {
            param.mPid = RegionManager.toProvinceId(region.getId());
            param.mCid = RegionManager.getParentCityId(region.getId());
            param.mCntid = getSelectedDistrictCountyReginId(region);
        }
        return param;
    }

    /**
     * Only a region that RegionManager reports as a county keeps its own id here. Any other level
     * yields DEFAULT, so mCntid stays -1.
     */
    private static long getSelectedDistrictCountyReginId(Region selectedRegion) {
        long selectedRegionId = selectedRegion.getId();
        return RegionManager.isCounty(selectedRegionId) ? selectedRegionId : DEFAULT;
    }
}
