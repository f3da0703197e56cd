/*
 * Gson model of release-combination status. It holds the current packages grouped by project, each
 * BizPackage with full and diff package urls, md5s and sizes. A StableInfo block of the same shape
 * covers the stable version, and rollback maps are keyed by string.
 */
package release.model;

import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.restful.bean.IGsonBean;

import java.util.List;
import java.util.Map;

public class CombStatusResponse extends BaseResponse implements IGsonBean {

    public boolean existNewAutoReleaseComb;
    public List<BizGroup> list;
    public String maxCombId;
    public float totalPackageSize;
    public Map<String, Boolean> rollback;
    public String containCombIds;
    public boolean rollbackShowDialog;
    public long durationInSeconds;
    public StableInfo stableInfo;

    public static class StableInfo implements IGsonBean {
        public String maxStableCombId;
        public List<BizGroup> stableVersionBizs;
        public String stableVersion;
        public float stablePackageSize;
        public Map<String, Boolean> stableRollback;
        public String containCombIds;
    }

    public static class BizGroup implements IGsonBean {
        public String project;
        public List<BizPackage> bizDetailList;

        public static class BizPackage implements IGsonBean {
            public String biz;
            public String combId;
            public String version;
            public String url;
            /**
             * Missing numeric keys leave mode, forceUpdate and the sizes at 0, since Gson keeps
             * field defaults for absent keys.
             */
            public int mode;
            public int forceUpdate;
            public String md5;
            public float packageSize;

            // diff
            public String basePackUrl;
            public String basePackVersion;
            public String basePackMd5;
            public float basePackageSize;
            public String brivaBexUrl;
            public String brivaBexMd5;
            public float diffPackageSize;
        }
    }
}
