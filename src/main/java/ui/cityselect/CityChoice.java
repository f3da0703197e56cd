/*
 * Holds one city selection: a chosen city that may be null, a non-null list of cities and an
 * optional list of districts, all stored as given. The factory of delegates to ofWithDistricts
 * with null districts, and ofWithDistricts just calls the constructor.
 */
package ui.cityselect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.widget.locationselector.bean.CityBean;

import java.util.List;

public class CityChoice {
    @Nullable
    public CityBean city;

    @NonNull
    public List<CityBean> cities;

    @Nullable
    public List<CityBean> districts;

    public CityChoice(@Nullable CityBean city, @NonNull List<CityBean> cities, @Nullable List<CityBean> districts) {
        this.city = city;
        this.cities = cities;
        this.districts = districts;
    }

    public static CityChoice of(@Nullable CityBean city, @NonNull List<CityBean> cities) {
        return ofWithDistricts(city, cities, null);
    }
    public static CityChoice ofWithDistricts(@Nullable CityBean city, @NonNull List<CityBean> cities, @Nullable List<CityBean> districts) {
        return new CityChoice(city, cities, districts);
    }
}
