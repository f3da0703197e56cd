/*
 * Exposes the region database as remote methods registered as RegionService version 3, and passes
 * each call on to RegionManager, or to RegionSearcher for searches. Results of the library Region
 * type are copied field by field into com.solnorix.host.region.Region through the two convert
 * overloads, so callers never get the library objects. A reflection check runs once when the class
 * loads and decides whether the status value is copied, and every later conversion reads that
 * flag. Ids, booleans, strings and string arrays are returned unchanged.
 */
package com.solnorix.host.impl;

import androidx.annotation.NonNull;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import app.region.RegionSearcher;

@PhantomService(name = "RegionService", version = 3)
public class RegionServiceImpl {

    /**
     * The static block below sets this before any method of the class can run. When it is false,
     * convert leaves mStatus of the copy untouched and never calls getStatus.
     */
    public static boolean sHasStatus = true;

    static {
        // 部分版本的 Region 没有 mStatus 字段，此时不拷贝状态值
        try {
            // Only whether the declared field exists matters here; the returned Field is thrown
            // away.
            Region.class.getDeclaredField("mStatus");
        } catch (NoSuchFieldException e) {
            sHasStatus = false;
            e.printStackTrace();
        }
    }

    /**
     * Copies id, lat, lng, level, name and parent, plus the status when sHasStatus is set. The
     * argument is used at once, so it must not be null. Lookups that can return null are checked
     * before they reach this method.
     */
    private com.solnorix.host.region.Region convert(Region region) {
        com.solnorix.host.region.Region codingregion = new com.solnorix.host.region.Region();
        codingregion.id = region.getId();
        codingregion.lat = region.getLat();
        codingregion.lng = region.getLng();
        codingregion.level = region.getLevel();
        codingregion.name = region.getName();
        codingregion.parent = region.getParent();
        if (sHasStatus) {
            codingregion.mStatus = region.getStatus();
        }
        return codingregion;
    }

    /**
     * Builds a new ArrayList with one converted copy per element, in input order. An empty input
     * gives an empty list, and the input itself must not be null.
     */
    private List<com.solnorix.host.region.Region> convert(List<Region> regions) {
        List<com.solnorix.host.region.Region> regionList = new ArrayList<>();
        for (Region region : regions) {
            regionList.add(convert(region));
        }
        return regionList;
    }

    @RemoteMethod(name = "buildCountryRegion")
    public com.solnorix.host.region.Region buildCountryRegion() {
        return convert(RegionManager.createNationwideRegion());
    }

    @Deprecated
    @RemoteMethod(name = "extractCity")
    public com.solnorix.host.region.Region extractCity(String regionName) {
        Region region = RegionManager.findRegionByName(regionName);
        // A null lookup result is returned as null and is not converted.
        return region == null ? null : convert(region);
    }

    @RemoteMethod(name = "getCities")
    public List<com.solnorix.host.region.Region> getCities() {
        return convert(RegionManager.getCities());
    }

    @RemoteMethod(name = "getCitiesByProvinceId")
    public List<com.solnorix.host.region.Region> getCitiesByProvinceId(long provinceId) {
        return convert(RegionManager.getCityList(provinceId));
    }

    @RemoteMethod(name = "getCityId")
    public long getCityId(long regionId) {
        return RegionManager.getParentCityId(regionId);
    }

    @RemoteMethod(name = "getCountry")
    public com.solnorix.host.region.Region getCountry() {
        return convert(RegionManager.getNationwideRegion());
    }

    @RemoteMethod(name = "getCurrentRegion")
    public com.solnorix.host.region.Region getCurrentRegion(String location) {
        // The lookup result goes straight to convert with no null check, so this depends on
        // RegionManager returning a region for the location.
        return convert(RegionManager.resolvePreviousRegion(location));
    }

    @RemoteMethod(name = "getDistrictByCity")
    public List<com.solnorix.host.region.Region> getDistrictByCity(long cityId) {
        return convert(RegionManager.getCountyList(cityId));
    }

    @RemoteMethod(name = "getFullPlaceName")
    public String getFullPlaceName(long regionId) {
        return RegionManager.getFullName(regionId);
    }

    /**
     * Shares the remote name getFullPlaceName with the overload above; the two differ only in
     * taking a region id or a location string.
     */
    @RemoteMethod(name = "getFullPlaceName")
    public String getFullPlaceName(String location) {
        return RegionManager.idsToFullNames(location);
    }

    @RemoteMethod(name = "getFullPlaceNameWithoutProvince")
    public String getFullPlaceNameWithoutProvince(long regionId) {
        return RegionManager.getDisplayName(regionId);
    }

    /**
     * Paired with the id overload under one remote name, like getFullPlaceName.
     */
    @RemoteMethod(name = "getFullPlaceNameWithoutProvince")
    public String getFullPlaceNameWithoutProvince(String location) {
        return RegionManager.getDisplayNames(location);
    }

    @RemoteMethod(name = "getProvinceId")
    public long getProvinceId(long regionId) {
        return RegionManager.toProvinceId(regionId);
    }

