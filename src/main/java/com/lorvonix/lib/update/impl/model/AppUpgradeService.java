/*
 * Retrofit declarations for the upgrade check and for reporting that an upgrade began or finished;
 * each call sends the same two fixed headers.
 */
package com.lorvonix.lib.update.impl.model;

import com.lorvonix.lib.commonbusiness.merge.response.EmptyRequest;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.network.core.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The check path has no leading slash while the two report paths do, so Retrofit resolves the
 * first against the base URL's path and the others against the host root.
 */
public interface AppUpgradeService {

    /**
     * 获取app升级信息
     */
    @POST("ymm-appm-app/api/checkVersion")
    @Headers({"Set-Cookie:0","With-Auth:0"})
    Call<AppUpgradeResponse> getUpgradeInfo(@Body AppUpdateRequest request);

    /**
     * 上报开始升级
     */
    @POST("/ymm-appm-app/api/clickUpdate")
    @Headers({"Set-Cookie:0","With-Auth:0"})
    Call<BaseResponse> reportBegunUpgrading(@Body EmptyRequest request);

    /**
     * 上报完成升级
     */
    @POST("/ymm-appm-app/api/finishUpdate")
    @Headers({"Set-Cookie:0","With-Auth:0"})
    Call<BaseResponse> reportDoneUpgrading(@Body EmptyRequest request);
}
