/*
 * Supplies city lists for a location selector and keeps two histories persisted as JSON lists of
 * CityBean in preferences. The constructor loads the enabled provinces sorted by id; getCitiesOf
 * lists the cities under one parent; searchCities matches substrings of every enabled city's name.
 * The visit history holds at most six entries: a repeated city moves to the end and a new one
 * evicts the oldest timestamp. The search history only appends unseen entries and has no cap.
 * Every read drops entries whose region is no longer fully enabled and sorts by cacheTimestamp
 * ascending.
 */
package app.location;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.io.PreferenceUtil;
import com.solnorix.widget.locationselector.bean.CityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import json.JsonUtils2;
import location.LocationCache;

public class CityHistoryStore {

    public static final String HISTORY_KEY = "history";
    public static final String HISTORY_PREF_NAME = "location_history_nearby";
    public static final String SEARCH_HISTORY_KEY = "search_history";
    public static final String SEARCH_HISTORY_PREF_NAME = "location_search_history_nearby";

    /**
     * Filled once by the constructor; getCities returns this same list, so changes a caller makes
     * to it change the store's state.
     */
    public List<CityBean> cities = new ArrayList<>();
    public Comparator<CityBean> idComparator = new IdComparator();

    public CityHistoryStore() {
        cities.addAll(CityBean.make(RegionManager.getEnabledRegions(false)));
        Collections.sort(cities, idComparator);
    }

