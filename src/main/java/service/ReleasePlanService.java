package service;

import com.lorvonix.lib.network.core.Call;

import okhttp3.ResponseBody;
import release.model.CombStatusResponse;
import release.model.ComboListResponse;
import release.model.PackageListResponse;
import request.BizVersionRequest;
import request.QueryRequest;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The XRay release server: release checks, package lists, comb diffs and plan dependencies. */
public interface ReleasePlanService {
    @POST("xray/release/query")
    Call<CombStatusResponse> queryRelease(@Body QueryRequest request);

    @POST("xray/release/bizVersion")
    Call<PackageListResponse> queryBizVersion(@Body BizVersionRequest request);

    @POST("xray/release/bizDiff")
    Call<ComboListResponse> queryBizDiff(@Body QueryRequest request);

    @GET("xray/release/dependency")
    Call<ResponseBody> queryDependency(@Query("releasePlanId") String releasePlanId);
}
