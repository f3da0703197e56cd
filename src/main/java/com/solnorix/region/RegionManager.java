/*
 * Keeps a static, process-wide index of a three-level region hierarchy (province, city, county)
 * whose numeric ids encode level and parent, so 410102 belongs to city 4101 and province 41. Class
 * loading reads the province rows from the SQLite region table. If that fails, reload swaps in
 * bundled fallback data, and from then on a non-empty regionById or fallback list sends lookups to
 * memory instead of the database. In database mode, city and county rows are fetched per parent on
 * first use and cached. Loose name search, formatters for comma-separated id strings and a
 * preference-backed last location build on these lookups.
 */
package com.solnorix.region;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import region.RegionDbHelper;

import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.collections.thirdparty.Joiner;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import app.region.RegionFallbackData;
import app.region.R;

import app.bugly.CrashReporter;

public class RegionManager {

    /**
     * Id of the synthetic all-country entry; because it is not above 1100, getRegionType classes
     * it as PROVINCE.
     */
    public static final int NATIONWIDE_ID = -1;

    public static final char SEPARATOR = ',';
    /**
     * Preference keys read and written by resolvePreviousRegion: the last located city's name and
     * the region id it resolved to.
     */
    public static final String PREVIOUS_REGION_ID = "PREVIOUS_REGION_ID";
    public static final String PREVIOUS_LOCATION_CITY_NAME = "PREVIOUS_LOCATION_CITY_NAME";
    /**
     * The level column uses the RegionType.level values: 0 for provinces, 1 for cities and 2 for
     * counties. The static initializer binds LEVEL_0 and loadRegionsByType binds the type's level.
     */
    public static final String LEVEL_QUERY = "SELECT id, name, lat, lng, status FROM region where level = ?";

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    /**
     * Filled through reload's fallback data. Whenever it has entries, isCity, isCounty,
     * isProvince, getRegion, getRegionName and isKnownId answer from it and skip the database.
     */
    public static final LongSparseArray<Region> regionById = new LongSparseArray<>();
    /**
     * Holds the province rows from the startup query. In database mode, getRegion and
     * getRegionName read provinces only from here; it is never refilled lazily.
     */
    public static final LongSparseArray<Region> provinceById = new LongSparseArray<>();

    /**
     * Lazy caches keyed by province id and by city id. An entry is created on the first request
     * and kept, even when empty, until reload clears it.
     */
    public static final LongSparseArray<LongSparseArray<Region>> citiesByProvince = new LongSparseArray<>();
    public static final LongSparseArray<LongSparseArray<Region>> countiesByCity = new LongSparseArray<>();

    public static final List<Region> provinces = new ArrayList<>();
    /**
     * Filled by reload's populate call, not by the startup query, so in database mode getCities
     * runs the level 1 query on every call.
     */
    public static final List<Region> cities = new ArrayList<>();

    /**
     * Per-parent lists from the fallback data; when they are non-empty, getCityList, getCountyList
     * and getEnabledCounties read them instead of the database.
     */
    public static final LongSparseArray<List<Region>> cityListsByProvince = new LongSparseArray<>();
    public static final LongSparseArray<List<Region>> countyListsByCity = new LongSparseArray<>();

    public static final List<Region> allRegions = new ArrayList<>();

    public static Region nationwideRegion;

