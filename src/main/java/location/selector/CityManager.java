/*
 * Supplies the city data for a location picker: the province list built once at construction,
 * child regions looked up by id, a name search over every province's sub-regions, and two city
 * histories stored as JSON in preferences. Both histories are read through readHistory, which
 * drops entries whose id is no longer a valid region and sorts the rest oldest first by
 * cacheTimestamp. They are saved through writeHistory, which overwrites the whole stored list.
 * addHistory keeps the picked-city history at six entries or fewer by evicting the oldest, while
 * addSearchHistory only appends cities not already present.
 */
package location.selector;

import android.text.TextUtils;

import app.location.LocationCache;
import com.google.gson.reflect.TypeToken;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.widget.locationselector.bean.CityBean;
import json.JsonCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityManager {

    public static final String NEARBY_HISTORY_PREFS = "location_history_nearby";
    public static final String HISTORY_KEY = "history";
    public static final String NEARBY_SEARCH_PREFS = "location_search_history_nearby";
    public static final String SEARCH_HISTORY_KEY = "search_history";

    /**
     * 记录最多保存的历史城市个数
     */
    private static final int MAX_HISTORY_COUNT = 6;

    /**
     * Public, mutable list handed out as-is by getCities. It is filled once in the constructor and
     * sorted by ascending id.
     */
    public List<CityBean> cities = new ArrayList<>();


    /**
     * Can use cityIdComparator even though it is declared further down, because Java runs field
     * initializers before the constructor body.
     */
    public CityManager() {
        cities.addAll(CityBean.make(RegionManager.getProvinces(false)));
        Collections.sort(cities, cityIdComparator);
    }


    public Comparator<CityBean> cityIdComparator = new CityIdComparator();

    /**
     * Always returns a non-null list. It is empty when either name is empty, when nothing is
     * stored, or when the JSON decodes to an empty list.
     */
    private List<CityBean> readHistory(String filename, String key) {
        List<CityBean> historyList = new ArrayList<>();
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(key)) {
            return historyList;
        }
        String jsonString = PreferenceUtil.open(AppContext.getContext(), filename).getString(key, null);
        if (TextUtils.isEmpty(jsonString)) {
            return historyList;
        }
        // The anonymous TypeToken subclass carries the generic List<CityBean> type, so the decoder
        // builds CityBean elements; the cast itself is unchecked.
        List<CityBean> tmpList = (List<CityBean>) JsonCodec.getInstance().fromJson(jsonString, new TypeToken<List<CityBean>>() {
        }.getType());
        if (CollectionsUtil.isEmpty(tmpList)) {
            return historyList;
        }
        for (CityBean bean : tmpList) {
            // Null entries and ids that fail isValidRegion are skipped only in memory. The stored
            // JSON keeps them until the next write.
            if (bean != null && RegionManager.isValidRegion(bean.id)) {
                historyList.add(bean);
            }
        }

        // Ascending cacheTimestamp puts the oldest entry at index 0. Long.compare avoids the
        // overflow a subtraction could cause on long timestamps.
        Collections.sort(historyList, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean cityBean, CityBean t1) {
                return Long.compare(cityBean.cacheTimestamp, t1.cacheTimestamp);
            }
        });
        return historyList;
    }

    /**
     * Synchronized on this instance, so two writes cannot interleave. A null list is ignored, but
     * an empty list is still serialized and stored.
     */
    private synchronized void writeHistory(List<CityBean> historyList, String filename, String key) {
        if (historyList == null) {
            return;
        }
        String jsonString = JsonCodec.getInstance().toJson(historyList);
        PreferenceUtil.open(AppContext.getContext(), filename).putString(key, jsonString).flush();
    }

    public void clearSearchHistory() {
        // Calls clear on the whole search preferences file rather than removing SEARCH_HISTORY_KEY
        // alone.
        PreferenceUtil.open(AppContext.getContext(), NEARBY_SEARCH_PREFS).clear().flush();
    }

    /**
     * The list it returns comes from a second getChildCitiesById call, which already sorts by id.
     */
    public List<CityBean> getChildCities(CityBean city) {
        List<CityBean> cities = getChildCitiesById(city.id);
        Collections.sort(cities, cityIdComparator);
        return getChildCitiesById(city.id);
    }

    /**
     * If CityBean.make yields null, the result is an empty list.
     */
    public List<CityBean> getChildCitiesById(long cityId) {
        List<CityBean> allInCities = new ArrayList<>();
        List<CityBean> cities = CityBean.make(RegionManager.getSubRegions(cityId));
        if (cities != null) {
            allInCities.addAll(cities);
        }
        Collections.sort(allInCities, cityIdComparator);
        return allInCities;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    /**
     * Returns null, not an empty list, for a city that is not a service region, so callers must
     * check for null.
     */
    public List<CityBean> getServiceChildCities(CityBean city) {
        if (isServiceCity(city)) {
            return getChildCities(city);
        }
        return null;
    }

    public CityBean getCurrentCity() {
        CityBean cityBean;
        Region region = LocationCache.getSelectedRegion();
        // Falls back to the default region when no region is cached or the cached one is excluded.
        if (region == null || RegionManager.isExcludedRegion(region.getId())) {
            region = RegionManager.getDefaultRegion();
            cityBean = CityBean.make(region);
        } else {
            cityBean = CityBean.make(region);
        }
        return cityBean;
    }

    public boolean isServiceCity(CityBean city) {
        return RegionManager.isServiceRegion(city.id);
    }

    public List<CityBean> getHistoryCities() {
        return readHistory(NEARBY_HISTORY_PREFS, HISTORY_KEY);
    }

    public List<CityBean> getSearchHistoryCities() {
        return readHistory(NEARBY_SEARCH_PREFS, SEARCH_HISTORY_KEY);
    }

    /**
     * Stamps the city with the current time and moves it to the end of the history. Example: the
     * stored list is A–F, oldest first, and G is added. G is not found and the size is 6, so A is
     * removed and G appended, giving B–G. Adding C instead removes the old C and appends the
     * restamped one, so the count stays six. The indexOf match depends on CityBean equality.
     */
    public void addHistory(CityBean city) {
        if (city == null) {
            return;
        }
        // Changes the caller's own object, not a copy.
        city.cacheTimestamp = System.currentTimeMillis();
        List<CityBean> historyList = readHistory(NEARBY_HISTORY_PREFS, HISTORY_KEY);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        int index = historyList.indexOf(city);
        if (index != -1) {
            historyList.remove(index);
        } else if (historyList.size() >= MAX_HISTORY_COUNT) {
            // Sorting again guarantees index 0 is the oldest entry before it is evicted.
            Collections.sort(historyList, new Comparator<CityBean>() {
                @Override
                public int compare(CityBean cityBean, CityBean t1) {
                    return Long.compare(cityBean.cacheTimestamp, t1.cacheTimestamp);
                }
            });
            historyList.remove(0);
        }
        historyList.add(city);
        writeHistory(historyList, NEARBY_HISTORY_PREFS, HISTORY_KEY);
    }

    public void addSearchHistory(CityBean city) {
        if (city == null) {
            return;
        }
        city.cacheTimestamp = System.currentTimeMillis();
        List<CityBean> historyList = readHistory(NEARBY_SEARCH_PREFS, SEARCH_HISTORY_KEY);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        // This list has no cap. Re-adding a city already present keeps its old stored timestamp
        // and skips the write.
        if (!historyList.contains(city)) {
            historyList.add(city);
            writeHistory(historyList, NEARBY_SEARCH_PREFS, SEARCH_HISTORY_KEY);
        }

    }

    /**
     * Matches names by case-sensitive substring, and only one level below the provinces. Empty
     * text matches every name, because contains("") is always true. The HashSet merges duplicates
     * by CityBean equality.
     */
    public List<CityBean> searchCities(String text) {
        List<Region> provinces = RegionManager.getProvinces(false);
        Set<CityBean> searchCities = new HashSet<>();
        for (Region province : provinces) {
            List<Region> allInCities = RegionManager.getSubRegions(province.getId());
            for (Region city : allInCities) {
                if (city.getName().contains(text)) {
                    searchCities.add(CityBean.make(city));
                }
            }
        }
        List<CityBean> resultCitys = new ArrayList<>(searchCities);

        // Orders results by ascending id, using the same subtraction as CityIdComparator.
        Collections.sort(resultCitys, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                return (int) (o1.id - o2.id);
            }
        });
        return resultCitys;

    }



    /**
     * Inner (non-static) class, so each instance holds a reference to its CityManager. It orders
     * by ascending id, using the id difference cast to int.
     */
    public class CityIdComparator implements Comparator<CityBean> {

        @Override
        public int compare(CityBean o1, CityBean o2) {
            return (int) (o1.id - o2.id);
        }
    }


}