    @RemoteMethod(name = "getProvinces")
    public List<com.solnorix.host.region.Region> getProvinces() {
        return convert(RegionManager.getProvinces());
    }

    @RemoteMethod(name = "getProvincesAndCountry")
    public List<com.solnorix.host.region.Region> getProvincesAndCountry() {
        return convert(RegionManager.getProvinces(true));
    }

    @RemoteMethod(name = "getRegion")
    public com.solnorix.host.region.Region getRegion(long regionId) {
        // Converted with no null check, like getCurrentRegion, so the id must match a region
        // RegionManager can return.
        return convert(RegionManager.getRegion(regionId));
    }

    /**
     * Shares the remote name getRegion with the id overload above and takes a region name instead.
     */
    @RemoteMethod(name = "getRegion")
    public com.solnorix.host.region.Region getRegion(String regionName) {
        Region region = RegionManager.loadRegionByName(regionName);
        return region == null ? null : convert(region);
    }

    @RemoteMethod(name = "getRegionName")
    public String getRegionName(long regionId) {
        return RegionManager.getRegionName(regionId);
    }

    @RemoteMethod(name = "getRegionName")
    public String getRegionName(String region) {
        return RegionManager.idsToNames(region);
    }

    @RemoteMethod(name = "getRegionNames")
    public String getRegionNames(String location) {
        return RegionManager.idsToNames(location);
    }

    @RemoteMethod(name = "getTwoLowPlaceNames")
    public String[] getTwoLowPlaceNames(long regionId) {
        // The array from RegionManager is handed back as is, with no copy and no conversion.
        return RegionManager.getNamePair(regionId);
    }

    @RemoteMethod(name = "getValidCitiesByProvinceId")
    public List<com.solnorix.host.region.Region> getValidCitiesByProvinceId(long provinceId) {
        return convert(RegionManager.getEnabledCities(provinceId));
    }

    @RemoteMethod(name = "getValidDistrictByCity")
    public List<com.solnorix.host.region.Region> getValidDistrictByCity(long id) {
        return convert(RegionManager.getEnabledCounties(id));
    }

    @RemoteMethod(name = "getValidProvinces")
    public List<com.solnorix.host.region.Region> getValidProvinces(boolean includeAll) {
        // includeAll is passed unchanged to RegionManager.getValidProvinces.
        return convert(RegionManager.getEnabledRegions(includeAll));
    }

    @RemoteMethod(name = "isCity")
    public boolean isCity(long regionId) {
        return RegionManager.isCity(regionId);
    }

    @RemoteMethod(name = "isCountry")
    public boolean isCountry(long regionId) {
        return RegionManager.isNationwide(regionId);
    }

    @RemoteMethod(name = "isDistrictCity")
    public boolean isDistrictCity(long cityId) {
        return RegionManager.isMunicipality(cityId);
    }

    @RemoteMethod(name = "isProvince")
    public boolean isProvince(long regionId) {
        return RegionManager.isProvince(regionId);
    }

    @RemoteMethod(name = "isRegion")
    public boolean isRegion(long regionId) {
        return RegionManager.isKnownId(regionId);
    }

    @RemoteMethod(name = "obtainRegion")
    public com.solnorix.host.region.Region obtainRegion(long id, String name) {
        // Builds a new library Region from only id and name and converts it, so the other copied
        // fields are whatever that constructor leaves. RegionManager is not consulted.
        return convert(new Region(id, name));
    }

    @RemoteMethod(name = "parseCityRegion")
    public com.solnorix.host.region.Region parseCityRegion(String provinceName, @NonNull String cityName) {
        // Unlike the plain lookups, the parse methods check for a null result before converting.
        Region region = RegionManager.findCity(provinceName, cityName);
        return region == null ? null : convert(region);
    }

    @RemoteMethod(name = "parseCountyRegion")
    public com.solnorix.host.region.Region parseCountyRegion(String province, @NonNull String city, @NonNull String county) {
        // Returns null when RegionManager.parseCountyRegion returns null for the three names.
        Region region = RegionManager.findRegionByNames(province, city, county);
        return region == null ? null : convert(region);
    }

    @RemoteMethod(name = "parseProvinceRegion")
    public com.solnorix.host.region.Region parseProvinceRegion(@NonNull String provinceName) {
        Region region = RegionManager.findProvince(provinceName);
        return region == null ? null : convert(region);
    }

    @RemoteMethod(name = "searchCityRegionList")
    public List<com.solnorix.host.region.Region> searchCityRegionList(String key) {
        // Uses the shared RegionSearcher from getInstance and passes the key through as given.
        List<Region> regionList = RegionSearcher.getInstance().search(key);
        // A result that CollectionsUtil.isEmpty reports as empty is not converted and yields a new
        // empty ArrayList. Callers therefore always get a new ArrayList from either path.
        if (!CollectionsUtil.isEmpty(regionList)) {
            return convert(regionList);
        }
        return new ArrayList<>();
    }

}
