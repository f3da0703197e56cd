/*
 * Serves location requests from the host dispatcher. Operation 0 returns the cached location
 * immediately. Operation 1 starts a fresh location request and reports later through the callback.
 * Both paths produce the same JSON object: coordinates, province, city without its trailing 市, the
 * city's region id, and the formatted address, wrapped by HostServiceImpl.responseOk.
 */
package com.beltetia.client.osgiservice;

import location.LocationCache;
import app.location.LocationRequestTask;

import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.model.AddressComponent;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationServiceImpl implements HostServiceImpl.Service, HostService.LocationService
{
    @Override
    public String call(int operation, String params, HostService.Callback callback) throws
            Exception
    {
        switch (operation)
        {
            case 0:
                return getLastLocation();
            case 1:
                return requestLocationAsync(callback);
            default:
                return HostServiceImpl.responseErrorOperationNotFound("LocationService", operation);
        }
    }

    /**
     * return {
     * "lat": 31.2345,
     * "lon": 120.1234,
     * "city": "上海"
     * }
     */
    private String getLastLocation()
    {
        String result = "";
        JSONObject json = new JSONObject();
        try
        {
            // Reads only the cache. Nothing here triggers a new location fix.
            AddressComponent component = LocationCache.getCachedLocation();

            if(null != component) {
                // lat
                if(component.getLatitude() > 0) {
                    json.put("lat", component.getLatitude());
                } else {
                    json.put("lat", component.getLatitude());
                }

                // lon
                if(component.getLongitude() > 0) {
                    json.put("lon", component.getLongitude());
                } else {
                    json.put("lon", component.getLongitude());
                }

                // province
                json.put("province", component.getProvince());

                // city
                final String city = component.getCity();
                // The region lookup uses the full city name, before the suffix is stripped. When
                // no region matches, code is -1.
                final Region region = RegionManager.findRegionByName(city);
                final long regionId = null != region ? region.getId() : -1L;
                // For example, a city of 上海市 is output as 上海, with code set to the id found for
                // 上海市.
                json.put("city", stripCitySuffix(city));
                json.put("code", regionId);

                // address formatted information
                json.put("formattedAddress", component.getFormattedAddress());

            } else {
                // lat
                json.put("lat", "");
                // lon
                json.put("lon", "");
                // province
                json.put("province", "");
                // city
                json.put("city", "");
                // With no cached location, every field, including code, is an empty string. So
                // code is a string here and a number in the other branch.
                json.put("code", "");
                // address formatted information
                json.put("formattedAddress", "");
            }
            result = json.toString();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // If a put throws, result stays empty and responseOk still wraps it. The caller then gets
        // a success with no data.
        return HostServiceImpl.responseOk(result);
    }

    private String requestLocationAsync(final HostService.Callback callback)
    {
        // Operation 1 needs a callback because the location arrives asynchronously.
        if (callback == null)
        {
            return HostServiceImpl.responseErrorIllegalArgument("LocationService", 1,
                    "callback should not be null");
        }

        new LocationRequestTask(false)
        {
            /**
             * 定位失败时返回空数据
             */
            @Override
            public void failed()
            {
                super.failed();
                // A failure is reported as a success response with empty data, not as an error.
                callback.onData(HostServiceImpl.responseOk(""));
            }

            @Override
            public void succeed()
            {
                super.succeed();
                // getLastLocation reads LocationCache, so the callback gets whatever the cache
                // holds once the task reports success.
                callback.onData(getLastLocation());
            }
        }.execute();
        // This immediate empty success only acknowledges the request. The location itself comes
        // later through callback.onData.
        return HostServiceImpl.responseOk("");
    }

    /**
     * Removes a single trailing 市, so 上海市 becomes 上海. Null and names without the suffix are
     * returned unchanged.
     */
    public static String stripCitySuffix(String cityName) {
        if(null != cityName && cityName.endsWith("市")) {
            return cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }
}
