package service;

import com.lorvonix.lib.network.core.Call;

import okhttp3.ResponseBody;
import release.model.CombStatusResponse;
import release.model.ComboListResponse;
import release.model.PackageListResponse;
import release.model.ReleaseCombResponse;
import release.model.ReleasePlanResponse;
import release.request.ReleaseListRequest;
import request.BizVersionRequest;
import request.QueryRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The XRay release server: release checks, package lists, comb diffs, plan dependencies, plans and their combs. */
public interface ReleasePlanService {
    @POST("xray/release/query")
    Call<CombStatusResponse> queryRelease(@Body QueryRequest request);

    @POST("xray/release/bizVersion")
    Call<PackageListResponse> queryBizVersion(@Body BizVersionRequest request);

    @POST("xray/release/bizDiff")
    Call<ComboListResponse> queryBizDiff(@Body QueryRequest request);

    @GET("xray/release/dependency")
    Call<ResponseBody> queryDependency(@Query("releasePlanId") String releasePlanId);

    // The auto-release debug screens' plan list and a plan's published combs, page by page.
    @GET("xray/release/plans")
    Call<ReleasePlanResponse> getReleasePlans();

    @POST("xray/release/combList")
    Call<ReleaseCombResponse> getReleaseList(@Body ReleaseListRequest request);
}