    static {
        //添加全国
        nationwideRegion = new Region(NATIONWIDE_ID,
                AppContext.getContext().getResources().getString(R.string.region_nationwide));
        allRegions.add(0, nationwideRegion);

        Cursor cursor = null;
        try {
            final SQLiteDatabase database = RegionDbHelper.getInstance().getReadableDatabase();
            cursor = database.rawQuery(LEVEL_QUERY, new String[]{String.valueOf(LEVEL_0)});

            while(cursor.moveToNext()) {
                final long regionId = cursor.getLong(0);
                // A NULL name makes getString return null, so trim throws and the catch below
                // switches to the fallback data.
                final String regionName = cursor.getString(1).trim();
                final int lat = cursor.getInt(2);
                final int lng = cursor.getInt(3);
                final int status = cursor.getInt(4);
                addRegion(regionId, new Region(regionId, regionName, lat, lng, status));
            }
        } catch (Exception ex) {
            // Any failure, from opening the database to reading a row, is reported and logged.
            // reload then clears the provinces the loop already added, so the fallback data is not
            // mixed with a partial database read.
            CrashReporter.reportException(new Exception("HCBLog: Read Region SQLiteDatabase Exception,then read memory! exception : " + ex.getMessage()));
            //使用备用地区数据
            LogUtil.e(RegionManager.class.getSimpleName(), ex.toString());
            reload();
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Deprecated
    public static Region findRegionByName(String regionName) {
        // Strips '%' and '*' (e.g. "A*" becomes "A"), then returns the first city of any province
        // whose name contains the result or is contained in it.
        String removedAppendNameRegion = regionName;
        if (StringUtil.isNotEmpty(regionName)) {
            removedAppendNameRegion = regionName.replaceAll("%", "").replaceAll("\\*", "");
        }
        return findCity(null, removedAppendNameRegion);
    }

    /**
     * In fallback mode this returns the shared list for the province, or null when there is none.
     * Database mode builds a new list, in ascending id order, from getCitiesByProvince's cached
     * rows.
     */
    public static List<Region> getCityList(long provinceId) {
        if (cityListsByProvince.size() > 0) {
            return cityListsByProvince.get(provinceId);
        }
        return sparseArrayToList(getCitiesByProvince(provinceId));
    }

    public static List<Region> getCountyList(long cityId) {
        if (countyListsByCity.size() > 0) {
            return countyListsByCity.get(cityId);
        }
        // getParentCityId maps a city id to itself and a county id to its city (1101 and 110101
        // both give 1101), so either level yields the city's counties; a province id gives -1.
        return sparseArrayToList(getCountiesByCity(getParentCityId(cityId)));
    }

    public static List<Region> getEnabledCities(long provinceId) {
        final List<Region> enabledCities = new ArrayList<>();
        final List<Region> cities = getCityList(provinceId);
        if (cities != null && cities.size() > 0) {
            for(Region region : cities) {
                if (region.getStatus() == 1) {
                    enabledCities.add(region);
                }
            }
        }
        return enabledCities;
    }

    public static List<Region> getEnabledCounties(long cityId) {
        final List<Region> enablesCounties = new ArrayList<>();
        final List<Region> counties;
        // Unlike getCountyList, this uses cityId as given, so a county id looks up the children of
        // the county itself.
        if (countyListsByCity.size() > 0) {
            counties = countyListsByCity.get(cityId);
        } else {
            counties = sparseArrayToList(getCountiesByCity(cityId));
        }
        if (counties != null && counties.size() > 0) {
            for(Region region : counties) {
                if (region.getStatus() == 1) {
                    enablesCounties.add(region);
                }
            }
        }

        return enablesCounties;
    }

    public static List<Region> getEnabledRegions(boolean includeCounties) {
        final List<Region> enabledRegions = new ArrayList<>();
        // In database mode allRegions holds only the nationwide entry and the provinces, so
        // counties appear only if the fallback data added them.
        final List<Region> regions = includeCounties ? allRegions : provinces;
        if (regions != null && regions.size() > 0) {
            for(Region region : regions) {
                if (region.getStatus() == 1) {
                    enabledRegions.add(region);
                }
            }
        }
        return enabledRegions;
    }

    public static List<Region> getEnabledChildRegions(long regionId) {
        if (isMunicipality(regionId)) {
            // a municipality's counties sit under its first city id
            return getEnabledCounties(getFirstChildId(regionId));
        }
        return getEnabledCities(regionId);
    }

    public static long getFirstChildId(long parentId) {
        // The first child city is parentId * 100 + 1, so province 11 gives 1101. The result is -1
        // unless that city exists and both it and its province have status 1.
        final long cityId = parentId * 100 + 1;
        return isCity(cityId) && isFullyEnabled(cityId)? cityId : -1L;
    }

    public static List<Region> getProvinces() {
        // Returns the shared cached list when it has entries, so a caller's changes alter the
        // cache. The database path builds a fresh list each call and does not store it.
        if (provinces.size() > 0) {
            return provinces;
        }
        return loadRegionsByType(RegionType.PROVINCE);
    }

    /**
     * The provinces, led by the nationwide entry when withNationwide is set.
     */
    public static List<Region> getProvinces(boolean withNationwide) {
        if (!withNationwide) {
            return getProvinces();
        }
        final List<Region> list = new ArrayList<>();
        list.add(nationwideRegion);
        list.addAll(getProvinces());
        return list;
    }

    public static List<Region> getCities() {
        if (!CollectionsUtil.isEmpty(cities)) {
            return cities;
        }
        return loadRegionsByType(RegionType.CITY);
    }

    public static List<Region> getAllRegions() {
        return allRegions;
    }

    /**
     * Whatever the row's level, the region goes into provinces, allRegions and provinceById under
     * id; the static initializer calls this only for level 0 rows.
     */
    public static void addRegion(long id, Region region) {
        provinces.add(region);
        allRegions.add(region);
        provinceById.put(id, region);
    }

    public static Region getNationwideRegion() {
        return nationwideRegion;
    }

    public static boolean isNationwide(long regionId) {
        return regionId == NATIONWIDE_ID;
    }

    public static String getFullName(long regionId) {
        // For example, 410102 gives the names of 41, 4101 and 410102; 4101 gives the names of 41
        // and 4101; 41 gives its own name; all are joined with no separator. Municipal ids skip
        // the city, so 110101 gives the names of 11 and 110101, and 1101 gives only the name of
        // 11.
        final long provinceId = toProvinceId(regionId);
        final long cityId = getParentCityId(regionId);
        if (isMunicipality(regionId)) {
            return regionId > 110000 ? getRegionName(provinceId) + getRegionName(regionId) : getRegionName(provinceId);
        } else if (cityId != -1L) {
            return regionId > 110000 ? getRegionName(provinceId) + getRegionName(cityId) + getRegionName(regionId)
                    : getRegionName(provinceId) + getRegionName(cityId);
        }
        return getRegionName(provinceId);
    }

    public static String getDisplayName(long regionId) {
        // A county is prefixed with its city's name, so 410102 gives name(4101) + name(410102);
        // cities and provinces give only their own name.
        final long cityId = getParentCityId(regionId);
        return  (cityId != -1L && regionId > 110000) ? getRegionName(cityId) + getRegionName(regionId)
                : getRegionName(regionId);
    }

    public static long getParentCityId(long regionId) {
        // Ids above 100000 are counties whose city is id / 100 (410102 gives 4101). Ids from 1001
        // to 100000 are returned unchanged as cities. Anything lower, provinces included, gives
        // -1.
        long parentId = -1L;
        if (regionId > 100000) {
            parentId = regionId/100;
        } else if (regionId > 1000) {
            parentId = regionId;
        }
        return parentId;
    }

    public static long toProvinceId(long regionId) {
        // Counties divide by 10000 (410102 gives 41) and cities by 100 (4101 gives 41); ids up to
        // 1100 are returned unchanged as provinces.
        if (regionId > 110000) {
            return regionId / 10000;
        } else if (regionId > 1100) {
            return regionId / 100;
        }
        return regionId;
    }

    public static List<Region> getProvincesAndCities() {
        final ArrayList<Region> list = new ArrayList<Region>();
        list.addAll(provinces);
        list.addAll(cities);
        return list;
    }

    public static boolean isCity(long regionId) {
        // Fallback mode accepts ids from 1101 to 110100 that are present in regionById, a range
        // that runs past COUNTY's bound of 110000. Database mode needs the CITY range, 1101 to
        // 110000, and a matching row.
        if (regionById.size() > 0) {
            return regionId > 1100 && regionId < 110101
                    && regionById.get(regionId) != null;
        }
        return RegionType.getRegionType(regionId) == RegionType.CITY && existsInDatabase(regionId);
    }

    /**
     * Fallback mode needs an id above 110000 that is present in regionById; database mode needs
     * the same range and a matching row.
     */
    public static boolean isCounty(long regionId) {
        if (regionById.size() > 0) {
            return regionId > 110000 && regionById.get(regionId) != null;
        }
        return RegionType.getRegionType(regionId) == RegionType.COUNTY && existsInDatabase(regionId);
    }

    /**
     * True when any row has this id; a failure to open or query the database is swallowed and
     * reads as false.
     */
    public static boolean existsInDatabase(long regionId) {
        boolean isExits = false;
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = RegionDbHelper.getInstance().getReadableDatabase();
            final String query = "SELECT * FROM region where id = ?";
            cursor = database.rawQuery(query, new String[]{String.valueOf(regionId)});
            isExits = cursor.moveToNext();
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return isExits;
    }

    /**
     * True for province ids up to 15 and for ids whose city is their province's first city. So 11,
     * 1101 and 110101 qualify, while 1102 does not, because its city is not 1101.
     */
    public static boolean isMunicipality(long regionId) {
        final long provinceId = toProvinceId(regionId);
        final long cityId = getParentCityId(regionId);
        return (provinceId <= 15) && (regionId < 100 || cityId == provinceId * 100 + 1);
    }

    /**
     * Fallback mode accepts ids from 1 to 1100 that are present in regionById. Database mode uses
     * getRegionType, which also classes zero and negative ids as PROVINCE, plus a row check.
     */
    public static boolean isProvince(long regionId) {
        if (regionById.size() > 0) {
            return regionId < 1101 && regionId > 0
                    && regionById.get(regionId) != null;
        }
        return RegionType.getRegionType(regionId) == RegionType.PROVINCE && existsInDatabase(regionId);
    }

    /**
     * Database mode picks a cache by id range: provinceById for provinces, the province's lazy map
     * for cities, and the city's lazy map for counties. The first lookup under a parent therefore
     * runs one query.
     */
    public static Region getRegion(long regionId) {
        if (regionById.size() > 0) {
            return regionById.get(regionId);
        }

        Region region = null;
        final RegionType regionType = RegionType.getRegionType(regionId);
        if (regionType == RegionType.PROVINCE) {
            region = provinceById.get(regionId);
        } else if (regionType == RegionType.CITY) {
            final long provinceId = toProvinceId(regionId);
            final LongSparseArray<Region> cityById = getCitiesByProvince(provinceId);
            region = cityById.get(regionId);
        } else if (regionType == RegionType.COUNTY) {
            final long cityId = getParentCityId(regionId);
            final LongSparseArray<Region> countyById = getCountiesByCity(cityId);
            region = countyById.get(regionId);
        }
        return region;
    }

    public static boolean isKnownId(long regionId) {
        if (regionById.size() > 0) {
            return regionById.get(regionId) != null;
        }

        return existsInDatabase(regionId);
    }

    public static boolean isEnabled(Region region) {
        return region != null && region.getStatus() == 1;
    }

    /**
     * A region counts as enabled only if it and every ancestor derived from its id have status 1;
     * county 410102 needs 410102, 4101 and 41. An id matching no level gives false.
     */
    public static boolean isFullyEnabled(long regionId) {
        if (isProvince(regionId)) {
            return isEnabled(getRegion(regionId));
        }
        if (isCity(regionId)) {
            return isEnabled(getRegion(regionId)) &&
                    isEnabled(getRegion(toProvinceId(regionId)));
        }

        if (isCounty(regionId)) {
            return isEnabled(getRegion(regionId)) &&
                    isEnabled(getRegion(getParentCityId(regionId))) &&
                    isEnabled(getRegion(toProvinceId(regionId)));
        }
        return false;
    }

    /**
     * Uses the same lookup as getRegion, but returns an empty string when no region is found, so
     * name concatenations silently drop unknown parts.
     */
    public static String getRegionName(long regionId) {
        Region region = null;
        if (regionById.size() > 0) {
            region = regionById.get(regionId);
        } else {
            final RegionType regionType = RegionType.getRegionType(regionId);
            if (regionType == RegionType.PROVINCE) {
                region = provinceById.get(regionId);
            } else if (regionType == RegionType.CITY) {
                final long provinceId = toProvinceId(regionId);
                final LongSparseArray<Region> cityById = getCitiesByProvince(provinceId);
                region = cityById.get(regionId);
            } else if (regionType == RegionType.COUNTY) {
                final long cityId = getParentCityId(regionId);
                final LongSparseArray<Region> countyById = getCountiesByCity(cityId);
                region = countyById.get(regionId);
            }
        }
        return region != null ? region.getName() : "";
    }

    /**
     * The empty map is stored before loadChildren fills it. A city with no counties, or a failed
     * query, is therefore cached as empty and not queried again until reload.
     */
    public static LongSparseArray<Region> getCountiesByCity(long cityId) {
        LongSparseArray<Region> countiesById = countiesByCity.get(cityId);
        if (countiesById == null) {
            countiesById = new LongSparseArray<>();
            countiesByCity.put(cityId, countiesById);
            loadChildren(cityId, countiesById);
        }
        return countiesById;
    }

    public static LongSparseArray<Region> getCitiesByProvince(long provinceId) {
        LongSparseArray<Region> citiesById = citiesByProvince.get(provinceId);
        if (citiesById == null) {
            citiesById = new LongSparseArray<>();
            citiesByProvince.put(provinceId, citiesById);
            loadChildren(provinceId, citiesById);
        }
        return citiesById;
    }

    /**
     * Puts each row whose parent_id equals parentId into childById; any exception ends the read
     * quietly and keeps the rows already put.
     */
    public static void loadChildren(long parentId, LongSparseArray<Region> childById) {
        Cursor cursor = null;
        try {
            final String query = "SELECT id, name, lat, lng, status FROM region where parent_id = ?";
            final SQLiteDatabase database = RegionDbHelper.getInstance().getReadableDatabase();
            cursor = database.rawQuery(query, new String[]{String.valueOf(parentId)});
            while(cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String regionName = cursor.getString(1).trim();
                final int lat = cursor.getInt(2);
                final int lng = cursor.getInt(3);
                final int status = cursor.getInt(4);
                childById.put(id, new Region(id, regionName, lat, lng, status));
            }
        } catch (Exception e) {
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a new, uncached list of every row at the type's level. On failure it returns
     * whatever was read before the error, possibly nothing.
     */
    public static List<Region> loadRegionsByType(RegionType regionType) {
        final List<Region> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            final SQLiteDatabase database = RegionDbHelper.getInstance().getReadableDatabase();
            cursor = database.rawQuery(LEVEL_QUERY, new String[]{String.valueOf(regionType.level)});

            while(cursor.moveToNext()) {
                final long regionId = cursor.getLong(0);
                final String regionName = cursor.getString(1).trim();
                final int lat = cursor.getInt(2);
                final int lng = cursor.getInt(3);
                final int status = cursor.getInt(4);
                list.add(new Region(regionId, regionName, lat, lng, status));
            }
        } catch (Exception e) {
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public static Region loadRegionByName(String regionName) {
        final long regionId = queryIdByName(regionName);
        // Only positive ids count, so queryIdByName's 0 for an unknown name yields null. The
        // region carries the given name and id but no other columns.
        if (regionId > 0) {
            return new Region(regionId, regionName);
        }
        return null;
    }

    public static long queryIdByName(String regionName) {
        final SQLiteDatabase database = RegionDbHelper.getInstance().getReadableDatabase();
        final String sql = "SELECT id FROM region WHERE name = ?";
        final SQLiteStatement statement = database.compileStatement(sql);
        statement.bindString(1, regionName);
        // simpleQueryForLong throws SQLiteDoneException when no row matches: an unknown name
        // gives 0, and leaves the database open as only a match reaches database.close().
        long regionId;
        try {
            regionId = statement.simpleQueryForLong();
        } catch (SQLiteDoneException e) {
            return 0;
        } finally {
            statement.close();
        }
        database.close();
        return regionId;
    }

    /**
     * Copies the values in index order, which for LongSparseArray is ascending key order; a null
     * array gives null, not an empty list.
     */
    public static <C> List<C> sparseArrayToList(LongSparseArray<C> sparseArray) {
        if (sparseArray == null) {
            return null;
        }

        final List<C> list = new ArrayList<>(sparseArray.size());
        for(int i = 0, size = sparseArray.size(); i < size; i++) {
            list.add(sparseArray.valueAt(i));
        }

        return list;
    }

    /**
     * Classifies ids by range alone: mMinId is an exclusive lower bound, and level is the value
     * stored in the table's level column.
     */
    public enum RegionType {

        PROVINCE(11, 0),
        CITY(1100, 1),
        COUNTY(110000, 2);

        public long mMinId;
        public int level;

        RegionType(long id, int level) {
            this.mMinId = id;
            this.level = level;
        }

        /**
         * Ids above 110000 are COUNTY and ids above 1100 are CITY. Everything else, including 0
         * and NATIONWIDE_ID, is PROVINCE.
         */
        public static RegionType getRegionType(long id) {
            if (id > COUNTY.mMinId) {
                return COUNTY;
            }

            if (id > CITY.mMinId) {
                return CITY;
            }

            return PROVINCE;
        }
    }

    public static Region createNationwideRegion() {
        return new Region(NATIONWIDE_ID, AppContext.getContext().getResources().getString(R.string.region_nationwide));
    }

    public static Region resolvePreviousRegion(String cityName) {
        final PreferenceUtil.PreferencesAction preference = PreferenceUtil.open(AppContext.getContext());
        // A new non-blank name is looked up and, if found, stored with its id and returned. A
        // blank name, the stored name or an unmatched name falls through to the stored id.
        if (StringUtil.isNotBlank(cityName) && !preference.getString(PREVIOUS_LOCATION_CITY_NAME, "").equals(cityName)) {
            final Region region = RegionManager.findRegionByName(cityName);
            if (region != null) {
                preference
                        .putString(PREVIOUS_LOCATION_CITY_NAME, cityName)
                        .putLong(PREVIOUS_REGION_ID, region.getId())
                        .flush();
                return region;
            }
        }
        // The stored id is used only if it is known in the current data; otherwise a fresh
        // nationwide region is returned.
        final long previousRegionId = preference.getLong(PREVIOUS_REGION_ID);
        final Region previousRegion = isKnownId(previousRegionId) ?
                RegionManager.getRegion(previousRegionId) : createNationwideRegion();
        return previousRegion;
    }

    public static String idsToFullNames(String regionIds) {
        if (StringUtil.isBlank(regionIds)) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        final String[] regionIdsArray = regionIds.split(String.valueOf(RegionManager.SEPARATOR));
        // prevProvinceId is the province of the last id given a full name, with -1 meaning none
        // yet. For example, "4101,4102,4201" gives fullName(4101), name(4102) and fullName(4201)
        // joined by commas, because 4102 shares province 41.
        long prevProvinceId = -1L;
        boolean result = false;
        for(String data : regionIdsArray) {
            if (StringUtil.isNumeric(data)) {
                final Long regionId = Long.valueOf(data);
                if (prevProvinceId == -1L) {
                    prevProvinceId = RegionManager.toProvinceId(regionId);
                    sb.append(RegionManager.getFullName(regionId)).append(",");
                    result = true;
                } else {
                    final long nowProvinceId = toProvinceId(regionId);
                    if (nowProvinceId == prevProvinceId) {

                        final long regionCityId = RegionManager.getParentCityId(regionId);

                        // A later id of the same province that maps to no city, such as a province
                        // id, adds nothing.
                        if (regionCityId == -1L) {
                            continue;
                        }

                        sb.append(RegionManager.getRegionName(regionCityId)).append(",");

                    } else {
                        prevProvinceId = RegionManager.toProvinceId(regionId);
                        sb.append(RegionManager.getFullName(regionId)).append(",");
                    }
                    result = true;
                }
            }
        }
        // The trailing comma is dropped only when something was appended; with no numeric tokens
        // the builder is empty.
        return result ? sb.substring(0, sb.length() -1) : sb.toString();
    }

    public static String idsToNamesCopy(final String regionIds) {
        final StringBuilder sb = new StringBuilder();
        // Each numeric token becomes its name, and an id with no region adds an empty name between
        // commas. Non-numeric tokens are skipped, and a null argument throws from split.
        for (String regionId : regionIds.split(String.valueOf(SEPARATOR))) {
            if (StringUtil.isNumeric(regionId)) {
                final String regionName = getRegionName(Long.valueOf(regionId));
                sb.append(regionName).append(SEPARATOR);
            }
        }
        final int indexOfStart = sb.length();
        if(indexOfStart > 0 && sb.charAt(indexOfStart - 1) == SEPARATOR) {
            sb.deleteCharAt(indexOfStart - 1);
        }
        return sb.toString();
    }

    public static String idsToNames(final String regionIds) {
        final StringBuilder sb = new StringBuilder();
        for (String regionId : regionIds.split(String.valueOf(SEPARATOR))) {
            if (StringUtil.isNumeric(regionId)) {
                final String regionName = getRegionName(Long.valueOf(regionId));
                sb.append(regionName).append(SEPARATOR);
            }
        }
        final int indexOfStart = sb.length();
        if(indexOfStart > 0 && sb.charAt(indexOfStart - 1) == SEPARATOR) {
            sb.deleteCharAt(indexOfStart - 1);
        }
        return sb.toString();
    }

    /**
     * The second name is null when only one level applies. 110101 gives [name(11), name(110101)],
     * 1101 gives [name(11), null], 410102 gives [name(4101), name(410102)], 4101 gives [name(41),
     * name(4101)] and 41 gives [name(41), null].
     */
    public static String[] getNamePair(long regionId) {
        final String[] pairs = new String[2];

        final long provinceId = toProvinceId(regionId);
        final long cityId = getParentCityId(regionId);

        if (isMunicipality(regionId)) {
            if (regionId > 110000) {
                pairs[0] = getRegionName(provinceId);
                pairs[1] = getRegionName(regionId);
            } else {
                pairs[0] = getRegionName(provinceId);
            }
        } else if (cityId != -1L) {
            if (regionId > 110000) {
                pairs[0] = getRegionName(cityId);
                pairs[1] = getRegionName(regionId);
            } else {
                pairs[0] = getRegionName(provinceId);
                pairs[1] = getRegionName(cityId);
            }
        } else {
            pairs[0] = getRegionName(provinceId);
        }

        return pairs;
    }

    /**
     * Blank input gives an empty string. Otherwise each numeric id's getDisplayName is joined with
     * commas, and an unknown id adds an empty entry.
     */
    public static String getDisplayNames(String regionIds) {
        if (StringUtil.isBlank(regionIds)) {
            return "";
        }
        final String[] regionIdsArray = regionIds.split(String.valueOf(RegionManager.SEPARATOR));
        final List<String> list = new ArrayList<>();
        for(String data : regionIdsArray) {
            if (StringUtil.isNumeric(data)) {
                final Long regionId = Long.valueOf(data);
                list.add(RegionManager.getDisplayName(regionId));
            }
        }
        return Joiner.on(String.valueOf(RegionManager.SEPARATOR)).join(list);
    }

    public static Region findCity(String provinceName, @NonNull String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return null;
        }

        final Region province = StringUtil.isNotEmpty(provinceName) ? findProvince(provinceName) : null;

        // An empty or unmatched provinceName widens the search to every city from getCities.
        final List<Region> cities = province != null ? getCityList(province.getId()) : getCities();

        if (!CollectionsUtil.isEmpty(cities)) {
            // The first match in list order wins, so a short name can pick an earlier city whose
            // name merely contains it.
            for (Region city : cities) {
                if (nameMatches(city.getName(), cityName)) {
                    return city;
                }
            }
        }
        return null;
    }

    public static Region findRegionByNames(String provinceName, @NonNull String cityName, @NonNull String countyName) {
        if (StringUtil.isEmpty(countyName) || StringUtil.isEmpty(cityName)) {
            return null;
        }

        final Region city = findCity(provinceName, cityName);
        if (city == null) {
            return null;
        }

        // Counties are searched only under the matched city, never across other cities.
        final List<Region> counties = getCountyList(city.getId());

        if (!CollectionsUtil.isEmpty(counties)) {
            for (Region county : counties) {
                if (nameMatches(county.getName(), countyName)) {
                    return county;
                }
            }
        }
        return null;
    }

    public static Region findProvince(@NonNull String provinceName) {
        if (StringUtil.isEmpty(provinceName)) {
            return null;
        }

        final List<Region> provinces = getProvinces();
        if (!CollectionsUtil.isEmpty(provinces)) {
            for (Region province : provinces) {
                if (nameMatches(province.getName(), provinceName)) {
                    return province;
                }
            }
        }

        return null;
    }

    /**
     * Matches in either direction: a stored name "AB" matches the queries "A" and "ABC", but
     * neither side may be empty.
     */
    public static boolean nameMatches(@NonNull String regionName, @NonNull  String queryName) {
        return !StringUtil.isEmpty(regionName)
                && !StringUtil.isEmpty(queryName)
                && (regionName.contains(queryName) || queryName.contains(regionName));
    }

    public static void reload() {
        allRegions.clear();
        cityListsByProvince.clear();
        provinces.clear();
        cities.clear();
        countyListsByCity.clear();
        regionById.clear();

        //添加全国
        allRegions.add(0, nationwideRegion);
        // provinceById and the lazy maps stay empty afterwards because populate is not given them;
        // lookups then branch on whether populate filled regionById and the list maps.
        provinceById.clear();
        citiesByProvince.clear();
        countiesByCity.clear();

        //备用地区数据
        final RegionFallbackData appRegions = new RegionFallbackData();
        appRegions.populate(regionById, provinces, allRegions, cities, cityListsByProvince, countyListsByCity);
    }

}
