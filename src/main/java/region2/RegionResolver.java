/*
 * Turns string arguments into Region objects and lists a region's children, throwing
 * H5IllegalArgumentException for malformed input. A synthetic nationwide region, with id -1 and
 * level -1, stands for all regions. It is returned for id "-1", for level "-1" or for
 * ALL_REGIONS_NAME. Level "0" matches a province loosely by name, and level "1" uses
 * RegionManager's name lookup. Child listing maps nationwide to provinces, province to cities and
 * city to counties, and gives an empty list for anything else.
 */
package region2;

import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.websupport.jsapi.exceptions.H5IllegalArgumentException;

import java.util.ArrayList;
import java.util.List;

public class RegionResolver {
    public static final String ALL_REGIONS_NAME = "全国";
    public static final String ALL_REGIONS_ID = "-1";

    public static final String LEVEL_NAME_SEARCH = "0";
    public static final String LEVEL_CODE_SEARCH = "1";

    /**
     * Accepts only "-1", "0" or "1": "2" fails the range check, while "a" or null fails parsing,
     * each with its own message.
     */
    private void checkLevel(String level) throws H5IllegalArgumentException {
        try {
            int levelInt = Integer.parseInt(level);
            if (levelInt < -1 || levelInt > 1) {
                throw new H5IllegalArgumentException("region level out of range");
            }
        } catch (NumberFormatException e) {
            throw new H5IllegalArgumentException("illegal region level");
        }
    }

    private Region createAllRegion() {
        Region region = new Region(-1L, ALL_REGIONS_NAME);
        region.setLevel(-1);
        return region;
    }

    public Region findRegionById(String id) throws H5IllegalArgumentException {
        try {
            if (ALL_REGIONS_ID.equals(id)) {
                return createAllRegion();
            }
            // A null or non-numeric id makes parseLong throw, which is reported as "illegal region
            // id".
            return RegionManager.getRegion(Long.parseLong(id));
        } catch (NumberFormatException e) {
            throw new H5IllegalArgumentException("illegal region id");
        }
    }

    public Region findRegion(String name, String levelStr) throws H5IllegalArgumentException {
        checkLevel(levelStr);

        // Level "-1" passes checkLevel and then returns here, whatever the name.
        if (ALL_REGIONS_ID.equals(levelStr) || ALL_REGIONS_NAME.equals(name)) {
            return createAllRegion();
        }

        if (LEVEL_NAME_SEARCH.equals(levelStr)) {
            // Returns the first province, in list order, where either name contains the other.
            // name must be non-null here, and an empty name matches the first province, since
            // every string contains "".
            for (Region province : RegionManager.getProvinces()) {
                //可容忍的不匹配：去掉了省、市、自治区等字眼后依然相同
                if (name.contains(province.getName()) ||
                        province.getName().contains(name)) {
                    return province;
                }
            }
        } else if (LEVEL_CODE_SEARCH.equals(levelStr)) {
            return RegionManager.findRegionByName(name);
        }
        // Reached when level "0" finds no matching province.
        return null;
    }

    public List<Region> listChildRegions(Region parentRegion) {
        if (parentRegion == null) {
            return new ArrayList<>();
        }

        // The checks are tested in country, province, city order, and the first true one decides.
        boolean isCountry = RegionManager.isNationwide(parentRegion.getId());
        boolean isProvince = RegionManager.isProvince(parentRegion.getId());
        boolean isCity = RegionManager.isCity(parentRegion.getId());

        if (isCountry) {
            return RegionManager.getProvinces();
        }

        if (isProvince) {
            return RegionManager.getCityList(parentRegion.getId());
        }

        if (isCity) {
            return RegionManager.getCountyList(parentRegion.getId());
        }

        return new ArrayList<>();
    }
}
