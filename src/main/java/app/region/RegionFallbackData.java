package app.region;

import androidx.collection.LongSparseArray;

import com.solnorix.region.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in region table that RegionManager falls back to when the region database can't be
 * read. It holds the regions that the code's own examples name (11, 1101, 110101; 13, 1301,
 * 130102; 14, 1401) and Shanghai; the nationwide entry is RegionManager's own. The full table
 * comes from the server's region update into the database.
 */
public class RegionFallbackData {

    /** id, name, lat and lng (degrees times 1e6), all enabled. */
    private static final Object[][] TABLE = {
            {11L, "北京", 39904200, 116407400},
            {1101L, "北京市", 39904200, 116407400},
            {110101L, "东城区", 39928400, 116416400},
            {13L, "河北", 38042800, 114514300},
            {1301L, "石家庄市", 38042800, 114514300},
            {130102L, "长安区", 38036500, 114539200},
            {14L, "山西", 37870600, 112548900},
            {1401L, "太原市", 37870600, 112548900},
            {31L, "上海", 31230400, 121473700},
            {3101L, "上海市", 31230400, 121473700},
            {310101L, "黄浦区", 31231600, 121484200},
    };

    /**
     * Fills RegionManager's memory tables: every region by id and in allRegions, provinces and
     * cities in their lists, and each province's cities and each city's counties by parent id.
     */
    public void populate(LongSparseArray<Region> regionById, List<Region> provinces, List<Region> allRegions,
                         List<Region> cities, LongSparseArray<List<Region>> cityListsByProvince,
                         LongSparseArray<List<Region>> countyListsByCity) {
        for (Object[] row : TABLE) {
            final long id = (Long) row[0];
            final Region region = new Region(id, (String) row[1], (Integer) row[2], (Integer) row[3], 1);
            regionById.put(id, region);
            allRegions.add(region);
            if (region.getLevel() == 0) {
                provinces.add(region);
            } else if (region.getLevel() == 1) {
                cities.add(region);
                childList(cityListsByProvince, region.getParent()).add(region);
            } else {
                childList(countyListsByCity, region.getParent()).add(region);
            }
        }
    }

    private static List<Region> childList(LongSparseArray<List<Region>> byParent, long parentId) {
        List<Region> list = byParent.get(parentId);
        if (list == null) {
            list = new ArrayList<>();
            byParent.put(parentId, list);
        }
        return list;
    }
}
