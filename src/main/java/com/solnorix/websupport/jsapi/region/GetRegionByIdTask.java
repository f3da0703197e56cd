/*
 * Looks up an administrative region by its id and answers the page through the JavaScript callback
 * named in the parameters, not through the returned Result, which is always empty. A found region
 * is sent with its direct children. A missing one is sent as a success callback whose JSON holds
 * errorCode -1. Any exception, including JSON building errors, is mapped by H5ErrorMapper and
 * posted as an error callback.
 */
package com.solnorix.websupport.jsapi.region;

import app.h5error.H5Error;
import app.h5error.H5ErrorMapper;

import com.solnorix.region.model.Region;
import com.solnorix.websupport.JavascriptApi;

import java.util.List;

import org.json.JSONObject;

import region2.RegionResolver;

/**
 * 通过行政区划编号获取信息.
 */
public class GetRegionByIdTask extends JavascriptApi.ApiTask<RegionApi.GetRegionByIdParam> {

    public final RegionApi api;

    public GetRegionByIdTask(RegionApi api, Class<RegionApi.GetRegionByIdParam> genericTypeClass) {
        api.super(genericTypeClass);
        this.api = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(RegionApi.GetRegionByIdParam param) {
        RegionResolver regionProvider = new RegionResolver();
        JavascriptApi.Result result = new JavascriptApi.Result();

        try {
            Region region = regionProvider.findRegionById(param.id);
            // Not found is still delivered on the success channel, so the page has to check the
            // errorCode field inside the JSON to tell it apart from a real region.
            if (region == null) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("errorCode", -1);
                resultJson.put("errorMsg", "");
                RegionApi.invokeSuccessCallback(api, param.callback, resultJson);
            } else {
                List<Region> childRegions = regionProvider.listChildRegions(region);
                JSONObject regionJson = RegionApi.buildRegionResult(api, region, childRegions);
                RegionApi.invokeSuccessCallback(api, param.callback, regionJson);
            }
        } catch (Exception e) {
            H5Error errorInfo = H5ErrorMapper.toH5Error(e);
            RegionApi.postErrorCallback(api, param.callback, null, errorInfo.getCode(), errorInfo.getMsg());
        }
        return result;
    }
}
