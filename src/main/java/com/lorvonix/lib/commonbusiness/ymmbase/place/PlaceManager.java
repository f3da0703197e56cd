package com.lorvonix.lib.commonbusiness.ymmbase.place;

/** Finds places by name. */
public class PlaceManager {
    /**
     * The most precise place the names give: the district, else the city, else the province; a
     * place with code 0 when none is known.
     */
    public Place getCityByString(String province, String city, String district) {
        PlacesDao dao = PlacesDao.getInstance();
        Place p = dao.find(province, 1, 0);
        Place c = dao.find(city, 2, p == null ? 0 : p.getCode());
        Place d = dao.find(district, 3, c != null ? c.getCode() : p != null ? p.getCode() : 0);
        if (d != null) {
            return d;
        }
        if (c != null) {
            return c;
        }
        return p != null ? p : new Place();
    }
}
