/*
 * Gson model of one page of packages, each with its project, biz, branch, download url, md5,
 * platform, build info, and add and update times.
 */
package release.model;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;

public class PackageListResponse extends BaseResponse implements IGsonBean {

    public int all;
    public List<PackageInfo2> list;

    public static class PackageInfo2 {

        @SerializedName("id")
        public int packageId;

        @SerializedName("project")
        public String project;

        @SerializedName("biz")
        public String biz;

        @SerializedName("branch")
        public String branch;

        @SerializedName("url")
        public String url;

        @SerializedName("md5")
        public String md5;

        @SerializedName("platform")
        public String platform;

        @SerializedName("buildInfo")
        public String buildInfo;

        @SerializedName("addTime")
        public long addTime;

        @SerializedName("updateTime")
        public long updateTime;

    }

    /**
     * Any value other than 1, including 0 when the key is absent, reports more pages.
     */
    public boolean hasMore() {
        return all != 1;
    }
}