    private List<CityBean> readCities(String pref, String key) {
        List<CityBean> beans = new ArrayList<>();
        // An empty preference name or key yields an empty list, never null.
        if (TextUtils.isEmpty(pref) || TextUtils.isEmpty(key)) {
            return beans;
        }
        String json = PreferenceUtil.open(AppContext.getContext(), pref).getString(key, null);
        if (TextUtils.isEmpty(json)) {
            return beans;
        }
        // The TypeToken keeps the element type so Gson builds CityBean objects rather than generic
        // maps.
        List<CityBean> cityBeanList = (List<CityBean>) JsonUtils2.getInstance().fromJsonType(json,
            new TypeToken<List<CityBean>>() {
            }.getType());

        if (!CollectionsUtil.isEmpty(cityBeanList)) {
            for (CityBean cityBean : cityBeanList) {
                // Drops null entries and cities whose region id is no longer fully enabled, so
                // stale history disappears on the next read.
                if (cityBean != null && RegionManager.isFullyEnabled(cityBean.id)) {
                    beans.add(cityBean);
                }
            }
        }
        // Oldest first: stored timestamps 300, 100, 200 come back in the order 100, 200, 300.
        java.util.Collections.sort(beans, new java.util.Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                return Long.compare(o1.cacheTimestamp, o2.cacheTimestamp);
            }
        });
        return beans;
    }

    /**
     * Synchronized on the instance so writes through one store run one at a time; a null list
     * writes nothing.
     */
    private synchronized void writeCities(List<CityBean> cities, String pref, String key) {
        if (cities == null) {
            return;
        }
        String json = JsonUtils2.getInstance().toJson(cities);
        PreferenceUtil.open(AppContext.getContext(), pref).putString(key, json).flush();
    }

    /**
     * Clears the whole search-history preference file, not only the search key.
     */
    public void clearSearchHistory() {
        PreferenceUtil.open(AppContext.getContext(), SEARCH_HISTORY_PREF_NAME).clear().flush();
    }

    /**
     * The returned list is sorted by id because getCitiesOf sorts each list it builds.
     */
    public List<CityBean> getSortedNearbyCities(CityBean currentCity) {
        Collections.sort(getCitiesOf(currentCity.id), idComparator);
        return getCitiesOf(currentCity.id);
    }

    /**
     * Returns a new list on each call; a null result from CityBean.make counts as no cities.
     */
    public List<CityBean> getCitiesOf(long parentId) {
        List<CityBean> cityBeanList = new ArrayList<>();
        List<CityBean> cities = CityBean.make(RegionManager.getEnabledCities(parentId));
        if (cities != null) {
            cityBeanList.addAll(cities);
        }
        Collections.sort(cityBeanList, idComparator);

        return cityBeanList;
    }

    public List<CityBean> getCities() {
        return cities;
    }

    /**
     * Returns null, not an empty list, when the current city is not a province.
     */
    public List<CityBean> getCitiesIfServed(CityBean currentCity) {
        return isServiceable(currentCity) ? getSortedNearbyCities(currentCity) : null;
    }

    public CityBean getCurrentCity() {
        // With no selection, or a selection that is already nationwide, a freshly created
        // nationwide region is used.
        Region region = LocationCache.getUserSelectedRegion();
        if (region == null || RegionManager.isNationwide(region.getId())) {
            region = RegionManager.createNationwideRegion();
        }

        return CityBean.make(region);
    }

    public boolean isServiceable(CityBean currentCity) {
        return RegionManager.isProvince(currentCity.id);
    }

    public List<CityBean> getHistory() {
        return readCities(HISTORY_PREF_NAME, HISTORY_KEY);
    }

    public List<CityBean> getSearchHistory() {
        return readCities(SEARCH_HISTORY_PREF_NAME, SEARCH_HISTORY_KEY);
    }

    public void addHistory(CityBean location) {
        if (location == null) {
            return;
        }
        // The timestamp is set on the caller's object, so the caller sees the new value too.
        location.cacheTimestamp = System.currentTimeMillis();
        List<CityBean> history = readCities(HISTORY_PREF_NAME, HISTORY_KEY);
        if (history == null) {
            history = new ArrayList<>();
        }
        // indexOf relies on CityBean equality; a match is removed and re-added at the end with the
        // new timestamp, so the size does not grow.
        int index = history.indexOf(location);
        if (index != -1) {
            history.remove(index);
        } else if (history.size() >= 6) {
            // history is full: drop the oldest entry
            java.util.Collections.sort(history, new java.util.Comparator<CityBean>() {
                @Override
                public int compare(CityBean o1, CityBean o2) {
                    return Long.compare(o1.cacheTimestamp, o2.cacheTimestamp);
                }
            });
            // After sorting by timestamp, index 0 is the oldest entry; six stored entries drop to
            // five here and return to six after the add below.
            history.remove(0);
        }

        history.add(location);
        writeCities(history, HISTORY_PREF_NAME, HISTORY_KEY);
    }

    public void addSearchHistory(CityBean location) {
        if (location == null) {
            return;
        }
        location.cacheTimestamp = System.currentTimeMillis();
        List<CityBean> history = readCities(SEARCH_HISTORY_PREF_NAME, SEARCH_HISTORY_KEY);
        if (history == null) {
            history = new ArrayList<>();
        }
        // A repeated search keeps its stored entry and old timestamp and nothing is written.
        if (!history.contains(location)) {
            history.add(location);
            writeCities(history, SEARCH_HISTORY_PREF_NAME, SEARCH_HISTORY_KEY);
        }
    }

    /**
     * Matching is case-sensitive substring search on the region name; an empty key matches every
     * enabled city.
     */
    public List<CityBean> searchCities(String key) {
        List<Region> provinces = RegionManager.getEnabledRegions(false);
        // The set removes a city that turns up more than once, by CityBean equality and hash.
        Set<CityBean> cityBeans = new HashSet<>();
        for (int i = 0, size = provinces.size(); i < size; i++) {
            List<Region> regions = RegionManager.getEnabledCities(provinces.get(i).getId());
            for (Region region : regions) {
                if (region.getName().contains(key)) {
                    cityBeans.add(CityBean.make(region));
                }
            }
        }

        List<CityBean> result = new ArrayList<>(cityBeans);

        // HashSet order is unspecified, so results are sorted by id to give a stable order.
        java.util.Collections.sort(result, new java.util.Comparator<CityBean>() {
            @Override
            public int compare(CityBean o1, CityBean o2) {
                return Long.compare(o1.id, o2.id);
            }
        });

        return result;
    }

    public class IdComparator implements Comparator<CityBean> {

        @Override
        public int compare(CityBean lhs, CityBean rhs) {
            // Ascending by id; Long.compare avoids the overflow a subtraction of longs cast to int
            // could cause.
            return Long.compare(lhs.id, rhs.id);
        }
    }
}
