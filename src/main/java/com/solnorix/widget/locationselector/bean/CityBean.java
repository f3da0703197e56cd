/*
 * Holds one region's id, name, parent, level and coordinates as a serializable bean, built from
 * Region objects one at a time or as a list. Identity rests on id alone: equals, hashCode and
 * compareTo all use only id, so beans with the same id count as duplicates in sets and sort
 * together.
 */
package com.solnorix.widget.locationselector.bean;

import com.solnorix.region.model.Region;
import com.solnorix.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityBean implements Serializable,Comparable<CityBean> {
    public static final String TAG = "Location.CityBean";

    public long id;
    public String name;
    public long parent;
    public int level;
    public int lat;
    public int lng;
    public long cacheTimestamp;
    public boolean isSelected;

    /**
     * Returns null for a null region. Otherwise it copies the region's fields and starts the bean
     * unselected, with cacheTimestamp set to -1.
     */
    public static CityBean make(Region region) {
        if (region == null) {
            LogUtil.d(TAG, "region is null !");
            return null;
        } else {
            CityBean cityBean = new CityBean();
            cityBean.id = region.getId();
            cityBean.name = region.getName();
            cityBean.parent = region.getParent();
            cityBean.level = region.getLevel();
            cityBean.lat = region.getLat();
            cityBean.lng = region.getLng();
            cityBean.isSelected = false;
            cityBean.cacheTimestamp = -1L;
            return cityBean;
        }
    }

    /**
     * Returns null, not an empty list, for a null or empty input. Null entries are dropped, so the
     * result can be shorter than the input: [a, null, b] gives two beans, and b moves from index 2
     * to index 1.
     */
    public static List<CityBean> make(List<Region> regionList) {
        if (regionList == null || regionList.size() == 0) {
            return null;
        }
        List<CityBean> cityList = new ArrayList<>();
        for (int i = 0; i < regionList.size(); i++) {
            Region region = regionList.get(i);
            if (region != null) {
                cityList.add(CityBean.make(region));
            }
        }
        return cityList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof CityBean)) return false;

        return this.id == ((CityBean) o).id ;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does; id 0x100000002 gives 1
        // XOR 2 = 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // isSelected and cacheTimestamp are left out of the text.
        return "CityBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", parent=" + parent +
                ", level=" + level +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    /**
     * Orders ascending by id. For example, ids 7 and 3 give a positive result, so 7 sorts after 3. A null argument
     * returns -1.
     */
    @Override
    public int compareTo(CityBean another) {
        if (another == null) {
            return -1;
        } else {
            return Long.compare(this.id, another.id);
        }
    }
}
