/*
 * Gives plugins the region hierarchy through the host dispatcher. Operation 0 lists provinces, 1
 * lists the cities of a province id, and 2 lists the counties of a city id. Each list comes from
 * RegionManager and is serialized with Gson into a success response. Any exception becomes an
 * ERR_COMMUNICATION response naming the lookup that failed.
 */
package com.beltetia.client.osgiservice;

import com.google.gson.Gson;
import com.solnorix.host.HostService;
import com.solnorix.host.impl.HostServiceImpl;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;

import java.util.List;
import java.util.Locale;

public class RegionServiceImpl implements HostServiceImpl.Service, HostService.RegionService
{
    @Override
    public String call(int operation, String params, HostService.Callback callback) throws
            Exception
    {
        switch (operation)
        {
            case 0:
                return getProvinceList();
            case 1:
                return getCityList(params);
            case 2:
                return getDistrictList(params);
            default:
                return HostServiceImpl.responseErrorOperationNotFound("RegionService", operation);
        }
    }

    private String getProvinceList()
    {
        try
        {
            // params is ignored for operation 0. The false argument is passed to getEnabledRegions
            // as it stands.
            List<Region> list = RegionManager.getEnabledRegions(false);
            return HostServiceImpl.responseOk(new Gson().toJson(list));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return HostServiceImpl.responseError(HostService.Response.ERR_COMMUNICATION.status,
                "get province list fail");
    }

    private String getCityList(String provinceId)
    {
        try
        {
            // params must be a decimal id. For example, "12a" throws NumberFormatException and
            // produces the error below with the raw text in the message.
            List<Region> list = RegionManager.getEnabledCities(Long.parseLong(provinceId));
            return HostServiceImpl.responseOk(new Gson().toJson(list));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // %s inserts the raw id string unchanged, giving for example "get city list fail:  12a".
        return HostServiceImpl.responseError(HostService.Response.ERR_COMMUNICATION.status,
                String.format(Locale.CHINA, "get city list fail:  %s", provinceId));
    }

    private String getDistrictList(String cityId)
    {
        try
        {
            // Uses the same parsing rule as getCityList, applied to a city id.
            List<Region> list = RegionManager.getEnabledCounties(Long.parseLong(cityId));
            return HostServiceImpl.responseOk(new Gson().toJson(list));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return HostServiceImpl.responseError(HostService.Response.ERR_COMMUNICATION.status,
                String.format(Locale.CHINA, "get district list fail:  %s", cityId));
    }
}
