/*
 * Gson model of a paged list of release combinations. Each ReleaseComb holds its id, release
 * timestamp and text, total size, and its packages grouped by project.
 */
package release.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

/**
 * 发布版本列表看 release 前缀
 */
public class ReleaseCombResponse extends BaseResponse implements IGsonBean {

    @SerializedName("all")
    public int all;
    @SerializedName("list")
    public List<ReleaseComb> list;

    public static class ReleaseComb implements IGsonBean {
        @SerializedName("combId")
        public String combId;
        @SerializedName("releaseTimestamp")
        public long releaseTimestamp;
        @SerializedName("releaseTimeDesc")
        public String releaseTimeDesc;
        @SerializedName("totalPackageSize")
        public float totalPackageSize;
        @SerializedName("releaseCombList")
        public List<BizGroupInfo> releaseCombList;
    }

    /**
     * These are separate types from CombStatusResponse.BizGroup and BizPackage, so data moving
     * between the two responses must be copied field by field.
     */
    public static class BizGroupInfo implements IGsonBean {
        @SerializedName("project")
        public String project;
        @SerializedName("bizDetailList")
        public List<BizPackageInfo> bizDetailList;

        public static class BizPackageInfo implements IGsonBean {

            @SerializedName("biz")
            public String biz;
            @SerializedName("version")
            public String version;
            @SerializedName("packageSize")
            public float packageSize;
            @SerializedName("url")
            public String url;
            @SerializedName("md5")
            public String md5;
        }
    }

    /**
     * Same rule as PackageListResponse: only all == 1 ends paging.
     */
    public boolean hasMore() {
        return all != 1;
    }

}
