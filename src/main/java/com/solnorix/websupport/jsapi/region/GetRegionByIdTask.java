package com.solnorix.websupport.jsapi.region;

import apierror.ErrorCode;
import apierror.ErrorCodeResolver;

import com.solnorix.region.model.Region;
import com.solnorix.websupport.JavascriptApi;

import java.util.List;

import org.json.JSONObject;

import regiondata.RegionProvider;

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
        RegionProvider regionProvider = new RegionProvider();
        JavascriptApi.Result result = new JavascriptApi.Result();

        try {
            Region region = regionProvider.getRegionById(param.id);
            if (region == null) {
                JSONObject resultJson = new JSONObject();
                resultJson.put("errorCode", -1);
                resultJson.put("errorMsg", "");
                RegionApi.invokeSuccessCallback(api, param.callback, resultJson);
            } else {
                List<Region> childRegions = regionProvider.getChildRegions(region);
                JSONObject regionJson = RegionApi.buildRegionResult(api, region, childRegions);
                RegionApi.invokeSuccessCallback(api, param.callback, regionJson);
            }
        } catch (Exception e) {
            ErrorCode errorInfo = ErrorCodeResolver.resolve(e);
            RegionApi.postErrorCallback(api, param.callback, null, errorInfo.getCode(), errorInfo.getMessage());
        }
        return result;
    }
}
